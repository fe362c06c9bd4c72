/*
 * Maps the Touch and TouchSensor interfaces to the factories of their synchronous proxies and
 * hands that map to the base converter at construction.
 */
package com.telverel.qi.sdk.object.touch;

import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.sdk.serialization.AnyObjectProxyConverter;

import java.util.HashMap;

public class TouchConverter extends AnyObjectProxyConverter {
    public TouchConverter() {
        // The map is filled by the instance initializer of an anonymous HashMap subclass.
        super(new HashMap<Class<?>, AnyObjectProxySync.Factory<?>>() {
            {
                put(Touch.class, new TouchProxySync.Factory());
                put(TouchSensor.class, new TouchSensorProxySync.Factory());
            }
        });
    }
}
