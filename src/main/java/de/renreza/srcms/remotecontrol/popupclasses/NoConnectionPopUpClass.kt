package de.renreza.srcms.remotecontrol.popupclasses

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import de.renreza.srcms.remotecontrol.R

/**
 * Class which implements a simple Pop Up Window, when its not possible
 * to connect.
 *
 */
class NoConnectionPopUpClass {

    private var dataListener: CallbackNoConnection? = null

    /**
     * This method does all the implementations required to give the user a pop up window, which
     * displays information about the missing connection.
     *
     * @param view View used as parent for the pop up.
     * @param dataListener interface as a callback implementation
     * triggered on a close of the PopUpWindow
     */
    @SuppressLint("InflateParams")
    fun showPopupWindow(view: View, dataListener: CallbackNoConnection) {

        this.dataListener = dataListener

        val inflater: LayoutInflater =
            view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        /**
         * Inflate the view from a predefined XML layout
         */
        val popupView: View = inflater.inflate(R.layout.pop_up_no_connection, null)
        // create a focusable PopupWindow with the given layout and correct size
        val pw = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        //display the popup at the specified location, using the defined parent view
        // and adjusted offset
        pw.showAtLocation(view, Gravity.CENTER, 0, 0)

        // The button only dismisses. The callback runs from the dismiss listener below, so the
        // button needs no call of its own.
        popupView.findViewById<Button>(R.id.fab_save).setOnClickListener {
            pw.dismiss()
        }

        // The dismiss listener fires whichever way the window closes, the button included. The
        // callback therefore always receives true, once per close.
        pw.setOnDismissListener {
            dataListener.returnToInformation(true)
        }
    }

}
