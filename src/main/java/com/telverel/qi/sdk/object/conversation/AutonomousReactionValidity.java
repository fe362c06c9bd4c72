package com.telverel.qi.sdk.object.conversation;

/**
 * How long an autonomous reaction stays valid.
 */
public enum AutonomousReactionValidity {
}
