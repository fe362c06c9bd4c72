/*
 * Keeps one qi session to the robot for any number of callbacks. The first register listens for
 * robot state broadcasts and binds the robot service. Once bound, the current state is read; a
 * CONNECTED state fetches an endpoint and token (private or public, per the constructor flag) and
 * opens an authenticated session. Connecting notifies every callback with onRobotReady on pool
 * threads, disconnecting clears the session and sends onRobotLost, and ABSENT sends onRobotAbsent.
 * When the last callback unregisters, the receiver is removed and the service is unbound.
 */
package com.telverel.qi.sdk.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.telverel.qi.Session;
import com.telverel.qi.UserTokenAuthenticator;
import com.telverel.robotservice.IRobotService;
import com.telverel.robotservice.RobotServiceUtil;
import com.telverel.robotservice.RobotStateUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager implements Session.ConnectionListener, RobotStateBroadcastReceiver.Callback {

    public interface Callback {
        void onRobotReady(Session session);
        void onRobotAbsent();
        void onRobotLost();
    }

    private static final String TAG = "SessionManager";
    /**
     * User name passed to UserTokenAuthenticator along with the token fetched from the robot
     * service.
     */
    private static final String USER_SESSION = "tablet";

    private CopyOnWriteArrayList<Callback> robotCallbacks = new CopyOnWriteArrayList<>();
    private final boolean usePrivateDirectory;
    private final RobotStateBroadcastReceiver robotStateBroadcastReceiver;
    private ServiceConnection serviceConnection;
    private IRobotService robotService;
    /**
     * Replaced on every register, so rebinding uses the most recently registered context.
     */
    private WeakReference<Context> contextWeakReference;
    private Session session;

    public SessionManager(boolean privateDirectory) {
        this.usePrivateDirectory = privateDirectory;
        robotStateBroadcastReceiver = new RobotStateBroadcastReceiver(this);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                setRobotService(IRobotService.Stub.asInterface(iBinder));
                // Reading the state right after binding also covers a robot that is already
                // connected; boundJustNow is true, so a DISCONNECTED state closes nothing.
                retrieveRobotState();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                robotService = null;
            }
        };
    }

    private void retrieveRobotState() {
        try {
            int state = robotService.getRobotState();
            onStateChanged(state, true);
        } catch (RemoteException e) {
            Logger.e(TAG, "Error on retrieve robot state", e);
        }
    }

    private void retrieveInformation() {
        IRobotService robotService = this.robotService;
        // Without a service this call only binds; onServiceConnected then reads the state and
        // comes back here on CONNECTED.
        if (robotService == null) {
            Context context = contextWeakReference.get();
            if (context != null) {
                context.bindService(RobotServiceUtil.getRobotServiceIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } else {
            try {
                String url;
                String token;
                if (usePrivateDirectory) {
                    url = robotService.getPrivateEndpoint();
                    token = robotService.getPrivateToken();
                } else {
                    url = robotService.getPublicEndpoint();
                    token = robotService.getPublicToken();
                }
                Session session = this.session;
                // An existing connected session is kept, so repeated CONNECTED states do not open
                // a second session.
                if (session == null || !session.isConnected()) {
                    initSession(url, token);
                }
            } catch (RemoteException e) {
                Logger.e(TAG, "Error on retrieve information", e);
            }
        }
    }

    private void initSession(String endpoint, String token) {
        Session newSession = new Session();
        newSession.setClientAuthenticator(new UserTokenAuthenticator(USER_SESSION, token));
        newSession.addConnectionListener(this);

        // The session is stored before connect because onConnected hands the field to callbacks.
        setSession(newSession);

        newSession.connect(endpoint);
    }

    public void register(Context context, Callback callback) {
        contextWeakReference = new WeakReference<>(context);
        if (callback == null) {
            Log.w(TAG, "Callback can not be null");
            return;
        }

        // Checked before adding: only a register that finds the list empty starts listening and
        // binding, while later ones are notified at once if a session is already connected.
        boolean waitingFromSession = robotCallbacks.isEmpty();
        if (!robotCallbacks.contains(callback)) {
            robotCallbacks.add(callback);
        }

        if (waitingFromSession) {
            context.registerReceiver(robotStateBroadcastReceiver, RobotStateBroadcastReceiver.createIntentFilter());
            if (robotService == null) {
                context.bindService(RobotServiceUtil.getRobotServiceIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                retrieveInformation();
            }
        } else if (getSession() != null && getSession().isConnected()) {
            notifySessionReady();
        }
    }

    public void unregister(Context context, Callback callback) {
        if (robotCallbacks.contains(callback)) {
            robotCallbacks.remove(callback);
        }

        // When the last callback leaves, the receiver is removed and the service is unbound, but
        // the session itself is not closed here.
        if (robotCallbacks.isEmpty()) {
            context.unregisterReceiver(robotStateBroadcastReceiver);
            safeUnbind(context);
            robotService = null;
        }
    }

    private void safeUnbind(Context context) {
        try {
            context.unbindService(serviceConnection);
        } catch (Throwable e) {
            Log.d(TAG, "serviceConnection already unbind");
        }
    }

    public IRobotService getRobotService() {
        return robotService;
    }

    private void setRobotService(IRobotService robotService) {
        this.robotService = robotService;
    }

    Session getSession() {
        return session;
    }

    private void setSession(Session session) {
        this.session = session;
    }

    private void notifyRobotAbsent() {
        // The callbacks are copied first, so the pool thread notifies the list as it was at
        // notification time.
        final List<Callback> local = new ArrayList<>(robotCallbacks);
        QiThreadPool.run(new Runnable() {
            @Override
            public void run() {
                for (Callback callback : local) {
                    callback.onRobotAbsent();
                }
            }
        });
    }

    private void notifySessionReady() {
        for (final Callback callback : new ArrayList<>(robotCallbacks)) {
            // Each callback gets its own pool task, so a slow onRobotReady, such as FocusManager's
            // blocking service lookup, does not delay the others.
            QiThreadPool.run(() -> callback.onRobotReady(session));
        }
    }

    private void notifySessionLost() {
        // Only a connected session is closed, and no callback is notified from here.
        if (session != null && session.isConnected()) {
            session.close();
        }
    }

    public void reset() {
        Logger.d(TAG, "reset current session");
        if (session != null && session.isConnected()) {
            // The session is cleared and the information fetched again only after the close
            // completes, so retrieveInformation finds no session and opens a new one.
            session.close().thenConsume(future -> {
                session = null;
                retrieveInformation();
            });
        } else {
            retrieveInformation();
        }
    }

    @Override
    public void onConnected() {
        notifySessionReady();
    }

    @Override
    public void onDisconnected(String reason) {
        // Clearing the session first means the next CONNECTED state opens a new one.
        setSession(null);
        QiThreadPool.run(() -> {
            for (Callback callback : robotCallbacks) {
                callback.onRobotLost();
            }
        });
    }

    @Override
    public void onStateChanged(int status, boolean boundJustNow) {
        // CONNECTED: robot available, DISCONNECTED: session to be closed, ABSENT: robot absent
        switch (status) {
            case RobotStateUtil.CONNECTED:
                retrieveInformation();
                break;
            case RobotStateUtil.DISCONNECTED:
                // A DISCONNECTED state read right after binding is ignored; only a broadcast one
                // closes the session.
                if (!boundJustNow) {
                    notifySessionLost();
                }
                break;
            case RobotStateUtil.ABSENT:
                notifyRobotAbsent();
                break;
            default:
                break;
        }
    }
}
