/*
 * Exposes a remote engage-human action as futures. Each method forwards to a helper inherited from
 * AnyObjectProxyAsync (callMethod, getProperty, setProperty, connectSignal or disconnectSignal),
 * keyed by a fixed member name on the remote object. run starts the action. Four signals, started,
 * humanIsEngaged, humanIsDisengaging and engagementPolicy, each get the same set, add, remove and
 * remove-all listener methods. The name engagementPolicy serves both as a property and as the
 * signal that its change listeners attach to.
 */
package com.telverel.qi.sdk.object.humanawareness;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Function;
import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * Package-private, so instances come from EngageHumanProxySync.Factory, which wraps each one in a
 * synchronous proxy.
 */
class EngageHumanProxyAsync extends AnyObjectProxyAsync implements EngageHuman.Async {

    /**
     * Hands both arguments to the superclass, which provides every helper method used below.
     */
    EngageHumanProxyAsync(QiSerializer serializer, AnyObject remoteObject) {
        super(serializer, remoteObject);
    }

    @Override
    public Future<Void> run() {
        // Void.class tells callMethod that the remote run yields no value, so the future can only
        // complete with null.
        return callMethod(Void.class, "run");
    }

    @Override
    @Deprecated
    public Future<Void> setOnStartedListener(final EngageHuman.OnStartedListener onStartedListener) {
        // A non-null listener replaces every listener on started: all are disconnected first, and
        // the new one is connected only in the step chained after that, so the clear cannot remove
        // it. A null listener only clears, which makes this call the same as
        // removeAllOnStartedListeners.
        if (onStartedListener != null) {
            return disconnectSignal("started")
                    .thenCompose(new Function<Future<Void>, Future<Void>>() {
                        // The finished disconnect future passed in is not read; returning the
                        // connect future makes the caller's future follow the connect step.
                        @Override
                        public Future<Void> execute(Future<Void> voidFuture) {
                            return connectSignal("started", EngageHuman.OnStartedListener.class, onStartedListener, "onStarted");
                        }
                    });
        } else {
            return disconnectSignal("started");
        }
    }

    @Override
    public Future<Void> addOnStartedListener(EngageHuman.OnStartedListener listener) {
        // The last argument names, as a string, the listener method to call on the signal; it has
        // to stay equal to onStarted as declared on EngageHuman.OnStartedListener.
        return connectSignal("started", EngageHuman.OnStartedListener.class, listener, "onStarted");
    }

    @Override
    public Future<Void> removeOnStartedListener(EngageHuman.OnStartedListener listener) {
        // The two-argument disconnectSignal takes the listener instance, so the object that was
        // passed to add must be given here; other listeners on started stay connected.
        return disconnectSignal("started", listener);
    }

    @Override
    public Future<Void> removeAllOnStartedListeners() {
        // The one-argument disconnectSignal is the same call the deprecated setter uses to clear
        // the signal before it connects.
        return disconnectSignal("started");
    }

    @Override
    @Deprecated
    public Future<Void> setOnHumanIsEngagedListener(final EngageHuman.OnHumanIsEngagedListener onHumanIsEngagedListener) {
        // Uses the same replace-or-clear pattern as setOnStartedListener, applied to the
        // humanIsEngaged signal.
        if (onHumanIsEngagedListener != null) {
            return disconnectSignal("humanIsEngaged")
                    .thenCompose(new Function<Future<Void>, Future<Void>>() {
                        @Override
                        public Future<Void> execute(Future<Void> voidFuture) {
                            return connectSignal("humanIsEngaged", EngageHuman.OnHumanIsEngagedListener.class, onHumanIsEngagedListener, "onHumanIsEngaged");
                        }
                    });
        } else {
            return disconnectSignal("humanIsEngaged");
        }
    }

    @Override
    public Future<Void> addOnHumanIsEngagedListener(EngageHuman.OnHumanIsEngagedListener listener) {
        return connectSignal("humanIsEngaged", EngageHuman.OnHumanIsEngagedListener.class, listener, "onHumanIsEngaged");
    }

