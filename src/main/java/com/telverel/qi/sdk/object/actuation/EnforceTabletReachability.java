package com.telverel.qi.sdk.object.actuation;

import com.telverel.qi.Future;

/**
 * An action that keeps the robot's tablet within reach of the humans in front of it.
 */
public interface EnforceTabletReachability {

    Async async();

    interface Async {
        Future<Void> run();
    }
}
