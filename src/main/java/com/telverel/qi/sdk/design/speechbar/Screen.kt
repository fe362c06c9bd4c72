/*
 * Applies a ConstraintSet from a speech bar, with optional transition settings.
 */
package com.telverel.qi.sdk.design.speechbar

import androidx.constraintlayout.widget.ConstraintSet

interface Screen {
    fun requestDraw(constraintSet: ConstraintSet, transitionOptions: TransitionOptions? = null)
}
