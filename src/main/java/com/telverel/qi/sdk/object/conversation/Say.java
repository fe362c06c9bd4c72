package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.Future;

/**
 * An action that makes the robot say a phrase.
 */
public interface Say {

    Async async();

    interface Async {
        Future<Void> run();
    }
}
