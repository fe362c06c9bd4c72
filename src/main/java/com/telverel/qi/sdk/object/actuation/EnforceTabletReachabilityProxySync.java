/*
 * Gives EnforceTabletReachability over an EnforceTabletReachabilityProxyAsync: the factory builds
 * the async proxy around the received AnyObject, then wraps it, so getAnyObject and async() both
 * reach the same remote action.
 */
package com.telverel.qi.sdk.object.actuation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link EnforceTabletReachability} synchronous proxy implementation: the action is used through its asynchronous view.
 */
class EnforceTabletReachabilityProxySync extends AnyObjectProxySync<EnforceTabletReachability.Async> implements EnforceTabletReachability {

    EnforceTabletReachabilityProxySync(EnforceTabletReachability.Async async) {
        super(async);
    }

    @Override
    public EnforceTabletReachability.Async async() {
        // Returns the constructor's argument unchanged, with no new wrapping.
        return asyncObjectProxy;
    }

    static class Factory implements AnyObjectProxySync.Factory<EnforceTabletReachability> {
        @Override
        public EnforceTabletReachability create(QiSerializer serializer, AnyObject anyObject) {
            // Order matters: the async proxy must exist before the sync proxy can hold it.
            return new EnforceTabletReachabilityProxySync(new EnforceTabletReachabilityProxyAsync(serializer, anyObject));
        }
    }
}
