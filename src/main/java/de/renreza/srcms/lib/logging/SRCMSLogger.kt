package de.renreza.srcms.lib.logging

import de.renreza.srcms.lib.network.URLAPIConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * This class represents all functionality for logging data that needs to be logged on SRCMS.
 *
 * In order to send any data to SRCMS you have to login this class with [login]. The listeners
 * are informed whether the login succeeded. Now you can send any data you want to SRCMS either
 * via [logServiceData] or [logAppData]. The listeners are informed about the success or failure
 * of each logging request.
 *
 * After you logged in the client, the client will receive a session key from the server.
 * You can enable a 'keep alive' loop by calling [setKeepConnectionAlive], which requests a new
 * session key in a fixed interval.
 *
 * @property host The BACON server address
 * @property appName The name of the app that is used
 * @property loginKey The corresponding key of this app
 *
 * @constructor Creates an instance of the SRCMSLogger.
 */
class SRCMSLogger(
    private val host: String,
    private val appName: String,
    private val loginKey: String,
) : SRCMSLoggerBaseClass(), URLAPIConnection {

    companion object {
        private const val MIN_ITERATION_DELAY_MS = 50L
        private const val MIN_KEEP_ALIVE_JOB_CANCEL_DELAY = 1000L
        private const val MIN_KEEP_ALIVE_JOB_DELAY = 1000L

        private const val REMOTE_PROTOCOL = "http"
        private const val REMOTE_PORT = "5837"
    }

    private var backgroundJob: Job? = null
    @Volatile
    private var sessionKey: String? = null

    private val mutex = Mutex()

    /**
     * Sets whether the connection to the server shall be kept alive or not.
     *
     * If [keepAlive] is true and no keep alive loop is running yet, a background loop is started
     * that requests a new session key from the bacon server every [delay] ms. If a loop is
     * already running, nothing changes.
     *
     * If [keepAlive] is false, the running loop is stopped and the session key is removed.
     *
     * @param keepAlive If true the connection will be kept alive. Otherwise the keep alive loop
     * will be stopped.
     * @param delay The delay after which the client sends a 'keep alive' request.
     */
    fun setKeepConnectionAlive(keepAlive: Boolean, delay: Long = MIN_KEEP_ALIVE_JOB_DELAY) {
        if (keepAlive) {
            if (!isKeepConnectionAliveActive())
                backgroundJob = execKeepConnectionAlive(delay)
        } else CoroutineScope(Dispatchers.Default).launch { stopKeepConnectionAlive() }
    }

    private fun execKeepConnectionAlive(delay: Long): Job = CoroutineScope(Dispatchers.Default).launch {
        val iterations = delay / MIN_ITERATION_DELAY_MS

        while (isActive) {
            // Wait in small steps so that a stop of the background job is noticed quickly
            for (currentNumOfIterations in 1..iterations) {
                if (isActive) delay(MIN_ITERATION_DELAY_MS)
            }

            // Run the keep alive request asynchronously
            if (isActive) launch(Dispatchers.IO) {
                // In case the server responded with wrong data forward failed login at server
                if (requestSessionKey() == null) {
                    informListenersLoginResponse(host, appName, false)
                }
            } else {
                sessionKey = null

                // The keep alive loop was stopped, so reset the login status
                informListenersLoginResponse(host, appName, false)
            }
        }
    }

    /**
     * Returns true if there is currently a background loop [setKeepConnectionAlive] running, false
     * otherwise.
     *
     * @return True if [setKeepConnectionAlive] is running, false otherwise.
     */
    fun isKeepConnectionAliveActive(): Boolean = backgroundJob != null && backgroundJob!!.isActive

    private suspend fun stopKeepConnectionAlive() {
        withTimeout(MIN_KEEP_ALIVE_JOB_CANCEL_DELAY) {
            backgroundJob?.cancel()

            if (backgroundJob?.isActive == true) backgroundJob?.join()

            // Set data after job was ended otherwise data would change during work
            sessionKey = null
            backgroundJob = null
        }
    }

    private suspend fun requestSessionKey(): String? {
        // Synchronized since request may be used by several threads at the same time
        mutex.withLock {
            sessionKey = httpPOST("$REMOTE_PROTOCOL://$host:$REMOTE_PORT/app/login/$appName",
                "{'key' : '${escapeValue(loginKey)}'}")
        }

        return sessionKey
    }

    private fun escapeValue(value: String): String = value
        .replace("\\", "\\\\")
        .replace("'", "\\'")
        .replace("\n", "\\n")
        .replace("\r", "\\r")

    /** Requests the number of logged files of this app from the BACON server and informs the
     * listeners about it. If the server does not answer, -1 is passed to the listeners.
     */
    suspend fun requestLoggedFilesCount() = withContext(Dispatchers.IO) {
        // Synchronized since request may be used by several threads at the same time
        mutex.withLock {
            if (sessionKey == null) return@withLock null

            httpPOST("$REMOTE_PROTOCOL://$host:$REMOTE_PORT/statics/$appName/numoffiles",
                "{'key': '$sessionKey'}")?.let { resp ->
                informListenersCountFilesResponse(host, appName, resp.toInt())
            } ?: informListenersCountFilesResponse(host, appName, -1)
        }
    }

    /** Login to the BACON server with the attributes provided in the constructor.
     *
     * The listeners are informed whether the login succeeded.
     *
     * @param keepAlive If true a background job will be created that sends 'keep alive' packets
     * to the server. If set to false, no keep alive packets will be transmitted to the server.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    suspend fun login(keepAlive: Boolean = false) = withContext(Dispatchers.IO) {
        if (requestSessionKey() != null) {
            // If the user requested to enable a keep alive loop do start the loop in this call
            if (keepAlive) setKeepConnectionAlive(true)

            informListenersLoginResponse(host, appName, true)
        } else informListenersLoginResponse(host, appName, false)
    }

    /** Logout from the BACON server.
     *
     * Stops the keep alive loop of [setKeepConnectionAlive] and removes the session key.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    suspend fun logout() = withContext(Dispatchers.IO) {
        stopKeepConnectionAlive()

        // Just remove all data
        sessionKey = null
    }

    /** Returns true if the user is currently logged in, false otherwise.
     *
     * @return True if logged in, false otherwise.
     */
    fun isLoggedIn(): Boolean = sessionKey != null

    /** Send a string in the form of [data] that represents a data obtained from the service [serviceName].
     *
     * **Information:** If the user is not logged in, nothing is sent. If the server does not
     * answer with OK, the listeners are informed that sending failed with the data that should
     * have been sent initially.
     *
     * @param data Data that is to be logged in the corresponding service
     * @param serviceName Service with name we want to send the data to
     */
    suspend fun logServiceData(data: String, serviceName: String) = withContext(Dispatchers.IO) {
        // Synchronized since request may be used by several threads at the same time
        mutex.withLock {
            if (sessionKey == null) return@withLock null
            // The boolean processing is done at the server application
            // Check if there was a valid connection created beforehand

            val response =
                httpPOST("$REMOTE_PROTOCOL://$host:$REMOTE_PORT/app/$appName/log/service/$serviceName",
                    "{'key': '$sessionKey', 'data': '${escapeValue(data)}'}")

            if (response?.isNotBlank() == true && response.contains("OK", true)) {
                informListenersSendingDataSuccess(host, appName, data, serviceName)
            } else {
                informListenersSendingDataFailed(host, appName, data, serviceName)
            }
        }
    }

    /** Sends a string to the server that represents a [data] of [appName].
     *
     * **Information:** If the user is not logged in, nothing is sent. If the server does not
     * answer with OK, the listeners are informed that sending failed with the data that should
     * have been sent initially.
     *
     * @param data Data that is to be logged to the server as a data of [appName]
     */
    suspend fun logAppData(data: String) = withContext(Dispatchers.IO) {
        // Synchronized since request may be used by several threads at the same time
        mutex.withLock {
            if (sessionKey == null) return@withLock null
            // The boolean processing is done at the server application
            // Check if there was a valid connection created beforehand

            val response = httpPOST("$REMOTE_PROTOCOL://$host:$REMOTE_PORT/app/$appName/log/app",
                "{'key': '$sessionKey', 'data': '${escapeValue(data)}'}")

            if (response?.isNotBlank() == true && response.contains("OK", true)) {
                informListenersSendingDataSuccess(host, appName, data)
            } else {
                informListenersSendingDataFailed(host, appName, data)
            }
        }
    }
}
