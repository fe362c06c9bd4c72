/*
 * Posts a plain-text body to a URL and returns the reply as one string. httpPOST writes the body,
 * then passes the same connection to readConnectionData to read the response. Any exception along
 * the way is logged and turned into null, and so is an empty reply.
 */
package de.renreza.srcms.lib.network

import android.util.Log

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.URL
import java.net.URLConnection

import kotlin.io.use

interface URLAPIConnection {
    fun httpPOST(url: String, data: String): String? {
        try {
            val connection = URL(url).openConnection()
            connection.doOutput = true
            connection.setRequestProperty("Content-Type" , "text/plain")
            // The text is sent as UTF-8, so its length is counted in bytes
            val bytes = data.toByteArray()
            connection.setRequestProperty("Content-Length" , bytes.size.toString())

            // Closing the stream through use ends the request body before the response is read.
            DataOutputStream(connection.outputStream).use { outputStream ->
                outputStream.write(bytes)
            }

            // readConnectionData joins lines without separators, so a reply of "OK\n" becomes
            // "OK", which compares equal to RESPONSE_OK.
            return readConnectionData(connection).ifEmpty {
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error reading data from $url!")
        }

        return null
    }

    fun readConnectionData(connection: URLConnection): String {
        return BufferedReader(InputStreamReader(connection.getInputStream())).use { reader ->
            var data = ""
            var inputLine: String?
            while (reader.readLine().also { inputLine = it } != null) {
                data += inputLine
            }
            return@use data
        }
    }

    companion object {
        /**
         * In a companion object, this is the companion itself, so the tag is the companion class
         * name.
         */
        private val TAG = this::class.java.name

        const val RESPONSE_OK = "OK"
    }
}
