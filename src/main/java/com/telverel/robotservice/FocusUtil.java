/*
 * The robot's focus broadcasts as an application sees them. The robot service hands its focus to
 * an activity with ACTION_FOCUS_PREEMPTED (the application's focus token and the activity's class
 * name as extras) and tells a refusal with ACTION_FOCUS_REFUSED (the reason as extra). The token
 * is what the application then presents to the robot's Focus service to take the focus.
 */
package com.telverel.robotservice;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;

public class FocusUtil {

    public static final String ACTION_FOCUS_PREEMPTED = "com.telverel.action.FOCUS_PREEMPTED";
    public static final String ACTION_FOCUS_REFUSED = "com.telverel.action.FOCUS_REFUSED";
    public static final String EXTRA_FOCUS_TOKEN = "com.telverel.extra.EXTRA_FOCUS_TOKEN";
    public static final String EXTRA_FOCUS_ACTIVITY = "com.telverel.extra.EXTRA_FOCUS_ACTIVITY";
    public static final String EXTRA_FOCUS_REFUSED_REASON = "com.telverel.extra.EXTRA_FOCUS_REFUSED_REASON";

    /**
     * The focus token of the application that the context belongs to (its package name).
     */
    public static String extractFocusToken(Context context) {
        return context.getPackageName();
    }

    /**
     * Whether the focus broadcast hands the focus to the activity of this class in the
     * application with this token.
     */
    public static boolean isFocusPreempted(String focusToken, String activityClassName, Intent intent) {
        return focusToken != null && focusToken.equals(intent.getStringExtra(EXTRA_FOCUS_TOKEN))
                && activityClassName.equals(intent.getStringExtra(EXTRA_FOCUS_ACTIVITY));
    }

    /**
     * Whether the activity registering now already has the focus: the robot gives it to the
     * activity in front as long as a robot is connected.
     */
    public static boolean isFocusPreempted(Context context, IRobotService robotService) {
        try {
            return robotService.getRobotState() == RobotStateUtil.CONNECTED;
        } catch (RemoteException e) {
            return false;
        }
    }

    public static IntentFilter createFocusPreemptedFilter() {
        return new IntentFilter(ACTION_FOCUS_PREEMPTED);
    }

    public static IntentFilter createFocusRefusedFilter() {
        return new IntentFilter(ACTION_FOCUS_REFUSED);
    }
}
