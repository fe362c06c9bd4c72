package de.renreza.srcms.remotecontrol

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.renreza.srcms.stubs.LoggingServerStandIn
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** One test a job of the app, through MainActivity and its screens against the RWS stand-in. */
class RemoteControlJobsTest : AppTestBase() {

    @Test
    fun startShowsTheFourScreensAndTheRobotStateInTheToolbar() {
        val menu = view<BottomNavigationView>(R.id.bottomNavigationView).menu
        assertEquals(listOf("Information", "Interaction", "Navigation", "Apps"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertEquals(R.id.fragmentInformation, destination)
        assertEquals(listOf(R.id.connection_gone), visibleMenuItems())

        connect()
        assertEquals(listOf(R.id.connection), visibleMenuItems())
        show(R.id.fragmentApps)
        assertEquals(R.id.fragmentApps, destination)
        waitUntil("the menu of the new screen") { visibleMenuItems() == listOf(R.id.connection) }
    }

    @Test
    fun listsTheRobotsAndConnectsToOneAndDisconnects() {
        assertEquals(listOf("Robot A", "Robot B"), viewModel.availableRobots.map { it.first })
        assertEquals("Robot A", text(R.id.actv_robot_name))
        assertEquals("Server reachable", text(R.id.tv_server_signal))

        view<TextView>(R.id.actv_robot_name).text = "Robot Z"
        click(R.id.btn_connect)
        assertEquals("Please select a robot from the list", ShadowToast.getTextOfLatestToast())
        assertTrue(rws.sessions().isEmpty())

        view<TextView>(R.id.actv_robot_name).text = "Robot B"
        click(R.id.btn_connect)
        val (session, robot) = rws.sessions().entries.single()
        assertEquals("Robot B", robot)
        assertEquals(session, viewModel.sessionUUID)
        tick(3000)
        assertEquals("Connected", text(R.id.tv_status))
        assertEquals("Disconnect", text(R.id.btn_connect))

        click(R.id.btn_connect)
        assertTrue(rws.sessions().isEmpty())
        tick(3000)
        assertEquals("Not connected", text(R.id.tv_status))
    }

    @Test
    fun informationShowsTheCountOfLoggedFiles() {
        val logging = onFreePort { LoggingServerStandIn(mapOf(activity.packageName to "")).start() }
        try {
            connect()
            waitUntil("the logger's login") { viewModel.logger?.isLoggedIn() == true }
            runBlocking { viewModel.logger!!.logAppData("remote control started") }
            waitUntil("the count") { viewModel.logFiles == 1 }
            tick(3000)
            assertEquals("Log files: 1", text(R.id.tv_log_files))
        } finally {
            logging.stop()
        }
    }

    @Test
    fun speakSendsTheTextWithTheSpeedAndPitchTags() {
        rws.report("Robot A", "pitch", 120)
        connect()
        show(R.id.fragmentInteraction)
        val animations = sent("SendAnimation").single().getJSONArray("animation")
        val ids = (0 until animations.length()).map { animations.getJSONObject(it).getString("resId").toInt() }
        assertTrue(ids.containsAll(listOf(R.raw.wave_hand, R.raw.nod_head)))
        assertEquals(ids, sent("BuildAnimation").map { it.getInt("animationRId") })

        view<EditText>(R.id.et_text).setText("Hello")
        click(R.id.btn_speak)
        pick(R.id.actv_animation, ids.indexOf(R.raw.wave_hand))
        click(R.id.btn_speak)
        val (speech, withAnimation) = sent("Interaction")
        assertEquals("\\rspd=100.0\\ \\vct=120.0\\ Hello", speech.getString("speech"))
        assertEquals(-1, speech.getInt("animation"))
        assertEquals(R.raw.wave_hand, withAnimation.getInt("animation"))
    }

    @Test
    fun aJoystickPushToTheRightSendsLineAtSpeed40() {
        connect()
        show(R.id.fragmentNavigation)
        val joystick = view<JoystickView>(R.id.joystick_view)
        joystick.surfaceCreated(joystick.holder)
        val middle = joystick.width / 2f
        touch(joystick, MotionEvent.ACTION_DOWN, middle + joystick.width / 4f, joystick.height / 2f)
        touch(joystick, MotionEvent.ACTION_UP, middle, joystick.height / 2f)

        val (created, push, release) = sent("ControlStick")
        assertEquals("Stop", created.getString("movementType"))
        assertMove("Line", 40.0, 0.0, 1.0, 0.0, push)
        assertEquals("Stop", release.getString("movementType"))
    }

    @Test
    fun rotateSendsRotationThenStopOnRelease() {
        connect()
        show(R.id.fragmentNavigation)
        touch(view(R.id.ib_left_rotate), MotionEvent.ACTION_DOWN, 1f, 1f)
        touch(view(R.id.ib_left_rotate), MotionEvent.ACTION_UP, 1f, 1f)

        val (_, rotate, stop) = sent("ControlStick")
        assertMove("Rotation", 40.0, 0.0, 0.0, -1.0, rotate)
        assertEquals("Stop", stop.getString("movementType"))
    }

    @Test
    fun startSendsTheChosenApp() {
        connect()
        show(R.id.fragmentApps)
        assertEquals(listOf("Quiz", "Dance", "Story"), items(R.id.actv_app_name))
        pick(R.id.actv_app_name, 1)
        click(R.id.btn_start)
        assertEquals("de.example.dance", sent("LaunchApp").single().getString("appPackage"))
    }

    @Test
    fun theSequencePopupStepsToItsEnd() {
        viewModel.testModeActivated = true
        show(R.id.fragmentApps)
        click(R.id.rb_seq)
        view<TextView>(R.id.actv_seq_name).text = "Morning"
        click(R.id.btn_start)
        val sequence = popup!!
        assertEquals("Morning", sequence.findViewById<TextView>(R.id.titleText).text.toString())
        val shown = mutableListOf<String>()
        for (step in 1..4) {
            if (step > 1) sequence.findViewById<View>(R.id.fab_next_seq).performClick()
            shown += sequence.findViewById<TextView>(R.id.seq_counter).text.toString() + " " +
                sequence.findViewById<TextView>(R.id.seq_app_name).text
            tick(2000)
            assertEquals(View.VISIBLE, sequence.findViewById<View>(R.id.seq_app_done).visibility)
        }
        assertEquals(listOf("App 1 of 4 Jukebox", "App 2 of 4 ABC", "App 3 of 4 Meditation", "App 4 of 4 Physio"), shown)
        assertEquals("Done", sequence.findViewById<TextView>(R.id.fab_next_seq).text.toString())
        assertSame(sequence, popup)
        sequence.findViewById<View>(R.id.fab_next_seq).performClick()
        assertEquals(null, popup)
    }

    @Test
    fun noConnectionShowsThePopupOnceAndClosingItReturnsToInformation() {
        show(R.id.fragmentInteraction)
        val first = popup!!
        tick(3000)
        assertSame(first, popup)
        first.findViewById<View>(R.id.fab_save).performClick()
        idle()
        assertEquals(R.id.fragmentInformation, destination)
        assertEquals(R.id.fragmentInformation, view<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
    }

    @Test
    fun theBaselinePollFillsVolumeBatteryAndApps() {
        connect()
        rws.report("Robot A", "battery", 42)
        rws.report("Robot A", "volumeLevel", 6)
        rws.report("Robot A", "apps", JSONObject().put("Chess", "de.example.chess"))
        waitUntil("the new baseline") { viewModel.robotBattery == 42 }
        assertEquals(6f, viewModel.robotVolume)
        assertEquals(listOf("Chess" to "de.example.chess"), viewModel.robotApps)
        tick(3000)
        assertEquals("Battery: 42 %", text(R.id.tv_battery))

        rws.report("Robot A", "battery", "low")
        waitUntil("the failed poll") { !viewModel.connectionEstablished }
        assertEquals(listOf(R.id.connection_gone), visibleMenuItems())
    }

    private fun touch(target: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        idle()
    }

    private fun assertMove(type: String, speed: Double, x: Double, y: Double, z: Double, move: JSONObject) {
        assertEquals(type, move.getString("movementType"))
        assertEquals(listOf(speed, x, y, z), listOf("speed", "xValue", "yValue", "zValue").map { move.getDouble(it) })
    }
}
