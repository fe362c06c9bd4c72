/*
 * Shows whether the robot server answers, lists the robots it reports, and connects to or
 * disconnects from the selected robot. Two coroutines run for as long as the view exists: one
 * checks the server every second, and the other redraws the connected robot's status every three
 * seconds. The server and reload buttons fill the view model's robot list, and the connect button
 * reads it. The connect button sets the view model's connection state, emitter and session, which
 * updateUI then shows. The server IP is stored in the "remotePreferences" file under "serverIp".
 */
package de.renreza.srcms.remotecontrol.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import de.renreza.srcms.remotecontrol.MainActivity
import de.renreza.srcms.remotecontrol.R
import de.renreza.srcms.remotecontrol.RemoteControlViewModel
import de.renreza.srcms.remotecontrol.databinding.FragmentInformationBinding
import de.renreza.srcms.remotecontrol.popupclasses.FeedbackPopUp
import de.renreza.srcms.transferlib.SRCMSEmitter
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FragmentInformation: Fragment(R.layout.fragment_information) {
    companion object {val TAG = FragmentInformation::class.simpleName}
    private var _binding: FragmentInformationBinding? = null
    /**
     * Throws if it is read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so other fragments of the same activity share this state and it
     * outlives this fragment's view.
     */
    private val viewModel: RemoteControlViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInformationBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val prefs : SharedPreferences = requireContext().getSharedPreferences("remotePreferences", Context.MODE_PRIVATE)

        // Check every second whether the server is reachable
        viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                try {
                    // The result is thrown away; the call only tests whether the server answers.
                    // Any exception counts as unreachable and also disables robot selection.
                    SRCMSEmitter.getRobotDevices(prefs.getString("serverIp", "")!!, 9337)
                    binding.tvServerSignal.setText(R.string.server_reachable)
                    binding.ivServerSignal.setImageResource(R.drawable.ic_signal_on_24)
                    // Skipped while the view model has no logger.
                    viewModel.logger?.requestLoggedFilesCount()
                } catch (ex: java.lang.Exception) {
                    binding.actvRobotName.isEnabled = false
                    binding.actvRobotName.setText(getString(R.string.no_robot_avaiable))
                    binding.tvServerSignal.setText(R.string.server_not_reachable)
                    binding.ivServerSignal.setImageResource(R.drawable.ic_signal_off_24)
                }
                delay(1000)
            }
        }

        // Init state vars
        val prefIp = prefs.getString("serverIp", null)
        // On first run the default address is saved, so the later getString calls find a stored
        // IP.
        if (prefIp == null) {
            val editor = prefs.edit()
            editor.putString("serverIp", "192.168.4.1")
            editor.apply()
            editor.apply()
            binding.etIp.setText(getString(R.string.default_ip))
        } else {
            binding.etIp.setText(prefIp)
        }

        // Shows the robot name again when the view is rebuilt while a connection from the shared
        // view model is still open.
        if (viewModel.isConnected) {
            binding.actvRobotName.setText(viewModel.selectedRobot)
        }

        // Update UI for Connection State, Battery State of connected robot
        viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                // skipVolume is a one-shot flag set outside this fragment. If it is true at a
                // tick, that tick skips updateUI and clears the flag, so the next tick, three
                // seconds later, updates again.
                if(!MainActivity.skipVolume){
                    updateUI()
                }
                MainActivity.skipVolume = false
                delay(3000)
            }
        }

        // LifecycleOwner for the view model
        viewModel.owner = this

        // Get Available Roboter from given IP
        binding.btnServer.setOnClickListener {
            try {
                // The typed address is saved before the query, so the reload button and the
                // reachability loop use it from then on. The host settings are hidden again.
                prefs.edit().putString("serverIp", binding.etIp.text.toString()).apply()
                binding.serverHostLayout.visibility = View.GONE

                val ip = prefs.getString("serverIp", "")!!
                // Each entry is a pair whose first value is the robot name. An empty list is
                // thrown as an error so that it takes the same path as a failed request.
                val robotList = SRCMSEmitter.getRobotDevices(ip, 9337)
                if (robotList.isEmpty()) {
                    throw Exception("No robots")
                }

                viewModel.availableRobots = robotList
                val robotStrings = ArrayList<String>()
                for (robot in robotList) {
                    robotStrings.add(robot.first)
                }
                binding.actvRobotName.setAdapter(
                    ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_list_item_1,
                        robotStrings
                    )
                )

                binding.actvRobotName.isEnabled = true
                // Preselects the first robot, so Connect works without the user choosing one.
                binding.actvRobotName.setText(robotStrings[0])
            } catch (e: java.lang.Exception) {
                // A failure leaves availableRobots as it was before, but disables the name field
                // and shows it as unavailable.
                Log.e(TAG, e.message.toString())
                binding.actvRobotName.isEnabled = false
                binding.actvRobotName.setText(getString(R.string.no_robot_avaiable))
                Toast.makeText(
                    requireContext(),
                    requireContext().resources.getString(R.string.error_server_ip),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
        // Loads the robot list from the stored IP as soon as the view is created. This also hides
        // the host settings.
        binding.btnServer.performClick()

        // Set options, ip settings invisible
        var optionsClickCounter = 0

        // Server Properties invisible, if't clicked 5 times the field server connection will be showed
        binding.tvConnectionSetting.setOnClickListener {
            optionsClickCounter++
            if (optionsClickCounter % 5 == 0) {
                binding.serverHostLayout.visibility = View.VISIBLE
            }
        }

        // Reload robot devices from the server
        binding.ibReload.setOnClickListener {
            // Does the same query as btnServer, but with the already stored IP, and leaves the
            // host settings as they are.
            try {
                val ip = prefs.getString("serverIp", "")!!
                val robotList = SRCMSEmitter.getRobotDevices(ip, 9337)
                if (robotList.isEmpty()) {
                    throw Exception("No robots")
                }

                viewModel.availableRobots = robotList
                val robotStrings = ArrayList<String>()
                for (robot in robotList) {
                    robotStrings.add(robot.first)
                }
                binding.actvRobotName.setAdapter(
                    ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_list_item_1,
                        robotStrings
                    )
                )
                binding.actvRobotName.isEnabled = true
                binding.actvRobotName.setText(robotStrings[0])

            } catch (e: java.lang.Exception) {
                Log.e(TAG, e.message.toString())
                binding.actvRobotName.isEnabled = false
                binding.actvRobotName.setText(getString(R.string.no_robot_avaiable))
                Toast.makeText(
                    requireContext(),
                    requireContext().resources.getString(R.string.error_server_ip),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

        // Connect or disconnect the via robot from robot list
        binding.btnConnect.setOnClickListener {
            // When disconnecting, if emitter is already null the safe calls skip everything,
            // including the sessionUUID!! argument.
            if (viewModel.isConnected) {
                binding.btnConnect.setText(R.string.connect)
                viewModel.isConnected = false

                // Close session to connected robot
                viewModel.emitter?.closeSession(viewModel.sessionUUID!!)
                viewModel.emitter?.close()
                viewModel.emitter = null

                Toast.makeText(requireContext(), getString(R.string.disconnected), Toast.LENGTH_SHORT)
                    .show()
            } else {
                // Check for connection to the selected robot
                var connectionEstablished = false
                // The name in the field must exactly match a name from the last successful list.
                // Text that matches no entry leads to the select_a_robot toast.
                val robotName = binding.actvRobotName.text.toString()
                for (robot in viewModel.availableRobots) {
                    if (robot.first == robotName) {
                        // A new emitter is created from the robot name alone; the server IP is not
                        // passed.
                        viewModel.emitter = SRCMSEmitter(robotName)

                        val sessionUUID = UUID.randomUUID()
                        viewModel.emitter?.openSession(sessionUUID)
                        // The view model keeps the value that getSession returns for the generated
                        // UUID, and disconnect later closes that value.
                        viewModel.sessionUUID = viewModel.emitter?.getSession(sessionUUID)
                        viewModel.selectedRobot = robotName
                        viewModel.isConnected = true
                        connectionEstablished = true

                        // Toast of success
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.conecction_established),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Stops at the first matching name, so duplicate names connect to the
                        // first entry.
                        break
                    }
                }

                if (!connectionEstablished) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.select_a_robot),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // PopUp Info Server IP
        binding.btnInfoIp.setOnClickListener {
            val infoPopUp = FeedbackPopUp()
            val informationText = getString(R.string.server_ip_info)
            infoPopUp.showPopupWindow(view, "Server IP", informationText)
        }
    }

    /**
     * Draws the status area from the view model's current connection state; the three-second loop
     * calls it. The connected branch reconfigures the volume slider with range up to 15 in steps
     * of 1, and overwrites its value with viewModel.robotVolume on every call. The other branch
     * sets the slider to 0 and disables it.
     */
    private fun updateUI() {
        // Update UI if Connected
        if (viewModel.isConnected) {
            binding.tvStatus.text = getString(R.string.connected)
            var volumeDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_volume_24, null)
            if(volumeDrawable != null){
                binding.etVolume.setIcon(volumeDrawable)
            }
            // Hands the view model to the slider.
            binding.etVolume.setAsVolumeSlider(this.viewModel)
            binding.etVolume.enable(true)
            binding.etVolume.setMaxValue(15f)
            binding.etVolume.setValueSteps(1f)
            binding.etVolume.setValue(viewModel.robotVolume)

            // viewModel.logFiles fills the log_files format string; the logger's count request in
            // the reachability loop comes before this.
            binding.tvLogFiles.text = getString(R.string.log_files, viewModel.logFiles)

            binding.actvRobotName.isEnabled = true
            // robotBattery fills the battery_level format string.
            binding.tvBattery.text = String.format(
                resources.getString(R.string.battery_level), viewModel.robotBattery
            )
            // The button label follows isConnected on each refresh, so it stays correct after the
            // state changes outside this view.
            binding.btnConnect.setText(R.string.disconnect)
            // Update UI if not Connected
        } else {
            binding.tvStatus.text = getString(R.string.not_connected)
            var volumeDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_volume_24, null)
            if(volumeDrawable != null){
                binding.etVolume.setIcon(volumeDrawable)
            }
            binding.etVolume.setValue(0f)
            binding.etVolume.enable(false)
            binding.tvBattery.text = getString(R.string.not_available)
            // Resets the label to Connect, matching the connect branch of the click handler.
            binding.btnConnect.setText(R.string.connect)
            binding.tvLogFiles.text = getString(R.string.not_available)
        }
    }
}
