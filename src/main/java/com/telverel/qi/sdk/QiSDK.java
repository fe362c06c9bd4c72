package com.telverel.qi.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Promise;
import com.telverel.qi.Session;
import com.telverel.qi.sdk.core.FocusManager;
import com.telverel.qi.sdk.core.SessionManager;
import com.telverel.qi.sdk.util.FutureUtils;
import com.telverel.robotservice.RobotStateUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the SDK: an activity registers its RobotLifecycleCallbacks and hears when it
 * gains the robot's focus (with a QiContext), loses it, or is refused it.
 */
public final class QiSDK {

    private static final String TAG = "QiSDK";
    private static final Map<Activity, RobotLink> LINKS = new WeakHashMap<>();

    private QiSDK() {
    }

    /**
     * The first registration of an activity binds the robot service, connects a session and asks
     * for the focus; a later one hears at once of a focus already gained.
     */
    public static synchronized void register(Activity activity, RobotLifecycleCallbacks callbacks) {
        RobotLink link = LINKS.get(activity);
        if (link == null) {
            link = new RobotLink(activity);
            LINKS.put(activity, link);
            link.callbacks.add(callbacks);
            link.start(activity);
        } else if (!link.callbacks.contains(callbacks)) {
            link.callbacks.add(callbacks);
            QiContext qiContext = link.qiContext;
            if (qiContext != null) {
                QiThreadPool.execute(() -> {
                    callbacks.onRobotFocusGained(qiContext);
                    return null;
                });
            }
        }
    }

    /** After the last callbacks of an activity are unregistered, it lets go of the robot. */
    public static synchronized void unregister(Activity activity, RobotLifecycleCallbacks callbacks) {
        RobotLink link = LINKS.get(activity);
        if (link != null && link.callbacks.remove(callbacks) && link.callbacks.isEmpty()) {
            LINKS.remove(activity);
            link.stop(activity);
        }
    }

    /** One activity's link to the robot: its session and its focus, told to its callbacks. */
    private static class RobotLink implements SessionManager.Callback, FocusManager.Callback {

        final List<RobotLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
        private final WeakReference<Activity> activity;
        private final SessionManager sessionManager = new SessionManager(true);
        private final FocusManager focusManager;
        private Promise<Session> session = new Promise<>();
        volatile QiContext qiContext;

        RobotLink(Activity activity) {
            this.activity = new WeakReference<>(activity);
            focusManager = new FocusManager(activity, sessionManager);
        }

        /**
         * The focus manager registers with the session manager first, so it has forgotten a lost
         * focus before this link tells the callbacks.
         */
        void start(Activity activity) {
            focusManager.register(this);
            sessionManager.register(activity.getApplicationContext(), this);
        }

        void stop(Activity activity) {
            focusManager.unregister();
            sessionManager.unregister(activity.getApplicationContext(), this);
            qiContext = null;
        }

        @Override
        public synchronized void onRobotReady(Session readySession) {
            if (session.getFuture().isDone()) {
                session = new Promise<>();
            }
            session.setValue(readySession);
        }

        @Override
        public void onRobotLost() {
            synchronized (this) {
                // A session that is still connected came after the lost one: keep it.
                if (session.getFuture().isSuccess() && !FutureUtils.get(session.getFuture()).isConnected()) {
                    session = new Promise<>();
                }
            }
            onFocusLost();
        }

        @Override
        public void onRobotAbsent() {
            onFocusRefused(RobotStateUtil.description(RobotStateUtil.ABSENT));
        }

        @Override
        public void onFocusGained(AnyObject robotContext) {
            Promise<Session> ready;
            synchronized (this) {
                ready = session;
            }
            ready.getFuture().andThenConsume(readySession -> {
                Context context = activity.get();
                if (context == null) {
                    return;
                }
                QiContext gained = new QiContext(context, readySession, robotContext);
                qiContext = gained;
                for (RobotLifecycleCallbacks callback : callbacks) {
                    callback.onRobotFocusGained(gained);
                }
            }).thenConsume(future -> {
                if (future.hasError()) {
                    Log.e(TAG, "Focus gained without a QiContext: " + future.getErrorMessage());
                }
            });
        }

        @Override
        public void onFocusLost() {
            if (qiContext != null) {
                qiContext = null;
                for (RobotLifecycleCallbacks callback : callbacks) {
                    callback.onRobotFocusLost();
                }
            }
        }

        @Override
        public void onFocusRefused(String reason) {
            for (RobotLifecycleCallbacks callback : callbacks) {
                callback.onRobotFocusRefused(reason);
            }
        }
    }
}
