/*
 * Stand-in robot service (not the real robot service): the IRobotService binder of a stand-in
 * robot. It answers the robot's state and its session endpoints and tokens, and sends the robot's
 * broadcasts: robot state changes and the focus handed to an activity or refused.
 * bindForRobolectric is the host's part under Robolectric: it makes bindService of
 * RobotServiceUtil.getRobotServiceIntent() deliver this binder (through Robolectric's shadow
 * application, reached by reflection since stubs/ compiles without the test libraries), and
 * awaitQiContext registers an activity with QiSDK and waits for the QiContext of its focus.
 */
package com.telverel.standin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.telverel.qi.Promise;
import com.telverel.qi.sdk.QiContext;
import com.telverel.qi.sdk.QiSDK;
import com.telverel.qi.sdk.RobotLifecycleCallbacks;
import com.telverel.robotservice.FocusUtil;
import com.telverel.robotservice.IRobotService;
import com.telverel.robotservice.RobotServiceUtil;
import com.telverel.robotservice.RobotStateUtil;

import java.util.concurrent.TimeUnit;

public class StandInRobotService extends IRobotService.Stub {

    public final StandInRobot robot = new StandInRobot();
    private final Context context;
    private volatile int robotState = RobotStateUtil.CONNECTED;

    public StandInRobotService(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Serves a new stand-in robot to every bindService of the robot service intent. */
    public static StandInRobotService bindForRobolectric(Context context) throws ReflectiveOperationException {
        StandInRobotService service = new StandInRobotService(context);
        Object shadowApplication = Class.forName("org.robolectric.Shadows")
                .getMethod("shadowOf", android.app.Application.class)
                .invoke(null, context.getApplicationContext());
        shadowApplication.getClass()
                .getMethod("setComponentNameAndServiceForBindServiceForIntent", Intent.class, ComponentName.class, IBinder.class)
                .invoke(shadowApplication, RobotServiceUtil.getRobotServiceIntent(),
                        new ComponentName(RobotServiceUtil.SERVICE_PACKAGE, StandInRobotService.class.getName()), service);
        return service;
    }

    /**
     * Registers with QiSDK for the activity (the registration stays), runs the main looper so the
     * binding arrives, and waits at most 10 s for the focus; returns its QiContext.
     */
    public QiContext awaitQiContext(Activity activity) throws Exception {
        Promise<QiContext> gained = new Promise<>();
        QiSDK.register(activity, new RobotLifecycleCallbacks() {
            @Override
            public void onRobotFocusGained(QiContext qiContext) {
                gained.setValue(qiContext);
            }

            @Override
            public void onRobotFocusLost() {
            }

            @Override
            public void onRobotFocusRefused(String reason) {
                gained.setError(reason);
            }
        });
        Class.forName("org.robolectric.shadows.ShadowLooper").getMethod("idleMainLooper").invoke(null);
        return gained.getFuture().get(10, TimeUnit.SECONDS);
    }

    @Override
    public int getRobotState() {
        return robotState;
    }

    @Override
    public String getPrivateEndpoint() {
        return robot.privateEndpoint;
    }

    @Override
    public String getPublicEndpoint() {
        return robot.publicEndpoint;
    }

    @Override
    public String getPrivateToken() {
        return "private-token";
    }

    @Override
    public String getPublicToken() {
        return "public-token";
    }

    /** Changes the robot's state and broadcasts it. */
    public void setRobotState(int state) {
        robotState = state;
        context.sendBroadcast(new Intent(RobotStateUtil.ACTION_ROBOT_STATE_CHANGED)
                .putExtra(RobotStateUtil.EXTRA_ROBOT_STATE, state));
    }

    /** Hands the focus to the activity. */
    public void giveFocus(Activity activity) {
        context.sendBroadcast(new Intent(FocusUtil.ACTION_FOCUS_PREEMPTED)
                .putExtra(FocusUtil.EXTRA_FOCUS_TOKEN, FocusUtil.extractFocusToken(activity))
                .putExtra(FocusUtil.EXTRA_FOCUS_ACTIVITY, activity.getComponentName().getClassName()));
    }

    public void refuseFocus(String reason) {
        context.sendBroadcast(new Intent(FocusUtil.ACTION_FOCUS_REFUSED)
                .putExtra(FocusUtil.EXTRA_FOCUS_REFUSED_REASON, reason));
    }

    /** Ends the focus that the robot gave last: its focus object emits "released". */
    public void releaseFocus() {
        robot.lastMade("Focus").emit("released");
    }
}
