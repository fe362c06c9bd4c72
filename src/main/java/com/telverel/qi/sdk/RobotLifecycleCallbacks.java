package com.telverel.qi.sdk;

/**
 * What an activity registered with {@link QiSDK} hears of the robot's focus. The calls come on a
 * worker thread, not on the main thread.
 */
public interface RobotLifecycleCallbacks {

    /** The activity has the robot's focus; the context reaches the robot's services. */
    void onRobotFocusGained(QiContext qiContext);

    /** The focus is lost (released by the robot, or the robot is disconnected). */
    void onRobotFocusLost();

    /** The robot refused the focus, or there is no robot. */
    void onRobotFocusRefused(String reason);
}
