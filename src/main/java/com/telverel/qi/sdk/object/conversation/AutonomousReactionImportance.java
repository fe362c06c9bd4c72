package com.telverel.qi.sdk.object.conversation;

/**
 * How important an autonomous reaction is.
 */
public enum AutonomousReactionImportance {
}
