/*
 * Turns each Actuation.Async call into a remote call on the wrapped AnyObject, giving callMethod
 * the class that matches the Future's type parameter, the method name as a string and the
 * arguments in declaration order.
 */
package com.telverel.qi.sdk.object.actuation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.sdk.object.context.RobotContext;
import com.telverel.qi.serialization.QiSerializer;

import java.util.List;

/**
 * {@link Actuation} asynchronous proxy implementation.
 */
class ActuationProxyAsync extends AnyObjectProxyAsync implements Actuation.Async {

    ActuationProxyAsync(QiSerializer serializer, AnyObject anyObject) {
        super(serializer, anyObject);
    }

    @Override
    public Future<Animation> makeAnimation(List<String> animations) {
        // The name is a plain string, so renaming the Java method does not rename the remote call;
        // the whole list goes as one argument.
        return callMethod(Animation.class, "makeAnimation", animations);
    }

    @Override
    public Future<Animate> makeAnimate(RobotContext robotContext, Animation animation) {
        return callMethod(Animate.class, "makeAnimate", robotContext, animation);
    }

    @Override
    public Future<EnforceTabletReachability> makeEnforceTabletReachability(RobotContext robotContext) {
        return callMethod(EnforceTabletReachability.class, "makeEnforceTabletReachability", robotContext);
    }
}
