/*
 * Makes an Animate action from one Animation, for the robot context of a QiContext, through the
 * actuation service fetched asynchronously. build blocks on buildAsync.
 */
package com.telverel.qi.sdk.builder;

import com.telverel.qi.Future;
import com.telverel.qi.sdk.QiContext;
import com.telverel.qi.sdk.object.actuation.Animate;
import com.telverel.qi.sdk.object.actuation.Animation;
import com.telverel.qi.sdk.util.FutureUtils;

/**
 * Builder class that helps to build {@link Animate} actions.
 */
public class AnimateBuilder {

    private final QiContext qiContext;
    private Animation animation;

    private AnimateBuilder(QiContext qiContext) {
        this.qiContext = qiContext;
    }

    public static AnimateBuilder with(QiContext qiContext) {
        return new AnimateBuilder(qiContext);
    }

    public AnimateBuilder withAnimation(Animation animation) {
        this.animation = animation;
        return this;
    }

    public Animate build() {
        return FutureUtils.get(buildAsync());
    }

    public Future<Animate> buildAsync() {
        // The check runs on the calling thread before any service request, so a missing animation
        // throws here rather than failing the future.
        if (animation == null) {
            throw new IllegalStateException("Animation required.");
        }
        // The animation field is read when the actuation service arrives, not when buildAsync is
        // called.
        return qiContext.getActuationAsync()
                .andThenCompose(actuation -> actuation.async().makeAnimate(qiContext.getRobotContext(), animation));
    }
}
