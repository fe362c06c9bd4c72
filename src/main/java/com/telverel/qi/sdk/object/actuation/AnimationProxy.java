package com.telverel.qi.sdk.object.actuation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link Animation} proxy: it has no calls and is passed back to the robot as its AnyObject.
 */
class AnimationProxy extends AnyObjectProxyAsync implements Animation {
    AnimationProxy(QiSerializer serializer, AnyObject anyObject) {
        super(serializer, anyObject);
    }
}
