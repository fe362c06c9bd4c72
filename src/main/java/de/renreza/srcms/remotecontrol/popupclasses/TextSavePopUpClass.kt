package de.renreza.srcms.remotecontrol.popupclasses

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import de.renreza.srcms.remotecontrol.R

/**
 * Class which implements a simple Pop Up Window, where the user can edit and save the text.
 *
 */
class TextSavePopUpClass(private val title: String, val text: String) {

    /**
     * Kept from showPopupWindow; the save handler calls the parameter directly.
     */
    private var dataListener: NotifyPopUpData? = null
    private var data: String? = null

    /**
     * This method does all the implementations required to give the user a pop up window, which
     * displays the given text. Here a user can save
     * the edited text in the pop up or simply close the pop up without any changes.
     *
     * @param view View used as parent for the pop up.
     * @param dataListener Interface as a callback implementation
     * if changed in the pop up.
     */
    @SuppressLint("InflateParams")
    fun showPopupWindow(view: View, dataListener: NotifyPopUpData) {
        this.dataListener = dataListener

        val inflater: LayoutInflater =
            view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        /**
         * Inflate the view from a predefined XML layout
         */
        val popupView: View = inflater.inflate(R.layout.pop_up_save_text, null)
        // create a focusable PopupWindow with the given layout and correct size
        val pw = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        //display the popup at the specified location, using the defined parent view
        // and adjusted offset
        pw.showAtLocation(view, Gravity.CENTER, 0, 0)

        /**
         * Set the correct information in the pop up
         */
        popupView.findViewById<TextView>(R.id.titleText).text = title
        // The field always starts with the constructor text, which never changes. Reopening the
        // same instance shows the original text, not the last saved one.
        popupView.findViewById<EditText>(R.id.et_save).setText(text)

        popupView.findViewById<Button>(R.id.fab_save).setOnClickListener {
            // Read the text when save is pressed, so it holds exactly what the user typed. data
            // keeps the last saved value after the window closes.
            data = popupView.findViewById<EditText>(R.id.et_save).editableText.toString()
            // The listener is called only on save, before dismissing, and receives the text even
            // when it is unchanged.
            dataListener.dataChanged(data)
            pw.dismiss()
        }

        // Closing discards edits, because the listener is not called.
        popupView.findViewById<Button>(R.id.fab_close).setOnClickListener {
            pw.dismiss()
        }
    }

}
