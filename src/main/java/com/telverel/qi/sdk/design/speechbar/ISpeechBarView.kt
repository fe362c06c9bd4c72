/*
 * Contract for speech bar views: main-thread callbacks for placing the bar and for state changes,
 * where the single-state overload wraps the state in a Transition with a null previous state, plus
 * post and setId, whose signatures match Android View.
 */
package com.telverel.qi.sdk.design.speechbar

import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintSet

interface ISpeechBarView {
    @MainThread
    fun onScreenBounded(screen: Screen, set: ConstraintSet)

    @MainThread
    fun onSpeechBarStateTransition(state: SpeechBarState) {
        onSpeechBarStateTransition(Transition(null, state))
    }

    @MainThread
    fun onSpeechBarStateTransition(transition: Transition<SpeechBarState>)

    fun post(runnable: Runnable?): Boolean
    fun setId(viewId: Int)
}
