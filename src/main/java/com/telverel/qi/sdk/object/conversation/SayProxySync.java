/*
 * Wraps SayProxyAsync so that a remote say action satisfies Say. With only async() to implement,
 * the action is started by calling run on the returned view.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link Say} synchronous proxy implementation: the action is used through its asynchronous view.
 */
class SayProxySync extends AnyObjectProxySync<Say.Async> implements Say {

    SayProxySync(Say.Async async) {
        super(async);
    }

    @Override
    public Say.Async async() {
        return asyncObjectProxy;
    }

    static class Factory implements AnyObjectProxySync.Factory<Say> {
        @Override
        public Say create(QiSerializer serializer, AnyObject anyObject) {
            // Pairs each new wrapper with its own async proxy over the given remote object.
            return new SayProxySync(new SayProxyAsync(serializer, anyObject));
        }
    }
}
