package com.telverel.qi.sdk.object.humanawareness;

import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.context.RobotContext;
import com.telverel.qi.sdk.object.human.Human;

import java.util.List;

/**
 * Robot-side human tracking. Provides factories for ApproachHuman and EngageHuman actions, plus
 * four observable properties: humansAround, engagedHuman, recommendedHumanToEngage and
 * recommendedHumanToApproach. Each property has a getter, a deprecated replacing setter and
 * add/remove listener methods.
 */
public interface HumanAwareness {

    /**
     * Constructs an {@link ApproachHuman} object given a target and a context.
     *
     * @param human   {@link Human}   The human to approach.
     * @param context {@link RobotContext} of the action.
     * @return An {@link ApproachHuman} constructed using the given human target and context.
     */
    ApproachHuman makeApproachHuman(RobotContext context, Human human);

    /**
     * Constructs an {@link EngageHuman} action object given a target and a context.
     *
     * @param human   {@link Human}   The human to engage.
     * @param context {@link RobotContext} of the action.
     * @return An {@link EngageHuman} action object.
     */
    EngageHuman makeEngageHuman(RobotContext context, Human human);


    //<editor-fold desc="HumansAround">

    /**
     * Gets a list of the humans around the robot.
     *
     * @return A list containing the humans detected around the robot.
     */
    List<Human> getHumansAround();

    /**
     * Set a listener for the humansAround property, this overrides any existing listeners.
     *
     * @param listener a listener implementing the HumansAroundChangedListener interface which will be called when the property changes.
     * @deprecated use {@link #addOnHumansAroundChangedListener(OnHumansAroundChangedListener)} and {@link #removeOnHumansAroundChangedListener(OnHumansAroundChangedListener)}
     * instead.
     */
    @Deprecated
    void setOnHumansAroundChangedListener(OnHumansAroundChangedListener listener);

    /**
     * Add a listener on the humansAround property.
     *
     * @param listener a listener implementing the HumansAroundChangedListener interface which will be called when the property changes.
     */
    void addOnHumansAroundChangedListener(OnHumansAroundChangedListener listener);

    /**
     * Remove a listener on the humansAround property.
     *
     * @param listener a listener implementing the HumansAroundChangedListener interface that was previously registered by a call to {@link #addOnHumansAroundChangedListener(OnHumansAroundChangedListener)}
     */
    void removeOnHumansAroundChangedListener(OnHumansAroundChangedListener listener);

    /**
     * Remove all listeners on the humansAround property.
     */
    void removeAllOnHumansAroundChangedListeners();

    /**
     * Interface for listen to the humansAround property.
     */
    interface OnHumansAroundChangedListener {
        /**
         * Called when the humansAround property changes.
         *
         * @param humans list containing the detected humans around the robot.
         */
        void onHumansAroundChanged(List<Human> humans);
    }
    //</editor-fold>


    //<editor-fold desc="EngagedHuman">

    /**
     * Gets the current engaged human.
     *
     * @return The current {@link Human}, or null if none.
     */
    Human getEngagedHuman();

    /**
     * Set a listener for the engagedHuman property, this overrides any existing listeners.
     *
     * @param listener a listener implementing the EngagedHumanChangedListener interface which will be called when the property changes.
     * @deprecated use {@link #addOnEngagedHumanChangedListener(OnEngagedHumanChangedListener)} and {@link #removeOnEngagedHumanChangedListener(OnEngagedHumanChangedListener)}
     * instead.
     */
    @Deprecated
    void setOnEngagedHumanChangedListener(OnEngagedHumanChangedListener listener);

    /**
     * Add a listener on the engagedHuman property.
     *
     * @param listener a listener implementing the EngagedHumanChangedListener interface which will be called when the property changes.
     */
    void addOnEngagedHumanChangedListener(OnEngagedHumanChangedListener listener);

    /**
     * Remove a listener on the engagedHuman property.
     *
     * @param listener a listener implementing the EngagedHumanChangedListener interface that was previously registered by a call to {@link #addOnEngagedHumanChangedListener(OnEngagedHumanChangedListener)}
     */
    void removeOnEngagedHumanChangedListener(OnEngagedHumanChangedListener listener);

