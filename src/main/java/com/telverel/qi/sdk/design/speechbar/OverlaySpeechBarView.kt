package com.telverel.qi.sdk.design.speechbar

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.telverel.qi.sdk.design.R
import com.telverel.qi.sdk.design.activity.utils.BackgroundColorManager
import com.telverel.qi.sdk.design.activity.utils.ReschedulableTimer
import com.telverel.qi.sdk.design.activity.utils.SpeechAnimationManager
import com.telverel.qi.sdk.design.activity.utils.TextAnimationManager
import com.telverel.qi.sdk.design.speechbar.OverlaySpeechBarViewConstants.autoHideTimeoutDuration
import com.telverel.qi.sdk.design.speechbar.OverlaySpeechBarViewConstants.smallAnimationDuration
import com.telverel.qi.sdk.design.speechbar.SpeechBarConstants.NOT_UNDERSTOOD_DURATION

import java.lang.ref.WeakReference
import java.util.TimerTask

/**
 * Subclasses move the bar by editing the shared ConstraintSet in slideIn and slideOut; this class
 * decides when to call them, based on speech bar state transitions.
 */
abstract class OverlaySpeechBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), ISpeechBarView {

    private lateinit var screen: Screen
    private lateinit var set: ConstraintSet

    protected val textAnimationManager by lazy { TextAnimationManager(findViewById(R.id.speech)) }
    private val speechAnimationManager by lazy {
        SpeechAnimationManager(
            findViewById(R.id.speech_animation),
            R.drawable.speech_bar_voice_animation
        )
    }
    protected val backgroundColorManager by lazy { BackgroundColorManager(this) }
    /**
     * Reads the lateinit screen and set, so it must first be used after onScreenBounded; an
     * earlier use throws on the uninitialized properties.
     */
    private val autoHideManager by lazy { AutoHideManager(this, screen, set) }

    /**
     * Releases every manager before detaching, autoHideManager once a screen is bound; releasing it
     * also cancels any pending slide-out.
     */
    override fun onDetachedFromWindow() {
        speechAnimationManager.release()
        backgroundColorManager.release()
        textAnimationManager.release()
        if (::screen.isInitialized) autoHideManager.release()
        super.onDetachedFromWindow()
    }

    override fun onSpeechBarStateTransition(transition: Transition<SpeechBarState>) {
        val (oldState, newState) = transition
        when (newState) {
            is SpeechBarState.NotListening -> {
                backgroundColorManager.showNotListening(smallAnimationDuration)
                speechAnimationManager.hideHumanSpeaking(smallAnimationDuration)
                // Text and bar stay up as long as the last message needs: 4000 ms after
                // NotUnderstood, the text's display time after Understood, otherwise 8000 ms.
                val delay: Long = when (oldState) {
                    is SpeechBarState.NotUnderstood -> NOT_UNDERSTOOD_DURATION
                    is SpeechBarState.Understood -> TextDisplayTimeManager.displayDuration(oldState.text)
                    else -> autoHideTimeoutDuration
                }
                textAnimationManager.scheduleClearTextTimer(delay)
                autoHideManager.scheduleHide(delay)
            }
            is SpeechBarState.Listening -> {
                backgroundColorManager.showListening(smallAnimationDuration)
                speechAnimationManager.hideHumanSpeaking(smallAnimationDuration)
                textAnimationManager.clearText()
                autoHideManager.show()
            }
            is SpeechBarState.Hearing -> {
                backgroundColorManager.showListening(smallAnimationDuration)
                speechAnimationManager.showHumanSpeaking(smallAnimationDuration)
                textAnimationManager.clearText()
                autoHideManager.show()
            }
            is SpeechBarState.NotUnderstood -> {
                showListeningIfNeeded(oldState)
                val text = SpeechBarConstants.NOT_UNDERSTOOD_TEXT
                val duration = NOT_UNDERSTOOD_DURATION
                showText(text, duration)
                if (oldState == SpeechBarState.NotListening) {
                    // If at any point we show the speech bar, autohide is already scheduled.
                    // Else, schedule auto hide after showing the text for a while.
                    autoHideManager.scheduleHide(duration)
                }
            }
            is SpeechBarState.Understood -> {
                showListeningIfNeeded(oldState)
                val text = newState.text
                val duration = TextDisplayTimeManager.displayDuration(text)
                showText(text, duration)
                if (oldState == SpeechBarState.NotListening) {
                    // If at any point we show the speech bar, autohide is already scheduled.
                    // Else, schedule auto hide after showing the text for a while.
                    autoHideManager.scheduleHide(duration)
                }
            }
        }
    }

    override fun onScreenBounded(screen: Screen, set: ConstraintSet) {
        this.screen = screen
        this.set = set
        // The bar starts hidden, without TransitionOptions, until a state transition calls show().
        slideOut(screen, set)
    }

    /**
     * Only Hearing or Listening bring the bar back; after any other state its colour and position
     * are left unchanged.
     */
    private fun showListeningIfNeeded(lastState: SpeechBarState?) {
        if (lastState == SpeechBarState.Hearing || lastState == SpeechBarState.Listening) {
            backgroundColorManager.showListening(smallAnimationDuration)
            autoHideManager.show()
        }
    }

    /**
     * The text is cleared after durationMillis, on a timer separate from the bar's auto-hide.
     */
    private fun showText(text: String, durationMillis: Long) {
        speechAnimationManager.hideHumanSpeaking(smallAnimationDuration)
        textAnimationManager.displayText(text, smallAnimationDuration)
        textAnimationManager.scheduleClearTextTimer(durationMillis)
    }

    protected abstract fun slideIn(screen: Screen, set: ConstraintSet)
    protected abstract fun slideOut(screen: Screen, set: ConstraintSet,
                                      transitionOptions: TransitionOptions? = null)

    class AutoHideManager(
        private val overlaySpeechBarView: OverlaySpeechBarView,
        val screen: Screen,
        val set: ConstraintSet
    ) {
        private val timer = ReschedulableTimer()
        fun scheduleHide(delayMillis: Long) {
            // Only one hide is pending at a time: each new schedule replaces the previous one.
            timer.cancel()
            // We need a weak reference to the bar to avoid keeping a reference to the view after it has been released.
            val weakRef = WeakReference(overlaySpeechBarView)
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // Don't use the 'overlaySpeechBarView' variable because it would retain a reference to the view.
                    // Instead, use the weak reference that we need to capture anyway to run the display code on the UI thread.
                    weakRef.get()?.post {
                        // Read again inside the posted block because the view can be collected
                        // between posting and running.
                        val localView = weakRef.get()
                        // Unlike the first slide-out from onScreenBounded, this one passes
                        // TransitionOptions.
                        localView?.slideOut(screen, set, TransitionOptions(localView))
                    }
                }
            }, delayMillis)
        }

        fun show() {
            // Cancelling the pending hide keeps the bar shown until the next scheduleHide.
            timer.cancel()
            overlaySpeechBarView.post { // In case we call this method from another thread.
                overlaySpeechBarView.slideIn(screen, set)
            }
        }

        fun release() {
            timer.cancel()
        }
    }
}
