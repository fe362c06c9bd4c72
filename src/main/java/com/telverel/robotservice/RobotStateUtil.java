/*
 * Defines the three robot-state codes, a readable label for each, and the broadcast action and
 * extra key that report a state change. A receiver reads the int from EXTRA_ROBOT_STATE and can
 * pass it to description.
 */
package com.telverel.robotservice;

public class RobotStateUtil {
    /**
     * Standalone tablet, no robot.
     */
    public static final int ABSENT = -1;
    /**
     * A robot is connected.
     */
    public static final int CONNECTED = 1;
    /**
     * The robot is disconnected.
     */
    public static final int DISCONNECTED = 0;

    public static String description(int robotState){
        switch (robotState){
            case ABSENT:
                return "Standalone tablet";
            case CONNECTED:
                return "Robot Connected";
            case DISCONNECTED:
                return "Robot Disconnected";
            // Any code other than -1, 0 and 1, for example 2, falls through to this label instead
            // of throwing.
            default:
                return "Unknown state";
        }
    }

    /**
     * Intent action sent when the robotState is changed
     * @see #EXTRA_ROBOT_STATE
     */
    public static final String ACTION_ROBOT_STATE_CHANGED = "com.telverel.action.ROBOT_STATE_CHANGED";

    /**
     * The robotState that has changed. Possible values are :<br/>
     * - {@link #ABSENT}<br/>
     * - {@link #DISCONNECTED}<br/>
     * - {@link #CONNECTED}
     */
    public static final String EXTRA_ROBOT_STATE = "com.telverel.extra.ROBOT_STATE";
}
