/*
 * Forwards Touch's single query to the remote object as a method call named by a string and
 * returns that call's future.
 */
package com.telverel.qi.sdk.object.touch;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link Touch} asynchronous proxy implementation.
 */
class TouchProxyAsync extends AnyObjectProxyAsync implements Touch.Async {

    TouchProxyAsync(QiSerializer serializer, AnyObject anyObject) {
        super(serializer, anyObject);
    }

    @Override
    public Future<TouchSensor> getSensor(String name) {
        // The string is the remote method name, so renaming the Java method leaves the call
        // unchanged. The name argument is passed through as-is, and TouchSensor is the type
        // requested for the result.
        return callMethod(TouchSensor.class, "getSensor", name);
    }
}