    /**
     * Remove all listeners on the engagedHuman property.
     */
    void removeAllOnEngagedHumanChangedListeners();

    /**
     * Interface for listen to the engaged human property.
     */
    interface OnEngagedHumanChangedListener {
        /**
         * Called when the engaged human property changes.
         *
         * @param human The current {@link Human}, null if the new engaged human is null.
         */
        void onEngagedHumanChanged(Human human);
    }
    //</editor-fold>

    //<editor-fold desc="RecommendedHumanToEngage">

    /**
     * Gets the recommended human to engage.
     *
     * @return The {@link Human}, or null if none.
     */
    Human getRecommendedHumanToEngage();

    /**
     * Set a listener for the recommendedHumanToEngage property, this overrides any existing listeners.
     *
     * @param listener a listener implementing the RecommendedHumanToEngageChangedListener interface which will be called when the property changes.
     * @deprecated use {@link #addOnRecommendedHumanToEngageChangedListener(OnRecommendedHumanToEngageChangedListener)} and {@link #removeOnRecommendedHumanToEngageChangedListener(OnRecommendedHumanToEngageChangedListener)}
     * instead.
     */
    @Deprecated
    void setOnRecommendedHumanToEngageChangedListener(OnRecommendedHumanToEngageChangedListener listener);

    /**
     * Add a listener on the recommendedHumanToEngage property.
     *
     * @param listener a listener implementing the RecommendedHumanToEngageChangedListener interface which will be called when the property changes.
     */
    void addOnRecommendedHumanToEngageChangedListener(OnRecommendedHumanToEngageChangedListener listener);

    /**
     * Remove a listener on the recommendedHumanToEngage property.
     *
     * @param listener a listener implementing the RecommendedHumanToEngageChangedListener interface that was previously registered by a call to {@link #addOnRecommendedHumanToEngageChangedListener(OnRecommendedHumanToEngageChangedListener)}
     */
    void removeOnRecommendedHumanToEngageChangedListener(OnRecommendedHumanToEngageChangedListener listener);

    /**
     * Remove all listeners on the recommendedHumanToEngage property.
     */
    void removeAllOnRecommendedHumanToEngageChangedListeners();

    /**
     * Interface for listen to the recommended human to engage property.
     */
    interface OnRecommendedHumanToEngageChangedListener {
        /**
         * Called when the recommended human to engage is changed.
         *
         * @param human The recommended {@link Human}, or null if none.
         */
        void onRecommendedHumanToEngageChanged(Human human);
    }
    //</editor-fold>

    //<editor-fold desc="RecommendedHumanToApproach">

    /**
     * Gets the recommended human to approach.
     *
     * @return the recommended human to approach.
     */
    Human getRecommendedHumanToApproach();

    /**
     * Set a listener for the recommendedHumanToApproach property, this overrides any existing listeners.
     *
     * @param listener a listener implementing the RecommendedHumanToApproachChangedListener interface which will be called when the property changes.
     * @deprecated use {@link #addOnRecommendedHumanToApproachChangedListener(OnRecommendedHumanToApproachChangedListener)} and {@link #removeOnRecommendedHumanToApproachChangedListener(OnRecommendedHumanToApproachChangedListener)}
     * instead.
     */
    @Deprecated
    void setOnRecommendedHumanToApproachChangedListener(OnRecommendedHumanToApproachChangedListener listener);

    /**
     * Add a listener on the recommendedHumanToApproach property.
     *
     * @param listener a listener implementing the RecommendedHumanToApproachChangedListener interface which will be called when the property changes.
     */
    void addOnRecommendedHumanToApproachChangedListener(OnRecommendedHumanToApproachChangedListener listener);

    /**
     * Remove a listener on the recommendedHumanToApproach property.
     *
     * @param listener a listener implementing the RecommendedHumanToApproachChangedListener interface that was previously registered by a call to {@link
     *                 #addOnRecommendedHumanToApproachChangedListener(OnRecommendedHumanToApproachChangedListener)}
     */
    void removeOnRecommendedHumanToApproachChangedListener(OnRecommendedHumanToApproachChangedListener listener);

