package com.telverel.qi.sdk.design.speechbar

import java.util.concurrent.Executors

/**
 * A state machine responsible for keeping track of the text displaying state of the
 * immersive speech bar.
 * Here are the key concepts of the state machine:
 * - It is built on a FSM (Finite State Machine) and a [reduce] function.
 * - Subscribing to the states is done through [subscribe].
 * - Making it progress through states is done through [post] whenever a relevant
 * event occurs.
 */
internal class ImmersiveTextStateMachine {

    /**
     * Written from the caller's thread by subscribe and unsubscribe but iterated on the executor
     * thread, so every access goes through observersLock.
     */
    private val observers = mutableListOf<(Transition) -> Unit>()
    private val observersLock = Any()

    /**
     * The single thread runs every reduce and every notification in posting order, so currentState
     * and currentTextDisplayInfo are only touched from that thread.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private var currentState: State = State.Hidden

    /**
     * Meta information about the currently displayed text.
     */
    private var currentTextDisplayInfo: TextDisplayInfo =
        TextDisplayInfo("", 0, TextType.UNDERSTOOD)

    /**
     * The new observer first receives a Transition with a null fromState carrying the current
     * state, delivered on the executor thread like every later transition.
     */
    fun subscribe(observer: (Transition) -> Unit): Subscription {
        executor.execute {
            observer(Transition(null, currentState))
        }
        synchronized(observersLock) {
            observers.add(observer)
        }
        return Subscription(this, observer)
    }

    fun post(event: Event) {
        executor.execute {
            // A null result means the event does not apply in the current state: nothing is
            // notified and the state stays as it is.
            val targetState = reduce(currentState, event)
            if (targetState != null) {
                // Observers run while the lock is held and before currentState is updated, so
                // during a callback currentState still equals fromState.
                synchronized(observersLock) {
                    for (observer in observers) {
                        observer(Transition(currentState, targetState))
                    }
                }
                currentState = targetState
            }
        }
    }

    // Very simple implementation of a finite state machine with the reduce() pattern.
    private fun reduce(initialState: State, event: Event): State? = when (event) {
        is Event.TextTimerFinished -> when (initialState) {
            is State.Text -> State.Shrinking
            else -> null
        }
        Event.ShrinkingAnimationFinished -> when (initialState) {
            State.Shrinking -> State.Disappearing
            else -> null
        }
        Event.DisappearingAnimationFinished -> when (initialState) {
            State.Disappearing -> State.Hidden
            else -> null
        }
        is Event.Understood -> {
            // The display time is derived from the understood text itself, so each Understood
            // event may get a different duration.
            val textDisplayDuration = TextDisplayTimeManager.displayDuration(event.text)
            currentTextDisplayInfo = TextDisplayInfo(
                event.text,
                textDisplayDuration,
                TextType.UNDERSTOOD
            )
            State.Text(event.text, textDisplayDuration)
        }
        // Like Understood, this applies from any state and replaces whatever text is showing.
        Event.NotUnderstood -> {
            currentTextDisplayInfo = TextDisplayInfo(
                SpeechBarConstants.NOT_UNDERSTOOD_TEXT,
                SpeechBarConstants.NOT_UNDERSTOOD_DURATION,
                TextType.NOT_UNDERSTOOD
            )
            State.Text(SpeechBarConstants.NOT_UNDERSTOOD_TEXT, SpeechBarConstants.NOT_UNDERSTOOD_DURATION)
        }
        // If the robot starts listening while an understood text is shown, we hide the text.
        Event.Listening -> when (initialState) {
            is State.Text -> if (currentTextDisplayInfo.textType == TextType.UNDERSTOOD) {
                // Only understood text is hidden when listening starts; a "?" stays until its own
                // timer finishes.
                State.Hidden
            } else {
                null
            }
            else -> null
        }
    }

    /**
     * Simple wrapper around an observer which allows unsubscribing.
     */
    class Subscription(
        private val stateMachine: ImmersiveTextStateMachine,
        /**
         * Observer reference so that [stateMachine] can remove it when unsubscribed.
         */
        private val observer: (Transition) -> Unit
    ) {

        /**
         * Removes one matching entry, so an observer subscribed twice needs two unsubscribe calls.
         */
        fun unsubscribe() {
            synchronized(stateMachine.observersLock) {
                stateMachine.observers.remove(observer)
            }
        }
    }

    /**
     * fromState is null only for the initial transition sent by subscribe.
     */
    data class Transition(
        val fromState: State?,
        val toState: State
    )

    /**
     * @see ImmersiveTextStateMachine
     */
    internal sealed class State {
        /**
         * Represents either an hidden speech bar either an already read text.
         */
        object Hidden : State()
        /**
         * Represents a speech bar displaying the current text.
         * @param text Text to be displayed.
         * @param durationMillis Duration in milliseconds the text needs to be displayed before
         * moving to the shrinking state.
         */
        data class Text(val text: String, val durationMillis: Long) : State()
        /**
         * Represents a speech bar currently hiding back onto the screen when its text has been
         * fully shown.
         */
        object Shrinking : State()
        /**
         * Represents a speech bar once it has been hidden back onto the screen and should
         * disappear.
         */
        object Disappearing : State()
    }

    /**
     * @see ImmersiveTextStateMachine
     */
    internal sealed class Event {
        /**
         * Event indicating that a text has been completely consumed and the next step should be
         * running its shrinking animation.
         */
        object TextTimerFinished : Event()
        /**
         * Event indicating that the shrinking animation has finished.
         */
        object ShrinkingAnimationFinished : Event()
        /**
         * Event indicating that the disappearing animation has finished.
         */
        object DisappearingAnimationFinished : Event()
        /**
         * Event indicating that the robot has listened and here is the result.
         */
        data class Understood(val text: String) : Event()
        /**
         * Event indicating that the robot has listened but was unable to understand the user.
         */
        object NotUnderstood : Event()
        /**
         * Event indicating that the robot is listening to the user.
         */
        object Listening : Event()
    }

    /**
     * Of these fields, reduce reads only textType, to decide whether Listening hides the text.
     */
    private data class TextDisplayInfo(
        val text: String,
        val durationMillis: Long,
        val textType: TextType
    )

    private enum class TextType {
        /**
         * Represents a regular understood (heard) text.
         */
        UNDERSTOOD,
        /**
         * Represents the text "?".
         */
        NOT_UNDERSTOOD
    }
}
