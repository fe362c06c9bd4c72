/*
 * Window extension that switches the decor view to immersive sticky fullscreen with hidden
 * navigation and sets the window's fullscreen flag, skipping all of this when the fullscreen and
 * immersive sticky bits are both already set.
 */
package com.telverel.qi.sdk.design.activity.utils

import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE
import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN

/**
 * Checks if the [visibility] flag contains each of [flags].
 */
private fun hasFlags(visibility: Int, vararg flags: Int) = flags.all { visibility and it == it }

/**
 * Hides the system bars in immersive sticky mode, unless they are already hidden.
 */
fun Window.hideSystemBars() {
    decorView.apply {
        // Both bits must be present; for example, fullscreen alone still falls through and
        // reapplies every flag.
        if (hasFlags(systemUiVisibility, SYSTEM_UI_FLAG_FULLSCREEN, SYSTEM_UI_FLAG_IMMERSIVE_STICKY)) {
            return@hideSystemBars
        }

        // Replaces the whole visibility value rather than adding to it, so any other flags set
        // earlier are dropped.
        systemUiVisibility = (SYSTEM_UI_FLAG_LAYOUT_STABLE
                or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or SYSTEM_UI_FLAG_FULLSCREEN
                or SYSTEM_UI_FLAG_LOW_PROFILE
                or SYSTEM_UI_FLAG_IMMERSIVE
                or SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        this@hideSystemBars.setFlags(FLAG_FULLSCREEN, FLAG_FULLSCREEN)
    }
}
