/*
 * Registers the human-awareness proxy factories with the base converter, mapping each interface
 * class to the factory that builds its synchronous proxy.
 */
package com.telverel.qi.sdk.object.humanawareness;

import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.sdk.serialization.AnyObjectProxyConverter;

import java.util.HashMap;

public class HumanAwarenessConverter extends AnyObjectProxyConverter {
    public HumanAwarenessConverter() {
        // Uses double-brace initialization: an anonymous HashMap subclass whose instance
        // initializer fills the map before the map is handed to super.
        super(new HashMap<Class<?>, AnyObjectProxySync.Factory<?>>() {
            {
                put(EngageHuman.class, new EngageHumanProxySync.Factory());
                put(HumanAwareness.class, new HumanAwarenessProxySync.Factory());
            }
        });
    }
}
