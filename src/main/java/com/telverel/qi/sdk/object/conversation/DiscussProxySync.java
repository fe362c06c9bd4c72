/*
 * Adapts a remote conversation object to Discuss by wrapping its asynchronous proxy. Because
 * Discuss declares only async(), this class adds no blocking calls and just hands back the wrapped
 * proxy.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link Discuss} synchronous proxy implementation: the action is used through its asynchronous view.
 */
class DiscussProxySync extends AnyObjectProxySync<Discuss.Async> implements Discuss {

    DiscussProxySync(Discuss.Async async) {
        super(async);
    }

    @Override
    public Discuss.Async async() {
        return asyncObjectProxy;
    }

    static class Factory implements AnyObjectProxySync.Factory<Discuss> {
        @Override
        public Discuss create(QiSerializer serializer, AnyObject anyObject) {
            // Each new wrapper gets its own async proxy, built from the given serializer and
            // remote object.
            return new DiscussProxySync(new DiscussProxyAsync(serializer, anyObject));
        }
    }
}