    /**
     * Remove all listeners on the recommendedHumanToApproach property.
     */
    void removeAllOnRecommendedHumanToApproachChangedListeners();

    /**
     * Interface to listen to the recommended human to approach property.
     */
    interface OnRecommendedHumanToApproachChangedListener {
        /**
         * Called when the recommended human to approach changed.
         *
         * @param human The new recommended {@link Human} to approach.
         */
        void onRecommendedHumanToApproachChanged(Human human);
    }
    //</editor-fold>

    /**
     * Asynchronous version of HumanAwareness.
     */
    interface Async {
        /**
         * Context comes first, although the Javadoc above lists human first; the proxy forwards
         * both to the remote method in this order.
         */
        Future<ApproachHuman> makeApproachHuman(RobotContext context, Human human);

        /**
         * Same argument order as makeApproachHuman: context, then human.
         */
        Future<EngageHuman> makeEngageHuman(RobotContext context, Human human);

        // HumansAround
        Future<List<Human>> getHumansAround();

        /**
         * Replaces every listener on the property. In the proxy, a null listener only clears them,
         * and the returned future completes after both the clear and the connect.
         */
        @Deprecated
        Future<Void> setOnHumansAroundChangedListener(HumanAwareness.OnHumansAroundChangedListener listener);

        /**
         * Listeners accumulate; each add needs a matching remove or a removeAll to stop
         * notifications.
         */
        Future<Void> addOnHumansAroundChangedListener(OnHumansAroundChangedListener listener);

        /**
         * Expects the same instance that was passed to add.
         */
        Future<Void> removeOnHumansAroundChangedListener(OnHumansAroundChangedListener listener);

        /**
         * Also removes a listener registered through the deprecated setter, since both use the
         * same signal.
         */
        Future<Void> removeAllOnHumansAroundChangedListeners();

        // EngagedHuman
        Future<Human> getEngagedHuman();

        /**
         * Same replacing behaviour as setOnHumansAroundChangedListener, applied to the
         * engagedHuman property.
         */
        @Deprecated
        Future<Void> setOnEngagedHumanChangedListener(HumanAwareness.OnEngagedHumanChangedListener listener);

        Future<Void> addOnEngagedHumanChangedListener(OnEngagedHumanChangedListener listener);

        Future<Void> removeOnEngagedHumanChangedListener(OnEngagedHumanChangedListener listener);

        /**
         * Listeners receive null when no human is engaged, so removing them is the only way to
         * stop those calls.
         */
        Future<Void> removeAllOnEngagedHumanChangedListeners();

        // RecommendedHumanToEngage
        Future<Human> getRecommendedHumanToEngage();

        /**
         * Same replacing behaviour, applied to the recommendedHumanToEngage property.
         */
        @Deprecated
        Future<Void> setOnRecommendedHumanToEngageChangedListener(HumanAwareness.OnRecommendedHumanToEngageChangedListener listener);

        Future<Void> addOnRecommendedHumanToEngageChangedListener(OnRecommendedHumanToEngageChangedListener listener);

        Future<Void> removeOnRecommendedHumanToEngageChangedListener(OnRecommendedHumanToEngageChangedListener listener);

        Future<Void> removeAllOnRecommendedHumanToEngageChangedListeners();

        // RecommendedHumanToApproach
        Future<Human> getRecommendedHumanToApproach();

        /**
         * Same replacing behaviour, applied to the recommendedHumanToApproach property.
         */
        @Deprecated
        Future<Void> setOnRecommendedHumanToApproachChangedListener(HumanAwareness.OnRecommendedHumanToApproachChangedListener listener);

        Future<Void> addOnRecommendedHumanToApproachChangedListener(OnRecommendedHumanToApproachChangedListener listener);

        Future<Void> removeOnRecommendedHumanToApproachChangedListener(OnRecommendedHumanToApproachChangedListener listener);

        /**
         * Clears listeners added through either add or the deprecated setter.
         */
        Future<Void> removeAllOnRecommendedHumanToApproachChangedListeners();
    }

}
