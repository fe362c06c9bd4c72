package com.telverel.qi.sdk.object.touch;

import com.telverel.qi.Future;

/**
 * A touch sensor of the robot; it tells each change of its state.
 */
public interface TouchSensor {

    void addOnStateChangedListener(OnStateChangedListener listener);

    void removeAllOnStateChangedListeners();

    Async async();

    interface Async {
        Future<Void> addOnStateChangedListener(OnStateChangedListener listener);

        Future<Void> removeAllOnStateChangedListeners();
    }

    interface OnStateChangedListener {
        void onStateChanged(TouchState state);
    }
}
