/*
 * Maps TouchSensor's listener calls onto the remote "state" signal: adding a listener connects it
 * to that signal, and removing all listeners disconnects the signal.
 */
package com.telverel.qi.sdk.object.touch;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link TouchSensor} asynchronous proxy implementation; its changes come on the "state" signal.
 */
class TouchSensorProxyAsync extends AnyObjectProxyAsync implements TouchSensor.Async {

    TouchSensorProxyAsync(QiSerializer serializer, AnyObject anyObject) {
        super(serializer, anyObject);
    }

    @Override
    public Future<Void> addOnStateChangedListener(TouchSensor.OnStateChangedListener listener) {
        // Passes the listener interface and the method name "onStateChanged" along with the
        // listener, so these two must stay in step with TouchSensor.OnStateChangedListener.
        return connectSignal("state", TouchSensor.OnStateChangedListener.class, listener, "onStateChanged");
    }

    @Override
    public Future<Void> removeAllOnStateChangedListeners() {
        // Takes only the signal name and no listener, which matches the interface offering
        // removeAll but no way to remove a single listener.
        return disconnectSignal("state");
    }
}
