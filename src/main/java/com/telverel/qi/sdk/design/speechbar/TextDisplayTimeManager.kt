/*
 * Chooses how long understood text stays shown: short for up to three words, long otherwise.
 */
package com.telverel.qi.sdk.design.speechbar

internal object TextDisplayTimeManager {
    fun displayDuration(text: String) : Long {
        // Splitting on single spaces counts pieces, so an empty string counts 1 and a double space
        // adds one.
        val wordCount = text.split(" ").size
        return if (wordCount <= 3) {
            SpeechBarConstants.UNDERSTOOD_DURATION_SHORT
        } else {
            SpeechBarConstants.UNDERSTOOD_DURATION_LONG
        }
    }
}
