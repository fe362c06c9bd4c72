package com.telverel.qi.sdk.object.conversation;

/**
 * The priority of a chatbot's reply.
 */
public enum ReplyPriority {
}
