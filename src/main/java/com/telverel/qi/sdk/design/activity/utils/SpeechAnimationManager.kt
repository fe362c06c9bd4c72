/*
 * Fades an image view in and out around an animated drawable. Construction sets the image and
 * leaves it invisible at zero alpha. Showing makes it visible, starts the drawable if it is
 * Animatable and fades it in; hiding fades it out, then hides the view and stops the drawable.
 */
package com.telverel.qi.sdk.design.activity.utils

import android.graphics.drawable.Animatable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows the voice animation [animationRes] in [imageView] while a human speaks, and fades it out
 * when they stop.
 */
class SpeechAnimationManager(private val imageView: AppCompatImageView, @DrawableRes animationRes: Int) {

    init {
        imageView.setImageResource(animationRes)
        imageView.alpha = 0f
        imageView.visibility = View.INVISIBLE
    }

    fun showHumanSpeaking(durationMillis: Long) {
        // Cancelling a running hide stops its end action, which runs only when an animation ends
        // normally, so it cannot hide the view or stop the drawable after this show.
        imageView.animate().cancel()
        imageView.visibility = View.VISIBLE
        (imageView.drawable as? Animatable)?.start()
        // The fade starts from the current alpha, so showing during a hide continues from the
        // partly faded value.
        imageView.animate().setDuration(durationMillis).alpha(1f).start()
    }

    fun hideHumanSpeaking(durationMillis: Long) {
        imageView.animate().cancel()
        imageView.animate().setDuration(durationMillis).alpha(0f).withEndAction {
            imageView.visibility = View.INVISIBLE
            (imageView.drawable as? Animatable)?.stop()
        }.start()
    }

    /**
     * Visibility and alpha stay as they are; only the animation and the drawable stop.
     */
    fun release() {
        imageView.animate().cancel()
        (imageView.drawable as? Animatable)?.stop()
    }
}
