package com.telverel.qi.sdk.design.speechbar

import android.view.View

/**
 * How a redraw of the screen is animated: only [target] is animated, over [durationMillis].
 */
data class TransitionOptions(val target: View?, val durationMillis: Long = DEFAULT_DURATION) {
    companion object {
        const val DEFAULT_DURATION = 300L
    }
}
