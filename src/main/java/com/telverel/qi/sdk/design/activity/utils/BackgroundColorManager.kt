/*
 * Switches a view's background between two fixed colours, either at once or by an ARGB fade. Only
 * one fade runs at a time: each request cancels the running fade and starts from the colour the
 * view shows at that moment, so a fade reversed halfway continues from the halfway colour.
 */
package com.telverel.qi.sdk.design.activity.utils

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

/**
 * Fades the background colour of [view] between the listening and the not-listening colour.
 */
class BackgroundColorManager(private val view: View) {

    private var animator: ValueAnimator? = null

    fun showListening(durationMillis: Long) = fadeTo(LISTENING_COLOR, durationMillis)

    fun showNotListening(durationMillis: Long) = fadeTo(NOT_LISTENING_COLOR, durationMillis)

    /**
     * Stops a running fade, leaving the colour where it is.
     */
    fun release() {
        animator?.cancel()
        animator = null
    }

    private fun fadeTo(color: Int, durationMillis: Long) {
        release()
        // A background that is not a plain ColorDrawable, or no background at all, is treated as
        // the not-listening colour.
        val current = (view.background as? ColorDrawable)?.color ?: NOT_LISTENING_COLOR
        // A zero or negative duration, or a view already at the target colour, sets the colour
        // directly and leaves no animator behind.
        if (durationMillis <= 0 || current == color) {
            view.setBackgroundColor(color)
            return
        }
        // The animator is kept so that release, or the next fade, can cancel it.
        animator = ValueAnimator.ofObject(ArgbEvaluator(), current, color).apply {
            duration = durationMillis
            addUpdateListener { view.setBackgroundColor(it.animatedValue as Int) }
            start()
        }
    }

    companion object {
        val LISTENING_COLOR = Color.rgb(0x15, 0x65, 0xC0)
        val NOT_LISTENING_COLOR = Color.rgb(0x42, 0x42, 0x42)
    }
}
