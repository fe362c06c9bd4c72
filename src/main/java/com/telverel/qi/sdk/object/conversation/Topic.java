package com.telverel.qi.sdk.object.conversation;

/**
 * A topic of a chatbot.
 */
public interface Topic {
}
