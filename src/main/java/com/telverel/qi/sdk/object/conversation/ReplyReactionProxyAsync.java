/*
 * Reads a remote ReplyReaction's chatbot reaction and reply priority as Futures through the
 * inherited getProperty, passing each property's name and the class its value is produced as.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.serialization.QiSerializer;

class ReplyReactionProxyAsync extends AnyObjectProxyAsync implements ReplyReaction.Async {
    ReplyReactionProxyAsync(QiSerializer serializer, AnyObject anyObject) {
        super(serializer, anyObject);
    }

    @Override
    public Future<ChatbotReaction> getChatbotReaction() {
        return getProperty(ChatbotReaction.class, "chatbotReaction");
    }

    @Override
    public Future<ReplyPriority> getReplyPriority() {
        return getProperty(ReplyPriority.class, "replyPriority");
    }
}
