/*
 * Base activity that, on create or resume, reads the launch intent into appIntent, passes any
 * robot it carries to attachSRCMSRobot, then calls registerToRobot, and unregisters again on pause
 * and destroy. The registeredToRobot flag links these callbacks so registration happens once per
 * resumed period. A remote logger is available only after setLoggerData has supplied an app name
 * and login key and the intent has supplied a host IP. Subclasses provide the version name and
 * launchApp, and may override testApp and updateApp.
 */
package de.renreza.srcms.lib

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log

import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.lifecycleScope

import com.telverel.qi.sdk.design.activity.RobotActivity

import de.renreza.srcms.lib.data.SRCMSAppIntent
import de.renreza.srcms.lib.logging.SRCMSLogger
import de.renreza.srcms.lib.logging.SRCMSLoggerBaseClass
import de.renreza.srcms.lib.robot.SRCMSRobot
import de.renreza.srcms.lib.robot.pepper.RobotPepper
import de.renreza.srcms.lib.ui.ToasterInterface

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class SRCMSActivity : RobotActivity(), ToasterInterface, RobotPepper {

    companion object {
        private val TAG: String =
            Companion::class.java.name
    }

    /**
     * Cleared on pause and destroy, so every later resume reads the intent and registers again;
     * set after registering so onCreate followed by onResume registers only once.
     */
    private var registeredToRobot = false
    override var activity: Activity? = null

    var appIntent: SRCMSAppIntent? = null

    private var loggerAppName: String? = null
    private var loggerLoginKey: String? = null

    /**
     * Android calls this two-argument overload only for activities with a persistable mode;
     * otherwise registration first happens in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)

        if (!registeredToRobot) {
            register()
            registeredToRobot = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (!registeredToRobot) {
            register()
            registeredToRobot = true
        }

        // Has no effect while getLogger returns null.
        this.getLogger()?.setKeepConnectionAlive(true)
    }

    override fun onPause() {
        unregisterFromRobot(this)
        registeredToRobot = false

        this.getLogger()?.setKeepConnectionAlive(false)
        super.onPause()
    }

    override fun onDestroy() {
        unregisterFromRobot(this)
        registeredToRobot = false
        super.onDestroy()
    }

    private fun register() {
        // The intent must be resolved before registerToRobot so any robot is attached first.
        resolveAppIntentData()
        registerToRobot(this)
    }

    private fun resolveAppIntentData() {
        Log.d(TAG, "reading app intent data")
        appIntent = SRCMSAppIntent.fromIntent(intent)

        val robotObj = appIntent?.robot
        if (robotObj != null) {
            attachSRCMSRobot(robotObj)
            return
        }

        Log.w(TAG, "no robot found in app intent")
    }

    /**
     * Login is tried at once; if the host IP is still missing it only logs, and nothing shown here
     * retries it.
     */
    fun setLoggerData(appName: String, loginKey: String) {
        this.loggerAppName = appName
        this.loggerLoginKey = loginKey
        loginToSRCMSLogger()
    }


    abstract fun getVersionName() : String
    abstract fun launchApp()
    open fun testApp(): Boolean {
        return false
    }
    open fun updateApp(): Boolean {
        return false
    }
    /**
     * Looks the logger up on every call; returns null unless the host IP, app name and login key
     * are all set.
     */
    fun getLogger(): SRCMSLogger? {
        val hostIp = appIntent?.app?.hostIp;
        if (
            hostIp != null &&
            loggerAppName != null &&
            loggerLoginKey != null
        ) {
            return SRCMSLoggerBaseClass.getLogger(
                hostIp,
                loggerAppName!!,
                loggerLoginKey!!
            )
        }
        return null
    }

    /**
     * The only caller uses the default, so an already logged-in logger is skipped; login runs on
     * the IO dispatcher inside lifecycleScope.
     */
    private fun loginToSRCMSLogger(forceLogin: Boolean = false) {

        val logger = getLogger();


        if (
            logger != null &&
            (forceLogin || !logger.isLoggedIn())
        )
            lifecycleScope.launch(Dispatchers.IO) {
                logger.login(true)
            }
        else
            Log.d(TAG, "Cannot create Logger!")
    }

    fun getRobot(): SRCMSRobot? {
        if (appIntent == null) {
            Log.w(TAG, "No app intent found to get robot object from!")
        }
        return appIntent?.robot
    }

    /**
     * The scope is not tied to the activity lifecycle, so the caller must cancel the returned Job.
     * The task runs after each delay: with 1000 ms and a task returning true on its third call, it
     * runs near 1 s, 2 s and 3 s, then stops.
     */
    fun startRepeatingJob(timeInterval: Long, task: () -> Boolean): Job {
        return CoroutineScope(Dispatchers.Default).launch {
            while (isActive) {
                delay(timeInterval)
                if (task.invoke()) cancel()
            }
        }
    }

    fun getVersionCode(): Long {
        return PackageInfoCompat.getLongVersionCode(getPackageInfo())
    }

    fun Context.getPackageInfo(): PackageInfo {
        // The PackageInfoFlags overload exists only from API 33; older versions take int flags,
        // and both use 0.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        else
            packageManager.getPackageInfo(packageName, 0)
    }
}
