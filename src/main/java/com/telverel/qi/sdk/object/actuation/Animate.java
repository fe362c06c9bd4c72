package com.telverel.qi.sdk.object.actuation;

import com.telverel.qi.Future;

/**
 * An action that plays an animation on the robot.
 */
public interface Animate {

    Async async();

    interface Async {
        Future<Void> run();
    }
}
