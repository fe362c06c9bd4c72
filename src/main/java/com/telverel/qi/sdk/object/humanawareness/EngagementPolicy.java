package com.telverel.qi.sdk.object.humanawareness;

/**
 * How the robot keeps or changes the human it is engaged with.
 */
public enum EngagementPolicy {
}
