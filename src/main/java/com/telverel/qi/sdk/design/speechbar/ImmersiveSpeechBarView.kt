/*
 * Displays recognised speech as an overlay bar whose timing comes from ImmersiveTextStateMachine.
 * Speech-bar states arriving through onSpeechBarStateTransition become machine events. Each
 * transition out of the machine is posted to the view's thread and applied in onTextTransition:
 * Hidden clears the text, Text shows it and arms a timer for the state's duration, Shrinking fades
 * the text, and Disappearing fades the whole bar. The timer and the animation end actions feed
 * events back into the machine, so once a text arrives the bar walks through its states by itself.
 */
package com.telverel.qi.sdk.design.speechbar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.telverel.qi.sdk.design.R
import com.telverel.qi.sdk.design.activity.utils.ReschedulableTimer
import com.telverel.qi.sdk.design.activity.utils.TextAnimationManager
import com.telverel.qi.sdk.design.speechbar.ImmersiveTextStateMachine.Event
import com.telverel.qi.sdk.design.speechbar.ImmersiveTextStateMachine.State
import java.util.TimerTask

/**
 * A speech bar that shows only the understood text (or "?") over the frame, for as long as the
 * text needs, then shrinks its text away and disappears. Its steps follow [ImmersiveTextStateMachine].
 * Subclasses inflate a layout containing R.id.speech and place the bar in [display].
 */
abstract class ImmersiveSpeechBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr), ISpeechBarView {

    private val stateMachine = ImmersiveTextStateMachine()
    private val textTimer = ReschedulableTimer()
    /**
     * The lookup is deferred to first use, since the view comes from the layout that a subclass
     * inflates.
     */
    private val speechView: TextView by lazy { findViewById(R.id.speech) }
    private val textAnimationManager by lazy { TextAnimationManager(speechView, true) }

    /**
     * Transitions can come from the timer's thread, so post moves their handling onto the view's
     * thread.
     */
    private val subscription = stateMachine.subscribe { transition -> post { onTextTransition(transition.toState) } }

    abstract fun display(screen: Screen, set: ConstraintSet)

    override fun onScreenBounded(screen: Screen, set: ConstraintSet) = display(screen, set)

    /**
     * Other bar states post no event.
     */
    override fun onSpeechBarStateTransition(transition: Transition<SpeechBarState>) {
        when (val state = transition.to) {
            is SpeechBarState.Understood -> stateMachine.post(Event.Understood(state.text))
            is SpeechBarState.NotUnderstood -> stateMachine.post(Event.NotUnderstood)
            is SpeechBarState.Listening -> stateMachine.post(Event.Listening)
            else -> {}
        }
    }

    private fun onTextTransition(state: State) {
        // Both fades are cancelled first; a cancelled fade does not run its end action, so it
        // cannot post a finished event into a newer state.
        animate().cancel()
        speechView.animate().cancel()
        when (state) {
            is State.Hidden -> {
                textTimer.cancel()
                visibility = INVISIBLE
                textAnimationManager.clearText()
            }
            is State.Text -> {
                visibility = VISIBLE
                // Alpha is reset because Disappearing may have faded the bar to zero.
                alpha = 1f
                textAnimationManager.displayText(state.text, OverlaySpeechBarViewConstants.smallAnimationDuration)
                // Cancelling before scheduling restarts the countdown, so each new text gets its
                // full duration.
                textTimer.cancel()
                textTimer.schedule(object : TimerTask() {
                    override fun run() = stateMachine.post(Event.TextTimerFinished)
                }, state.durationMillis)
            }
            is State.Shrinking -> speechView.animate().setDuration(ANIMATION_DURATION).alpha(0f)
                    .withEndAction { stateMachine.post(Event.ShrinkingAnimationFinished) }.start()
            is State.Disappearing -> animate().setDuration(ANIMATION_DURATION).alpha(0f)
                    .withEndAction { stateMachine.post(Event.DisappearingAnimationFinished) }.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Unsubscribing and cancelling the timer stop further transitions and timer events once
        // the view has left the window.
        subscription.unsubscribe()
        textTimer.cancel()
        textAnimationManager.release()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val ANIMATION_DURATION = 300L
    }
}
