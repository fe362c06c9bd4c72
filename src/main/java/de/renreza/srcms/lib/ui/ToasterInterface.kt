/*
 * Shows toasts by posting them to the activity's UI thread, so they work from any thread. heat
 * maps an integer level to one of six fixed short messages.
 */
package de.renreza.srcms.lib.ui

import android.app.Activity
import android.widget.Toast

interface ToasterInterface {
    /**
     * Branches are tested top down, so the first threshold exceeded wins. For example, 9 shows the
     * second message, 5 the fourth, and 1, 0 or any negative level the last.
     */
    fun heat(activity: Activity, level: Int) = when {
        level > 10 -> toastShort(
            activity,
            "Congratulations, you've discovered a new element: Charcoalium. Please evacuate the kitchen."
        )

        level > 8 -> toastShort(
            activity,
            "Warning: Your toast is about to achieve enlightenment. Or ignite."
        )

        level > 6 -> toastShort(
            activity,
            "Hot enough to make your bread sing 'I'm on fire' by Bruce Springsteen."
        )

        level > 4 -> toastShort(
            activity,
            "Now we're cooking! Or, well, toasting. Your bread is getting that golden tan."
        )

        level > 1 -> toastShort(
            activity,
            "It's like a gentle sunbath for your toast. Perfect if you're toasting for a snowman."
        )

        else -> toastShort(
            activity,
            "This toaster must be in hibernation mode. Wake up, we've got bread to toast!"
        )
    }

    fun toastLong(
        activity: Activity,
        text: String,
    ) = toast(activity, text, Toast.LENGTH_LONG)

    fun toastShort(
        activity: Activity,
        text: String,
    ) = toast(activity, text, Toast.LENGTH_SHORT)

    private fun toast(
        activity: Activity?,
        text: String,
        duration: Int,
    ) {
        // A null activity skips the toast without error, and the toast is built with the
        // application context.
        activity?.runOnUiThread {
            Toast.makeText(
                activity.applicationContext,
                text,
                duration
            ).show()
        }
    }
}
