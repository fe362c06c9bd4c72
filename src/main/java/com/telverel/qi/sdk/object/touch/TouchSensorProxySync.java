/*
 * Gives TouchSensor a blocking form: each call goes to the wrapped asynchronous proxy and waits
 * for its result through the inherited get. The nested Factory builds both proxies from a
 * serializer and an AnyObject.
 */
package com.telverel.qi.sdk.object.touch;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link TouchSensor} synchronous proxy implementation: each call waits for the asynchronous one.
 */
class TouchSensorProxySync extends AnyObjectProxySync<TouchSensor.Async> implements TouchSensor {

    TouchSensorProxySync(TouchSensor.Async async) {
        super(async);
    }

    @Override
    public TouchSensor.Async async() {
        return asyncObjectProxy;
    }

    /**
     * Returns only after the asynchronous registration has completed.
     */
    @Override
    public void addOnStateChangedListener(OnStateChangedListener listener) {
        get(asyncObjectProxy.addOnStateChangedListener(listener));
    }

    @Override
    public void removeAllOnStateChangedListeners() {
        get(asyncObjectProxy.removeAllOnStateChangedListeners());
    }

    static class Factory implements AnyObjectProxySync.Factory<TouchSensor> {
        @Override
        public TouchSensor create(QiSerializer serializer, AnyObject anyObject) {
            // async() hands back this same asynchronous proxy that the blocking calls go through.
            return new TouchSensorProxySync(new TouchSensorProxyAsync(serializer, anyObject));
        }
    }
}
