package de.renreza.srcms.remotecontrol.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import de.renreza.srcms.remotecontrol.MainActivity
import de.renreza.srcms.remotecontrol.R
import de.renreza.srcms.remotecontrol.RemoteControlViewModel
import de.renreza.srcms.remotecontrol.databinding.FragmentAppsBinding
import de.renreza.srcms.remotecontrol.popupclasses.CallbackNoConnection
import de.renreza.srcms.remotecontrol.popupclasses.NoConnectionPopUpClass
import de.renreza.srcms.remotecontrol.popupclasses.SequencePopUpClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FragmentApps : Fragment(R.layout.fragment_apps), CallbackNoConnection {

    private val viewModel: RemoteControlViewModel by activityViewModels()

    private var _binding: FragmentAppsBinding? = null
    /**
     * Valid only after onCreateView, and throws if read before it.
     */
    private val binding get() = _binding!!

    private var job: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAppsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Checks the connection once a second until the no-connection popup has been shown once,
        // then the loop ends. Test mode suppresses the popup. onDestroyView cancels this job.
        job = lifecycleScope.launch {
            var popupShown = false
            while (!popupShown) {
                // Schaut ob verbunden wurde
                if ((!viewModel.isConnected || !viewModel.connectionEstablished) && !viewModel.testModeActivated) {
                    NoConnectionPopUpClass().showPopupWindow(view, object : CallbackNoConnection {
                        override fun returnToInformation(data: Boolean?) {
                            // Clears isConnected before leaving, so later checks treat the robot
                            // as disconnected.
                            viewModel.isConnected = false
                            findNavController().navigate(R.id.fragmentInformation)
                        }
                    })
                    popupShown = true
                }

                delay(1000)
            }
        }

        viewModel.owner = this

        /*
          Checks the selected radio button and unchecks the other one to pick between apps
          and sequences
         */
        binding.rbApp.setOnClickListener {
            (it as RadioButton).isChecked = true
            binding.rbSeq.isChecked = false
        }

        binding.rbSeq.setOnClickListener {
            (it as RadioButton).isChecked = true
            binding.rbApp.isChecked = false
        }

        //  Styles the volume slider
        binding.editableSlider.setText("")
        ResourcesCompat.getDrawable(resources, R.drawable.ic_volume_24, null)?.let {
            binding.editableSlider.setIcon(it)
        }
        binding.editableSlider.setAsVolumeSlider(viewModel)
        binding.editableSlider.setValue(viewModel.robotVolume)

        binding.editableSlider.setAsVolumeSlider(viewModel)
        binding.editableSlider.setMaxValue(15.0f)
        binding.editableSlider.setValueSteps(1.0f)

        binding.editableSlider.value = 50.0f

        /*
          Adds the available apps to the list
         */
        val appNames = viewModel.robotApps.map { it.first }

        binding.actvAppName.setAdapter(
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_1,
                appNames
            )
        )

        // The position picked in the app list. It starts at 0, so Start without a pick launches the
        // first app. That lookup throws if robotApps is empty.
        var actvItemPosition = 0

        binding.actvAppName.setOnItemClickListener { _, _, i, _ ->
            actvItemPosition = i
            binding.rbApp.isChecked = true
            binding.rbSeq.isChecked = false
        }

        binding.actvSeqName.setOnItemClickListener { _, _, _, _ ->
            binding.rbSeq.isChecked = true
            binding.rbApp.isChecked = false
        }

        binding.btnStart.setOnClickListener {
            Toast.makeText(requireContext(), getString(R.string.action_sent), Toast.LENGTH_SHORT).show()
            if (binding.rbApp.isChecked) {
                // A null emitter sends nothing, but the toast has already been shown. A null
                // sessionUUID throws here.
                viewModel.emitter?.emitLaunchAppData(
                    viewModel.sessionUUID!!,
                    viewModel.robotApps[actvItemPosition].second
                )
            }
            else if (binding.rbSeq.isChecked) {
                // Sequences are passed by their typed text, not by the shared index.
                val sequencePopUp = SequencePopUpClass(binding.actvSeqName.text.toString(), "")
                sequencePopUp.showPopupWindow(it)
            }
        }

        // Refreshes the slider from robotVolume every 3 seconds. A set skipVolume skips one
        // refresh and is then reset, so the skip lasts only a single cycle. This loop is not
        // stored in job; it ends with the view's lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                if (!MainActivity.skipVolume) {
                    updateUI()
                }
                MainActivity.skipVolume = false
                delay(3000)
            }
        }

        binding.btnCms.setOnClickListener {
            viewModel.emitter?.emitLaunchAppData(viewModel.sessionUUID!!, "de.renreza.socialrobotcms")
            Toast.makeText(requireContext(), getString(R.string.action_sent), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        job?.cancel()
    }

    private fun updateUI() {
        binding.editableSlider.value = viewModel.robotVolume
    }
    override fun returnToInformation(data: Boolean?) {
        findNavController().navigate(R.id.fragmentInformation)
    }
}
