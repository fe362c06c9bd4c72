package com.telverel.qi.sdk.object.conversation;

/**
 * Whether the robot moves its body while it speaks or listens; NEUTRAL is the default.
 */
public enum BodyLanguageOption {
    NEUTRAL,
    DISABLED
}
