/*
 * Speech bar that sits under the content frame at the bottom of the screen. Construction inflates
 * its layout and, outside the layout editor, resets the bar to the not-listening look with no
 * text. onScreenBounded writes constraints for both the bar and the frame into the given set and
 * asks the screen to draw it.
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

class AlwaysBottomSpeechBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): AlwaysSpeechBarView(context, attrs, defStyle) {

    init {
        init()
    }

    private fun init(){
        // Inflation must come before the manager calls below, because their lazy initializers look
        // up child views by id in this layout.
        inflate(context, R.layout.view_always_bottom_speech_bar, this)
        if(!isInEditMode) {
            backgroundColorManager.showNotListening(AlwaysSpeechBarViewConstants.immediate)
            textAnimationManager.clearText()
        }
    }

    override fun onScreenBounded(screen: Screen, set: ConstraintSet) {
        with(set) {
            connect(id, TOP, R.id.frame, BOTTOM, 0)
            connect(id, START, PARENT_ID, START, 0)
            connect(id, END, PARENT_ID, END, 0)
            connect(id, BOTTOM, PARENT_ID, BOTTOM, 0)
            constrainWidth(id, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
            // The height is fixed in pixels converted from dp; for example, 70 dp at density 2.625
            // gives 183.75, which is truncated to 183.
            constrainHeight(id, (AlwaysSpeechBarViewConstants.speechBarHeight * context.resources.displayMetrics.density).toInt())

            connect(R.id.frame, TOP, PARENT_ID, TOP, 0)
            connect(R.id.frame, START, PARENT_ID, START, 0)
            connect(R.id.frame, END, PARENT_ID, END, 0)
            connect(R.id.frame, BOTTOM, id, TOP, 0)

        }
        screen.requestDraw(set)
    }

}
