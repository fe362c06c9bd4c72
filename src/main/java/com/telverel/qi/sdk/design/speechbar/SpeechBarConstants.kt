/*
 * Text display timings; the not-understood marker reuses the long understood duration.
 */
package com.telverel.qi.sdk.design.speechbar

internal object SpeechBarConstants {

    val UNDERSTOOD_DURATION_SHORT = 3000L
    val UNDERSTOOD_DURATION_LONG = 4000L

    const val NOT_UNDERSTOOD_TEXT = "?"

    val NOT_UNDERSTOOD_DURATION = UNDERSTOOD_DURATION_LONG
}
