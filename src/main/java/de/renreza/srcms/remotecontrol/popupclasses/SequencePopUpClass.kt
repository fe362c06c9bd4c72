package de.renreza.srcms.remotecontrol.popupclasses

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import de.renreza.srcms.remotecontrol.R
import kotlinx.coroutines.runBlocking

/**
 * Class which implements a simple Pop Up Window, which shows the progress
 * of a sequence of apps.
 *
 */
class SequencePopUpClass(private val title: String, val text: String) {
    /**
     * Counts apps whose two-second delay has finished. After the first app it is 1, so the next
     * button starts step 2.
     */
    var appsDone: Int = 0

    /**
     * This method does all the implementations required to give the user a pop up window, which
     * displays the progress of the sequence.
     *
     * @param view View used as parent for the pop up.
     */
    @SuppressLint("InflateParams")
    fun showPopupWindow(view: View) {

        val inflater: LayoutInflater =
            view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        /**
         * Inflate the view from a predefined XML layout
         */
        val popupView: View = inflater.inflate(R.layout.pop_up_sequence, null)
        // create a focusable PopupWindow with the given layout and correct size
        val pw = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        //display the popup at the specified location, using the defined parent view
        // and adjusted offset
        pw.showAtLocation(view, Gravity.CENTER, 0, 0)

        /**
         * Set the correct information in the pop up
         */
        popupView.findViewById<TextView>(R.id.titleText).text = title
        popupView.findViewById<MaterialButton>(R.id.fab_next_seq).setOnClickListener {
            runBlocking {
                // Steps 1 to 3 start apps 2 to 4. At 4 or higher, and also at 0 before the first
                // delay ends, the window is dismissed instead.
                when(appsDone) {
                    1 -> dummySequence(popupView, "ABC", 2, 4)
                    2 -> dummySequence(popupView, "Meditation",3, 4)
                    3 -> dummySequence(popupView, "Physio",4, 4)
                    else -> pw.dismiss()
                }
            }
        }
        popupView.findViewById<MaterialButton>(R.id.fab_stop_seq).setOnClickListener {
            pw.dismiss()
        }

        // Start with the first app of the sequence
        runBlocking {
            // The first app starts as soon as the window opens, so appsDone becomes 1 about 2000 ms
            // later.
            dummySequence(popupView, "Jukebox", 1, 4)
        }
    }

    /**
     * Shows the spinner, counter and name for one app. position and numberOfApps fill the
     * seq_counter string, for example 2 and 4.
     */
    private fun dummySequence(view: View, app: String, position: Int, numberOfApps: Int) {
        view.findViewById<ProgressBar>(R.id.seq_app_progress).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.seq_app_done).visibility = View.GONE
        view.findViewById<TextView>(R.id.seq_counter).text = String.format(
            view.resources.getString(R.string.seq_counter),
            position,
            numberOfApps
        )
        view.findViewById<TextView>(R.id.seq_app_name).text = app
        // The no-argument Handler posts to the looper of the calling thread. Here that is the UI
        // thread, so the views may be changed inside the delayed block.
        Handler().postDelayed({
            view.findViewById<ProgressBar>(R.id.seq_app_progress).visibility = View.GONE
            view.findViewById<TextView>(R.id.seq_app_done).visibility = View.VISIBLE
            appsDone = position
            // At 4 all apps are done, so the next button becomes a done button without an icon.
            // Pressing it then falls to the dismiss branch.
            if (appsDone >= 4) {
                view.findViewById<MaterialButton>(R.id.fab_next_seq).text = view.resources.getString(R.string.done)
                view.findViewById<MaterialButton>(R.id.fab_next_seq).icon = null
            }
        }, 2000)
    }

    fun isRunning() {

    }



}
