package de.renreza.srcms.lib.network

import android.util.Log
import java.io.File
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import java.net.URLDecoder
import java.security.cert.X509Certificate
import java.util.zip.ZipFile
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

/**
 * Downloads of SRCMS content and apps: the files that an HTTP(S) folder listing links, a zip or
 * an APK saved into a folder, unzipping into a folder and deleting a file.
 *
 * With disableSsl set, HTTPS connections accept any certificate and host name.
 */
object SRCMSDownloadHelper : URLAPIConnection {
    private val TAG = SRCMSDownloadHelper::class.java.simpleName

    // Links of a listing; sort links ("?C=N") and anchors are left out
    private val LINK = Regex("href\\s*=\\s*[\"']([^\"'?#]+)[\"']", RegexOption.IGNORE_CASE)

    private val trustAll: SSLContext by lazy {
        SSLContext.getInstance("TLS").apply {
            init(null, arrayOf(object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {}
                override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {}
                override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
            }), null)
        }
    }

    private fun open(url: URL, disableSsl: Boolean): URLConnection = url.openConnection().also {
        if (disableSsl && it is HttpsURLConnection) {
            it.sslSocketFactory = trustAll.socketFactory
            it.setHostnameVerifier { _, _ -> true }
        }
    }

    /**
     * Reads the folder listing at [url] and returns the URLs of the files it links (sub folders,
     * ending with '/', are left out).
     * @throws IOException if the listing can't be read
     */
    @Throws(IOException::class)
    fun getDirectoryListing(url: URL, disableSsl: Boolean): List<URL> {
        val connection = open(url, disableSsl)
        val listing = readConnectionData(connection)
        // Relative links resolve against the address that answered (a folder redirect adds '/')
        return LINK.findAll(listing).map { URL(connection.url, it.groupValues[1]) }
            .filter { !it.path.endsWith("/") }.distinct().toList()
    }

    private fun download(url: URL, folder: File, disableSsl: Boolean): File {
        if (!folder.isDirectory && !folder.mkdirs()) throw IOException("Cannot create $folder")
        val file = File(folder, File(URLDecoder.decode(url.path, "UTF-8")).name)
        open(url, disableSsl).getInputStream().use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }

    /**
     * Downloads the zip at [url] into [folder] (created if missing), under the zip's own name.
     * @throws IOException if the download fails
     */
    @Throws(IOException::class)
    fun downloadZIP(url: URL, folder: File, disableSsl: Boolean): File? = download(url, folder, disableSsl)

    /** Downloads the APK at [url] into [folder]; returns the file, or null if the download failed. */
    fun downloadAPK(url: URL, folder: File): File? = try {
        download(url, folder, false)
    } catch (e: IOException) {
        Log.e(TAG, "Could not download $url: $e")
        null
    }

    /** Unzips [zip] into [folder]; returns false if it is no zip or an entry can't be written. */
    fun unzip(zip: File, folder: File): Boolean = try {
        ZipFile(zip).use { zipFile ->
            for (entry in zipFile.entries()) {
                val target = File(folder, entry.name)
                if (!target.canonicalPath.startsWith(folder.canonicalPath + File.separator))
                    throw IOException("Entry ${entry.name} lies outside of $folder")
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    zipFile.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                }
            }
        }
        true
    } catch (e: IOException) {
        Log.e(TAG, "Could not unzip $zip: $e")
        false
    }

    /** Deletes [file]; returns true if it was deleted. */
    fun deleteFile(file: File): Boolean = file.delete()
}
