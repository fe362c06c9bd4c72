package com.telverel.qi.sdk.object.power;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Function;
import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.sdk.object.actuation.Frame;
import com.telverel.qi.serialization.QiSerializer;

/**
 * Implementation for the FlapSensor interface providing the asynchronous version for the different methods.
 */
    /* package */ class FlapSensorProxyAsync extends AnyObjectProxyAsync implements FlapSensor.Async {

    /**
     * Creates a new FlapSensor proxy given the serializer and the AnyObject referencing the remote Qi object.
     *
     * @param serializer the serializer for data conversion
     * @param object     the AnyObject referencing the Qi object
     */
    /* package */ FlapSensorProxyAsync(QiSerializer serializer, AnyObject object) {
        super(serializer, object);
    }

    @Override
    public Future<Frame> getFrame() {
        // The string names the remote property and has to match the property name on the Qi
        // object.
        return getProperty(Frame.class, "frame");
    }

    @Override
    public Future<FlapState> getState() {
        // Same rule as "frame": the remote property must be named "state".
        return getProperty(FlapState.class, "state");
    }

    /**
     * Disconnects all the previously connected listeners and connects the provided listener.
     *
     * @param onStateChangedListener the listener to connect in replacement of the previously connected ones, if any
     *                               pass null if you want to disconnect all the previously connected listeners
     * @return a Future that is set when the listener is connected
     */
    @Deprecated
    @Override
    public Future<Void> setOnStateChangedListener(FlapSensor.OnStateChangedListener onStateChangedListener) {
        if (onStateChangedListener != null) {
            // The disconnect-all must complete before the new connection is made. Otherwise it
            // would also drop the listener just connected.
            return disconnectSignal("state")
                    .thenCompose(new Function<Future<Void>, Future<Void>>() {
                        @Override
                        public Future<Void> execute(Future<Void> future) {
                            // "onStateChanged" must match the listener interface's method name, or
                            // the signal has nothing to call.
                            return connectSignal("state", FlapSensor.OnStateChangedListener.class, onStateChangedListener, "onStateChanged");
                        }
                    });
        } else {
            // A null listener means disconnect all and connect nothing.
            return disconnectSignal("state");
        }
    }

    @Override
    public Future<Void> addOnStateChangedListener(FlapSensor.OnStateChangedListener onStateChangedListener) {
        // Each call adds a connection on top of those already present.
        return connectSignal("state", FlapSensor.OnStateChangedListener.class, onStateChangedListener, "onStateChanged");
    }

    @Override
    public Future<Void> removeOnStateChangedListener(FlapSensor.OnStateChangedListener onStateChangedListener) {
        // Only this listener is disconnected from "state". The others stay connected.
        return disconnectSignal("state", onStateChangedListener);
    }

    @Override
    public Future<Void> removeAllOnStateChangedListeners() {
        // Removes every connection on "state", whoever added it.
        return disconnectSignal("state");
    }
}
