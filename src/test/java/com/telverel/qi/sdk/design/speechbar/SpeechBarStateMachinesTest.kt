/*
 * Unit tests of the two speech bar state machines, run without Robolectric. SpeechBarStateMachine
 * takes events through push and reports each transition to its subscriber; an event that leads to
 * no change reports nothing, and the list is complete as soon as the last push returns.
 * ImmersiveTextStateMachine takes events through post and reports asynchronously, so its target
 * states are collected on a blocking queue; its first report is Hidden.
 */
package com.telverel.qi.sdk.design.speechbar

import com.telverel.qi.sdk.design.speechbar.ImmersiveTextStateMachine.Event
import com.telverel.qi.sdk.design.speechbar.ImmersiveTextStateMachine.State
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class SpeechBarStateMachinesTest {

    @Test
    fun hearingShowsOnlyWhileListeningAndRepeatedStatesAreDropped() {
        val machine = SpeechBarStateMachine()
        val seen = mutableListOf<Transition<SpeechBarState>>()
        machine.subscribe { seen += it }

        // Of these nine pushes, five report transitions: the first HearingStarted, Listening, the
        // first Understood, NotListening and NotUnderstood. The second HearingStarted,
        // HearingStopped, the repeated Understood and the last HearingStarted report none.
        machine.push(SpeechBarEvent.HearingStarted)
        machine.push(SpeechBarEvent.Listening)
        machine.push(SpeechBarEvent.HearingStarted)
        machine.push(SpeechBarEvent.HearingStopped)
        machine.push(SpeechBarEvent.Understood("hello robot"))
        machine.push(SpeechBarEvent.Understood("hello robot"))
        machine.push(SpeechBarEvent.NotListening)
        machine.push(SpeechBarEvent.HearingStarted)
        machine.push(SpeechBarEvent.NotUnderstood)

        assertEquals(listOf(
            Transition(SpeechBarState.NotListening, SpeechBarState.Hearing),
            Transition(SpeechBarState.Hearing, SpeechBarState.Listening),
            Transition(SpeechBarState.Listening, SpeechBarState.Understood("hello robot")),
            Transition(SpeechBarState.Understood("hello robot"), SpeechBarState.NotListening),
            Transition(SpeechBarState.NotListening, SpeechBarState.NotUnderstood)
        ), seen)
    }

    /**
     * Each refused event is followed by an accepted one: the next state seen must be the accepted
     * one's, as the machine handles its events in order.
     */
    @Test
    fun immersiveTextRefusesOutOfOrderEventsAndKeepsTheQuestionMarkWhileListening() {
        val machine = ImmersiveTextStateMachine()
        val states = LinkedBlockingQueue<State>()
        machine.subscribe { states.put(it.toState) }
        fun next() = states.poll(5, TimeUnit.SECONDS)
        assertEquals(State.Hidden, next())

        // In Hidden, TextTimerFinished and Listening yield no state; Understood shows the text
        // with UNDERSTOOD_DURATION_SHORT.
        machine.post(Event.TextTimerFinished)
        machine.post(Event.Listening)
        machine.post(Event.Understood("hello robot"))
        assertEquals(State.Text("hello robot", SpeechBarConstants.UNDERSTOOD_DURATION_SHORT), next())
        // During Text, ShrinkingAnimationFinished yields nothing, while Listening returns to
        // Hidden.
        machine.post(Event.ShrinkingAnimationFinished)
        machine.post(Event.Listening)
        assertEquals(State.Hidden, next())

        machine.post(Event.NotUnderstood)
        assertEquals(State.Text("?", SpeechBarConstants.NOT_UNDERSTOOD_DURATION), next())
        // With "?" shown, Listening is refused, so the question mark stays until its timer ends
        // and Shrinking starts.
        machine.post(Event.Listening)
        machine.post(Event.TextTimerFinished)
        assertEquals(State.Shrinking, next())
        // While Shrinking, DisappearingAnimationFinished is refused; ShrinkingAnimationFinished
        // moves on to Disappearing, and its own end leads to Hidden.
        machine.post(Event.DisappearingAnimationFinished)
        machine.post(Event.ShrinkingAnimationFinished)
        assertEquals(State.Disappearing, next())
        machine.post(Event.DisappearingAnimationFinished)
        assertEquals(State.Hidden, next())
    }
}
