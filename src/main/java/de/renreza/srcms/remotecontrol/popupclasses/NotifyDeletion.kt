package de.renreza.srcms.remotecontrol.popupclasses

/**
 * Callback interface for the DeletePopUp,
 * which implements the PopUp for deletion of an entry
 *
 */
interface NotifyDeletion {
    /**
     * DeletePopUp callback implementation function,
     * which is called with the data given by the child class.
     *
     * @param deleteEntry as a Boolean given by the user interaction of the child.
     * If true -> delete the entry
     * If false -> keep the entry
     */
    fun deleteInteraction(deleteEntry: Boolean)
}
