/*
 * Exposes remote human awareness as futures by forwarding every call, by member name, to helpers
 * inherited from AnyObjectProxyAsync. makeApproachHuman and makeEngageHuman ask the remote side to
 * build an action for a context and a human, and return it typed as ApproachHuman or EngageHuman.
 * Four properties, humansAround, engagedHuman, recommendedHumanToEngage and
 * recommendedHumanToApproach, each have a getter plus set, add, remove and remove-all listener
 * methods, and each change signal shares its property's name. The deprecated setters clear a
 * signal before connecting, so they also drop listeners that were added with add.
 */
package com.telverel.qi.sdk.object.humanawareness;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Function;
import com.telverel.qi.Future;
import com.telverel.qi.TypeToken;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.sdk.object.context.RobotContext;
import com.telverel.qi.sdk.object.human.Human;
import com.telverel.qi.sdk.object.humanawareness.HumanAwareness.OnEngagedHumanChangedListener;
import com.telverel.qi.sdk.object.humanawareness.HumanAwareness.OnHumansAroundChangedListener;
import com.telverel.qi.sdk.object.humanawareness.HumanAwareness.OnRecommendedHumanToApproachChangedListener;
import com.telverel.qi.sdk.object.humanawareness.HumanAwareness.OnRecommendedHumanToEngageChangedListener;
import com.telverel.qi.serialization.QiSerializer;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Package-private, so callers reach it only through the HumanAwareness.Async interface.
 */
class HumanAwarenessProxyAsync extends AnyObjectProxyAsync implements HumanAwareness.Async {

    HumanAwarenessProxyAsync(QiSerializer serializer, AnyObject remoteObject) {
        super(serializer, remoteObject);
    }

    @Override
    public Future<ApproachHuman> makeApproachHuman(RobotContext context, Human human) {
        // The arguments follow the method name in the order context, then human; swapping them
        // would change what the remote method receives.
        return callMethod(ApproachHuman.class, "makeApproachHuman", context, human);
    }

    @Override
    public Future<EngageHuman> makeEngageHuman(RobotContext context, Human human) {
        // Has the same call shape as makeApproachHuman; the class literal sets the type of the
        // returned action.
        return callMethod(EngageHuman.class, "makeEngageHuman", context, human);
    }

    @Override
    public Future<List<Human>> getHumansAround() {
        // List<Human>.class cannot be written because of type erasure; the anonymous TypeToken
        // subclass keeps the element type at runtime, so getProperty is told to produce a list of
        // Human.
        Type humansType = new TypeToken<List<Human>>() {
        }.getType();
        return getProperty(humansType, "humansAround");
    }

    @Override
    @Deprecated
    public Future<Void> setOnHumansAroundChangedListener(final OnHumansAroundChangedListener onHumansAroundChangedListener) {
        // A non-null listener drops every humansAround listener and is connected in the step
        // chained after that, so it ends up as the only one. A null listener only drops them, like
        // removeAllOnHumansAroundChangedListeners.
        if (onHumansAroundChangedListener != null) {
            return disconnectSignal("humansAround")
                    .thenCompose(new Function<Future<Void>, Future<Void>>() {
                        // The disconnect result is not read; the caller receives the connect
                        // future.
                        public Future<Void> execute(Future<Void> voidFuture) {
                            return connectSignal("humansAround", OnHumansAroundChangedListener.class, onHumansAroundChangedListener, "onHumansAroundChanged");
                        }
                    });
        } else {
            return disconnectSignal("humansAround");
        }
    }

    @Override
    public Future<Void> addOnHumansAroundChangedListener(OnHumansAroundChangedListener listener) {
        // The final string names the callback on OnHumansAroundChangedListener and must stay equal
        // to the method name declared there.
        return connectSignal("humansAround", OnHumansAroundChangedListener.class, listener, "onHumansAroundChanged");
    }

    @Override
    public Future<Void> removeOnHumansAroundChangedListener(OnHumansAroundChangedListener listener) {
        // Needs the same listener instance that was added; other humansAround listeners stay
        // connected.
        return disconnectSignal("humansAround", listener);
    }

    @Override
    public Future<Void> removeAllOnHumansAroundChangedListeners() {
        return disconnectSignal("humansAround");
    }


    @Override
    public Future<Human> getEngagedHuman() {
        // The interface docs say this value is null when no human is engaged; Human.class sets the
        // result type.
        return getProperty(Human.class, "engagedHuman");
    }

