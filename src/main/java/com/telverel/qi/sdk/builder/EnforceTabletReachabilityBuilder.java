package com.telverel.qi.sdk.builder;

import com.telverel.qi.Future;
import com.telverel.qi.sdk.QiContext;
import com.telverel.qi.sdk.object.actuation.EnforceTabletReachability;
import com.telverel.qi.sdk.util.FutureUtils;

/**
 * Builder class that helps to build {@link com.telverel.qi.sdk.object.actuation.EnforceTabletReachability} actions.
 *
 * @see com.telverel.qi.sdk.object.actuation.EnforceTabletReachability
 */
public class EnforceTabletReachabilityBuilder {

    /**
     * Used only when building, to reach the actuation service and robot context; a null context
     * fails at buildAsync(), not at with().
     */
    private QiContext qiContext;

    /**
     * Constructor
     * @param qiContext the context
     */
    private EnforceTabletReachabilityBuilder(QiContext qiContext) {
        this.qiContext = qiContext;
    }

    /**
     * Returns the builder.
     * @param qiContext the context
     */
    public static EnforceTabletReachabilityBuilder with(QiContext qiContext) {
        return new EnforceTabletReachabilityBuilder(qiContext);
    }

    /**
     * Builds the {@link EnforceTabletReachability} action synchronously.
     * @return the built action
     */
    public EnforceTabletReachability build() {
        return FutureUtils.get(buildAsync());
    }

    /**
     * Builds the {@link EnforceTabletReachability} action asynchronously.
     * @return a future to the built action
     */
    public Future<EnforceTabletReachability> buildAsync() {
        // The actuation service is fetched first, then the action is made for the robot context;
        // nothing else can be configured.
        return qiContext.getActuationAsync()
                .andThenCompose(actuation -> actuation.async().makeEnforceTabletReachability(qiContext.getRobotContext()));
    }

}
