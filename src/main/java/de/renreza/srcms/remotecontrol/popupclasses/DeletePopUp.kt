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
 * Class which implements the PopUp asking the user
 * whether an entry is supposed to be deleted
 *
 */
class DeletePopUp {

    /**
     * Set by showPopupWindow; the click handlers below call the parameter directly rather than
     * this field.
     */
    private var dataListener: NotifyDeletion? = null

    /**
     * This method does all the implementations required to give the user a pop up window, which
     * allows the user to confirm or cancel a deletion.
     *
     * @param view View used as parent for the pop up.
     * @param dataListener NotifyDeletion for the callback to the caller
     * to notify for a deletion
     */
    @SuppressLint("InflateParams")
    fun showPopupWindow(view: View, dataListener: NotifyDeletion) {

        this.dataListener = dataListener

        val inflater: LayoutInflater =
            view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        /**
         * Inflate the view from a predefined XML layout
         */
        val popupView: View = inflater.inflate(R.layout.pop_up_delete, null)
        // create a focusable PopupWindow with the given layout and correct size
        val pw = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        //display the popup at the specified location, using the defined parent view
        // and adjusted offset
        pw.showAtLocation(view, Gravity.CENTER, 0, 0)

        // Confirming reports true to the listener first, then closes the window.
        popupView.findViewById<Button>(R.id.btn_delete).setOnClickListener {
            dataListener.deleteInteraction(true)
            pw.dismiss()
        }
        // Going back reports false. Only these two buttons call the listener, so any other way the
        // window closes reports nothing to the caller.
        popupView.findViewById<Button>(R.id.btn_back).setOnClickListener {
            dataListener.deleteInteraction(false)
            pw.dismiss()
        }
    }
}
