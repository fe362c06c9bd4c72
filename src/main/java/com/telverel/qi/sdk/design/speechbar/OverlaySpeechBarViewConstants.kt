/*
 * Shared durations and the bar height, which the top bar multiplies by screen density.
 */
package com.telverel.qi.sdk.design.speechbar

internal object OverlaySpeechBarViewConstants {
    val smallAnimationDuration = 120L

    val autoHideTimeoutDuration = 8000L

    val speechBarHeight = 70

    val immediate = 0L
}
