package com.telverel.qi.sdk.object.power;

import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.actuation.Frame;

/**
 * The FlapSensor interface provides functionality related to the flap sensor.
 */
public interface FlapSensor {

    /**
     * Represents listeners that can be connected to this FlapSensor using {@link #addOnStateChangedListener}.
     */
    interface OnStateChangedListener {
        /**
         * Callback that is called when the state of the flap is changed.
         *
         * @param state the new state of the flap
         */
        void onStateChanged(FlapState state);
    }

    /**
     * Represents an asynchronous FlapSensor.<br>
     * Provides functionality to adapt this FlapSensor so it can be called asynchronously.
     */
    interface Async {
        /**
         * Retrieves the current Frame this FlapSensor is attached to.
         *
         * @return a Future to the current Frame this FlapSensor is attached to
         * @see FlapSensor#getFrame
         */
        Future<Frame> getFrame();


        /**
         * Future to the current FlapState, meaning whether the flap is open plus its time value.
         */
        Future<FlapState> getState();

        /**
         * Connects a new OnStateChangedListener.
         *
         * @param onStateChangedListener the listener to connect
         * @return a Future that is set when the listener is connected
         * @see #removeOnStateChangedListener
         * @see #removeAllOnStateChangedListeners
         */
        Future<Void> addOnStateChangedListener(OnStateChangedListener onStateChangedListener);

        /**
         * Removes an OnStateChangedListener that was previously added with {@link #addOnStateChangedListener}, if present.
         *
         * @param onStateChangedListener the listener to remove
         * @return a Future that is set when the listener is removed
         * @see #addOnStateChangedListener
         * @see #removeAllOnStateChangedListeners
         */
        Future<Void> removeOnStateChangedListener(OnStateChangedListener onStateChangedListener);

        /**
         * Removes all the OnStateChangedListener that were added.
         *
         * @return a Future that is set when all the listeners are removed
         * @see #addOnStateChangedListener
         * @see #removeOnStateChangedListener
         */
        Future<Void> removeAllOnStateChangedListeners();

        // Obsolete
        @Deprecated
        Future<Void> setOnStateChangedListener(OnStateChangedListener onStateChangedListener);
    }

    //// Common with Async ////

    /**
     * Retrieves the current Frame this FlapSensor is attached to.
     *
     * @return the current frame this FlapSensor is attached to
     * @see FlapSensor.Async#getFrame
     */
    Frame getFrame();

    /**
     * Returns the current FlapState. The synchronous form waits for the same value the Async form
     * delivers.
     */
    FlapState getState();

    /**
     * Connects a new OnStateChangedListener.
     *
     * @param onStateChangedListener the listener to connect
     * @see FlapSensor.Async#addOnStateChangedListener
     * @see #removeOnStateChangedListener
     * @see #removeAllOnStateChangedListeners
     */
    void addOnStateChangedListener(OnStateChangedListener onStateChangedListener);

    /**
     * Removes an OnStateChangedListener that was previously added, if present.
     *
     * @param onStateChangedListener the listener to remove
     * @see FlapSensor.Async#removeOnStateChangedListener
     * @see #addOnStateChangedListener
     * @see #removeAllOnStateChangedListeners
     */
    void removeOnStateChangedListener(OnStateChangedListener onStateChangedListener);

    /**
     * Removes all the OnStateChangedListener that were added.
     *
     * @see FlapSensor.Async#removeAllOnStateChangedListeners
     * @see #addOnStateChangedListener
     * @see #removeOnStateChangedListener
     */
    void removeAllOnStateChangedListeners();

    // Obsolete
    @Deprecated
    void setOnStateChangedListener(OnStateChangedListener onStateChangedListener);

    /**
     * Returns the asynchronous view. The synchronous proxy hands back the same wrapped instance on
     * every call.
     */
    Async async();
}
