package com.telverel.qi.sdk.object.actuation;

import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.context.RobotContext;

import java.util.List;

/**
 * The robot's actuation service: it loads animations and makes the actions that move the robot.
 */
public interface Actuation {

    Async async();

    interface Async {
        /** Loads an animation from the contents of animation files. */
        Future<Animation> makeAnimation(List<String> animations);

        Future<Animate> makeAnimate(RobotContext robotContext, Animation animation);

        Future<EnforceTabletReachability> makeEnforceTabletReachability(RobotContext robotContext);
    }
}
