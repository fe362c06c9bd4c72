package de.renreza.srcms.remotecontrol

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.BindException
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSurfaceView
import rws.RwsStandIn

/**
 * Starts the RWS stand-in on the app's fixed port with two robots, points the app at it and
 * launches MainActivity; the main looper's clock only moves when a test moves it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppTestBase.SurfaceWithCanvas::class])
abstract class AppTestBase {
    lateinit var rws: RwsStandIn
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    val viewModel get() = ViewModelProvider(activity)[RemoteControlViewModel::class.java]
    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    val destination get() = navHost.navController.currentDestination!!.id

    @Before
    fun launch() {
        MainActivity.skipVolume = false
        rws = startRws()
        RuntimeEnvironment.getApplication().getSharedPreferences("remotePreferences", Context.MODE_PRIVATE)
            .edit().putString("serverIp", "127.0.0.1").commit()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    @After
    fun close() {
        try {
            activity.finish()
            controller.pause().stop().destroy()
        } finally {
            rws.stop()
        }
    }

    private fun startRws() = onFreePort { RwsStandIn(RwsStandIn.DEFAULT_PORT, "Robot A", "Robot B").start() }

    /** Starts a stand-in on the app's fixed port, which another run may hold for a moment. */
    fun <T> onFreePort(start: () -> T): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            try {
                return start()
            } catch (e: BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(100)
            }
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun tick(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Moves the clock in small steps while the server's answers arrive on other threads. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            tick(100)
            Thread.sleep(5)
        }
    }

    fun connect() {
        click(R.id.btn_connect)
        waitUntil("the baseline poll") { viewModel.connectionEstablished }
        idle()
    }

    fun show(screen: Int): Fragment {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = screen
        idle()
        return navHost.childFragmentManager.fragments.single()
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    fun click(id: Int) = check(view<View>(id).performClick())

    fun text(id: Int) = view<TextView>(id).text.toString()

    /** Chooses an entry of a drop-down list as a tap does: its text, then the click. */
    fun pick(id: Int, position: Int) = view<AutoCompleteTextView>(id).run {
        setText(adapter.getItem(position).toString(), false)
        onItemClickListener.onItemClick(null, null, position, 0)
    }

    fun items(id: Int) = view<AutoCompleteTextView>(id).adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }

    val popup: View? get() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView

    fun visibleMenuItems(): List<Int> {
        idle()
        val menu = view<Toolbar>(R.id.appbar).menu
        return (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.itemId }
    }

    /** The typeData of each message of this type that the server received. */
    fun sent(type: String): List<JSONObject> = rws.commands(type).map { it.getJSONObject("data").getJSONObject("typeData") }

    /** Gives the joystick's SurfaceView a surface and a canvas to draw on, as a device does. */
    @Implements(SurfaceView::class)
    class SurfaceWithCanvas : ShadowSurfaceView() {
        private val holder = object : FakeSurfaceHolder() {
            override fun getSurface() = Surface()
            override fun lockCanvas() = Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888))
            override fun unlockCanvasAndPost(canvas: Canvas) {}
        }

        @Implementation
        public override fun getHolder(): SurfaceHolder = holder
    }
}
