/*
 * Relays robot state change broadcasts to a single callback, reading the state as an int extra
 * that defaults to 0 when it is absent.
 */
package com.telverel.qi.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.telverel.robotservice.RobotStateUtil;

class RobotStateBroadcastReceiver extends BroadcastReceiver {

    private Callback callback;

    public interface Callback {

        void onStateChanged(int robotState, boolean retrieved);
    }

    public RobotStateBroadcastReceiver(Callback callback) {
        this.callback = callback;
    }

    private static final String TAG = "RobotStateReceiver";

    public static IntentFilter createIntentFilter() {
        return new IntentFilter(RobotStateUtil.ACTION_ROBOT_STATE_CHANGED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "Robot state has changed");
        int state = intent.getIntExtra(RobotStateUtil.EXTRA_ROBOT_STATE, 0);

        // false marks the state as delivered by broadcast; SessionManager passes true for the
        // state it reads right after binding, and DISCONNECTED closes the session only in the
        // false case.
        callback.onStateChanged(state, false);
    }
}
