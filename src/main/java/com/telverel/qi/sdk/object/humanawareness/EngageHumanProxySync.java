/*
 * Gives EngageHuman a blocking form: each method calls the matching method on the wrapped
 * EngageHuman.Async proxy and passes the returned future to the inherited get, returning its value
 * where there is one. The wrapped async proxy is the only state, so listeners added here and
 * listeners added through async() reach the same remote signals. The nested Factory is where both
 * layers are built: it makes the async proxy from a serializer and remote object, then wraps it.
 */
package com.telverel.qi.sdk.object.humanawareness;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * The type argument makes asyncObjectProxy, held by the superclass, an EngageHuman.Async.
 */
class EngageHumanProxySync extends AnyObjectProxySync<EngageHuman.Async> implements EngageHuman {

    /**
     * The async proxy is passed in rather than built here, so Factory decides how it is made.
     */
    EngageHumanProxySync(EngageHuman.Async asyncObjectProxy) {
        super(asyncObjectProxy);
    }

    @Override
    public EngageHuman.Async async() {
        // Returns the same instance this object delegates to, not a new proxy.
        return asyncObjectProxy;
    }

    @Override
    public void run() {
        get(asyncObjectProxy.run());
    }

    /**
     * The clear-then-connect chain runs inside the async proxy; get receives the combined future,
     * so a null listener clears every started listener here as well.
     */
    @Override
    @Deprecated
    public void setOnStartedListener(EngageHuman.OnStartedListener onStartedListener) {
        get(asyncObjectProxy.setOnStartedListener(onStartedListener));
    }

    @Override
    public void addOnStartedListener(EngageHuman.OnStartedListener listener) {
        get(asyncObjectProxy.addOnStartedListener(listener));
    }

    @Override
    public void removeOnStartedListener(EngageHuman.OnStartedListener listener) {
        get(asyncObjectProxy.removeOnStartedListener(listener));
    }

    @Override
    public void removeAllOnStartedListeners() {
        get(asyncObjectProxy.removeAllOnStartedListeners());
    }

    @Override
    @Deprecated
    public void setOnHumanIsEngagedListener(EngageHuman.OnHumanIsEngagedListener onHumanIsEngagedListener) {
        get(asyncObjectProxy.setOnHumanIsEngagedListener(onHumanIsEngagedListener));
    }

    @Override
    public void addOnHumanIsEngagedListener(EngageHuman.OnHumanIsEngagedListener onHumanIsEngagedListener) {
        get(asyncObjectProxy.addOnHumanIsEngagedListener(onHumanIsEngagedListener));
    }

    @Override
    public void removeOnHumanIsEngagedListener(EngageHuman.OnHumanIsEngagedListener onHumanIsEngagedListener) {
        get(asyncObjectProxy.removeOnHumanIsEngagedListener(onHumanIsEngagedListener));
    }

    @Override
    public void removeAllOnHumanIsEngagedListeners() {
        get(asyncObjectProxy.removeAllOnHumanIsEngagedListeners());
    }

    @Override
    @Deprecated
    public void setOnHumanIsDisengagingListener(EngageHuman.OnHumanIsDisengagingListener onHumanIsDisengagingListener) {
        get(asyncObjectProxy.setOnHumanIsDisengagingListener(onHumanIsDisengagingListener));
    }

    @Override
    public void addOnHumanIsDisengagingListener(EngageHuman.OnHumanIsDisengagingListener onHumanIsDisengagingListener) {
        get(asyncObjectProxy.addOnHumanIsDisengagingListener(onHumanIsDisengagingListener));
    }

    @Override
    public void removeOnHumanIsDisengagingListener(EngageHuman.OnHumanIsDisengagingListener onHumanIsDisengagingListener) {
        get(asyncObjectProxy.removeOnHumanIsDisengagingListener(onHumanIsDisengagingListener));
    }

    @Override
    public void removeAllOnHumanIsDisengagingListeners() {
        get(asyncObjectProxy.removeAllOnHumanIsDisengagingListeners());
    }

    @Override
    public EngagementPolicy getEngagementPolicy() {
        // The only getter in this class; get hands back the EngagementPolicy carried by the
        // future.
        return get(asyncObjectProxy.getEngagementPolicy());
    }

    @Override
    public void setEngagementPolicy(EngagementPolicy engagementPolicy) {
        get(asyncObjectProxy.setEngagementPolicy(engagementPolicy));
    }

    @Override
    @Deprecated
    public void setOnEngagementPolicyChangedListener(EngageHuman.OnEngagementPolicyChangedListener onEngagementPolicyChangedListener) {
        get(asyncObjectProxy.setOnEngagementPolicyChangedListener(onEngagementPolicyChangedListener));
    }

    @Override
    public void addOnEngagementPolicyChangedListener(EngageHuman.OnEngagementPolicyChangedListener onEngagementPolicyChangedListener) {
        get(asyncObjectProxy.addOnEngagementPolicyChangedListener(onEngagementPolicyChangedListener));
    }

    @Override
    public void removeOnEngagementPolicyChangedListener(EngageHuman.OnEngagementPolicyChangedListener onEngagementPolicyChangedListener) {
        get(asyncObjectProxy.removeOnEngagementPolicyChangedListener(onEngagementPolicyChangedListener));
    }

    @Override
    public void removeAllOnEngagementPolicyChangedListeners() {
        get(asyncObjectProxy.removeAllOnEngagementPolicyChangedListeners());
    }

    /**
     * Implements the superclass factory type, so code that knows only AnyObjectProxySync.Factory
     * can still create EngageHuman proxies.
     */
    static class Factory implements AnyObjectProxySync.Factory<EngageHuman> {
        @Override
        public EngageHuman create(QiSerializer serializer, AnyObject remoteObject) {
            // The async proxy must be built first, because the sync proxy reaches the remote
            // object only through it.
            final EngageHuman.Async asyncProxy = new EngageHumanProxyAsync(serializer, remoteObject);
            return new EngageHumanProxySync(asyncProxy);
        }
    }
}
