/*
 * Builds one of six speech bar views from strategy and position, adds it to the full layout, and
 * forwards conversation state transitions to it on its UI thread. Changing position or strategy
 * removes the current view and draws a new one, which reuses the same generated id and is replayed
 * the emitter's last transition so it starts in the current state. Views request layout changes
 * through requestDraw, which applies a copy of their constraint set, delayed and animated when
 * transition options are given. Robot focus gain subscribes the notifier to the emitter; focus
 * loss and activity resume pass NotListening to forceTransition.
 */
package com.telverel.qi.sdk.design.speechbar

import android.content.Context
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.telverel.qi.sdk.QiContext
import com.telverel.qi.sdk.RobotLifecycleCallbacks
import com.telverel.qi.sdk.design.activity.conversationstatus.ConversationToSpeechStateEmitter
import com.telverel.qi.sdk.design.activity.conversationstatus.SpeechBarDisplayPosition
import com.telverel.qi.sdk.design.activity.conversationstatus.SpeechBarDisplayPosition.BOTTOM
import com.telverel.qi.sdk.design.activity.conversationstatus.SpeechBarDisplayPosition.TOP
import com.telverel.qi.sdk.design.activity.conversationstatus.SpeechBarDisplayStrategy
import java.lang.ref.WeakReference
import kotlin.properties.Delegates

/**
 * Manages the instance of a speech bar view among the ones available according to settings.
 *
 * Subscribes to the conversation state emitter while the robot focus is owned, to be noticed when the state of listening/hearing changes.
 *
 * @param context the context where to instantiate views.
 * @param fullLayout the full layout of the screen.
 */
class SpeechBarViewOrchestrator constructor(
        private val context: Context,
        private val fullLayout: ConstraintLayout,
        private val lifecycle: Lifecycle) : RobotLifecycleCallbacks, Screen {

    /**
     * Set by drawSpeechBarView, which init calls, so it holds a view once construction ends.
     */
    private var speechBarView: ISpeechBarView? = null
    /**
     * 0 marks an id not generated yet; once set, every view built here gets this same id.
     */
    private var speechBarViewId: Int = 0


    private var conversationToSpeechStateEmitter = ConversationToSpeechStateEmitter()

    /**
     * The position of the display in the window (top or bottom).
     */
    var position: SpeechBarDisplayPosition by Delegates.observable(SpeechBarDisplayPosition.TOP) { _, oldValue, newValue ->
        if (oldValue != newValue) drawSpeechBarView()
    }
    /**
     * The strategy for displaying the speech bar.
     */
    var strategy: SpeechBarDisplayStrategy by Delegates.observable(SpeechBarDisplayStrategy.ALWAYS) { _, oldValue, newValue ->
        if (oldValue != newValue) drawSpeechBarView()
    }

    private val lifecycleObserver = object : LifecycleObserver {
        // Coming back to the foreground resets the shown state to NotListening.
        @OnLifecycleEvent(ON_RESUME)
        fun onResume() {
            conversationToSpeechStateEmitter.forceTransition(SpeechBarState.NotListening)
        }
    }

    /**
     * speechBarView is read when a transition arrives, not when this lambda is created, so after a
     * redraw it targets the new view; with no view the transition is dropped. This single instance
     * is passed to both subscribe and unsubscribe so removal finds it.
     */
    private val speechBarNotifier: (Transition<SpeechBarState>) -> Unit = { transition ->
        // store a weak reference, in case a delayed runnable attempts to act on it while released.
        val weakSpeechBarReference = WeakReference(speechBarView)
        speechBarView?.post {
            // a speech bar already released and collected is not notified.
            weakSpeechBarReference.get()?.onSpeechBarStateTransition(transition)
        }
    }

    init {
        lifecycle.addObserver(lifecycleObserver)
        // Drawing during construction gives the layout a speech bar before any robot focus
        // callback.
        drawSpeechBarView()
    }

    override fun onRobotFocusGained(qiContext: QiContext) = start(qiContext)

    override fun onRobotFocusRefused(reason: String) {}

    override fun onRobotFocusLost() {
        // Forcing NotListening comes before unsubscribing, while the notifier is still registered.
        conversationToSpeechStateEmitter.forceTransition(SpeechBarState.NotListening)
        stop()
    }

    /**
     * Releases the resources.
     */
    fun release() {
        // The view stays in the layout; only the observer and the subscription are removed.
        lifecycle.removeObserver(lifecycleObserver)
        stop()
    }

    private fun start(qiContext: QiContext) {
        conversationToSpeechStateEmitter.subscribe(speechBarNotifier, qiContext)
    }

    private fun stop() {
        conversationToSpeechStateEmitter.unsubscribe(speechBarNotifier)
    }

    private fun getSpeechBarViewId(): Int {
        if (speechBarViewId == 0) {
            speechBarViewId = View.generateViewId()
        }
        return speechBarViewId
    }

    @VisibleForTesting
    internal fun drawSpeechBarView() {
        speechBarView?.let {
            // Every view stored here was added to fullLayout as a View by this method.
            fullLayout.removeView(it as View)
            speechBarView = null
        }
        // For example, OVERLAY with BOTTOM yields OverlayBottomSpeechBarView; each of the three
        // strategies has both positions.
        val view = when (strategy) {
            SpeechBarDisplayStrategy.ALWAYS -> when (position) {
                TOP -> AlwaysTopSpeechBarView(context)
                BOTTOM -> AlwaysBottomSpeechBarView(context)
            }
            SpeechBarDisplayStrategy.OVERLAY -> when (position) {
                TOP -> OverlayTopSpeechBarView(context)
                BOTTOM -> OverlayBottomSpeechBarView(context)
            }
            SpeechBarDisplayStrategy.IMMERSIVE -> when (position) {
                TOP -> ImmersiveTopSpeechBarView(context)
                BOTTOM -> ImmersiveBottomSpeechBarView(context)
            }
        }
        view.id = getSpeechBarViewId()
        fullLayout.addView(view as View)
        speechBarView = view

        // The clone holds the current constraints, including the view just added, for the view to
        // edit and pass back through requestDraw.
        val set = ConstraintSet()
        set.clone(fullLayout)
        view.onScreenBounded(this, set)

        // The new view missed earlier transitions, so the last one is replayed to bring it to the
        // current state.
        speechBarNotifier(conversationToSpeechStateEmitter.lastEmittedTransition)
    }

    override fun requestDraw(constraintSet: ConstraintSet,
                             transitionOptions: TransitionOptions?) {
        val cs = ConstraintSet()
        // Copying keeps later changes the caller makes to its set out of the delayed apply.
        cs.clone(constraintSet)
        // With options the change waits 42 ms and animates for durationMillis, limited to the
        // target when one is given; without options it is posted with delay 0 and applied at once
        // without animation.
        val delay = if (transitionOptions != null) ANDROID_UI_PROCESS_TIMEOUT else 0L
        fullLayout.postDelayed({
            transitionOptions?.let {
                val autoTransition = AutoTransition().apply{
                    duration = it.durationMillis
                    it.target?.let(::addTarget)
                }
                // This must come before applyTo so the constraint change below is animated.
                TransitionManager.beginDelayedTransition(fullLayout, autoTransition)
            }
            cs.applyTo(fullLayout)
        }, delay)
    }

    companion object {
        // delay before applying an animated constraint change.
        private const val ANDROID_UI_PROCESS_TIMEOUT = 42L
    }
}
