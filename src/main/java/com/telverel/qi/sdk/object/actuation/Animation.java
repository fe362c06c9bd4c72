package com.telverel.qi.sdk.object.actuation;

/**
 * An animation that the robot has loaded, to be played by an Animate action.
 */
public interface Animation {
}
