package com.telverel.qi.sdk.design.speechbar

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.telverel.qi.sdk.design.R
import com.telverel.qi.sdk.design.activity.utils.BackgroundColorManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SpeechBarViewsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun alwaysBarShowsListeningHearingAndTheUnderstoodText() {
        val bar = AlwaysTopSpeechBarView(activity)
        activity.setContentView(bar)
        val speech = bar.findViewById<TextView>(R.id.speech)
        val animation = bar.findViewById<View>(R.id.speech_animation)
        fun step(from: SpeechBarState, to: SpeechBarState) {
            bar.onSpeechBarStateTransition(Transition(from, to))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        fun color() = (bar.background as ColorDrawable).color

        step(SpeechBarState.NotListening, SpeechBarState.Listening)
        assertEquals(BackgroundColorManager.LISTENING_COLOR, color())
        assertEquals(View.INVISIBLE, animation.visibility)
        step(SpeechBarState.Listening, SpeechBarState.Hearing)
        assertEquals(View.VISIBLE, animation.visibility)
        step(SpeechBarState.Hearing, SpeechBarState.Understood("turn left please"))
        assertEquals("turn left please", speech.text.toString())
        assertEquals(View.INVISIBLE, animation.visibility)
        step(SpeechBarState.Understood("turn left please"), SpeechBarState.NotListening)
        assertEquals(BackgroundColorManager.NOT_LISTENING_COLOR, color())
        assertEquals("turn left please", speech.text.toString())
    }

    @Test
    fun immersiveBarKeepsTheQuestionMarkForItsTimeoutThenHides() {
        val bar = ImmersiveBottomSpeechBarView(activity)
        activity.setContentView(bar)
        val speech = bar.findViewById<TextView>(R.id.speech)
        awaitMain { bar.visibility == View.INVISIBLE }

        val shown = System.currentTimeMillis()
        bar.onSpeechBarStateTransition(Transition(SpeechBarState.Listening, SpeechBarState.NotUnderstood))
        awaitMain { bar.visibility == View.VISIBLE && speech.text.toString() == "?" }
        bar.onSpeechBarStateTransition(Transition(SpeechBarState.NotUnderstood, SpeechBarState.Listening))
        awaitMain { bar.visibility == View.INVISIBLE }
        assertTrue(System.currentTimeMillis() - shown >= SpeechBarConstants.NOT_UNDERSTOOD_DURATION)
        assertEquals("", speech.text.toString())
    }

    /** Runs the main looper until [condition] holds; the text timers run on their own threads. */
    private fun awaitMain(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
