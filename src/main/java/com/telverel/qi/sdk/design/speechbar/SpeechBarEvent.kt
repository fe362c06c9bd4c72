/*
 * Events the speech bar can receive; hearing is split into start and stop, and only Understood
 * carries text.
 */
package com.telverel.qi.sdk.design.speechbar

internal sealed class SpeechBarEvent {
    object NotListening : SpeechBarEvent()
    object Listening : SpeechBarEvent()
    object HearingStarted : SpeechBarEvent()
    object HearingStopped : SpeechBarEvent()
    data class Understood(val text: String) : SpeechBarEvent()
    object NotUnderstood : SpeechBarEvent()
}
