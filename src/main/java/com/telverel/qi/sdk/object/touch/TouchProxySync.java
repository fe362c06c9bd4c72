/*
 * Gives Touch a blocking form over TouchProxyAsync: getSensor forwards to the async proxy and
 * resolves its future with get, and async() returns that same proxy.
 */
package com.telverel.qi.sdk.object.touch;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link Touch} synchronous proxy implementation: each call waits for the asynchronous one.
 */
class TouchProxySync extends AnyObjectProxySync<Touch.Async> implements Touch {

    TouchProxySync(Touch.Async async) {
        super(async);
    }

    @Override
    public Touch.Async async() {
        return asyncObjectProxy;
    }

    @Override
    public TouchSensor getSensor(String name) {
        // For example, getSensor("Head/Touch") sends that name unchanged to the async getSensor
        // and returns the TouchSensor that the future yields.
        return get(asyncObjectProxy.getSensor(name));
    }

    static class Factory implements AnyObjectProxySync.Factory<Touch> {
        @Override
        public Touch create(QiSerializer serializer, AnyObject anyObject) {
            return new TouchProxySync(new TouchProxyAsync(serializer, anyObject));
        }
    }
}
