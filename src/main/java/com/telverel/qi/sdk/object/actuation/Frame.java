package com.telverel.qi.sdk.object.actuation;

/**
 * A place and orientation in the robot's world.
 */
public interface Frame {
}
