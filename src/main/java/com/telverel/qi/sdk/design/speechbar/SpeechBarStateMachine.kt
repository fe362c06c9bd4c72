/*
 * Turns SpeechBarEvent pushes into SpeechBarState transitions and publishes each change to
 * subscribers as a Transition from the old state to the new one. Listening and hearing are tracked
 * as separate flags, so Hearing is entered only while both are true, and a hearing signal that
 * arrives before listening is kept until listening starts. It starts in NotListening with both
 * flags false, and a push that would repeat the current state publishes nothing.
 */
package com.telverel.qi.sdk.design.speechbar

internal class SpeechBarStateMachine {

    private var state: SpeechBarState
    private var isHearing: Boolean
    private var isListening: Boolean

    private val publisher = SubscriberPublisher<Transition<SpeechBarState>>()

    init {
        isHearing = false
        isListening = false
        state = SpeechBarState.NotListening
    }

    fun push(speechBarEvent: SpeechBarEvent) {
        when (speechBarEvent) {
            is SpeechBarEvent.NotListening -> {
                isListening = false
                onNext(SpeechBarState.NotListening)
            }
            is SpeechBarEvent.Listening -> {
                isListening = true
                if (isHearing) {
                    onNext(SpeechBarState.Hearing)
                } else {
                    onNext(SpeechBarState.Listening)
                }
            }
            is SpeechBarEvent.HearingStarted -> {
                // If not yet listening, the flag is only recorded, and a later Listening event
                // then goes straight to Hearing.
                isHearing = true
                if (isListening) {
                    onNext(SpeechBarState.Hearing)
                }
            }
            is SpeechBarEvent.HearingStopped -> {
                // While not listening this only clears the flag and leaves the current state as it
                // is.
                isHearing = false
                if (isListening) {
                    onNext(SpeechBarState.Listening)
                }
            }
            is SpeechBarEvent.Understood -> {
                // Understood and NotUnderstood ignore and keep both flags, so they can follow any
                // state, and the next Listening or hearing event leaves them.
                onNext(SpeechBarState.Understood(speechBarEvent.text))
            }
            is SpeechBarEvent.NotUnderstood -> {
                onNext(SpeechBarState.NotUnderstood)
            }
        }
    }

    private fun onNext(newState: SpeechBarState) {
        // Objects compare by identity, and Understood, a data class, compares by text, so the same
        // text understood twice in a row publishes once.
        if (state == newState) {
            return
        }
        // Publishing happens before the assignment so the transition carries the previous state,
        // and every subscriber runs on this thread before state changes.
        publisher.publish(Transition(state, newState))
        state = newState
    }

    fun subscribe(callback: (Transition<SpeechBarState>) -> Unit) {
        publisher.subscribe(callback)
    }

    fun unsubscribe(callback: (Transition<SpeechBarState>) -> Unit) {
        publisher.unsubscribe(callback)
    }
}
