package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link Say} asynchronous proxy implementation.
 */
class SayProxyAsync extends AnyObjectProxyAsync implements Say.Async {

    SayProxyAsync(QiSerializer serializer, AnyObject anyObject) {
        super(serializer, anyObject);
    }

    /**
     * The future ends when the action ends; a cancellation request asks the robot to stop it.
     */
    @Override
    public Future<Void> run() {
        return callMethod(Void.class, "run");
    }
}
