package de.renreza.srcms.lib.robot.interfaces

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Interface added to classes which want to implement a [RobotAccessListener] callback
 */
interface RobotAccessListenerHandler {

    /**
     * The listener list lives in the companion, so every implementer shares it and informs the
     * same listeners, whichever instance registered them.
     */
    companion object {
        private val TAG = RobotAccessListenerHandler.Companion::class.java.name

        /**
         * List of all registered listeners
         */
        internal val robotAccessListeners = mutableListOf<RobotAccessListener>()
    }


    /**
     * informs all registered listeners about a robot access denied
     */
    fun informOnRobotAccessDenied(reason: String?) {
        // The call returns at once. Each listener runs in its own coroutine so a slow listener
        // does not delay the others, and calls may arrive in any order.
        CoroutineScope(Dispatchers.Default).launch {
            for (listener in robotAccessListeners) {
                CoroutineScope(Dispatchers.Default).launch {
                    listener.onRobotAccessDenied(reason)
                }
            }
        }
    }

    /**
     * informs all registered listeners about getting robot access
     */
    fun informOnRobotAccessGained() {
        CoroutineScope(Dispatchers.Default).launch {
            for (listener in robotAccessListeners) {
                CoroutineScope(Dispatchers.Default).launch {
                    listener.onRobotAccessGained()
                }
            }
        }
    }

    /**
     * informs all registered listeners about loosing robot access
     */
    fun informOnRobotAccessLost() {
        CoroutineScope(Dispatchers.Default).launch {
            for (listener in robotAccessListeners) {
                CoroutineScope(Dispatchers.Default).launch {
                    listener.onRobotAccessLost()
                }
            }
        }
    }

    /**
     * registers a robot access listener at the handler
     *
     * DO NOT REGISTER A LISTENER MORE THEN ONCE!!!
     *
     */
    fun registerRobotAccessListener(listener: RobotAccessListener) : Boolean {
        Log.d(TAG, "registering robot life cycle listener $listener")
        // A list accepts duplicates, so a listener added twice is informed twice and must be
        // unregistered twice.
        if (robotAccessListeners.add(listener)) {

            // A listener registered after access was gained missed that broadcast, so it is told
            // right away. This happens only when the implementer is a RobotBasicInterface.
            if (this is RobotBasicInterface) {
                if (this.hasRobotAccess()) {
                    CoroutineScope(Dispatchers.Default).launch {
                        listener.onRobotAccessGained()
                    }
                }
            }
            return true
        }
        return false
    }


    /**
     * remove the provided robot access listener
     * after call of this method the listener is no longer informed
     */
    fun unregisterRobotAccessListener(listener: RobotAccessListener) : Boolean {
        Log.d(TAG, "unregister robot lifecycle listener $listener")
        // Only the first matching entry is removed.
        return robotAccessListeners.remove(listener)
    }
}
