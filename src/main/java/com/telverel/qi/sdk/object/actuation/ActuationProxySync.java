/*
 * Gives the Actuation interface over an asynchronous proxy: the factory builds the async proxy
 * around the AnyObject, then wraps it, and async() hands that same object back, so both views
 * share one remote object.
 */
package com.telverel.qi.sdk.object.actuation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link Actuation} synchronous proxy implementation: the service is used through its asynchronous view.
 */
class ActuationProxySync extends AnyObjectProxySync<Actuation.Async> implements Actuation {

    ActuationProxySync(Actuation.Async async) {
        super(async);
    }

    @Override
    public Actuation.Async async() {
        // Same instance on every call; nothing is wrapped or copied.
        return asyncObjectProxy;
    }

    static class Factory implements AnyObjectProxySync.Factory<Actuation> {
        @Override
        public Actuation create(QiSerializer serializer, AnyObject anyObject) {
            return new ActuationProxySync(new ActuationProxyAsync(serializer, anyObject));
        }
    }
}
