package com.telverel.qi.sdk.design.activity.utils

import android.os.Handler
import android.os.Looper
import android.view.ViewPropertyAnimator
import android.widget.TextView
import java.lang.ref.WeakReference
import java.util.TimerTask

/**
 * Abstracts the logic for animating the last speech.
 * It can be used to automatically clear the text after a certain amount of time.
 * Can be used to display/hide a text depending on whether the text is empty or not.
 *
 * @param speechTextView the TextView to modulate.
 * @param hideWhenCleared whether to hide the TextView when the text is cleared or not.
 */
class TextAnimationManager(private val speechTextView: TextView, private val hideWhenCleared: Boolean = false) {
    /**
     * The last animator is kept so the next displayText call can cancel it.
     */
    private var textAnimation: ViewPropertyAnimator? = null
    private val timer = ReschedulableTimer()
    /**
     * Timer tasks run on timer threads, so view changes are posted to the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Clears the text after a certain amount of time ([duration] in millisecond) expires.
     */
    fun scheduleClearTextTimer(duration: Long) {
        // Removes any existing timer.
        release()
        // Timer to clear the speech text after some time.
        val weakTextAnimator = WeakReference(this)
        // The task holds only a weak reference, so a pending clear does not keep this manager or
        // its TextView alive. If the manager has been collected, the task does nothing.
        timer.schedule(object : TimerTask() {
            override fun run() {
                weakTextAnimator.get()?.clearText()
            }
        }, duration)
    }

    /**
     * Displays the given text with an opacity animation over a given [duration] in millisecond.
     * The text is faded out and cleared if empty, faded in otherwise.
     * @param text the text displayed.
     * @param duration the animation duration in millisecond.
     */
    fun displayText(text: String?, duration: Long) {
        // Removes any existing timer.
        release()
        // Stops any current animation.
        textAnimation?.cancel()
        // Old text stays visible while fading out and is cleared only at the end. A cancelled fade
        // skips the end action and leaves the text in place.
        textAnimation = if (text.isNullOrEmpty()) {
            speechTextView.animate()
                    .setDuration(duration)
                    .alpha(ALPHA_INVISIBLE)
                    .withEndAction { speechTextView.text = EMPTY_TEXT }
        } else {
            speechTextView.animate()
                    .setDuration(duration)
                    .alpha(ALPHA_VISIBLE)
                    .withStartAction { speechTextView.text = text }
        }
        textAnimation?.start()
    }

    /**
     * Cancels any scheduled timer.
     */
    fun release() {
        timer.cancel()
    }

    /**
     * Clears the text.
     */
    fun clearText() {
        // This also runs inside the timer's own task. Cancelling there drops any other pending
        // clear.
        release()
        handler.post {
            speechTextView.text = EMPTY_TEXT
            if (hideWhenCleared) {
                // Only the opacity changes, so the view keeps its place in the layout.
                speechTextView.alpha = ALPHA_INVISIBLE
            }
        }
    }

    companion object {
        private const val EMPTY_TEXT: String = ""
        private const val ALPHA_VISIBLE: Float = 1f
        private const val ALPHA_INVISIBLE: Float = 0f
    }
}
