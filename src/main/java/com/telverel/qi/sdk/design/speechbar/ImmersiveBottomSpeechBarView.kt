/*
 * Speech bar that overlays the bottom of the content frame instead of taking space from it.
 * Construction only inflates the layout. display stretches the frame over the whole parent and
 * pins the bar to the frame's bottom, start and end, then asks the screen to draw the resulting
 * set.
 */
package com.telverel.qi.sdk.design.speechbar

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import com.telverel.qi.sdk.design.R

class ImmersiveBottomSpeechBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        ImmersiveSpeechBarView(context, attrs, defStyle) {

    init {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_immersive_bottom_speech_bar, this)
    }

    override fun display(screen: Screen, set: ConstraintSet) {
        with(set) {
            connect(R.id.frame, TOP, PARENT_ID, TOP, 0)
            connect(R.id.frame, START, PARENT_ID, START, 0)
            connect(R.id.frame, END, PARENT_ID, END, 0)
            connect(R.id.frame, BOTTOM, PARENT_ID, BOTTOM, 0)
            // The bar has no top constraint, so with wrap-content height it grows upward from the
            // frame's bottom edge and covers that part of the content.
            connect(id, BOTTOM, R.id.frame, BOTTOM, 0)
            connect(id, START, R.id.frame, START, 0)
            connect(id, END, R.id.frame, END, 0)
            constrainWidth(id, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
            constrainHeight(id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }
        screen.requestDraw(set)
    }

}
