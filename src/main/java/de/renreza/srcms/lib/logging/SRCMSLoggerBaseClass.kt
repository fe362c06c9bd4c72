/*
 * Keeps a per-instance set of logging listeners and a process-wide registry of SRCMSLogger
 * instances, keyed first by host and then by app name. Subclasses call the protected inform
 * methods, which switch to Dispatchers.Default and invoke the matching callback on each registered
 * listener. The companion's getLogger with a login key returns the existing logger for a host/app
 * pair and creates and stores one only when none exists. deleteLogger drops that entry, so the
 * next such call builds a fresh logger.
 */
package de.renreza.srcms.lib.logging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class SRCMSLoggerBaseClass {
    interface LoggingListener {
        fun requestingLoggedFilesCountResponse(host: String, appName: String, count: Int, serviceName: String?)
        fun loginResponse(host: String, appName: String, success: Boolean)
        fun sendingDataFailed(host: String, appName: String, data: String, serviceName: String?)
        fun sendingDataSuccess(host: String, appName: String, data: String, serviceName: String?)
    }

    /**
     * Keyed by hashCode, so two distinct listeners with equal hash codes share one slot, and the
     * second add returns the first without storing itself.
     */
    private val listeners: MutableMap<Int, LoggingListener> = mutableMapOf()

    // Listeners are keyed by hash code; an already registered listener is returned instead of the new one
    fun addListener(listener: LoggingListener): LoggingListener {
        var retVal = listener

        listeners[retVal.hashCode()]?.also {
            retVal  = it
        } ?: run {
            listeners[retVal.hashCode()] = listener
        }

        return retVal
    }

    /**
     * Removes whichever listener holds the same hash code, which may be a different object than
     * the argument; returns null when the slot is empty.
     */
    fun removeListener(listener: LoggingListener): LoggingListener? {
        return listeners.remove(listener.hashCode())
    }

    protected suspend fun informListenersLoginResponse(host: String, appName: String, success: Boolean = false) {
        withContext(Dispatchers.Default) {
            // Each inner withContext suspends until its callback returns, so listeners run one
            // after another and a slow listener delays the rest.
            listeners.values.forEach {
                withContext(Dispatchers.Default) {
                    it.loginResponse(host, appName, success)
                }
            }
        }
    }

    protected suspend fun informListenersCountFilesResponse(host: String, appName: String, count: Int, serviceName: String? = null) {
        withContext(Dispatchers.Default) {
            listeners.values.forEach {
                withContext(Dispatchers.Default) {
                    it.requestingLoggedFilesCountResponse(host, appName, count, serviceName)
                }
            }
        }
    }

    protected suspend fun informListenersSendingDataSuccess(host: String, appName: String, data: String, serviceName: String? = null) {
        withContext(Dispatchers.Default) {
            listeners.values.forEach {
                withContext(Dispatchers.Default) {
                    it.sendingDataSuccess(host, appName, data, serviceName)
                }
            }
        }
    }

    protected suspend fun informListenersSendingDataFailed(host: String, appName: String, data: String, serviceName: String? = null) {
        withContext(Dispatchers.Default) {
            listeners.values.forEach {
                withContext(Dispatchers.Default) {
                    it.sendingDataFailed(host, appName, data, serviceName)
                }
            }
        }
    }

    companion object {
        private const val MIN_ITERATION_DELAY_MS = 50L

        /**
         * Outer key is host, inner key is appName; for example logger["h"]["a"] holds the logger
         * for app "a" on host "h".
         */
        private val logger: MutableMap<String, MutableMap<String, SRCMSLogger>> = mutableMapOf()

        private fun addLogger(host: String, appName: String, loginKey: String): SRCMSLogger? {
            // When the host has no map, run creates one; an existing empty map is replaced, and a
            // non-empty one is kept so other apps on that host stay registered.
            getLogger(host)?.let {
                if(it.isEmpty()) logger[host] = mutableMapOf()
            }?: run {
                logger[host] = mutableMapOf()
            }

            logger[host]?.let {
                // Overwrites any earlier logger stored under this app name on this host.
                it[appName] = SRCMSLogger(host, appName, loginKey)
                return it[appName]
            }

            return null
        }

        fun deleteLogger(host: String, appName: String): SRCMSLogger? {
            logger[host]?.let {
                return it.remove(appName)
            }

            return null
        }

        /**
         * loginKey is used only when a new logger is created; an existing logger is returned
         * unchanged, even if it was built with a different key.
         */
        fun getLogger(host: String, appName: String, loginKey: String): SRCMSLogger? {
            return getLogger(host, appName) ?: run {
                addLogger(host, appName, loginKey)
            }
        }

        fun getLogger(host: String, appName: String): SRCMSLogger? {
            getLogger(host)?.let {
                return it[appName]
            }

            return null
        }

        fun getLogger(host: String): MutableMap<String, SRCMSLogger>? {
            return logger[host]
        }

    }
}
