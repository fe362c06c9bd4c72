package de.renreza.srcms.lib.data

/**
 * Used for classes which have a list of event listeners of any (non-identic/distinct) type:
 */
interface NotificationHandler<T>{
    val notificationListeners: MutableList<T>

    /**
     * Used to add a new notification listener:
     * @param listener listener to be added to our list of event listeners
     * @return true if we have been able to add the passed listener
     */
    fun addListener(listener: T): Boolean {
        return notificationListeners.add(listener)
    }

    /**
     * Used to remove an already added listener again:
     * @param listener listener to be removed from our list of event listeners
     * @return true if we have been able to remove the passed listener
     */
    fun removeListener(listener: T): Boolean {
        return notificationListeners.remove(listener)
    }
}
