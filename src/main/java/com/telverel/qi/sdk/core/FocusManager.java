/*
 * Acquires the robot's focus for one activity and reports gains, losses and refusals to registered
 * callbacks. register hooks it to the SessionManager and to focus broadcasts. When the session
 * reports the robot ready, it looks up the Focus service; if this activity's focus is already
 * preempted, it runs the same path a preemption broadcast triggers. onFocusReceived takes the
 * focus on a pool thread, stores it with an identity string in a local robot context and listens
 * for the focus's released signal. Robot loss, refusal and release clear the focus id and the
 * received flag, so the next grant is taken again.
 */
package com.telverel.qi.sdk.core;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.telverel.qi.AnyObject;
import com.telverel.qi.QiSlot;
import com.telverel.qi.Session;
import com.telverel.qi.serialization.QiSerializer;
import com.telverel.robotservice.FocusUtil;
import com.telverel.robotservice.IRobotService;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public class FocusManager implements SessionManager.Callback, FocusBroadcastReceiver.Callback {

    public interface Callback {
        void onFocusGained(AnyObject focus);

        void onFocusLost();

        void onFocusRefused(String focusRefusedReason);
    }

    private static final String TAG = "FocusManager";

    private final String deviceId;
    private final String packageId;
    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final FocusBroadcastReceiver focusBroadcastReceiver;
    private final WeakReference<Activity> weakActivity;
    private final SessionManager sessionManager;
    private SignalManager signalManager;
    private AnyObject focus;
    private AnyObject robotContext;
    /**
     * Volatile because it is written from broadcasts on the main thread and from onRobotReady and
     * onRobotLost on pool threads.
     */
    private volatile String focusId;
    /**
     * Set by every grant and cleared on loss, refusal or release; together with focusId it lets a
     * repeated grant for the same token return early.
     */
    private AtomicBoolean focusReceived = new AtomicBoolean(false);

    public FocusManager(Activity activity, SessionManager sessionManager) {
        weakActivity = new WeakReference<>(activity);
        this.sessionManager = sessionManager;
        focusBroadcastReceiver = new FocusBroadcastReceiver(activity, this);
        // The identity later stored in the robot context is deviceId and packageId joined by a
        // colon, e.g. "abc123:com.example.app".
        deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        packageId = activity.getPackageName();
    }

    public void register(Callback callback) {
        if (callback == null) {
            Logger.w(TAG, "Callback can not be null");
            return;
        }
        Activity activity = weakActivity.get();
        if (activity == null) {
            Logger.d(TAG, "Activity no longer alive, don't take the focus");
            return;
        }
        // A duplicate callback is stored once, but the session and both receivers are registered
        // again on every call.
        if (!callbacks.contains(callback)) {
            Logger.d(TAG, "Register a new callback");
            callbacks.add(callback);
        } else {
            Logger.d(TAG, "Callback already registered");
        }
        sessionManager.register(activity.getApplicationContext(), this);
        // One receiver instance is registered under two filters, so the single unregisterReceiver
        // call in safeUnregister removes both registrations.
        activity.registerReceiver(focusBroadcastReceiver, FocusUtil.createFocusPreemptedFilter());
        activity.registerReceiver(focusBroadcastReceiver, FocusUtil.createFocusRefusedFilter());
    }

    public void unregister() {
        Activity activity = weakActivity.get();
        if (activity == null) {
            Logger.d(TAG, "Activity no longer alive, don't take the focus");
            return;
        }
        Logger.d(TAG, "Unregister all callbacks");
        callbacks.clear();
        Logger.d(TAG, "Unregister focusManager from sessionManager");
        sessionManager.unregister(activity.getApplicationContext() ,this);
        safeUnregister(activity);
    }

    private void safeUnregister(Activity activity) {
        try {
            Logger.d(TAG, "Unregister focusBroadcastReceiver from focusManager");
            activity.unregisterReceiver(focusBroadcastReceiver);
        } catch (Throwable e) {
            Log.d(TAG, "focusBroadcastReceiver already unregistered");
        }
    }

    @Override
    public void onRobotReady(final Session session) {
        Logger.d(TAG, "Notify onRobotReady callback");
        Activity activity = weakActivity.get();
        if (activity == null) {
            Logger.d(TAG, "Activity no longer alive, don't take the focus");
            return;
        }

        IRobotService robotService = sessionManager.getRobotService();
        if (robotService != null) {
            try {
                Logger.d(TAG, "Retrieve Focus service");
                // Blocks until the service resolves; a failure surfaces as ExecutionException, is
                // only logged and leaves focus unchanged.
                focus = session.service("Focus").get();
                Logger.d(TAG, "Focus is found service = " + (focus != null));
                Logger.d(TAG, "Check isFocusPreempted");
                // If this activity already holds a preempted focus, the token is read and handled
                // as if a preemption broadcast had just delivered it.
                if (FocusUtil.isFocusPreempted(activity, robotService)) {
                    Logger.d(TAG, "Focus is already preempted");
                    final String focusToken = FocusUtil.extractFocusToken(activity);
                    onFocusReceived(focusToken);
                } else {
                    Logger.d(TAG, "Focus is not preempted");
                }
            } catch (ExecutionException e) {
                Logger.e(TAG, "Error while notify focus", e);
            }
        } else {
            Logger.d(TAG, "RobotService is not available");
        }
    }

    @Override
    public void onRobotLost() {
        Logger.d(TAG, "Notify onRobotLost callback");
        // Dropping the robot context makes the next grant build a fresh one.
        focus = null;
        robotContext = null;
        focusId = null;
        focusReceived.set(false);
    }

    @Override
    public void onRobotAbsent() {
        Logger.d(TAG, "Notify onRobotAbsent callback");
    }

    @Override
    public void onFocusReceived(final String focusId) {
        Logger.d(TAG, "Notify onFocusReceived callback");
        Session session = sessionManager.getSession();
        Logger.d(TAG, "Session is found = " + (session != null));
        Logger.d(TAG, "Focus is found = " + (focus != null));

        // Without a session nothing is taken; reset asks SessionManager to reconnect, after which
        // onRobotReady can check preemption again. With a session but no Focus service, the grant
        // is ignored.
        if (session == null) {
            sessionManager.reset();
        } else if (focus != null) {
            // getAndSet always sets the flag. The grant is skipped only when the flag was already
            // set and the token equals the stored focusId, e.g. a broadcast for token T arriving
            // after onRobotReady already took T.
            if (focusReceived.getAndSet(true) &&
                    (focusId != null && focusId.equals(this.focusId))) {
                Logger.d(TAG, "Focus already received");
                return;
            }
            this.focusId = focusId;

            // Taking the focus blocks on remote calls, so it runs on the pool; inside the lambda,
            // focusId is the parameter, not the field.
            QiThreadPool.run(() -> {
                try {
                    if (robotContext == null) {
                        Logger.d(TAG, "Retrieve RobotContext");
                        robotContext = LocalRobotContext.create();
                    }
                    Logger.d(TAG, "RobotContext is found = " + (robotContext != null));

                    Logger.d(TAG, "Take focus");
                    // Each get() waits for its remote call; any ExecutionException in this block
                    // is reported to callbacks as a refusal carrying the exception message.
                    AnyObject takenFocus = focus.call(AnyObject.class, "take", focusId).get();
                    robotContext.setProperty("focus", takenFocus).get();
                    robotContext.setProperty("identity", String.format("%s:%s", deviceId, packageId)).get();

                    Logger.d(TAG, "Register on focus released signal");
                    signalManager = new SignalManager(QiSerializer.getDefault(), takenFocus);
                    // The released signal invokes the @QiSlot method onFocusReleased on this
                    // object.
                    signalManager.connect("released", this, "onFocusReleased");

                    // Callbacks receive the robot context, not the taken focus object.
                    notifyFocus(robotContext);
                } catch (ExecutionException e) {
                    notifyFocusRefused(e.getMessage());
                }
            });
        }
    }

    @Override
    public void onFocusRefused(String reason) {
        // Clearing the id and flag means a later grant with the same token is not treated as a
        // duplicate.
        focusId = null;
        focusReceived.set(false);
        notifyFocusRefused(reason);
    }

    @QiSlot
    void onFocusReleased() {
        Logger.d(TAG, "Notify onFocusReleased callback");
        focusId = null;
        focusReceived.set(false);
        signalManager.disconnect("released");
        notifyFocusReleased();
    }

    private void notifyFocus(AnyObject robotContext) {
        Logger.d(TAG, "Notify all callbacks onFocusGained");
        // CopyOnWriteArrayList iterates over a snapshot, so callbacks may register or unregister
        // during notification without a ConcurrentModificationException.
        for (Callback callback : callbacks) {
            callback.onFocusGained(robotContext);
        }
    }

    private void notifyFocusRefused(String reason) {
        Logger.d(TAG, "Notify all callbacks onFocusRefused");
        for (Callback callback : callbacks) {
            callback.onFocusRefused(reason);
        }
    }

    private void notifyFocusReleased() {
        Logger.d(TAG, "Notify all callbacks onFocusLost");
        for (Callback callback : callbacks) {
            callback.onFocusLost();
        }
    }
}
