package de.renreza.srcms.remotecontrol.popupclasses

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import de.renreza.srcms.remotecontrol.R

/**
 * Class which implements a simple Pop Up Window, which shows a title and an
 * information text and can be closed by the user.
 *
 */
class FeedbackPopUp {

    /**
     * This method does all the implementations required to give the user a pop up window, which
     * displays a feedback information.
     *
     * @param view View used as parent for the pop up.
     * @param title String of title of the heading in the pop up.
     * @param text String of the information text shown in the pop up.
     */
    @SuppressLint("InflateParams")
    fun showPopupWindow(view: View, title: String, text: String) {

        // The inflater comes from the parent view's context, so the popup takes that context's
        // theme and resources.
        val inflater: LayoutInflater =
            view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        /**
         * Inflate the view from a predefined XML layout
         */
        val popupView: View = inflater.inflate(R.layout.pop_up_feedback, null)
        // create a focusable PopupWindow with the given layout and correct size
        val pw = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        //display the popup at the specified location, using the defined parent view
        // and adjusted offset
        pw.showAtLocation(view, Gravity.CENTER, 0, 0)

        /**
         * Set the correct information in the pop up
         */
        popupView.findViewById<TextView>(R.id.titleText).text = title
        // Title and text are filled in after the window is shown. The views are updated in place,
        // so they change while the window is open.
        popupView.findViewById<TextView>(R.id.infoText).text = text

        // This button only closes the window. Nothing is reported back, so the caller cannot tell
        // when the feedback was closed.
        popupView.findViewById<Button>(R.id.fab_save).setOnClickListener {
            pw.dismiss()
        }
    }

}
