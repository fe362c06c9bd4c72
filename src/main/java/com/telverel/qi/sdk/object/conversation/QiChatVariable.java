package com.telverel.qi.sdk.object.conversation;

/**
 * A variable of a chatbot's topics.
 */
public interface QiChatVariable {
}
