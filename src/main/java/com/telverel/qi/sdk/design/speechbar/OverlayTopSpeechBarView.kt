/*
 * Places the speech bar along the top edge of the layout by rewriting the shared ConstraintSet.
 * slideOut anchors the bar's bottom to the top of R.id.frame, and the frame fills the parent, so
 * the bar sits just above the parent's top edge, outside its bounds. slideIn anchors the bar's top
 * to the parent's top, so it overlaps the top strip of the frame. Both hand the set to
 * Screen.requestDraw, and the base class decides when each one runs.
 */
package com.telverel.qi.sdk.design.speechbar

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import com.telverel.qi.sdk.design.R
import com.telverel.qi.sdk.design.speechbar.OverlaySpeechBarViewConstants.immediate

internal class OverlayTopSpeechBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    OverlaySpeechBarView(context, attrs, defStyleAttr) {

    init {
        init()
    }

    /**
     * Initialize the [View]. This consists in bounding with XML view, instantiating and
     * initializing any variable.
     */
    private fun init() {
        // Inflating with this as root attaches the layout's children here, so the lazy managers'
        // findViewById lookups on first access below can find their views.
        inflate(context, R.layout.view_overlay_top_speech_bar, this)
        if (!isInEditMode) {
            // The immediate (zero) duration shows the starting colour without animating; edit-mode
            // previews skip this setup.
            backgroundColorManager.showNotListening(immediate)
            textAnimationManager.clearText()
        }
    }

    override fun slideOut(screen: Screen, set: ConstraintSet, transitionOptions: TransitionOptions?) {
        // Drop the top anchor that slideIn may have set, so only the bottom-to-frame anchor places
        // the bar.
        set.clear(id, ConstraintSet.TOP)
        set.connect(id, ConstraintSet.BOTTOM, R.id.frame, ConstraintSet.TOP, 0)
        set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        set.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
        // The height is converted from dp to pixels: 70 at density 2.0 gives 140 px.
        set.constrainHeight(
            id,
            (OverlaySpeechBarViewConstants.speechBarHeight * context.resources.displayMetrics.density).toInt()
        )
        set.connect(R.id.frame, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        set.connect(R.id.frame, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        set.connect(R.id.frame, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        set.connect(R.id.frame, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        // transitionOptions is null when called on screen binding and set by the auto-hide path.
        screen.requestDraw(set, transitionOptions)
    }

    override fun slideIn(screen: Screen, set: ConstraintSet) {
        // Drop the bottom-to-frame anchor so the top anchor alone places the bar over the frame.
        set.clear(id, ConstraintSet.BOTTOM)
        set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        set.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
        set.constrainHeight(
            id,
            (OverlaySpeechBarViewConstants.speechBarHeight * context.resources.displayMetrics.density).toInt()
        )
        set.connect(R.id.frame, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        set.connect(R.id.frame, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        set.connect(R.id.frame, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        set.connect(R.id.frame, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        // Showing always passes TransitionOptions, unlike slideOut.
        screen.requestDraw(set, TransitionOptions(this))
    }
}
