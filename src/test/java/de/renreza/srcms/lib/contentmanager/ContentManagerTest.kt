/*
 * Opens the example app's content manager on a StaticFileServer that serves zipped packages from a
 * temporary folder, with downloads going into a second temporary folder. The tests check
 * navigation between the overview, download and preferences screens, listing and downloading from
 * several sources, deleting, error toasts and the arguments passed through navigation. Each test
 * starts on the overview. Helpers idle the main looper after clicks and write the source list
 * straight into the default shared preferences. They wait for the package list or a toast, because
 * both arrive asynchronously.
 */
package de.renreza.srcms.lib.contentmanager

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.Spinner
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.EditTextPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import com.telverel.standin.StandInRobotService
import de.renreza.srcms.example.ExampleRobotApp
import de.renreza.srcms.example.waitFor
import de.renreza.srcms.example.writeContentPackage
import de.renreza.srcms.lib.network.StaticFileServer
import de.renreza.srcms.lib.R
import java.io.File
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The content manager's screens in the example app, against a static file server on loopback. */
@RunWith(RobolectricTestRunner::class)
class ContentManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var packages: File
    private lateinit var content: File
    private lateinit var server: StaticFileServer
    private lateinit var robot: StandInRobotService
    private lateinit var controller: ActivityController<ExampleRobotApp>
    private val app get() = controller.get()
    /**
     * The server's base URL, used as the content source.
     */
    private val source get() = server.url("").toString()

    @Before
    fun openOverview() {
        packages = tmp.newFolder("packages")
        writeContentPackage(File(packages, "animals.zip"), "animals", mapOf("cat.txt" to "meow"))
        writeContentPackage(File(packages, "plants.zip"), "plants", mapOf("fern.txt" to "green"))
        server = StaticFileServer(packages)
        content = tmp.newFolder("content")
        robot = StandInRobotService.bindForRobolectric(RuntimeEnvironment.getApplication())
        controller = Robolectric.buildActivity(ExampleRobotApp::class.java, ExampleRobotApp.intent(RuntimeEnvironment.getApplication())).setup()
        app.openContentManager(source, content)
        // Navigation and fragment work is posted to the main looper, which Robolectric runs only
        // when it is idled.
        idle()
    }

    @After
    fun close() {
        controller.pause().stop().destroy()
        server.close()
        robot.robot.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(id: Int) = assertTrue(app.findViewById<View>(id).performClick())

    private val destination get() = app.navController.currentDestination!!.id

    /**
     * commit writes synchronously, so the download screen reads these sources when it opens.
     */
    private fun sources(vararg urls: String) = PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putStringSet("packageList", urls.toSet()).commit()

    private fun openDownloadScreen(): Spinner {
        click(R.id.btn_downloader)
        idle()
        assertEquals(R.id.fragmentContentManager, destination)
        val spinner = app.findViewById<Spinner>(R.id.loader_spinner)
        // The elvis binds before the comparison, so a missing adapter counts as an empty list; the
        // download button must also be visible.
        waitFor("the package list") { spinner.adapter?.count ?: 0 > 0 && app.findViewById<View>(R.id.btn_download_content_manager).visibility == View.VISIBLE }
        return spinner
    }

    private fun download(spinner: Spinner, position: Int, toast: Int) {
        spinner.setSelection(position)
        idle()
        click(R.id.btn_download_content_manager)
        // Only the toast shows when a download has finished, and resetting it keeps the next wait
        // from matching this one.
        waitFor("the download") { ShadowToast.getTextOfLatestToast() == app.getString(toast) }
        ShadowToast.reset()
    }

    @Test
    fun overviewGoesToTheDownloadScreenWithItsArguments() {
        assertEquals(R.id.fragmentContentManagerOverview, destination)
        click(R.id.btn_downloader)
        idle()
        assertEquals(R.id.fragmentContentManager, destination)
        val args = FragmentContentManagerArgs.fromBundle(app.navController.currentBackStackEntry!!.arguments!!)
        // The download screen receives the source, the content path and the overview's id as a
        // string.
        assertEquals(FragmentContentManagerArgs(source, content.path, R.id.fragmentContentManagerOverview.toString()), args)
    }

    @Test
    fun packagesOfTwoSourcesAreListedDownloadedOneAndAllAndDeleted() {
        val second = tmp.newFolder("second")
        writeContentPackage(File(second, "songs.zip"), "songs", mapOf("la.txt" to "lalala"))
        StaticFileServer(second).use { secondServer ->
            sources(source, secondServer.url("").toString())
            val spinner = openDownloadScreen()
            // Position 0 is the download-all entry, and the rest are compared sorted because the
            // test does not fix their order.
            val names = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
            assertEquals(app.getString(R.string.download_all), names[0])
            assertEquals(listOf("animals", "plants", "songs"), names.drop(1).sorted())

            download(spinner, names.indexOf("songs"), R.string.successfully_downloaded)
            assertEquals("lalala", File(content, "songs/la.txt").readText())
            download(spinner, names.indexOf("animals"), R.string.successfully_downloaded)
            assertEquals("meow", File(content, "animals/cat.txt").readText())
            assertFalse(File(content, "plants").exists())
            // the zip and the unzipped files are cleaned up
            assertEquals(0, File(content, "Zip").list()?.size ?: 0)
            assertFalse(File(content, "Unzip").exists())

            // Download-all brings plants, the one package not yet downloaded.
            download(spinner, 0, R.string.successfully_downloaded)
            assertEquals("green", File(content, "plants/fern.txt").readText())
        }

        click(R.id.fab_delete)
        idle()
        assertEquals(app.getString(R.string.successfully_deleted), ShadowToast.getTextOfLatestToast())
        assertTrue(content.isDirectory)
        // Deleting empties the content folder but keeps the folder itself.
        assertEquals(0, content.list()!!.size)
    }

    @Test
    fun preferencesAddASourceRestoreTheDefaultsAndSaveAndExit() {
        sources(source)
        openDownloadScreen()
        click(R.id.fab_preferences)
        idle()
        assertEquals(R.id.fragmentPreferencesContentManager, destination)
        // This link is only stored in the preferences, and the test never fetches it.
        val added = "http://127.0.0.1:1/more/"
        // Calling the change listener directly adds the link as if the user had entered it.
        preferences().findPreference<EditTextPreference>("packageLink")!!.callChangeListener(added)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The entered link joins the existing source in packageUrls and becomes one of the entries
        // offered by the package list preference.
        assertEquals(setOf(source, added), prefs.getStringSet("packageUrls", null))
        assertEquals(listOf(source, added).sorted(),
            preferences().findPreference<MultiSelectListPreference>("packageList")!!.entryValues.map { it.toString() }.sorted())

        preferences().findPreference<Preference>("restoreStandard")!!.performClick()
        idle()
        assertEquals(app.getString(R.string.successfully_restored), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.fragmentPreferencesContentManager, destination)
        assertEquals(setOf(source), prefs.getStringSet("packageUrls", null))
        // Restoring leaves only the source the manager was opened with and removes the selected
        // list, while staying on the preferences screen.
        assertFalse(prefs.contains("packageList"))

        // Save and exit returns to the download screen, whose back entry is still the overview.
        preferences().findPreference<Preference>("saveAndExit")!!.performClick()
        idle()
        assertEquals(R.id.fragmentContentManager, destination)
        app.navController.popBackStack()
        assertEquals(R.id.fragmentContentManagerOverview, destination)
    }

    /**
     * The preferences screen is the primary fragment of the nav host's child manager, not of the
     * activity's own fragment manager.
     */
    private fun preferences() = (app.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as FragmentPreferencesContentManager

    @Test
    fun unreachableSourceIsSkippedAndFailedDownloadsShowTheError() {
        // Binding port 0 and closing the socket yields a loopback port that normally has no
        // listener.
        val closedPort = ServerSocket(0).use { it.localPort }
        sources("http://127.0.0.1:$closedPort/", source)
        val spinner = openDownloadScreen()
        // The unreachable source adds no entries, leaving download-all plus animals and plants.
        assertEquals(3, spinner.adapter.count)

        // The list was already fetched, so removing the file makes only the download fail.
        assertTrue(File(packages, "plants.zip").delete())
        // The test takes position 2 to be plants, and a failed download leaves no plants folder.
        download(spinner, 2, R.string.error_downloading)
        assertFalse(File(content, "plants").exists())
        // "Download all": the first package arrives, the second fails
        download(spinner, 0, R.string.error_downloading)
        assertEquals("meow", File(content, "animals/cat.txt").readText())

        // The file exists again but is not a zip, so its download is expected to end with the
        // error toast.
        File(packages, "plants.zip").writeText("not a zip")
        download(spinner, 2, R.string.error_downloading)

        // a file where the package's folder goes: its files can't be copied
        File(content, "animals").deleteRecursively()
        File(content, "animals").writeText("not a folder")
        download(spinner, 1, R.string.error_downloading)
    }

    @Test
    fun leavingTheDownloadScreenBeforeItsListArrivesShowsNothingOfIt() {
        sources(source)
        click(R.id.btn_downloader)
        idle()
        // The list is posted to the main thread after 1.5 s, while the screen is still there
        Thread.sleep(3000)
        // Leaving and running the pending transactions before idling removes the screen, so the
        // posted list reaches a fragment that is gone.
        app.navController.popBackStack()
        (app.supportFragmentManager.primaryNavigationFragment as NavHostFragment).childFragmentManager.executePendingTransactions()
        idle()
        // Reaching the overview without a crash is what this test checks.
        assertEquals(R.id.fragmentContentManagerOverview, destination)
    }

    @Test
    fun aLinkWithItsOwnQueryAndAPathWithSpacesReachTheOverviewWhole() {
        val link = "http://127.0.0.1:1/repo/?C=N&O=D#top"
        val path = File(tmp.root, "my content")
        app.openContentManager(link, path)
        idle()
        // The overview opened from the launch fragment records that fragment's id as a string.
        assertEquals(FragmentContentManagerOverviewArgs(link, path.path, R.id.SRCMSLaunchFragment.toString()),
            FragmentContentManagerOverviewArgs.fromBundle(app.navController.currentBackStackEntry!!.arguments!!))
    }
}
