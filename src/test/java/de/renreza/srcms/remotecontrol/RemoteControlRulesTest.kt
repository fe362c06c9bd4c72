/*
 * Pins the rules beneath the screens' jobs: how joystick positions and the slider become
 * ControlStick messages, how saved sentences are named, loaded and deleted, how a lost connection
 * reaches a paused screen, and when updateBaseline accepts the server's baseline. The joystick
 * tests call FragmentNavigation.onJoystickMoved directly instead of touching the view.
 */
package de.renreza.srcms.remotecontrol

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.slider.Slider
import de.renreza.srcms.remotecontrol.fragments.FragmentNavigation
import de.renreza.srcms.transferlib.SRCMSEmitter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The rules that the screens' jobs rest on. */
class RemoteControlRulesTest : AppTestBase() {

    @Test
    fun theJoystickSendsBySectorWithADeadZone() {
        connect()
        val navigation = show(R.id.fragmentNavigation) as FragmentNavigation
        // Each pair is an x, y position: (0.1, 0.1) falls inside the dead zone and is sent as Stop
        // at 0, 0, (0, 0.3) already counts as a full Line, and every diagonal of 0.7 is sent as
        // 0.8 with its signs kept.
        val moves = listOf(
            0.1f to 0.1f, 0f to 0.3f, 1f to 0f, -1f to 0f, 0f to -1f,
            0.7f to 0.7f, 0.7f to -0.7f, -0.7f to 0.7f, -0.7f to -0.7f
        )
        for ((x, y) in moves) navigation.onJoystickMoved(x, y)
        // The first message, sent before these moves, is dropped; each remaining one becomes its
        // type followed by x and y.
        val sent = sent("ControlStick").drop(1).map { m ->
            m.getString("movementType") + listOf("xValue", "yValue").map { m.getDouble(it) }
        }
        assertEquals(listOf(
            "Stop[0.0, 0.0]", "Line[0.0, 1.0]", "Line[1.0, 0.0]", "Line[-1.0, 0.0]", "Line[0.0, -1.0]",
            "Diagonal[0.8, 0.8]", "Diagonal[0.8, -0.8]", "Diagonal[-0.8, 0.8]", "Diagonal[-0.8, -0.8]"
        ), sent)
    }

    @Test
    fun theNavigationSliderSetsTheSpeed() {
        connect()
        val navigation = show(R.id.fragmentNavigation) as FragmentNavigation
        for (step in listOf(10f, 20f, 30f, 40f, 50f)) {
            view<Slider>(R.id.nav_slider).value = step
            navigation.onJoystickMoved(1f, 0f)
        }
        // The speed is 80 minus the slider value: 10 gives 70 and 50 gives 30.
        assertEquals(listOf(70.0, 60.0, 50.0, 40.0, 30.0), sent("ControlStick").drop(1).map { it.getDouble("speed") })
    }

    @Test
    fun aNameIsSavedOnceAndAnEmptyNameIsIgnoredAndSpeakSendsTheSelectedOnesAnimation() {
        connect()
        show(R.id.fragmentInteraction)
        val defaults = items(R.id.actv_sentences)
        // The sentence holds "::" and a line break; loaded again, it keeps the "::" and shows the
        // break as a space.
        view<EditText>(R.id.et_text).setText("Hi::there\nfriend")
        pick(R.id.actv_animation, items(R.id.actv_animation).indexOf("Wave hand"))
        save("Greeting")
        view<EditText>(R.id.et_text).setText("Something else")
        save("Greeting")
        assertEquals("This name already exists", ShadowToast.getTextOfLatestToast())
        save("")
        // The second save under Greeting is refused with a toast and the empty name adds nothing,
        // so exactly one entry was appended after the defaults.
        assertEquals(defaults + "Greeting", items(R.id.actv_sentences))

        view<EditText>(R.id.et_text).setText("")
        // Text and animation are cleared first, so what the fields show next can only come from
        // the saved entry, which sits at index defaults.size.
        pick(R.id.actv_animation, items(R.id.actv_animation).indexOf("-"))
        pick(R.id.actv_sentences, defaults.size)
        assertEquals("Hi::there friend", text(R.id.et_text))
        assertEquals("Wave hand", text(R.id.actv_animation))
        click(R.id.btn_speak)
        click(R.id.btn_delete_interaction)
        popup!!.findViewById<View>(R.id.btn_delete).performClick()
        click(R.id.btn_speak)
        val (saved, afterDelete) = sent("Interaction")
        assertEquals(R.raw.wave_hand, saved.getInt("animation"))
        // Deleting the entry also resets the animation, so the next speak sends -1.
        assertEquals(-1, afterDelete.getInt("animation"))
    }

    @Test
    fun aScreenThatWasPausedStillNoticesALostConnection() {
        connect()
        show(R.id.fragmentInteraction)
        // After the pause and resume, the screen must still notice the failed poll that the text
        // battery value causes.
        controller.pause().resume()
        rws.report("Robot A", "battery", "low")
        waitUntil("the no-connection popup") { popup != null }
    }

    @Test
    fun theInformationScreenLeftStopsRefreshingItsOldViews() {
        // The Information screen's view is kept across navigation; after the server address
        // becomes unreachable, that old view still shows its earlier text.
        val signal = view<TextView>(R.id.tv_server_signal)
        show(R.id.fragmentApps)
        RuntimeEnvironment.getApplication().getSharedPreferences("remotePreferences", Context.MODE_PRIVATE)
            .edit().putString("serverIp", "127.0.0.1:1").commit()
        tick(2000)
        assertEquals("Server reachable", signal.text.toString())
    }

    @Test
    fun deleteRemovesOnlyTheSelectedName() {
        viewModel.testModeActivated = true
        show(R.id.fragmentInteraction)
        val defaults = items(R.id.actv_sentences)
        pick(R.id.actv_sentences, 1)
        click(R.id.btn_delete_interaction)
        // Back on the confirm popup leaves the list untouched; delete removes only entry 1 and
        // empties the text field.
        popup!!.findViewById<View>(R.id.btn_back).performClick()
        assertEquals(defaults, items(R.id.actv_sentences))
        click(R.id.btn_delete_interaction)
        popup!!.findViewById<View>(R.id.btn_delete).performClick()
        assertEquals(defaults - defaults[1], items(R.id.actv_sentences))
        assertEquals("", text(R.id.et_text))
    }

    @Test
    fun updateBaselineIsFalseOnMissingOrMistypedFields() {
        val model = RemoteControlViewModel(activity.application)
        assertFalse(model.updateBaseline())
        // Records the server port in Utils.rwsPort, which SRCMSEmitter instances created
        // afterwards use.
        SRCMSEmitter.getRobotDevices("127.0.0.1", rws.port())
        model.emitter = SRCMSEmitter("Robot A")
        assertFalse("not connected", model.updateBaseline())
        model.isConnected = true
        assertTrue(model.updateBaseline())
        // Each field gets a wrong value on its own and is restored before the next, so each false
        // result comes from that one field.
        for ((key, wrong) in listOf("battery" to null, "pitch" to "high", "volumeLevel" to 7.5, "apps" to "none")) {
            val right = rws.baseline("Robot A").get(key)
            rws.report("Robot A", key, wrong)
            assertFalse("$key = $wrong", model.updateBaseline())
            rws.report("Robot A", key, right)
        }
        assertTrue(model.updateBaseline())
    }

    private fun save(name: String) {
        click(R.id.btn_save_interaction)
        popup!!.findViewById<EditText>(R.id.et_save).setText(name)
        popup!!.findViewById<View>(R.id.fab_save).performClick()
        idle()
    }
}
