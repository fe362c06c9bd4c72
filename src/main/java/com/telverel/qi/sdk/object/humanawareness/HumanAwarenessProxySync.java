/*
 * Gives HumanAwareness a blocking form over its asynchronous proxy. Every method forwards to the
 * same-named method of asyncObjectProxy and passes the returned future to get. Value methods
 * return what get yields, while listener methods discard it. Covered are the factories for the
 * approach and engage actions, the list of humans around, and the engaged, recommended-to-engage
 * and recommended-to-approach humans, each with its own listener family.
 */
package com.telverel.qi.sdk.object.humanawareness;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.sdk.object.context.RobotContext;
import com.telverel.qi.sdk.object.human.Human;
import com.telverel.qi.serialization.QiSerializer;

import java.util.List;

/**
 * {@link HumanAwareness} synchronous proxy implementation: each call waits for the asynchronous one.
 */
class HumanAwarenessProxySync extends AnyObjectProxySync<HumanAwareness.Async> implements HumanAwareness {

    /**
     * Keeps the async proxy that every call is forwarded to. The Factory below always passes a new
     * HumanAwarenessProxyAsync.
     */
    HumanAwarenessProxySync(HumanAwareness.Async async) {
        super(async);
    }

    /**
     * Both action makers take the robot context and the target human, and they return the action
     * that the async call produces.
     */
    @Override
    public ApproachHuman makeApproachHuman(RobotContext context, Human human) {
        return get(asyncObjectProxy.makeApproachHuman(context, human));
    }

    @Override
    public EngageHuman makeEngageHuman(RobotContext context, Human human) {
        return get(asyncObjectProxy.makeEngageHuman(context, human));
    }

    /**
     * Returns the current list of humans. Use the listener family below to follow later changes.
     */
    @Override
    public List<Human> getHumansAround() {
        return get(asyncObjectProxy.getHumansAround());
    }

    /**
     * Deprecated, yet it still forwards like the other methods. The add, remove and removeAll
     * methods below are the alternatives.
     */
    @Override
    @Deprecated
    public void setOnHumansAroundChangedListener(OnHumansAroundChangedListener listener) {
        get(asyncObjectProxy.setOnHumansAroundChangedListener(listener));
    }

    /**
     * get is still called on the Void future, so this method returns only once the registration
     * call has completed.
     */
    @Override
    public void addOnHumansAroundChangedListener(OnHumansAroundChangedListener listener) {
        get(asyncObjectProxy.addOnHumansAroundChangedListener(listener));
    }

    @Override
    public void removeOnHumansAroundChangedListener(OnHumansAroundChangedListener listener) {
        get(asyncObjectProxy.removeOnHumansAroundChangedListener(listener));
    }

    @Override
    public void removeAllOnHumansAroundChangedListeners() {
        get(asyncObjectProxy.removeAllOnHumansAroundChangedListeners());
    }

    /**
     * Follows the same getter and listener-family pattern as the humans-around list, here for the
     * engaged human.
     */
    @Override
    public Human getEngagedHuman() {
        return get(asyncObjectProxy.getEngagedHuman());
    }

    @Override
    @Deprecated
    public void setOnEngagedHumanChangedListener(OnEngagedHumanChangedListener listener) {
        get(asyncObjectProxy.setOnEngagedHumanChangedListener(listener));
    }

    @Override
    public void addOnEngagedHumanChangedListener(OnEngagedHumanChangedListener listener) {
        get(asyncObjectProxy.addOnEngagedHumanChangedListener(listener));
    }

    @Override
    public void removeOnEngagedHumanChangedListener(OnEngagedHumanChangedListener listener) {
        get(asyncObjectProxy.removeOnEngagedHumanChangedListener(listener));
    }

    @Override
    public void removeAllOnEngagedHumanChangedListeners() {
        get(asyncObjectProxy.removeAllOnEngagedHumanChangedListeners());
    }

    /**
     * The recommended human to engage and, below, the recommended human to approach follow the
     * same pattern. They are separate properties with separate listener types.
     */
    @Override
    public Human getRecommendedHumanToEngage() {
        return get(asyncObjectProxy.getRecommendedHumanToEngage());
    }

    @Override
    @Deprecated
    public void setOnRecommendedHumanToEngageChangedListener(OnRecommendedHumanToEngageChangedListener listener) {
        get(asyncObjectProxy.setOnRecommendedHumanToEngageChangedListener(listener));
    }

    @Override
    public void addOnRecommendedHumanToEngageChangedListener(OnRecommendedHumanToEngageChangedListener listener) {
        get(asyncObjectProxy.addOnRecommendedHumanToEngageChangedListener(listener));
    }

    @Override
    public void removeOnRecommendedHumanToEngageChangedListener(OnRecommendedHumanToEngageChangedListener listener) {
        get(asyncObjectProxy.removeOnRecommendedHumanToEngageChangedListener(listener));
    }

    @Override
    public void removeAllOnRecommendedHumanToEngageChangedListeners() {
        get(asyncObjectProxy.removeAllOnRecommendedHumanToEngageChangedListeners());
    }

    @Override
    public Human getRecommendedHumanToApproach() {
        return get(asyncObjectProxy.getRecommendedHumanToApproach());
    }

    @Override
    @Deprecated
    public void setOnRecommendedHumanToApproachChangedListener(OnRecommendedHumanToApproachChangedListener listener) {
        get(asyncObjectProxy.setOnRecommendedHumanToApproachChangedListener(listener));
    }

    @Override
    public void addOnRecommendedHumanToApproachChangedListener(OnRecommendedHumanToApproachChangedListener listener) {
        get(asyncObjectProxy.addOnRecommendedHumanToApproachChangedListener(listener));
    }

    @Override
    public void removeOnRecommendedHumanToApproachChangedListener(OnRecommendedHumanToApproachChangedListener listener) {
        get(asyncObjectProxy.removeOnRecommendedHumanToApproachChangedListener(listener));
    }

    @Override
    public void removeAllOnRecommendedHumanToApproachChangedListeners() {
        get(asyncObjectProxy.removeAllOnRecommendedHumanToApproachChangedListeners());
    }

    /**
     * Wraps a new async proxy over the remote object in the sync wrapper. HumanAwarenessConverter
     * registers this factory for the HumanAwareness interface.
     */
    static class Factory implements AnyObjectProxySync.Factory<HumanAwareness> {
        @Override
        public HumanAwareness create(QiSerializer serializer, AnyObject anyObject) {
            return new HumanAwarenessProxySync(new HumanAwarenessProxyAsync(serializer, anyObject));
        }
    }
}
