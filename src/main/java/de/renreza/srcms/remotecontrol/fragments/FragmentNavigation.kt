/*
 * Turns joystick drags, press-and-hold rotation buttons, a speed slider and two buttons into
 * controller commands, all sent through the activity-scoped view model's emitter. onViewCreated
 * wires the controls, sends an initial STOP and starts a coroutine that checks the connection once
 * a second; if the link is down, it shows a popup that stops the robot and navigates back to the
 * information screen. onDestroyView cancels that coroutine and drops the view binding. Every emit
 * is written as emitter?.call(sessionUUID!!), so the UUID is only dereferenced when an emitter
 * exists and must be set by then.
 */
package de.renreza.srcms.remotecontrol.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import de.renreza.srcms.remotecontrol.JoystickListener
import de.renreza.srcms.remotecontrol.JoystickView
import de.renreza.srcms.remotecontrol.R
import de.renreza.srcms.remotecontrol.RemoteControlViewModel
import de.renreza.srcms.remotecontrol.databinding.FragmentNavigationBinding
import de.renreza.srcms.remotecontrol.popupclasses.CallbackNoConnection
import de.renreza.srcms.remotecontrol.popupclasses.NoConnectionPopUpClass
import de.renreza.srcms.transferlib.enums.MovementType
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The FragmentNavigation is the Fragment to let the user navigate the robot.
 */
