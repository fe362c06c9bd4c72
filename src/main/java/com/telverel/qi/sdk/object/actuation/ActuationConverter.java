/*
 * Registers, for each actuation interface, the factory that wraps a received AnyObject in its
 * typed proxy, and hands the map to AnyObjectProxyConverter.
 */
package com.telverel.qi.sdk.object.actuation;

import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.sdk.serialization.AnyObjectProxyConverter;

import java.util.HashMap;

public class ActuationConverter extends AnyObjectProxyConverter {
    public ActuationConverter() {
        super(new HashMap<Class<?>, AnyObjectProxySync.Factory<?>>() {
            {
                put(Actuation.class, new ActuationProxySync.Factory());
                put(Animate.class, new AnimateProxySync.Factory());
                // Animation has no sync and async pair, so its constructor reference is the
                // factory, since it matches create(QiSerializer, AnyObject).
                put(Animation.class, AnimationProxy::new);
                put(EnforceTabletReachability.class, new EnforceTabletReachabilityProxySync.Factory());
            }
        });
    }
}
