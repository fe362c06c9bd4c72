package de.renreza.srcms.example

import android.view.View
import android.widget.Spinner
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.telverel.qi.sdk.`object`.conversation.Phrase
import com.telverel.standin.StandInRobotService
import de.renreza.srcms.lib.R
import de.renreza.srcms.lib.network.StaticFileServer
import de.renreza.srcms.stubs.LoggingServerStandIn
import java.io.File
import java.nio.file.Files
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * Runs the example app under Robolectric and prints what happens (see the README); it asserts
 * nothing. The robot is the stand-in robot service, the logger's host the logging-server stand-in,
 * and the content packages come from a static file server on loopback.
 */
@RunWith(RobolectricTestRunner::class)
class RobotAppExample {

    private fun say(what: String) = println("example: $what")

    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        val robotService = StandInRobotService.bindForRobolectric(context)
        val logging = LoggingServerStandIn(mapOf(ExampleRobotApp.LOGGER_APP to ExampleRobotApp.LOGGER_KEY)).start()
        val packages = Files.createTempDirectory("packages").toFile()
        val content = Files.createTempDirectory("content").toFile()
        // The zip holds one entry, content.local/animals/cat.txt, with the text "meow".
        writeContentPackage(File(packages, "animals.zip"), "animals", mapOf("cat.txt" to "meow"))
        StaticFileServer(packages).use { server ->
            val source = server.url("").toString()
            // setup() takes the activity through create, start and resume, so onResume has already
            // handed the logger data over.
            val controller = Robolectric.buildActivity(ExampleRobotApp::class.java, ExampleRobotApp.intent(context)).setup()
            val app = controller.get()
            say("started ${app.javaClass.simpleName} ${app.getVersionName()} for robot ${app.getRobot()?.name}")

            waitFor("the robot's focus and the Say") { robotService.robot.lastMade("Say") != null }
            val sayAction = robotService.robot.lastMade("Say")
            say("the robot is asked to say: ${(sayAction.get("phrase") as Phrase).text}")
            // The Say is finished only after it is running, so that the app's speech listener
            // hears it end and adds "said the text".
            sayAction.awaitRunning(10, java.util.concurrent.TimeUnit.SECONDS)
            sayAction.finishRun(null)
            waitFor("the end of the speech") { "said the text" in app.events }
            waitFor("the logger's login") { app.getLogger()?.isLoggedIn() == true }
            app.events.forEach { say(it) }
            say("logged in to the logging server on 127.0.0.1:${logging.port} as ${ExampleRobotApp.LOGGER_APP}")

            app.openContentManager(source, content)
            waitFor("the overview") { app.navController.currentDestination?.id == R.id.fragmentContentManagerOverview }
            say("content manager: ${app.navController.currentDestination?.label}")
            app.findViewById<View>(R.id.btn_downloader).performClick()
            waitFor("the download screen") { app.navController.currentDestination?.id == R.id.fragmentContentManager }
            app.findViewById<View>(R.id.fab_preferences).performClick()
            waitFor("the preferences") { app.navController.currentDestination?.id == R.id.fragmentPreferencesContentManager }
            // The preference screen is the primary fragment inside the NavHostFragment that the
            // app added in onCreate.
            val preferences = (app.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment as PreferenceFragmentCompat
            val sources = preferences.findPreference<MultiSelectListPreference>("packageList")!!
            // Setting the values directly selects the served source without a dialog; the
            // saveAndExit click then stores it.
            sources.values = setOf(source)
            say("content source selected in the preferences: ${sources.values} of ${sources.entryValues.toList()}")
            preferences.findPreference<Preference>("saveAndExit")!!.performClick()

            // A visible download button is taken as the sign that the package list from the source
            // has loaded.
            waitFor("the package list") { app.findViewById<View>(R.id.btn_download_content_manager)?.visibility == View.VISIBLE }
            val spinner = app.findViewById<Spinner>(R.id.loader_spinner)
            val names = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
            say("packages of ${source}: $names")
            spinner.setSelection(names.indexOf("animals"))
            // The toast is reset so that the toast read after the click is the download's own; the
            // waitFor that follows idles the looper once so the spinner selection is applied
            // before the click.
            ShadowToast.reset()
            waitFor("the selection") { true }
            app.findViewById<View>(R.id.btn_download_content_manager).performClick()
            waitFor("the download") { ShadowToast.getTextOfLatestToast() != null }
            say("download: ${ShadowToast.getTextOfLatestToast()}; content folder: ${content.walk().filter { it.isFile }.map { it.relativeTo(content).path }.toList()}")
            ShadowToast.reset()
            app.findViewById<View>(R.id.fab_delete).performClick()
            waitFor("the deletion") { ShadowToast.getTextOfLatestToast() != null }
            say("delete: ${ShadowToast.getTextOfLatestToast()}; content folder: ${content.list()?.toList()}")

            // Destroying the activity unregisters its robot access listener before the servers are
            // stopped.
            controller.pause().stop().destroy()
        }
        logging.stop()
        robotService.robot.close()
    }
}
