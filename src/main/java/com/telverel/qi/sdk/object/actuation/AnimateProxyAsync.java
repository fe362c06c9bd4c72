package com.telverel.qi.sdk.object.actuation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link Animate} asynchronous proxy implementation.
 */
class AnimateProxyAsync extends AnyObjectProxyAsync implements Animate.Async {

    AnimateProxyAsync(QiSerializer serializer, AnyObject anyObject) {
        super(serializer, anyObject);
    }

    /**
     * The future ends when the action ends; a cancellation request asks the robot to stop it.
     */
    @Override
    public Future<Void> run() {
        return callMethod(Void.class, "run");
    }
}
