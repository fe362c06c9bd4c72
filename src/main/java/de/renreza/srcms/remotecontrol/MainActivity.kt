package de.renreza.srcms.remotecontrol

import android.content.Context
import android.os.Bundle
import android.view.Menu
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import de.renreza.srcms.lib.logging.SRCMSLogger
import de.renreza.srcms.lib.logging.SRCMSLoggerBaseClass
import de.renreza.srcms.remotecontrol.databinding.ActivityMainBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The remote control's only activity: toolbar, bottom navigation between the four screens and the
 * nav host. While it lives it polls the robot's baseline data and follows the logging server.
 */
class MainActivity : AppCompatActivity() {
    companion object {
        /** Set when a volume slider has just sent its value; the screens then skip one refresh. */
        var skipVolume: Boolean = false

        private const val POLL_INTERVAL_MS = 1000L
        private const val LOGGER_KEY = ""
    }

    private lateinit var binding: ActivityMainBinding
    private val viewModel: RemoteControlViewModel by viewModels()

    private var loggerHost: String? = null
    private var loginJob: Job? = null

    private val loggingListener = object : SRCMSLoggerBaseClass.LoggingListener {
        override fun requestingLoggedFilesCountResponse(host: String, appName: String, count: Int, serviceName: String?) {
            viewModel.logFiles = count
        }
        override fun loginResponse(host: String, appName: String, success: Boolean) {}
        override fun sendingDataFailed(host: String, appName: String, data: String, serviceName: String?) {}
        override fun sendingDataSuccess(host: String, appName: String, data: String, serviceName: String?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appbar)
        viewModel.activity = WeakReference(this)

        // The bottom navigation's item ids are the destinations of the nav graph.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            val options = NavOptions.Builder().setLaunchSingleTop(true)
                .setPopUpTo(navController.graph.startDestinationId, false).build()
            navController.navigate(item.itemId, null, options)
            true
        }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            binding.bottomNavigationView.menu.findItem(destination.id)?.isChecked = true
        }

        lifecycleScope.launch {
            // The view model adds a menu provider for the current screen on each assignment, so
            // the state is assigned only when it or the screen changed.
            var menuOwner: LifecycleOwner? = null
            while (true) {
                val established = withContext(Dispatchers.IO) { viewModel.updateBaseline() }
                if (established != viewModel.connectionEstablished || viewModel.owner !== menuOwner) {
                    menuOwner = viewModel.owner
                    viewModel.connectionEstablished = established
                }
                followLoggingServer()
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        if (isFinishing) viewModel.logger?.setKeepConnectionAlive(false)
        super.onDestroy()
    }

    /** Takes the logger of the server in use (the serverIp preference) and logs it in. */
    private fun followLoggingServer() {
        val host = getSharedPreferences("remotePreferences", Context.MODE_PRIVATE).getString("serverIp", null) ?: return
        if (host != loggerHost) {
            loggerHost = host
            viewModel.logger?.setKeepConnectionAlive(false)
            viewModel.logger = SRCMSLoggerBaseClass.getLogger(host, packageName, LOGGER_KEY)
            viewModel.logger?.addListener(loggingListener)
        }
        val logger: SRCMSLogger = viewModel.logger ?: return
        if (!logger.isLoggedIn() && loginJob?.isActive != true) {
            loginJob = lifecycleScope.launch(Dispatchers.IO) { logger.login(true) }
        }
    }
}
