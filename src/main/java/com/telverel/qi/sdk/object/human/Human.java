package com.telverel.qi.sdk.object.human;

/**
 * A human the robot perceives.
 */
public interface Human {
}
