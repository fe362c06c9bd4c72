package com.telverel.qi.sdk.object.power;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.sdk.object.actuation.Frame;
import com.telverel.qi.serialization.QiSerializer;

/**
 * Implementation for the FlapSensor interface providing the synchronous version for the different methods.
 */
    /* package */ class FlapSensorProxySync extends AnyObjectProxySync<FlapSensor.Async> implements FlapSensor {

    /**
     * Creates a new FlapSensor wrapping its asynchronous version.
     *
     * @param flapSensor the asynchronous version of this FlapSensor (set of asynchronous requests).
     */
    /* package */ FlapSensorProxySync(FlapSensor.Async flapSensor) {
        // Every method here delegates to this async proxy and waits for its result.
        super(flapSensor);
    }

    @Override
    public FlapSensor.Async async() {
        // Returns the wrapped instance rather than creating a new one, so calls made through it
        // share the same remote object.
        return asyncObjectProxy;
    }

    @Override
    public Frame getFrame() {
        // Waits until the async future is set and returns its value.
        return get(asyncObjectProxy.getFrame());
    }

    @Override
    public FlapState getState() {
        return get(asyncObjectProxy.getState());
    }

    /**
     * Disconnects all the previously connected listeners and connects the provided listener.
     *
     * @param onStateChangedListener the listener to connect in replacement of the previously connected ones, if any
     *                               pass null if you want to disconnect all the previously connected listeners
     */
    @Deprecated
    @Override
    public void setOnStateChangedListener(FlapSensor.OnStateChangedListener onStateChangedListener) {
        get(asyncObjectProxy.setOnStateChangedListener(onStateChangedListener));
    }

    /**
     * Waits until the connection is made, so the listener is connected by the time this returns.
     */
    @Override
    public void addOnStateChangedListener(FlapSensor.OnStateChangedListener onStateChangedListener) {
        get(asyncObjectProxy.addOnStateChangedListener(onStateChangedListener));
    }

    @Override
    public void removeOnStateChangedListener(FlapSensor.OnStateChangedListener onStateChangedListener) {
        get(asyncObjectProxy.removeOnStateChangedListener(onStateChangedListener));
    }

    /**
     * Waits until every connection on "state" is removed.
     */
    @Override
    public void removeAllOnStateChangedListeners() {
        get(asyncObjectProxy.removeAllOnStateChangedListeners());
    }

    /**
     * Factory allowing to create {@link FlapSensor} object.
     */
    /* package */ static class Factory implements AnyObjectProxySync.Factory<FlapSensor> {
        @Override
        public FlapSensor create(QiSerializer serializer, AnyObject anyObject) {
            // Builds the sync proxy around an async proxy on the same serializer and AnyObject.
            // PowerConverter registers this factory.
            return new FlapSensorProxySync(new FlapSensorProxyAsync(serializer, anyObject));
        }
    }
}
