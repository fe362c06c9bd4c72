/*
 * Timing and size values shared by the fixed speech bar views.
 */
package com.telverel.qi.sdk.design.speechbar

internal object AlwaysSpeechBarViewConstants {
    val immediate: Long = 0
    val autoHideTimeoutDuration: Long = 8000
    val speechBarHeight: Int = 70 // in DP
    val smallAnimationDuration: Long = 120
}
