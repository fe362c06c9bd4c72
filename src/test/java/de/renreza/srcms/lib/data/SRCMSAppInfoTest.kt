/*
 * Serves an APK's output metadata and the APK from a StaticFileServer. It checks that SRCMSAppInfo
 * reads the metadata, downloads the APK, starts its install through an activity result launcher
 * and reports it installed once a launcher activity exists for its package. Metadata of another
 * artifact type, or with two elements, yields null. A missing APK makes each later step return
 * null or false, and an unreachable server throws an IOException.
 */
package de.renreza.srcms.lib.data

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import de.renreza.srcms.lib.network.StaticFileServer
import java.io.File
import java.io.IOException
import java.net.ServerSocket
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SRCMSAppInfoTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * A short byte array served as the APK body; the download is compared with it byte for byte.
     */
    private val apk = byteArrayOf(0x50, 0x4b, 0x03, 0x04, 0x14, 0x00)

    // An APK's output metadata as the Android build writes it next to the APK
    private fun metadata(type: String = "APK", elements: Int = 1) = JSONObject()
        .put("version", 3)
        .put("artifactType", JSONObject().put("type", type).put("kind", "Directory"))
        .put("applicationId", "org.example.quiz")
        .put("variantName", "release")
        .put("elements", JSONArray().apply {
            // Two elements make createFromUrl return null in the second test.
            repeat(elements) {
                put(JSONObject().put("type", "SINGLE").put("versionCode", 7).put("versionName", "1.3")
                    .put("outputFile", "quiz-release.apk"))
            }
        })
        .put("elementType", "File")

    private fun serve(files: Map<String, ByteArray>): StaticFileServer {
        val root = tmp.newFolder()
        // Parent folders are made so that paths with subfolders can be written.
        files.forEach { (path, bytes) -> File(root, path).apply { parentFile!!.mkdirs() }.writeBytes(bytes) }
        return StaticFileServer(root)
    }

    @Test
    fun readsMetadataDownloadsAndInstallsTheApk() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        // install needs the launcher, and its result is ignored.
        val launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

        serve(mapOf("apps/quiz/output-metadata.json" to metadata().toString().toByteArray(),
            "apps/quiz/quiz-release.apk" to apk)).use { server ->
            val info = SRCMSAppInfo.createFromUrl(server.url("apps/quiz/output-metadata.json"))!!
            // revision comes from versionCode, so 7, and versionName is "1.3".
            assertEquals(listOf("org.example.quiz", 7, "1.3"), listOf(info.applicationId, info.revision, info.versionName))
            assertFalse(info.isDownloaded())

            // download returns the written file, and getDownloadedFile reports the same file
            // afterwards.
            val file = info.download(File(tmp.root, "apks"))!!
            assertTrue(info.isDownloaded())
            assertEquals(file, info.getDownloadedFile())
            assertArrayEquals(apk, file.readBytes())

            // Install starts a view intent on the file's URI with the APK MIME type, which the
            // shadow activity records.
            assertTrue(info.install(launcher))
            val intent = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(Uri.fromFile(file), intent.data)
            assertEquals("application/vnd.android.package-archive", intent.type)

            assertFalse(info.isInstalled(activity.packageManager))
            val main = ComponentName("org.example.quiz", "org.example.quiz.MainActivity")
            // Adding a launcher activity for the package to the shadow package manager makes
            // isInstalled true.
            shadowOf(activity.packageManager).addActivityIfNotPresent(main)
            shadowOf(activity.packageManager).addIntentFilterForActivity(main,
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            assertTrue(info.isInstalled(activity.packageManager))

            // Deleting removes the file and resets isDownloaded.
            assertTrue(info.deleteDownloadedFile())
            assertFalse(file.exists())
            assertFalse(info.isDownloaded())
        }
    }

    @Test
    fun invalidMetadataAndMissingApksFailCleanly() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        val launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

        serve(mapOf("bundle.json" to metadata(type = "BUNDLE").toString().toByteArray(),
            "splits.json" to metadata(elements = 2).toString().toByteArray(),
            "quiz.json" to metadata().toString().toByteArray())).use { server ->
            assertNull(SRCMSAppInfo.createFromUrl(server.url("bundle.json")))
            assertNull(SRCMSAppInfo.createFromUrl(server.url("splits.json")))

            // The metadata names an APK that the server does not have
            val info = SRCMSAppInfo.createFromUrl(server.url("quiz.json"))!!
            // A failed download returns null and leaves nothing to delete or install, and no
            // activity is started.
            assertNull(info.download(File(tmp.root, "apks")))
            assertFalse(info.isDownloaded())
            assertFalse(info.deleteDownloadedFile())
            assertFalse(info.install(launcher))
            assertNull(shadowOf(activity).nextStartedActivityForResult)
        }
        val unreachable = URL("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/output-metadata.json")
        // An unreachable server surfaces as an IOException rather than null.
        assertThrows(IOException::class.java) { SRCMSAppInfo.createFromUrl(unreachable) }
    }
}
