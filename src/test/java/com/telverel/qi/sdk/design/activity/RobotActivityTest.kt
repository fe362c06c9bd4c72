package com.telverel.qi.sdk.design.activity

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telverel.qi.sdk.design.R
import com.telverel.qi.sdk.design.activity.conversationstatus.SpeechBarDisplayPosition
import com.telverel.qi.sdk.design.activity.conversationstatus.SpeechBarDisplayStrategy
import com.telverel.qi.sdk.design.activity.utils.BackgroundColorManager.Companion.LISTENING_COLOR
import com.telverel.qi.sdk.design.activity.utils.BackgroundColorManager.Companion.NOT_LISTENING_COLOR
import com.telverel.qi.sdk.design.speechbar.AlwaysBottomSpeechBarView
import com.telverel.qi.sdk.design.speechbar.AlwaysTopSpeechBarView
import com.telverel.qi.sdk.design.speechbar.ISpeechBarView
import com.telverel.qi.sdk.design.speechbar.ImmersiveBottomSpeechBarView
import com.telverel.qi.sdk.design.speechbar.OverlayTopSpeechBarView
import com.telverel.qi.sdk.`object`.conversation.Phrase
import com.telverel.standin.StandInRobotService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RobotActivityTest {

    class TestRobotActivity : RobotActivity()

    private val service = StandInRobotService.bindForRobolectric(RuntimeEnvironment.getApplication())
    private val controller = Robolectric.buildActivity(TestRobotActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * Robot-side conversation status object; tests set its properties and emit its signals.
     */
    private val status = service.robot.conversationStatus

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        service.robot.close()
    }

    private fun bar(): View {
        val screen = activity.findViewById<View>(R.id.frame).parent as ViewGroup
        // single throws if there is no bar or more than one, so every bar swap must leave exactly
        // one bar in that parent.
        return (0 until screen.childCount).map(screen::getChildAt).single { it is ISpeechBarView }
    }

    /**
     * Sends [signal] until the bar shows [shown]: the focus and the status listeners come
     * asynchronously, and a repeated signal is dropped as the same state.
     */
    private fun signalUntil(signal: () -> Unit, shown: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            signal()
            // Idling for 200 ms of looper time runs delayed main-thread posts, while the short
            // real sleep below lets background threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (shown()) return
            // The loop fails after ten seconds of wall-clock time.
            assertTrue("the speech bar did not follow", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
    }

    @Test
    fun speechBarFollowsTheConversationStatusOfTheFocusedRobot() {
        val bar = bar() as AlwaysTopSpeechBarView
        val speech = bar.findViewById<TextView>(R.id.speech)
        val animation = bar.findViewById<View>(R.id.speech_animation)
        fun color() = (bar.background as ColorDrawable).color
        // Before any status arrives, the bar shows NOT_LISTENING_COLOR.
        assertEquals(NOT_LISTENING_COLOR, color())

        signalUntil({ status.set("listening", true) }) { color() == LISTENING_COLOR }
        // Checked only once a status has reached the bar, when the Focus has surely been made with
        // the package name as its token.
        assertEquals(activity.packageName, service.robot.lastMade("Focus").get("token"))
        assertEquals(View.INVISIBLE, animation.visibility)
        // The hearing animation appears only on "hearing", and a found reply hides it again.
        signalUntil({ status.set("hearing", true) }) { animation.visibility == View.VISIBLE }
        signalUntil({ status.emit("normalReplyFoundFor", Phrase("hello robot")) }) { speech.text.toString() == "hello robot" }
        assertEquals(View.INVISIBLE, animation.visibility)
        // "noPhraseRecognized" shows "?" as the speech text.
        signalUntil({ status.emit("noPhraseRecognized") }) { speech.text.toString() == "?" }
        signalUntil({ status.set("listening", false) }) { color() == NOT_LISTENING_COLOR }
    }

    @Test
    fun strategyAndPositionSwapTheBarAndTheOverlayBarSlidesInWhileListening() {
        assertTrue(bar() is AlwaysTopSpeechBarView)
        // Default top always-visible; BOTTOM gives the bottom variant, IMMERSIVE gives
        // ImmersiveBottom, and TOP with OVERLAY gives OverlayTop.
        activity.setSpeechBarDisplayPosition(SpeechBarDisplayPosition.BOTTOM)
        assertTrue(bar() is AlwaysBottomSpeechBarView)
        activity.setSpeechBarDisplayStrategy(SpeechBarDisplayStrategy.IMMERSIVE)
        assertTrue(bar() is ImmersiveBottomSpeechBarView)
        activity.setSpeechBarDisplayPosition(SpeechBarDisplayPosition.TOP)
        activity.setSpeechBarDisplayStrategy(SpeechBarDisplayStrategy.OVERLAY)
        val bar = bar() as OverlayTopSpeechBarView
        fun params() = bar.layoutParams as ConstraintLayout.LayoutParams

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // While not listening, the overlay bar is constrained above the frame; listening moves its
        // top to the parent's top.
        assertEquals(R.id.frame, params().bottomToTop)
        signalUntil({ status.set("listening", true) }) { params().topToTop == ConstraintLayout.LayoutParams.PARENT_ID }
    }

    @Test
    fun setContentViewReplacesTheFrameContentAndKeepsTheBar() {
        // Called twice, the frame keeps only the last content, a single child with id text1, and
        // the bar is still present.
        activity.setContentView(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item)
        activity.setContentView(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item)
        val frame = activity.findViewById<ViewGroup>(R.id.frame)
        assertEquals(1, frame.childCount)
        assertEquals(android.R.id.text1, frame.getChildAt(0).id)
        assertTrue(bar() is AlwaysTopSpeechBarView)
    }
}
