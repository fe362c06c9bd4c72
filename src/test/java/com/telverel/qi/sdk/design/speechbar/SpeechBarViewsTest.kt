/*
 * Exercises two speech bar views inside a plain Robolectric activity. Transitions are handed
 * straight to onSpeechBarStateTransition, and awaitMain pumps the main looper in 50 ms steps with
 * short real sleeps until the view reaches the expected state, failing after ten seconds.
 */
package com.telverel.qi.sdk.design.speechbar

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.telverel.qi.sdk.design.R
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
    fun immersiveBarKeepsTheQuestionMarkForItsTimeoutThenHides() {
        val bar = ImmersiveBottomSpeechBarView(activity)
        activity.setContentView(bar)
        val speech = bar.findViewById<TextView>(R.id.speech)
        // A freshly attached immersive bar ends up invisible.
        awaitMain { bar.visibility == View.INVISIBLE }

        val shown = System.currentTimeMillis()
        // The start time is taken before the NotUnderstood transition, so the check below measures
        // how long "?" stayed on screen.
        bar.onSpeechBarStateTransition(Transition(SpeechBarState.Listening, SpeechBarState.NotUnderstood))
        awaitMain { bar.visibility == View.VISIBLE && speech.text.toString() == "?" }
        // The following Listening transition does not hide "?" before NOT_UNDERSTOOD_DURATION has
        // passed; afterwards the bar hides and the text is cleared.
        bar.onSpeechBarStateTransition(Transition(SpeechBarState.NotUnderstood, SpeechBarState.Listening))
        awaitMain { bar.visibility == View.INVISIBLE }
        assertTrue(System.currentTimeMillis() - shown >= SpeechBarConstants.NOT_UNDERSTOOD_DURATION)
        assertEquals("", speech.text.toString())
    }

    @Test
    fun overlayBarRemovedBeforeAScreenIsBoundIsDetachedQuietly() {
        val bar = OverlayBottomSpeechBarView(activity)
        activity.setContentView(bar)
        // Replacing the content detaches the overlay bar without an exception, and leaves its
        // parent null.
        activity.setContentView(View(activity))
        assertEquals(null, bar.parent)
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
