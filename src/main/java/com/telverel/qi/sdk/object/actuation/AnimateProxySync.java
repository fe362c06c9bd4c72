/*
 * Wraps an AnimateProxyAsync so that Animate's sync and async views share one AnyObject; the base
 * class's getAnyObject reads it through this async proxy.
 */
package com.telverel.qi.sdk.object.actuation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link Animate} synchronous proxy implementation: the action is used through its asynchronous view.
 */
class AnimateProxySync extends AnyObjectProxySync<Animate.Async> implements Animate {

    AnimateProxySync(Animate.Async async) {
        super(async);
    }

    @Override
    public Animate.Async async() {
        return asyncObjectProxy;
    }

    static class Factory implements AnyObjectProxySync.Factory<Animate> {
        @Override
        public Animate create(QiSerializer serializer, AnyObject anyObject) {
            // The async proxy is built first because the sync proxy's constructor needs it.
            return new AnimateProxySync(new AnimateProxyAsync(serializer, anyObject));
        }
    }
}
