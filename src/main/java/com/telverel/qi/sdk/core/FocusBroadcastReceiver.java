/*
 * Turns focus broadcasts into callback calls. onReceive dispatches on the intent action. A refusal
 * forwards the reason extra. A preemption is forwarded only after FocusUtil confirms it, using
 * this activity's focus token and component class name. The activity is held weakly, so a
 * preemption that arrives after the activity is gone is dropped, while a refusal is forwarded
 * regardless.
 */
package com.telverel.qi.sdk.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telverel.robotservice.FocusUtil;

import java.lang.ref.WeakReference;

class FocusBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "FocusBroadcastReceiver";

    public interface Callback {
        void onFocusReceived(String focusToken);
        void onFocusRefused(String reason);
    }

    private Callback callback;
    private WeakReference<Activity> weakActivity;

    public FocusBroadcastReceiver(Activity activity, Callback callback) {
        this.weakActivity = new WeakReference<>(activity);
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "Preempted focus received");
        // A null intent is ignored, and actions other than the two focus actions fall to the no-op
        // default.
        if (intent != null) {
            String action = intent.getAction();
            switch (action) {
                case FocusUtil.ACTION_FOCUS_PREEMPTED:
                    focusPreempted(intent);
                    break;
                case FocusUtil.ACTION_FOCUS_REFUSED:
                    focusRefused(intent);
                    break;
                default:
                    // no-op.
            }
        }
    }

    private void focusRefused(Intent intent) {
        String focusRefusedReason = intent.getStringExtra(FocusUtil.EXTRA_FOCUS_REFUSED_REASON);
        callback.onFocusRefused(focusRefusedReason);
    }

    private void focusPreempted(Intent intent) {
        // The token passed to the callback is the one read from the activity, not from the intent.
        Activity activity = weakActivity.get();
        if (activity != null) {
            String focusToken = FocusUtil.extractFocusToken(activity);
            if (FocusUtil.isFocusPreempted(focusToken, activity.getComponentName().getClassName(), intent)) {
                callback.onFocusReceived(focusToken);
            }
        }
    }
}
