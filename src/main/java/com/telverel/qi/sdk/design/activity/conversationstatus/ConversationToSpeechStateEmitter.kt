package com.telverel.qi.sdk.design.activity.conversationstatus

import com.telverel.qi.Consumer
import com.telverel.qi.Function
import com.telverel.qi.Future
import com.telverel.qi.sdk.QiContext
import com.telverel.qi.sdk.design.speechbar.SpeechBarEvent
import com.telverel.qi.sdk.design.speechbar.SpeechBarState
import com.telverel.qi.sdk.design.speechbar.SpeechBarStateMachine
import com.telverel.qi.sdk.design.speechbar.SubscriberPublisher
import com.telverel.qi.sdk.design.speechbar.Transition
import com.telverel.qi.sdk.`object`.conversation.ConversationStatus

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Conversation to Speech State Emitter.
 *
 * Using the QiSDK, subscribes to conversation status events to build transitions
 * for [SpeechBarState]. The conversation status is subscribed to on the first subscription.
 */
class ConversationToSpeechStateEmitter {

    private val publisher = SubscriberPublisher<Transition<SpeechBarState>>()

    internal val stateMachine = SpeechBarStateMachine()

    internal var conversationStatus: ConversationStatus? = null
    private var conversationStatusBuildFuture: Future<Void>? = null

    /**
     * Set true when the build starts, so that it runs once, and set back to false on failure so
     * that a later subscribe tries again.
     */
    private val isBuilt = AtomicBoolean(false)

    /** Last emitted transition, or a new transition instance if nothing was emitted yet. */
    var lastEmittedTransition: Transition<SpeechBarState> = Transition(null, SpeechBarState.NotListening)
        private set

    /**
     * Subscribers are notified before lastEmittedTransition is updated.
     */
    private val onNewTransition = { transition: Transition<SpeechBarState> ->
        publisher.publish(transition)
        lastEmittedTransition = transition
    }

    /** Subscribe to state changes. The state machine is built on the first subscription. */
    fun subscribe(callback: (next: Transition<SpeechBarState>) -> Unit, qiContext: QiContext) {
        // The callback is added whatever the result of the build, which completes asynchronously.
        if (isBuilt.compareAndSet(false, true)) {
            alloc(qiContext)
        }
        publisher.subscribe(callback)
    }

    /** Unsubscribe from state changes. */
    fun unsubscribe(callback: (next: Transition<SpeechBarState>) -> Unit) {
        publisher.unsubscribe(callback)
    }

    /** Allocates and subscribes the downstream state machine to the conversation status. */
    private fun alloc(qiContext: QiContext) {
        // Subscribed before the listeners are added, so no transition from an early event is
        // missed.
        stateMachine.subscribe(onNewTransition)

        // Fetches the status for the robot context, then registers six listeners. waitAll
        // completes once every registration is done, and fails if any of them fails.
        conversationStatusBuildFuture = qiContext.conversation
                .async()
                .status(qiContext.robotContext)
                .andThenCompose(Function<ConversationStatus, Future<Void>> { conversationStatus ->
                    this@ConversationToSpeechStateEmitter.conversationStatus = conversationStatus

                    Future.waitAll(
                            // Listening and hearing status change listeners.
                            conversationStatus.async().addOnListeningChangedListener { listening ->
                                if (listening) {
                                    stateMachine.push(SpeechBarEvent.Listening)
                                } else {
                                    stateMachine.push(SpeechBarEvent.NotListening)
                                }
                            },
                            conversationStatus.async().addOnHearingChangedListener { hearing ->
                                if (hearing) {
                                    stateMachine.push(SpeechBarEvent.HearingStarted)
                                } else {
                                    stateMachine.push(SpeechBarEvent.HearingStopped)
                                }
                            },

                            // Different conversation callbacks Listener.
                            // Note: all different types of phrases callbacks are grouped together.
                            // Only the text of the phrase is used.
                            conversationStatus.async().addOnNormalReplyFoundForListener { phrase ->
                                val text = phrase.text
                                // An empty phrase text counts as not understood.
                                if (text.isNotEmpty()) {
                                    stateMachine.push(SpeechBarEvent.Understood(text))
                                } else {
                                    stateMachine.push(SpeechBarEvent.NotUnderstood)
                                }
                            },
                            conversationStatus.async().addOnFallbackReplyFoundForListener { phrase ->
                                val text = phrase.text
                                if (text.isNotEmpty()) {
                                    stateMachine.push(SpeechBarEvent.Understood(text))
                                } else {
                                    stateMachine.push(SpeechBarEvent.NotUnderstood)
                                }
                            },
                            conversationStatus.async().addOnNoPhraseRecognizedListener {
                                stateMachine.push(SpeechBarEvent.NotUnderstood)
                            },
                            conversationStatus.async().addOnNoReplyFoundForListener { phrase ->
                                val text = phrase.text
                                if (text.isNotEmpty()) {
                                    stateMachine.push(SpeechBarEvent.Understood(text))
                                } else {
                                    stateMachine.push(SpeechBarEvent.NotUnderstood)
                                }
                            }
                    )
                })
                .thenConsume(Consumer<Future<Void>> { future ->
                    if (future.hasError()) {
                        // Undoes the machine subscription and removes any listeners already added
                        // before clearing the flag.
                        release()
                        isBuilt.set(false)
                    } else {
                        isBuilt.set(true)
                    }
                })
    }

    /** Unsubscribes from the state machine and removes the conversation status listeners. */
    private fun release() {
        stateMachine.unsubscribe(onNewTransition)

        conversationStatusBuildFuture?.requestCancellation()

        // Clears every listener of each of these six kinds on this status, not only those added
        // here.
        conversationStatus?.apply {
            async().apply {
                removeAllOnListeningChangedListeners()
                removeAllOnHearingChangedListeners()
                removeAllOnNormalReplyFoundForListeners()
                removeAllOnFallbackReplyFoundForListeners()
                removeAllOnNoPhraseRecognizedListeners()
                removeAllOnNoReplyFoundForListeners()
            }
        }
    }

    /** Forces a transition to the given state, from the origin of the last emitted transition. */
    fun forceTransition(speechBarState: SpeechBarState) {
        // Keeps the previous origin: if the last transition was A to B, forcing C emits A to C. It
        // goes only to subscribers and is never pushed into the state machine.
        onNewTransition(Transition(lastEmittedTransition.from, speechBarState))
    }
}
