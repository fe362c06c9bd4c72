/*
 * Registers sync proxy factories for FlapSensor and Power with the base converter; each factory
 * wraps an async proxy around the given remote object.
 */
package com.telverel.qi.sdk.object.power;

import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.sdk.serialization.AnyObjectProxyConverter;

import java.util.HashMap;

public class PowerConverter extends AnyObjectProxyConverter {
    public PowerConverter() {
        super(new HashMap<Class<?>, AnyObjectProxySync.Factory<?>>() {
            {
                put(FlapSensor.class, new FlapSensorProxySync.Factory());
                put(Power.class, new PowerProxySync.Factory());
            }
        });
    }
}
