/*
 * Wraps the asynchronous proxy of a remote reply reaction so that it satisfies ReplyReaction. The
 * interface offers only async(), so the chatbot reaction and its reply priority are read through
 * the futures of the returned view.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link ReplyReaction} synchronous proxy implementation: the reply is read through its asynchronous view.
 */
class ReplyReactionProxySync extends AnyObjectProxySync<ReplyReaction.Async> implements ReplyReaction {

    ReplyReactionProxySync(ReplyReaction.Async async) {
        super(async);
    }

    @Override
    public ReplyReaction.Async async() {
        return asyncObjectProxy;
    }

    static class Factory implements AnyObjectProxySync.Factory<ReplyReaction> {
        @Override
        public ReplyReaction create(QiSerializer serializer, AnyObject anyObject) {
            // The async proxy is created here from the given serializer and remote object, and the
            // new wrapper owns it.
            return new ReplyReactionProxySync(new ReplyReactionProxyAsync(serializer, anyObject));
        }
    }
}
