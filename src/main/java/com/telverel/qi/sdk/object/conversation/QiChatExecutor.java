package com.telverel.qi.sdk.object.conversation;

/**
 * Runs the application's code from a chatbot's topic.
 */
public interface QiChatExecutor {
}
