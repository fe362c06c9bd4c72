package com.telverel.qi.sdk.object.humanawareness;

/**
 * An action that brings the robot to a human.
 */
public interface ApproachHuman {
}
