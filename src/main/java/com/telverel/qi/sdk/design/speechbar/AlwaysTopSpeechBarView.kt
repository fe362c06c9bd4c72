/*
 * Speech bar that sits above the content frame at the top of the screen. Construction inflates its
 * layout and, outside the layout editor, resets the bar to the not-listening look with no text.
 * onScreenBounded writes constraints for the bar and the frame into the given set and asks the
 * screen to draw it.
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

class AlwaysTopSpeechBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): AlwaysSpeechBarView(context, attrs, defStyle) {

    init {
        init()
    }

    private fun init(){
        inflate(context, R.layout.view_always_top_speech_bar, this)
        if(!isInEditMode) {
            backgroundColorManager.showNotListening(AlwaysSpeechBarViewConstants.immediate)
            textAnimationManager.clearText()
        }
    }

    override fun onScreenBounded(screen: Screen, set: ConstraintSet) {
        with(set) {
            connect(id, TOP, PARENT_ID, TOP, 0)
            connect(id, START, PARENT_ID, START, 0)
            connect(id, END, PARENT_ID, END, 0)
            // The bar and the frame are chained to each other, bar bottom to frame top and frame
            // top to bar bottom, so the fixed bar height decides where the frame starts and the
            // frame takes the rest.
            connect(id, BOTTOM, R.id.frame, TOP, 0)
            constrainWidth(id, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
            constrainHeight(id, (AlwaysSpeechBarViewConstants.speechBarHeight * context.resources.displayMetrics.density).toInt())

            connect(R.id.frame, TOP, id, BOTTOM, 0)
            connect(R.id.frame, START, PARENT_ID, START, 0)
            connect(R.id.frame, END, PARENT_ID, END, 0)
            connect(R.id.frame, BOTTOM, PARENT_ID, BOTTOM, 0)

        }
        screen.requestDraw(set)
    }

}
