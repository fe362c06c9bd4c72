package com.telverel.qi.sdk.object.power;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * Implementation for the Power interface providing the synchronous version for the different methods.
 */
/*package*/ class PowerProxySync extends AnyObjectProxySync<Power.Async> implements Power {

    /* package */ PowerProxySync(Power.Async power) {
        super(power);
    }

    @Override
    public Power.Async async() {
         // Returns the wrapped instance every time rather than creating a new one.
         return asyncObjectProxy;
    }

    @Override
    public FlapSensor getChargingFlap() {
        // Waits for the async property read to finish and returns its value.
        return get(asyncObjectProxy.getChargingFlap());
    }

    /**
     * Factory allowing to create {@link Power} object.
     */
    /* package */ static class Factory implements AnyObjectProxySync.Factory<Power> {
        @Override
        public Power create(QiSerializer serializer, AnyObject anyObject) {
            // Wraps an async proxy built on the same serializer and AnyObject, as
            // FlapSensorProxySync.Factory does.
            return new PowerProxySync(new PowerProxyAsync(serializer, anyObject));
        }
    }
}
