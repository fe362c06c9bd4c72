/*
 * Gives the Conversation interface over a ConversationProxyAsync: the factory builds the async
 * proxy around the AnyObject first, and async() returns that same instance, so both views use one
 * remote object.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link Conversation} synchronous proxy implementation: the service is used through its asynchronous view.
 */
class ConversationProxySync extends AnyObjectProxySync<Conversation.Async> implements Conversation {

    ConversationProxySync(Conversation.Async async) {
        super(async);
    }

    @Override
    public Conversation.Async async() {
        // No wrapping or copy: this is the field the constructor set.
        return asyncObjectProxy;
    }

    static class Factory implements AnyObjectProxySync.Factory<Conversation> {
        @Override
        public Conversation create(QiSerializer serializer, AnyObject anyObject) {
            return new ConversationProxySync(new ConversationProxyAsync(serializer, anyObject));
        }
    }
}
