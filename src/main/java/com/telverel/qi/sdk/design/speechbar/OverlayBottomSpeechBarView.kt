/*
 * Places an overlay speech bar either just below a frame that fills the parent, which puts the bar
 * off the bottom edge, or against the parent's bottom edge. It does this by editing a
 * ConstraintSet and asking the screen to draw it. On creation the layout is inflated, and outside
 * edit mode the background is set to not-listening at once and the text is cleared. slideOut and
 * slideIn differ in the bar's vertical anchor and in where the transition options come from.
 */
package com.telverel.qi.sdk.design.speechbar

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP

import com.telverel.qi.sdk.design.R

class OverlayBottomSpeechBarView : OverlaySpeechBarView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_overlay_bottom_speech_bar, this)
        // The background and text managers are only touched at runtime, not in the layout editor
        // preview.
        if (!isInEditMode) {
            backgroundColorManager.showNotListening(OverlaySpeechBarViewConstants.immediate)
            textAnimationManager.clearText()
        }
    }

    override fun slideOut(screen: Screen, set: ConstraintSet, transitionOptions: TransitionOptions?) {
        // Slide out from the bottom.
        set.clear(id, BOTTOM)
        set.connect(id, TOP, R.id.frame, BOTTOM, 0)
        set.connect(id, START, PARENT_ID, START, 0)
        set.connect(id, END, PARENT_ID, END, 0)
        set.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
        // The height is converted from dp to pixels and truncated: for example, 57 dp at density
        // 1.5 gives 85.5, which becomes 85 px.
        set.constrainHeight(
            id,
            (OverlaySpeechBarViewConstants.speechBarHeight * context.resources.displayMetrics.density).toInt()
        )
        set.connect(R.id.frame, TOP, PARENT_ID, TOP, 0)
        set.connect(R.id.frame, START, PARENT_ID, START, 0)
        set.connect(R.id.frame, END, PARENT_ID, END, 0)
        set.connect(R.id.frame, BOTTOM, PARENT_ID, BOTTOM, 0)
        // The caller's transitionOptions, which may be null, are passed through unchanged.
        screen.requestDraw(set, transitionOptions)
    }

    override fun slideIn(screen: Screen, set: ConstraintSet) {
        // Slide in to the bottom.
        set.clear(id, TOP)
        set.connect(id, BOTTOM, PARENT_ID, BOTTOM, 0)
        set.connect(id, START, PARENT_ID, START, 0)
        set.connect(id, END, PARENT_ID, END, 0)
        set.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
        set.constrainHeight(
            id,
            (OverlaySpeechBarViewConstants.speechBarHeight * context.resources.displayMetrics.density).toInt()
        )
        set.connect(R.id.frame, TOP, PARENT_ID, TOP, 0)
        set.connect(R.id.frame, START, PARENT_ID, START, 0)
        set.connect(R.id.frame, END, PARENT_ID, END, 0)
        set.connect(R.id.frame, BOTTOM, PARENT_ID, BOTTOM, 0)
        // Unlike slideOut, this always builds its own TransitionOptions from this view.
        screen.requestDraw(set, TransitionOptions(this))
    }
}
