package com.telverel.qi.sdk

import android.app.Activity
import android.os.Looper
import com.telverel.qi.AnyObject
import com.telverel.qi.Session
import com.telverel.qi.sdk.core.SessionManager
import com.telverel.qi.sdk.`object`.AnyObjectWrapper
import com.telverel.qi.sdk.`object`.touch.TouchState
import com.telverel.qi.serialization.QiSerializer
import com.telverel.robotservice.RobotStateUtil
import com.telverel.standin.StandInRobotService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class QiSDKTest {

    private val service = StandInRobotService.bindForRobolectric(RuntimeEnvironment.getApplication())
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = LinkedBlockingQueue<Any>()
    /**
     * One recorder instance is used by register() and by the After method, so unregister removes
     * exactly the callbacks that register added.
     */
    private val callbacks = Recorder(events)

    /**
     * Each callback adds one entry: the QiContext itself on gain, the string "lost", or "refused:
     * " followed by the reason, so tests compare next() against these exact values.
     */
    class Recorder(private val events: MutableCollection<Any>) : RobotLifecycleCallbacks {
        override fun onRobotFocusGained(qiContext: QiContext) {
            events.add(qiContext)
        }

        override fun onRobotFocusLost() {
            events.add("lost")
        }

        override fun onRobotFocusRefused(reason: String) {
            events.add("refused: $reason")
        }
    }

    @After
    fun unregister() {
        QiSDK.unregister(activity, callbacks)
        service.robot.close()
    }

    /** Delivers what waits on the main looper (binding, broadcasts), then the next event. */
    private fun next(): Any? {
        shadowOf(Looper.getMainLooper()).idle()
        // The poll times out after 5 seconds and returns null, so a missing event fails the
        // assertion that follows instead of hanging the test.
        return events.poll(5, SECONDS)
    }

    private fun register(): QiContext {
        QiSDK.register(activity, callbacks)
        // The first event after registering must be the focus gain; a refusal string here fails
        // the test with a ClassCastException.
        return next() as QiContext
    }

    @Test
    fun registeredActivityGainsTheFocusWithAQiContextThatReachesTheRobot() {
        val qiContext = register()
        // The robot's last made Focus object carries the package name as its token, and the
        // context's "focus" property must be that very object.
        val focus = service.robot.lastMade("Focus")
        assertEquals(activity.packageName, focus.get("token"))
        val robotContext = (qiContext.robotContext as AnyObjectWrapper).anyObject
        assertSame(focus.`object`(), robotContext.getProperty<AnyObject>(QiSerializer.getDefault(), AnyObject::class.java, "focus").get())
        assertSame(activity.resources, qiContext.resources)

        val touched = LinkedBlockingQueue<TouchState>()
        qiContext.touch.getSensor("Head/Touch").addOnStateChangedListener { touched.add(it) }
        service.robot.headTouch.set("state", TouchState(true, 7))
        assertTrue(touched.poll(5, SECONDS)!!.touched)

        // A second registration while focus is held receives the existing QiContext instance, and
        // it arrives without idling the looper.
        val later = LinkedBlockingQueue<Any>()
        QiSDK.register(activity, Recorder(later))
        assertSame(qiContext, later.poll(5, SECONDS))
    }

    @Test
    fun releasedFocusIsLostAndAFocusHandedAgainIsGained() {
        register()
        service.releaseFocus()
        assertEquals("lost", next())
        service.giveFocus(activity)
        assertTrue(next() is QiContext)
        // Each gain makes a new Focus on the robot: one from register, one from giveFocus.
        assertEquals(2, service.robot.made.count { it.kind == "Focus" })
    }

    @Test
    fun refusedFocusBroadcastTellsItsReason() {
        register()
        service.refuseFocus("another application is in front")
        assertEquals("refused: another application is in front", next())
    }

    @Test
    fun disconnectedRobotLosesTheFocusUntilItIsBackAndAnAbsentRobotRefusesIt() {
        register()
        // DISCONNECTED reports "lost" and CONNECTED regains focus, while ABSENT refuses it with
        // the reason "Standalone tablet".
        service.setRobotState(RobotStateUtil.DISCONNECTED)
        assertEquals("lost", next())
        service.setRobotState(RobotStateUtil.CONNECTED)
        assertTrue(next() is QiContext)
        service.setRobotState(RobotStateUtil.ABSENT)
        assertEquals("refused: Standalone tablet", next())
    }

    @Test
    fun unregisteredActivityHearsNothingMore() {
        register()
        QiSDK.unregister(activity, callbacks)
        // After unregistering, none of the refusal, the absent state or the renewed focus yields
        // an event; poll without a timeout returns null at once.
        service.refuseFocus("late")
        service.setRobotState(RobotStateUtil.ABSENT)
        service.giveFocus(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(events.poll())
    }

    @Test
    fun lastUnregisterUnbindsTheRobotServiceAndTheNextRegisterBindsItAgain() {
        val app = RuntimeEnvironment.getApplication()
        val manager = SessionManager(true)
        val callback = object : SessionManager.Callback {
            override fun onRobotReady(session: Session) {}
            override fun onRobotAbsent() {}
            override fun onRobotLost() {}
        }
        // Registering and unregistering at once, before the looper runs, must leave no bound
        // connection.
        manager.register(app, callback)
        manager.unregister(app, callback)
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
        manager.register(app, callback)
        // Idling lets the bind complete; after unregistering and registering again, exactly one
        // connection is bound.
        shadowOf(Looper.getMainLooper()).idle()
        manager.unregister(app, callback)
        manager.register(app, callback)
        assertEquals(1, shadowOf(app).boundServiceConnections.size)
        manager.unregister(app, callback)
    }
}
