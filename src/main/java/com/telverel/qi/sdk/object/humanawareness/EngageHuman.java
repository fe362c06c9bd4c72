/*
 * Declares the engage-human action in two mirrored forms: the outer methods return results
 * directly, and Async returns futures of them. Besides run, the action has listener families for
 * the start, engaged and disengaging events. It also has an engagement-policy property with a
 * getter, a setter and its own change family. Each family pairs add, remove and removeAll with a
 * deprecated set variant, and the nested listener interfaces are the callback types they accept.
 */
package com.telverel.qi.sdk.object.humanawareness;

import com.telverel.qi.Future;

/**
 * An action that keeps the robot engaged with a human.
 */
public interface EngageHuman {

    /**
     * Returns nothing. Async.run offers the same operation as a Future<Void> for callers that want
     * a future instead.
     */
    void run();
    @Deprecated
    void setOnStartedListener(OnStartedListener listener);
    void addOnStartedListener(OnStartedListener listener);
    void removeOnStartedListener(OnStartedListener listener);
    void removeAllOnStartedListeners();
    @Deprecated
    void setOnHumanIsEngagedListener(OnHumanIsEngagedListener listener);
    void addOnHumanIsEngagedListener(OnHumanIsEngagedListener listener);
    void removeOnHumanIsEngagedListener(OnHumanIsEngagedListener listener);
    void removeAllOnHumanIsEngagedListeners();
    @Deprecated
    void setOnHumanIsDisengagingListener(OnHumanIsDisengagingListener listener);
    void addOnHumanIsDisengagingListener(OnHumanIsDisengagingListener listener);
    void removeOnHumanIsDisengagingListener(OnHumanIsDisengagingListener listener);
    void removeAllOnHumanIsDisengagingListeners();
    /**
     * A read-write property. Its change listener receives the new EngagementPolicy value.
     */
    EngagementPolicy getEngagementPolicy();
    void setEngagementPolicy(EngagementPolicy engagementPolicy);
    @Deprecated
    void setOnEngagementPolicyChangedListener(OnEngagementPolicyChangedListener listener);
    void addOnEngagementPolicyChangedListener(OnEngagementPolicyChangedListener listener);
    void removeOnEngagementPolicyChangedListener(OnEngagementPolicyChangedListener listener);
    void removeAllOnEngagementPolicyChangedListeners();

    Async async();

    /**
     * Mirrors the outer methods one for one, each returning a Future, which is Future<Void> where
     * the outer method is void.
     */
    interface Async {
        Future<Void> run();
        @Deprecated
        Future<Void> setOnStartedListener(OnStartedListener listener);
        Future<Void> addOnStartedListener(OnStartedListener listener);
        Future<Void> removeOnStartedListener(OnStartedListener listener);
        Future<Void> removeAllOnStartedListeners();
        @Deprecated
        Future<Void> setOnHumanIsEngagedListener(OnHumanIsEngagedListener listener);
        Future<Void> addOnHumanIsEngagedListener(OnHumanIsEngagedListener listener);
        Future<Void> removeOnHumanIsEngagedListener(OnHumanIsEngagedListener listener);
        Future<Void> removeAllOnHumanIsEngagedListeners();
        @Deprecated
        Future<Void> setOnHumanIsDisengagingListener(OnHumanIsDisengagingListener listener);
        Future<Void> addOnHumanIsDisengagingListener(OnHumanIsDisengagingListener listener);
        Future<Void> removeOnHumanIsDisengagingListener(OnHumanIsDisengagingListener listener);
        Future<Void> removeAllOnHumanIsDisengagingListeners();
        Future<EngagementPolicy> getEngagementPolicy();
        Future<Void> setEngagementPolicy(EngagementPolicy engagementPolicy);
        @Deprecated
        Future<Void> setOnEngagementPolicyChangedListener(OnEngagementPolicyChangedListener listener);
        Future<Void> addOnEngagementPolicyChangedListener(OnEngagementPolicyChangedListener listener);
        Future<Void> removeOnEngagementPolicyChangedListener(OnEngagementPolicyChangedListener listener);
        Future<Void> removeAllOnEngagementPolicyChangedListeners();
    }

    /**
     * The start, engaged and disengaging callbacks take no argument, so a handler learns only that
     * the event happened. The policy listener is the only one in this file that carries a value.
     */
    interface OnStartedListener {
        void onStarted();
    }

    interface OnHumanIsEngagedListener {
        void onHumanIsEngaged();
    }

    interface OnHumanIsDisengagingListener {
        void onHumanIsDisengaging();
    }

    interface OnEngagementPolicyChangedListener {
        void onEngagementPolicyChanged(EngagementPolicy engagementPolicy);
    }
}
