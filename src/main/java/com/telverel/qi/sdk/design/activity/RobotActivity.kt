/*
 * Base activity that nests each subclass layout inside a fixed robot layout that carries a speech
 * bar. onCreate inflates that layout, keeps its frame as the content container, and creates a
 * SpeechBarViewOrchestrator registered with QiSDK; onDestroy releases and unregisters it.
 * setContentView(int) inflates subclass layouts into the frame, so it works only after
 * super.onCreate has run. System bars are hidden again after resume, keyboard visibility
 * callbacks, configuration changes and focus changes.
 */
package com.telverel.qi.sdk.design.activity

import android.os.Bundle
import android.content.res.Configuration
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.telverel.qi.sdk.QiSDK
import com.telverel.qi.sdk.design.R
import com.telverel.qi.sdk.design.activity.conversationstatus.SpeechBarDisplayPosition
import com.telverel.qi.sdk.design.activity.conversationstatus.SpeechBarDisplayStrategy
import com.telverel.qi.sdk.design.activity.utils.KeyboardVisibilityWatcher
import com.telverel.qi.sdk.design.activity.utils.hideSystemBars
import com.telverel.qi.sdk.design.speechbar.SpeechBarViewOrchestrator

/**
 * Robot activity providing facilities to create applications with the QiSDK,
 * such as capabilities to manage the conversation status and its display.
 */
abstract class RobotActivity : AppCompatActivity() {

    private val keyboardVisibilityWatcher by lazy {
        KeyboardVisibilityWatcher(this)
    }

    private lateinit var speechBarViewOrchestrator: SpeechBarViewOrchestrator
    private lateinit var mainViewGroup: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.RobotTheme)
        // Inflated with the content view as parent only to get layout params, not attached;
        // super.setContentView below attaches it.
        val view = layoutInflater.inflate(R.layout.activity_robot, findViewById(android.R
                .id.content), false) as ConstraintLayout
        mainViewGroup = view.findViewById(R.id.frame)
        // Calls super because this class's own setContentView override would inflate into the
        // frame instead of setting the root view.
        super.setContentView(view)
        speechBarViewOrchestrator = SpeechBarViewOrchestrator(this, view, lifecycle)
        QiSDK.register(this, speechBarViewOrchestrator)
    }

    override fun onResume() {
        super.onResume()
        window.hideSystemBars()
        // Subscribed here and released in onPause, so bars are hidden again on each keyboard
        // visibility callback only while the activity is resumed.
        keyboardVisibilityWatcher.subscribe {
            window.hideSystemBars()
        }
    }

    override fun onPause() {
        keyboardVisibilityWatcher.release()
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        window.hideSystemBars()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        window.hideSystemBars()
    }

    override fun setContentView(layoutResID: Int) {
        // Clears earlier content, so each call replaces the frame's children rather than stacking
        // layouts.
        if (mainViewGroup.childCount > 0) {
            mainViewGroup.removeAllViews()
        }
        layoutInflater.inflate(layoutResID, mainViewGroup, true)
    }

    /**
     * Sets the [SpeechBarDisplayStrategy] of the built-in speech bar.
     */
    fun setSpeechBarDisplayStrategy(speechBarDisplayStrategy: SpeechBarDisplayStrategy) {
        speechBarViewOrchestrator.strategy = speechBarDisplayStrategy
    }

    /**
     * Sets the [SpeechBarDisplayPosition] of the built-in speech bar.
     */
    fun setSpeechBarDisplayPosition(speechBarDisplayPosition: SpeechBarDisplayPosition) {
        speechBarViewOrchestrator.position = speechBarDisplayPosition
    }

    override fun onDestroy() {
        speechBarViewOrchestrator.release()
        QiSDK.unregister(this, speechBarViewOrchestrator)
        super.onDestroy()
    }
}