    @Override
    public Future<Void> removeOnHumanIsEngagedListener(EngageHuman.OnHumanIsEngagedListener listener) {
        return disconnectSignal("humanIsEngaged", listener);
    }

    @Override
    public Future<Void> removeAllOnHumanIsEngagedListeners() {
        return disconnectSignal("humanIsEngaged");
    }

    @Override
    @Deprecated
    public Future<Void> setOnHumanIsDisengagingListener(final EngageHuman.OnHumanIsDisengagingListener onHumanIsDisengagingListener) {
        // Uses the same pattern for humanIsDisengaging; a null argument only clears.
        if (onHumanIsDisengagingListener != null) {
            return disconnectSignal("humanIsDisengaging")
                    .thenCompose(new Function<Future<Void>, Future<Void>>() {
                        public Future<Void> execute(Future<Void> voidFuture) {
                            return connectSignal("humanIsDisengaging", EngageHuman.OnHumanIsDisengagingListener.class, onHumanIsDisengagingListener, "onHumanIsDisengaging");
                        }
                    });
        } else {
            return disconnectSignal("humanIsDisengaging");
        }
    }

    @Override
    public Future<Void> addOnHumanIsDisengagingListener(EngageHuman.OnHumanIsDisengagingListener listener) {
        return connectSignal("humanIsDisengaging", EngageHuman.OnHumanIsDisengagingListener.class, listener, "onHumanIsDisengaging");
    }

    @Override
    public Future<Void> removeOnHumanIsDisengagingListener(EngageHuman.OnHumanIsDisengagingListener listener) {
        return disconnectSignal("humanIsDisengaging", listener);
    }

    @Override
    public Future<Void> removeAllOnHumanIsDisengagingListeners() {
        return disconnectSignal("humanIsDisengaging");
    }

    @Override
    public Future<EngagementPolicy> getEngagementPolicy() {
        // The class literal tells getProperty to deliver the engagementPolicy value as an
        // EngagementPolicy.
        return getProperty(EngagementPolicy.class, "engagementPolicy");
    }

    @Override
    public Future<Void> setEngagementPolicy(EngagementPolicy engagementPolicy) {
        // Writes the remote property; listeners connected below to the signal of the same name
        // receive the change.
        return setProperty("engagementPolicy", engagementPolicy);
    }

    @Override
    @Deprecated
    public Future<Void> setOnEngagementPolicyChangedListener(final EngageHuman.OnEngagementPolicyChangedListener onEngagementPolicyChangedListener) {
        // Uses the same replace-or-clear pattern, on the signal named after the engagementPolicy
        // property.
        if (onEngagementPolicyChangedListener != null) {
            return disconnectSignal("engagementPolicy")
                    .thenCompose(new Function<Future<Void>, Future<Void>>() {
                        public Future<Void> execute(Future<Void> voidFuture) {
                            return connectSignal("engagementPolicy", EngageHuman.OnEngagementPolicyChangedListener.class, onEngagementPolicyChangedListener, "onEngagementPolicyChanged");
                        }
                    });
        } else {
            return disconnectSignal("engagementPolicy");
        }
    }

    @Override
    public Future<Void> addOnEngagementPolicyChangedListener(EngageHuman.OnEngagementPolicyChangedListener listener) {
        // Policy changes reach onEngagementPolicyChanged through the signal that carries the
        // property's own name, not through a separately named changed signal.
        return connectSignal("engagementPolicy", EngageHuman.OnEngagementPolicyChangedListener.class, listener, "onEngagementPolicyChanged");
    }

    @Override
    public Future<Void> removeOnEngagementPolicyChangedListener(EngageHuman.OnEngagementPolicyChangedListener listener) {
        return disconnectSignal("engagementPolicy", listener);
    }

    @Override
    public Future<Void> removeAllOnEngagementPolicyChangedListeners() {
        return disconnectSignal("engagementPolicy");
    }

}