class FragmentNavigation : Fragment(R.layout.fragment_navigation), JoystickListener,
    CallbackNoConnection {
    /**
     * Holds the binding only between onCreateView and onDestroyView; it is null outside that
     * window.
     */
    private var _binding: FragmentNavigationBinding? = null
    /**
     * Throws if read after onDestroyView, so listeners and the polling coroutine must not touch
     * the view once it is gone.
     */
    private val binding get() = _binding!!

    private val viewModel: RemoteControlViewModel by activityViewModels()

    /**
     * Kept so onDestroyView can cancel the connection-polling loop.
     */
    private var job: Job? = null

    companion object {
        private const val TAG = "FragmentNavigation"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNavigationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Polls once a second until the popup has been shown once. In test mode the popup is
        // suppressed and polling continues. onDestroyView cancels the job.
        job = lifecycleScope.launch {
            var correctState = false

            while (!correctState) {
                if (!viewModel.isConnected || !viewModel.connectionEstablished) {
                    if (!viewModel.testModeActivated) {
                        // The anonymous callback first sends STOP and marks the link as
                        // disconnected, then leaves this screen.
                        NoConnectionPopUpClass().showPopupWindow(view, object : CallbackNoConnection{
                            override fun returnToInformation(data: Boolean?) {
                                viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.STOP, 0.0f, 0.0f, 0.0f, 0.0f)
                                viewModel.isConnected = false
                                findNavController().navigate(R.id.fragmentInformation)
                            }

                        })
                        correctState = true
                    }
                }

                delay(1000)
            }
        }

        viewModel.owner = this      //Keep the own lifeCycleOwner saved

        // Joystick moves arrive in onJoystickMoved through the JoystickListener interface this
        // fragment implements.
        val joystickView = view.findViewById<JoystickView>(R.id.joystick_view)
        joystickView.setJoystickListener(this)

        // The slider offers 10, 20, 30, 40 and 50 and starts at 40; onJoystickMoved maps each of
        // these to a driving speed.
        binding.navSlider.valueTo = 50.0f
        binding.navSlider.valueFrom = 10.0f
        binding.navSlider.stepSize = 10.0f
        binding.navSlider.value = 40.0f

        binding.navSlider.addOnChangeListener { _, _, _ ->
            //The slider value is read when a command is sent
        }

        // Press-and-hold rotation: DOWN highlights the button and starts rotating with the raw
        // slider value as speed and -1 as the last value; UP clears the tint and sends STOP.
        binding.ibLeftRotate.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.ibLeftRotate.setColorFilter(
                        resources.getColor(
                            R.color.primaryColor,
                            null
                        )
                    )

                    viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.ROTATION, binding.navSlider.value, 0.0f, 0.0f, -1.0f)
                }
                MotionEvent.ACTION_UP -> {
                    binding.ibLeftRotate.clearColorFilter()
                    viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.STOP, 0.0f, 0.0f, 0.0f, 0.0f)
                }
            }
            // Returning true consumes ACTION_DOWN, which Android requires before it delivers the
            // matching ACTION_UP to this listener.
            true
        }

        binding.ibRightRotate.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.ibRightRotate.setColorFilter(
                        resources.getColor(
                            R.color.primaryColor,
                            null
                        )
                    )
                    // Mirrors the left button but sends +1 as the last value.
                    viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.ROTATION, binding.navSlider.value, 0.0f, 0.0f, 1.0f)

                }
                MotionEvent.ACTION_UP -> {
                    binding.ibRightRotate.clearColorFilter()
                    viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.STOP, 0.0f, 0.0f, 0.0f, 0.0f)
                }
            }
            true
        }

        binding.btnStop.setOnClickListener {
            viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.STOP, 0.0f, 0.0f, 0.0f, 0.0f)
        }

        binding.btnCms.setOnClickListener {
            // Asks the robot to start another app by its package name; the toast only confirms the
            // request was sent, not that the app started.
            viewModel.emitter?.emitLaunchAppData(viewModel.sessionUUID!!, "de.renreza.socialrobotcms")

            Toast.makeText(
                requireContext(),
                getString(R.string.action_sent),
                Toast.LENGTH_SHORT
            ).show()
        }

        // Sends a STOP every time this view is created, so driving always starts from a stopped
        // state.
        viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.STOP, 0.0f, 0.0f, 0.0f, 0.0f)
    }

    /**
     * Handles the different controlling of the robot according to the joystick status.
     */
    override fun onJoystickMoved(xValue: Float, yValue: Float) {
        Log.i(TAG, "moved")

        // Euclidean length of the joystick vector, used below as a dead-zone test.
        var strength = sqrt(xValue.toDouble().pow(2) + yValue.toDouble().pow(2))
        // xValue is the first argument, so 0 points along +yValue and +90 degrees along +xValue.
        // For x=0.5, y=0: strength 0.5, angle 90 degrees, so "forward" is sent.
        val angle = atan2(xValue, yValue)

        //Calculate actual driving speed according to user input on the navigation slider
        val speed: Float = when (binding.navSlider.value.toInt()) {
            10 -> {
                70.0f
            }
            20 -> {
                60.0f
            }
            30 -> {
                50.0f
            }
            50 -> {
                30.0f
            }
            else -> {
                40.0f
            }
        }

        // Dead zone: vectors shorter than 0.2 send STOP, which still carries the current speed.
        if (strength < 0.2) {
            Log.i(TAG, "stop")
            viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.STOP, speed, 0.0f, 0.0f, 0.0f)

        } else {
            // The circle is split into eight 45-degree sectors. Straight moves send LINE with a
            // single axis of ±1, and diagonals send DIAGONAL with ±0.8 on both axes. The
            // comparisons are strict, so an angle exactly on a boundary such as 22.5 degrees falls
            // through to else.
            when {
                // The band beyond ±157.5 degrees wraps around ±180, so it needs an OR rather than
                // the AND used by the other sectors.
                angle > Math.toRadians(157.5) || angle < Math.toRadians(-157.5) -> {
                    Log.i(TAG, "left")
                    viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.LINE, speed, 0.0f, -1.0f, 0.0f)
                }

                angle < Math.toRadians(22.5) && angle > Math.toRadians(-22.5) -> {
                    Log.i(TAG, "right")
                    viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.LINE, speed, 0.0f, 1.0f, 0.0f)

                }
                angle > Math.toRadians(67.5) && angle < Math.toRadians(112.5) -> {
                    Log.i(TAG, "forward")
                    viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.LINE, speed, 1.0f, 0.0f, 0.0f)
                }

                angle < Math.toRadians(-67.5) && angle > Math.toRadians(-112.5) -> {
                    Log.i(TAG, "back")
                    viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.LINE, speed, -1.0f, 0.0f, 0.0f)
                }

                angle > Math.toRadians(22.5) && angle < Math.toRadians(67.5) -> {
                    Log.i(TAG, "fr")
                    viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.DIAGONAL, speed, 0.8f, 0.8f, 0.0f)
                }
                angle > Math.toRadians(112.5) && angle < Math.toRadians(157.5) -> {
                    Log.i(TAG, "fl")
                    viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.DIAGONAL, speed, 0.8f, -0.8f, 0.0f)
                }
                angle < Math.toRadians(-22.5) && angle > Math.toRadians(-67.5) -> {
                    Log.i(TAG, "br")
                    viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.DIAGONAL, speed, -0.8f, 0.8f, 0.0f)
                }
                angle < Math.toRadians(-112.5) && angle > Math.toRadians(-157.5) -> {
                    Log.i(TAG, "bl")
                    viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.DIAGONAL, speed, -0.8f, -0.8f, 0.0f)
                }
                else -> {//Send stop command
                    Log.i(TAG, "Stop")
                    // Reached only on an exact sector boundary. It sends STOP with zero speed and
                    // passes the raw joystick values through.
                    viewModel.emitter?.emitControllerData(viewModel.sessionUUID!!, MovementType.STOP, 0.0f, xValue, yValue, 0.0f)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the polling loop so it cannot show a popup on a view that no longer exists.
        job?.cancel()
        _binding = null
    }

    /**
     * This fragment's own callback only navigates. The popup started in onViewCreated uses its own
     * anonymous callback instead.
     */
    override fun returnToInformation(data: Boolean?) {
        findNavController().navigate(R.id.fragmentInformation)
    }
}