    @Override
    @Deprecated
    public Future<Void> setOnEngagedHumanChangedListener(final OnEngagedHumanChangedListener onEngagedHumanChangedListener) {
        // Uses the same replace-or-clear pattern on the engagedHuman signal.
        if (onEngagedHumanChangedListener != null) {
            return disconnectSignal("engagedHuman")
                    .thenCompose(new Function<Future<Void>, Future<Void>>() {
                        public Future<Void> execute(Future<Void> voidFuture) {
                            return connectSignal("engagedHuman", OnEngagedHumanChangedListener.class, onEngagedHumanChangedListener, "onEngagedHumanChanged");
                        }
                    });
        } else {
            return disconnectSignal("engagedHuman");
        }
    }

    @Override
    public Future<Void> addOnEngagedHumanChangedListener(OnEngagedHumanChangedListener listener) {
        return connectSignal("engagedHuman", OnEngagedHumanChangedListener.class, listener, "onEngagedHumanChanged");
    }

    @Override
    public Future<Void> removeOnEngagedHumanChangedListener(OnEngagedHumanChangedListener listener) {
        return disconnectSignal("engagedHuman", listener);
    }

    @Override
    public Future<Void> removeAllOnEngagedHumanChangedListeners() {
        return disconnectSignal("engagedHuman");
    }


    @Override
    public Future<Human> getRecommendedHumanToEngage() {
        // Reads the property the same way as engagedHuman; only the property name differs.
        return getProperty(Human.class, "recommendedHumanToEngage");
    }

    @Override
    @Deprecated
    public Future<Void> setOnRecommendedHumanToEngageChangedListener(final OnRecommendedHumanToEngageChangedListener onRecommendedHumanToEngageChangedListener) {
        // Uses the same replace-or-clear pattern on recommendedHumanToEngage.
        if (onRecommendedHumanToEngageChangedListener != null) {
            return disconnectSignal("recommendedHumanToEngage")
                    .thenCompose(new Function<Future<Void>, Future<Void>>() {
                        public Future<Void> execute(Future<Void> voidFuture) {
                            return connectSignal("recommendedHumanToEngage", OnRecommendedHumanToEngageChangedListener.class, onRecommendedHumanToEngageChangedListener, "onRecommendedHumanToEngageChanged");
                        }
                    });
        } else {
            return disconnectSignal("recommendedHumanToEngage");
        }
    }

    @Override
    public Future<Void> addOnRecommendedHumanToEngageChangedListener(OnRecommendedHumanToEngageChangedListener listener) {
        return connectSignal("recommendedHumanToEngage", OnRecommendedHumanToEngageChangedListener.class, listener, "onRecommendedHumanToEngageChanged");
    }

    @Override
    public Future<Void> removeOnRecommendedHumanToEngageChangedListener(OnRecommendedHumanToEngageChangedListener listener) {
        return disconnectSignal("recommendedHumanToEngage", listener);
    }

    @Override
    public Future<Void> removeAllOnRecommendedHumanToEngageChangedListeners() {
        return disconnectSignal("recommendedHumanToEngage");
    }


    @Override
    public Future<Human> getRecommendedHumanToApproach() {
        // The property is linked to the remote member only by this string, so the name must match
        // exactly.
        return getProperty(Human.class, "recommendedHumanToApproach");
    }

    @Override
    @Deprecated
    public Future<Void> setOnRecommendedHumanToApproachChangedListener(final OnRecommendedHumanToApproachChangedListener onRecommendedHumanToApproachChangedListener) {
        // Uses the same replace-or-clear pattern on recommendedHumanToApproach; a null argument
        // only clears.
        if (onRecommendedHumanToApproachChangedListener != null) {
            return disconnectSignal("recommendedHumanToApproach")
                    .thenCompose(new Function<Future<Void>, Future<Void>>() {
                        public Future<Void> execute(Future<Void> voidFuture) {
                            return connectSignal("recommendedHumanToApproach", OnRecommendedHumanToApproachChangedListener.class, onRecommendedHumanToApproachChangedListener, "onRecommendedHumanToApproachChanged");
                        }
                    });
        } else {
            return disconnectSignal("recommendedHumanToApproach");
        }
    }

    @Override
    public Future<Void> addOnRecommendedHumanToApproachChangedListener(OnRecommendedHumanToApproachChangedListener listener) {
        return connectSignal("recommendedHumanToApproach", OnRecommendedHumanToApproachChangedListener.class, listener, "onRecommendedHumanToApproachChanged");
    }

    @Override
    public Future<Void> removeOnRecommendedHumanToApproachChangedListener(OnRecommendedHumanToApproachChangedListener listener) {
        return disconnectSignal("recommendedHumanToApproach", listener);
    }

    @Override
    public Future<Void> removeAllOnRecommendedHumanToApproachChangedListeners() {
        // Clears every listener on recommendedHumanToApproach, including one installed by the
        // deprecated setter.
        return disconnectSignal("recommendedHumanToApproach");
    }

}
