package com.telverel.qi.sdk.object.conversation;

/**
 * What a chatbot does to reply.
 */
public interface ChatbotReaction {
}
