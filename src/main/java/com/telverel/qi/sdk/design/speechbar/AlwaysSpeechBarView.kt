/*
 * Shared base for the fixed speech bars that maps each speech bar state to background color,
 * speaking animation and text changes, and leaves placement on screen to subclasses. Its three
 * managers are created lazily on first use, so a subclass must inflate a layout holding the
 * speech_animation and speech views before touching them. Every shown text is cleared by a timer
 * whose length depends on the state, and detaching from the window releases all three managers.
 */
package com.telverel.qi.sdk.design.speechbar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telverel.qi.sdk.design.R
import com.telverel.qi.sdk.design.activity.utils.BackgroundColorManager
import com.telverel.qi.sdk.design.activity.utils.SpeechAnimationManager
import com.telverel.qi.sdk.design.activity.utils.TextAnimationManager
import com.telverel.qi.sdk.design.speechbar.SpeechBarState.Hearing
import com.telverel.qi.sdk.design.speechbar.SpeechBarState.Listening
import com.telverel.qi.sdk.design.speechbar.SpeechBarState.NotListening
import com.telverel.qi.sdk.design.speechbar.SpeechBarState.NotUnderstood
import com.telverel.qi.sdk.design.speechbar.SpeechBarState.Understood

abstract class AlwaysSpeechBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr), ISpeechBarView {

    private val speechAnimationManager: SpeechAnimationManager by lazy {
        SpeechAnimationManager(findViewById<AppCompatImageView>(R.id.speech_animation), R.drawable.speech_bar_voice_animation)
    }

    protected val backgroundColorManager: BackgroundColorManager by lazy {
        BackgroundColorManager(this)
    }

    protected val textAnimationManager: TextAnimationManager by lazy {
        TextAnimationManager(findViewById<TextView>(R.id.speech))
    }

    override fun onDetachedFromWindow() {
        speechAnimationManager.release()
        backgroundColorManager.release()
        textAnimationManager.release()
        super.onDetachedFromWindow()
    }

    override fun onSpeechBarStateTransition(transition: Transition<SpeechBarState>) {
        when(transition.to) {
            is NotListening -> {
                backgroundColorManager.showNotListening(AlwaysSpeechBarViewConstants.smallAnimationDuration)
                speechAnimationManager.hideHumanSpeaking(AlwaysSpeechBarViewConstants.smallAnimationDuration)
                // The clear delay depends on what was showing: a not-understood message keeps its
                // own duration, an understood phrase keeps the duration TextDisplayTimeManager
                // computes from its text, and any other previous state, including null, falls back
                // to the 8000 ms auto-hide timeout.
                val duration: Long = when(transition.from) {
                    is NotUnderstood -> SpeechBarConstants.NOT_UNDERSTOOD_DURATION
                    is Understood -> TextDisplayTimeManager.displayDuration(transition.from.text)
                    else -> AlwaysSpeechBarViewConstants.autoHideTimeoutDuration
                }
                textAnimationManager.scheduleClearTextTimer(duration)
            }
            is Listening -> {
                backgroundColorManager.showListening(AlwaysSpeechBarViewConstants.smallAnimationDuration)
                speechAnimationManager.hideHumanSpeaking(AlwaysSpeechBarViewConstants.smallAnimationDuration)
                // Entering listening clears any shown text at once rather than scheduling a clear.
                textAnimationManager.clearText()
            }
            is Hearing -> {
                backgroundColorManager.showListening(AlwaysSpeechBarViewConstants.smallAnimationDuration)
                // Hearing differs from Listening only in showing the speaking animation.
                speechAnimationManager.showHumanSpeaking(AlwaysSpeechBarViewConstants.smallAnimationDuration)
                textAnimationManager.clearText()
            }
            is NotUnderstood -> {
                showListeningIfNeeded(transition.from)
                showText(SpeechBarConstants.NOT_UNDERSTOOD_TEXT, SpeechBarConstants.NOT_UNDERSTOOD_DURATION)
            }
            is Understood -> {
                showListeningIfNeeded(transition.from)
                val text = transition.to.text
                showText(text, TextDisplayTimeManager.displayDuration(text))
            }
        }
    }

    /**
     * Re-applies the listening background only when the previous state was Hearing or Listening; a
     * null previous state, as passed by the single-state overload, or any other state leaves the
     * background as it is.
     */
    private fun showListeningIfNeeded(lastState: SpeechBarState?) {
        if(lastState == Hearing || lastState == Listening) {
            backgroundColorManager.showListening(AlwaysSpeechBarViewConstants.smallAnimationDuration)
        }
    }

    /**
     * Hides the speaking animation, fades the text in over the short animation duration and
     * schedules its removal after durationMillis.
     */
    private fun showText(text: String, durationMillis: Long) {
        speechAnimationManager.hideHumanSpeaking(AlwaysSpeechBarViewConstants.smallAnimationDuration)
        textAnimationManager.displayText(text, AlwaysSpeechBarViewConstants.smallAnimationDuration)
        textAnimationManager.scheduleClearTextTimer(durationMillis)
    }
}
