package de.renreza.srcms.remotecontrol.popupclasses

/**
 * Callback interface for the NoConnectionPopUpClass,
 * which implements the PopUp when its not possible to connect
 *
 */
interface CallbackNoConnection {
    /**
     * Function which is called when the pop up is closed,
     * with the data given by the child class.
     *
     * @param data as a Boolean given by the user interaction of the child.
     */
    fun returnToInformation(data: Boolean?)
}
