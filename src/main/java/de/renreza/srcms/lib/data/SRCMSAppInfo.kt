/*
 * Describes one downloadable APK by reading a JSON metadata document from a URL and keeping the
 * URL, the parsed identifiers and the raw JSON. createFromUrl fetches and validates the document
 * before building an instance. download then derives the APK URL from the same JSON and base URL
 * and remembers the resulting file. isDownloaded, install and deleteDownloadedFile all act on that
 * remembered file, so they do nothing until a download has succeeded.
 */
package de.renreza.srcms.lib.data

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import de.renreza.srcms.lib.network.SRCMSDownloadHelper
import java.io.File
import java.io.IOException
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

class SRCMSAppInfo(
    val url: URL,
    val applicationId: String,
    val revision: Int,
    val versionName: String,
    val json: JSONObject
) {
    companion object {
        private const val JSON_KEY_ArtifactType = "artifactType"
        private const val JSON_KEY_ArtifactType_type = "type"
        private const val JSON_KEY_ArtifactType_type_check_value = "APK"
        private const val JSON_KEY_Elements = "elements"
        private const val JSON_KEY_Elements_outputFile = "outputFile"
        private const val JSON_KEY_Elements_versionCode = "versionCode"
        private const val JSON_KEY_Elements_versionName = "versionName"
        /**
         * isValid accepts only documents whose elements array holds exactly this many entries, so
         * every later getJSONObject(0) reads that single element.
         */
        private const val JSON_ELEMENTS_COUNT = 1
        private const val JSON_KEY_ApplicationId = "applicationId"

        /**
         * Requires artifactType.type to equal "APK" exactly, plus applicationId, versionCode and
         * versionName. outputFile is not checked here and is only looked up when downloading.
         */
        private fun isValid(json: JSONObject): Boolean {
            return (json.has(JSON_KEY_ArtifactType)
                    && json.has(JSON_KEY_Elements)
                    && json.has(JSON_KEY_ApplicationId)
                    && json.getJSONObject(JSON_KEY_ArtifactType).has(JSON_KEY_ArtifactType_type)
                    && json.getJSONObject(JSON_KEY_ArtifactType).getString(JSON_KEY_ArtifactType_type)
                    .equals(JSON_KEY_ArtifactType_type_check_value)
                    && json.getJSONArray(JSON_KEY_Elements).length() == JSON_ELEMENTS_COUNT
                    && json.getJSONArray(JSON_KEY_Elements).getJSONObject(0)
                .has(JSON_KEY_Elements_versionCode)
                    && json.getJSONArray(JSON_KEY_Elements).getJSONObject(0)
                .has(JSON_KEY_Elements_versionName))
        }

        /**
         * Blocks while the whole document is read from the URL. Read failures surface as
         * IOException and malformed text as JSONException, while well-formed but invalid documents
         * give null.
         */
        @Throws(IOException::class, JSONException::class)
        fun createFromUrl(url: URL): SRCMSAppInfo? {
            val infoJSON = JSONObject(
                url.readBytes().toString(Charsets.UTF_8)
            )
            if (isValid(infoJSON)) {
                return SRCMSAppInfo(
                    url,
                    infoJSON.getString(JSON_KEY_ApplicationId),
                    infoJSON.getJSONArray(JSON_KEY_Elements).getJSONObject(0)
                        .getInt(JSON_KEY_Elements_versionCode),
                    infoJSON.getJSONArray(JSON_KEY_Elements).getJSONObject(0)
                        .getString(JSON_KEY_Elements_versionName),
                    infoJSON
                )
            }
            return null;
        }
    }

    /**
     * Set only by a successful download, so a later failed download keeps the earlier file.
     */
    private var downloadedFile: File? = null

    /**
     * Returns the file object downloaded for this instance (null otherwise):
     * @return file previously downloaded or null
     */
    fun getDownloadedFile(): File? {
        return downloadedFile
    }

    /**
     * Returns an SRCMS App Id element, taken from the last part of the
     * split applicationId:
     * @return last element of the split applicationId
     */
    fun getName(): String {
        return applicationId.split("").last()
    }

    /**
     * Returns null without touching downloadedFile when the JSON has no outputFile or when the
     * helper returns null.
     */
    fun download(downloadLocationPath: File): File? {
        val downloadURL = getDownloadURL()
        if (downloadURL != null) {
            return SRCMSDownloadHelper.downloadAPK(
                downloadURL,
                downloadLocationPath
            ).also { file ->
                if (file !== null) {
                    downloadedFile = file
                }
            }
        } else
            return null
    }

    private fun getDownloadURL(): URL? {
        if (json.has(JSON_KEY_Elements)
            && json.getJSONArray(JSON_KEY_Elements).getJSONObject(0).has(JSON_KEY_Elements_outputFile)
        ) {
            // The APK is taken to sit beside the metadata file: the protocol and authority are
            // kept and the last path segment is replaced by outputFile. For example, path
            // /a/b/info.json with outputFile x.apk yields /a/b/x.apk, and any query of the
            // original URL is dropped.
            return URL(
                "${url.protocol}://${url.authority}${url.path.substring(0, url.path.lastIndexOf("/"))}/${
                    json.getJSONArray(JSON_KEY_Elements).getJSONObject(0)
                        .getString(JSON_KEY_Elements_outputFile)
                }"
            )
        } else {
            return null
        }
    }

    /**
     * Delete the downloaded file previously known to our object:
     * @return Success of trying to delete a downloaded file
     */
    fun deleteDownloadedFile(): Boolean {
        downloadedFile.let { file ->
            if (null !== file) {
                // The result comes from the helper, and downloadedFile itself stays set
                // afterwards.
                return SRCMSDownloadHelper.deleteFile(file)
            }
        }
        return false
    }

    /**
     * The return value only says whether the downloaded file exists, which is also the condition
     * for launching the installer view. The install outcome arrives separately through the
     * launcher's callback.
     */
    fun install(resultLauncher: ActivityResultLauncher<Intent>): Boolean {
        return isDownloaded().also { success ->
            if (success) {
                resultLauncher.launch(
                    Intent(Intent.ACTION_VIEW).setDataAndType(
                        Uri.fromFile(getDownloadedFile()),
                        "application/vnd.android.package-archive"
                    )
                )
            }
        }
    }

    /**
     * Checks the installed packages through PackageManager for the application id of
     * current object:
     * @param packageManager used to check for the packages installed on this device
     * @return true if application id was found in the list of installed packages
     */
    fun isInstalled(packageManager: PackageManager): Boolean {
        return packageManager.getInstalledPackages(0).any { it.packageName == applicationId }
    }

    /**
     * Returns false both when nothing was downloaded and when the remembered file has since been
     * removed from disk.
     */
    fun isDownloaded(): Boolean {
        downloadedFile?.apply {
            return exists()
        }
        return false
    }
}
