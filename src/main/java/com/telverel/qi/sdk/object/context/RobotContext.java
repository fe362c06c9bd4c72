package com.telverel.qi.sdk.object.context;

/**
 * The context in which the robot runs an application's actions (its focus and identity).
 */
public interface RobotContext {
}
