package com.telverel.qi.sdk.object.power;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * Implementation for the Power interface providing the asynchronous version for the different methods.
 */
/*package*/ class PowerProxyAsync extends AnyObjectProxyAsync implements Power.Async {

    /* package */ PowerProxyAsync(QiSerializer serializer, AnyObject object) {
        super(serializer, object);
    }

    @Override
    public Future<FlapSensor> getChargingFlap() {
        // "chargingFlap" must match the remote property name. The value is requested as
        // FlapSensor, the type PowerConverter maps to FlapSensorProxySync.Factory.
        return getProperty(FlapSensor.class, "chargingFlap");
    }
}
