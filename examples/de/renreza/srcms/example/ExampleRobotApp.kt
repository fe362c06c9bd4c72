package de.renreza.srcms.example

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import de.renreza.srcms.lib.R
import de.renreza.srcms.lib.SRCMSActivity
import de.renreza.srcms.lib.contentmanager.FragmentContentManagerOverview
import de.renreza.srcms.lib.data.SRCMSApp
import de.renreza.srcms.lib.data.SRCMSAppIntent
import de.renreza.srcms.lib.data.SRCMSUser
import de.renreza.srcms.lib.robot.SRCMSRobot
import de.renreza.srcms.lib.robot.Speech
import de.renreza.srcms.lib.robot.interfaces.RobotAccessListener
import de.renreza.srcms.lib.robot.interfaces.RobotFunctionInterface.FUNCTIONS
import java.io.File

/**
 * The library's example: a small robot app. Once it has the robot's focus it speaks a text through
 * the robot's Speech function; it logs in to the SRCMS logger and opens the content manager.
 * [events] tells what happened, in order.
 */
class ExampleRobotApp : SRCMSActivity(), RobotAccessListener, Speech.SayListener {
    companion object {
        const val LOGGER_APP = "example"
        const val LOGGER_KEY = "example-key"
        const val TEXT = "Hello, I am the example app."

        /** The SRCMS app intent that starts this app: a user, the app (its host runs the logger), the robot. */
        fun intent(context: Context): Intent {
            val appIntent = SRCMSAppIntent().apply {
                user = SRCMSUser(10001, "anna")
                app = SRCMSApp("Example", null, null).apply {
                    packageString = context.packageName
                    versionName = "1.0"
                    revision = 1
                    hostIp = "127.0.0.1"
                }
                robot = SRCMSRobot("Robbie").apply { (robotFunctions[FUNCTIONS.SPEECH] as Speech).setSpeechSettings(110, 95) }
            }
            return Intent(context, ExampleRobotApp::class.java).putExtras(appIntent.toExtrasBundle())
        }
    }

    val events: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_ContentManager)
        val host = NavHostFragment.create(R.navigation.nav_graph_srcmslaunch)
        supportFragmentManager.beginTransaction()
            .add(com.telverel.qi.sdk.design.R.id.frame, host).setPrimaryNavigationFragment(host).commitNow()
        navController = host.navController
        registerRobotAccessListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The app intent (with the logger's host) is read on resume
        setLoggerData(LOGGER_APP, LOGGER_KEY)
    }

    override fun onDestroy() {
        unregisterRobotAccessListener(this)
        super.onDestroy()
    }

    override fun getVersionName(): String = "1.0"

    override fun launchApp() {
        val speech = getRobot()?.robotFunctions?.get(FUNCTIONS.SPEECH) as? Speech ?: return
        speech.addListener(this)
        events += "speak \"$TEXT\": " + speech.speak(TEXT)
    }

    /** Opens the content manager's overview, which downloads into [contentPath]. */
    fun openContentManager(sourceUrl: String, contentPath: File) =
        navController.navigate(FragmentContentManagerOverview.getRequest(sourceUrl, contentPath.path, R.id.SRCMSLaunchFragment))

    override fun onRobotAccessGained() {
        events += "robot focus gained"
        launchApp()
    }

    override fun onRobotAccessLost() {
        events += "robot focus lost"
    }

    override fun onRobotAccessDenied(reason: String?) {
        events += "robot focus refused: $reason"
    }

    override fun onSpeaking() {
        events += "speaking"
    }

    override fun onSaidText() {
        events += "said the text"
    }

    override fun onSpeakFailed(errorMessage: String) {
        events += "speaking failed: $errorMessage"
    }

    override fun onSpeakCanceled() {
        events += "speaking cancelled"
    }
}
