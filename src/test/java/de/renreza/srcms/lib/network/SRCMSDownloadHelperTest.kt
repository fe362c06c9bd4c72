/*
 * Serves a real folder over HTTP through StaticFileServer and follows SRCMSDownloadHelper's whole
 * path on it: list the folder's files, download the zip into a folder, unzip it and delete the
 * download. The second test checks how each step reports an unreachable server or a file that is
 * not a zip.
 */
package de.renreza.srcms.lib.network

import java.io.File
import java.io.IOException
import java.net.ServerSocket
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SRCMSDownloadHelperTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun listsAServedFolderThenDownloadsAndUnzipsAPackage() {
        val served = tmp.newFolder("served")
        // The subfolder must not appear in the listing, which holds only the two files.
        File(served, "repo/older").mkdirs()
        File(served, "repo/notes.txt").writeText("notes")
        // The entries carry nested paths and no directory entries of their own, so unzip has to
        // create the parent folders itself.
        ZipOutputStream(File(served, "repo/Story Pack.zip").outputStream()).use { zip ->
            mapOf("content.example/stories/a.txt" to "A", "content.example/stories/sub/b.txt" to "B").forEach { (name, text) ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
            }
        }

        StaticFileServer(served).use { server ->
            // Asked without the trailing '/', the server redirects to the folder
            val listing = SRCMSDownloadHelper.getDirectoryListing(server.url("repo"), false)
            // The space in the file name comes back percent-encoded as %20 in the listed URL.
            assertEquals(setOf(server.url("repo/Story%20Pack.zip").toString(), server.url("repo/notes.txt").toString()),
                listing.map { it.toString() }.toSet())

            val zip = SRCMSDownloadHelper.downloadZIP(listing.first { it.path.endsWith(".zip") }, File(tmp.root, "Zip"), false)!!
            // The download is stored under the target folder with the decoded name, space
            // included.
            assertEquals(File(tmp.root, "Zip/Story Pack.zip"), zip)
            val unzipped = File(tmp.root, "Unzip")
            assertTrue(SRCMSDownloadHelper.unzip(zip, unzipped))
            assertEquals("A", File(unzipped, "content.example/stories/a.txt").readText())
            assertEquals("B", File(unzipped, "content.example/stories/sub/b.txt").readText())
            assertTrue(SRCMSDownloadHelper.deleteFile(zip))
            assertFalse(zip.exists())
        }
    }

    @Test
    fun unreachableUrlsAndBrokenZipsFailCleanly() {
        // Binding port 0 and closing the socket at once yields a free port on which nothing
        // listens.
        val unreachable = URL("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/repo/")
        val folder = File(tmp.root, "downloads")
        assertThrows(IOException::class.java) { SRCMSDownloadHelper.getDirectoryListing(unreachable, false) }
        assertThrows(IOException::class.java) { SRCMSDownloadHelper.downloadZIP(URL(unreachable, "a.zip"), folder, false) }
        // Unlike the listing and the zip download, which throw IOException, the APK download
        // reports failure by returning null; none of the three leaves a file behind, and a folder
        // that was never created counts as empty.
        assertNull(SRCMSDownloadHelper.downloadAPK(URL(unreachable, "a.apk"), folder))
        assertEquals(0, folder.list()?.size ?: 0)

        val broken = tmp.newFile("broken.zip").apply { writeText("not a zip") }
        assertFalse(SRCMSDownloadHelper.unzip(broken, tmp.newFolder("Unzip")))
    }
}
