package com.telverel.qi.sdk.object.conversation;

/**
 * A reaction that a chatbot proposes by itself.
 */
public interface AutonomousReaction {
}
