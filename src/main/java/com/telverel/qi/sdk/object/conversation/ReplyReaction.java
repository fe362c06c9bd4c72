package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.Future;

/**
 * A chatbot's reply to a phrase, with its priority.
 */
public interface ReplyReaction {

    Async async();

    interface Async {
        Future<ChatbotReaction> getChatbotReaction();
        Future<ReplyPriority> getReplyPriority();
    }
}
