/*
 * Pins a speech bar to the top edge of a frame that fills its parent, by filling a ConstraintSet
 * and handing it to the screen to draw. Every constructor chains to the three-argument one, which
 * inflates this view's layout into itself. display() then ties the frame to the parent on all four
 * sides and anchors the bar to the frame's top, start and end before requesting the draw.
 */
package com.telverel.qi.sdk.design.speechbar

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP

import com.telverel.qi.sdk.design.R

/**
 * A speech bar displayed at the top of its frame.
 */
class ImmersiveTopSpeechBarView : ImmersiveSpeechBarView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_immersive_top_speech_bar, this)
    }

    override fun display(screen: Screen, set: ConstraintSet) {
        // These four connections make the frame fill the parent.
        set.connect(R.id.frame, TOP, ConstraintSet.PARENT_ID, TOP, 0)
        set.connect(R.id.frame, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        set.connect(R.id.frame, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        set.connect(R.id.frame, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        // Specify the layout params of the bar itself.
        set.connect(id, TOP, R.id.frame, TOP, 0)
        set.connect(id, START, R.id.frame, START, 0)
        set.connect(id, END, R.id.frame, END, 0)
        // MATCH_CONSTRAINT stretches the bar between its start and end connections to the frame,
        // while the height follows the inflated content.
        set.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
        set.constrainHeight(id, ConstraintSet.WRAP_CONTENT)
        // requestDraw is called with only the set, without any transition options.
        screen.requestDraw(set)
    }
}
