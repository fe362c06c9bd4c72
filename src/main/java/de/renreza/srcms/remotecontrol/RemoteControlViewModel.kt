/*
 * Keeps the remote-control screen's session state: connection flags, the emitter and logger, and
 * the selected robot's settings. updateBaseline fetches the robot's baseline JSON through the
 * emitter and copies volume, pitch, speed, battery and apps into fields. Setting
 * connectionEstablished registers a menu provider on the activity that shows one of two connection
 * menu items. activity and owner must be set first, or nothing is registered.
 */
package de.renreza.srcms.remotecontrol

import android.app.Application
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import de.renreza.srcms.lib.logging.SRCMSLogger
import de.renreza.srcms.transferlib.SRCMSEmitter
import java.lang.ref.WeakReference
import java.util.UUID

class RemoteControlViewModel(application: Application): AndroidViewModel(application) {
    var sessionUUID: UUID? = null
    var logger: SRCMSLogger? = null
    var emitter: SRCMSEmitter? = null

    var isConnected: Boolean = false

    /**
     * Each assignment, even of an unchanged value, adds another MenuProvider through
     * updateConnectionMenuItem.
     */
    var connectionEstablished: Boolean = false
        set(value) {
            field = value
            updateConnectionMenuItem()
        }

    var testModeActivated = false
    var availableRobots: List<Pair<String, String>> = mutableListOf()
    var robotVolume: Float = 0F
    var robotSpeed: Int = 100
    var robotPitch: Int = 80
    var robotApps: MutableList<Pair<String, String>> = mutableListOf()
    var robotBattery = 0
    var selectedRobot:String = ""
    var logFiles: Int = 0

    var owner: LifecycleOwner? = null

    /**
     * Held weakly so the view model does not keep a destroyed activity alive.
     */
    var activity: WeakReference<MainActivity>? = null

    /**
     * Returns false when emitter is null or any step throws, for example when not connected, a key
     * is missing or a value is not an Int or String. Fields set before the failure keep their new
     * values. If "battery" is missing, volume, pitch and speed are already updated, while
     * robotApps is not cleared.
     */
    fun updateBaseline(): Boolean {
        try {
            if (emitter == null) return false
            if (!isConnected) throw Exception("No emitter")
            val data = emitter!!.getRobotBaselineData()

            // Casts to Int and then multiplies by 1F to get a Float, so a JSON double here fails
            // the cast.
            robotVolume = data.getJSONObject("typeData")["volumeLevel"] as Int * 1F
            robotPitch = data.getJSONObject("typeData")["pitch"] as Int
            robotSpeed = data.getJSONObject("typeData")["speed"] as Int
            robotBattery = data.getJSONObject("typeData")["battery"] as Int
            // Cleared before refilling so apps from an earlier call do not remain.
            robotApps.clear()

            val apps = data.getJSONObject("typeData").getJSONObject("apps")
            for (key in apps.keys()) {
                robotApps.add(Pair(key, apps[key] as String))
            }

            return true
        } catch (e: Exception) {
            return false
        }
    }

    private fun updateConnectionMenuItem() {
        var con: MenuItem? = null
        var conGone: MenuItem? = null
        if (activity != null && owner != null) {
            // Bound to owner at RESUMED, so the provider is only active while the owner is at
            // least resumed.
            activity?.get()?.addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    // Leave empty
                }

                override fun onPrepareMenu(menu: Menu) {
                    con = menu.findItem(R.id.connection)
                    conGone = menu.findItem(R.id.connection_gone)

                    // Reads connectionEstablished when the menu is prepared: false shows
                    // connection_gone, and true shows connection.
                    if (!connectionEstablished) {
                        con?.isVisible = false
                        conGone?.isVisible = true
                    } else {
                        con?.isVisible = true
                        conGone?.isVisible = false
                    }
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    // Returns false so selections of these items are left to other handlers.
                    return false
                }
            }, owner!!, Lifecycle.State.RESUMED)
        }
    }
}
