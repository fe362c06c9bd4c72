package de.renreza.srcms.remotecontrol

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.net.BindException
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rws.RwsStandIn

/**
 * Starts the remote control under Robolectric, its host here, against the RWS stand-in on
 * 127.0.0.1:9337 (or an RWS already listening there) and prints the texts of the visible views.
 * No test: it asserts nothing. The README gives the command.
 */
@RunWith(RobolectricTestRunner::class)
class ShowRemoteControl {
    @Test
    fun show() {
        val rws = try {
            RwsStandIn(RwsStandIn.DEFAULT_PORT, "Robot A", "Robot B").start()
        } catch (e: BindException) {
            println("Port ${RwsStandIn.DEFAULT_PORT} is taken: using the RWS listening there")
            null
        }
        // commit() writes synchronously, so serverIp is stored before setup() creates the
        // activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("remotePreferences", Context.MODE_PRIVATE)
            .edit().putString("serverIp", "127.0.0.1").commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Idling the main looper runs work the activity posted, so the views hold their content
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        printTexts(controller.get().window.decorView)
        controller.pause().stop().destroy()
        rws?.stop()
    }

    /**
     * Depth-first walk. isShown is false when the view or any ancestor is hidden, so returning
     * here skips the whole hidden subtree.
     */
    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(ShowRemoteControl::class.java)
            result.failures.forEach { println(it.trace) }
            // Failure traces are printed first; the exit code is 0 only when the run succeeded.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
