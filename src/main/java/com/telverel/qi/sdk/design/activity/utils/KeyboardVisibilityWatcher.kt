package com.telverel.qi.sdk.design.activity.utils

import android.app.Activity
import com.telverel.qi.sdk.design.speechbar.SubscriberPublisher

/**
 * Utility class for triggering events based on keyboard visibility.
 */
class KeyboardVisibilityWatcher(private val activity: Activity) {
    private val emitter = SubscriberPublisher<Unit>()

    init {
        // A view keeps only one such listener, so this replaces any listener already set on the
        // decor view.
        activity.window.decorView.setOnSystemUiVisibilityChangeListener {
            emitter.publish(Unit)
        }
    }

    /**
     * Subscribe event to be triggered.
     * @param callback the code to execute.
     */
    fun subscribe(callback: () -> Unit) {
        emitter.subscribe { callback() }
    }

    /**
     * Unregister from widget event.
     */
    fun release() {
        // The listener is removed before the emitter is released, so no change arrives at a
        // released emitter.
        activity.window.decorView.setOnSystemUiVisibilityChangeListener(null)
        emitter.release()
    }
}
