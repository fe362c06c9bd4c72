/*
 * Screen edge where the built-in speech bar is shown.
 */
package com.telverel.qi.sdk.design.activity.conversationstatus

enum class SpeechBarDisplayPosition {
    TOP,
    BOTTOM
}
