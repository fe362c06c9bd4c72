package de.renreza.srcms.remotecontrol.popupclasses

/**
 * Callback interface for popups with text changes
 *
 */
interface NotifyPopUpData {
    /**
     *
     * @param data changed in the pop up.
     */
    fun dataChanged(data: String?)
}
