/*
 * Maps seven conversation interfaces to the factories that wrap a received AnyObject in its sync
 * proxy; each factory is the proxy class's nested Factory.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.sdk.serialization.AnyObjectProxyConverter;

import java.util.HashMap;

public class ConversationConverter extends AnyObjectProxyConverter {
    public ConversationConverter() {
        // Double-brace initialization: an anonymous HashMap subclass whose instance initializer
        // runs the puts before the map reaches super.
        super(new HashMap<Class<?>, AnyObjectProxySync.Factory<?>>() {
            {
                put(Chat.class, new ChatProxySync.Factory());
                put(Conversation.class, new ConversationProxySync.Factory());
                put(ConversationStatus.class, new ConversationStatusProxySync.Factory());
                put(Discuss.class, new DiscussProxySync.Factory());
                put(QiChatbot.class, new QiChatbotProxySync.Factory());
                put(ReplyReaction.class, new ReplyReactionProxySync.Factory());
                put(Say.class, new SayProxySync.Factory());
            }
        });
    }
}
