/*
 * Five states a speech bar can show; only Understood carries data, the recognized text.
 */
package com.telverel.qi.sdk.design.speechbar

sealed class SpeechBarState {
    object NotListening : SpeechBarState()
    object Listening : SpeechBarState()
    object Hearing : SpeechBarState()
    data class Understood(val text: String) : SpeechBarState()
    object NotUnderstood : SpeechBarState()
}
