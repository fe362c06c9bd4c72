package com.telverel.qi.sdk.object.actuation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link EnforceTabletReachability} asynchronous proxy implementation.
 */
class EnforceTabletReachabilityProxyAsync extends AnyObjectProxyAsync implements EnforceTabletReachability.Async {

    EnforceTabletReachabilityProxyAsync(QiSerializer serializer, AnyObject anyObject) {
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
