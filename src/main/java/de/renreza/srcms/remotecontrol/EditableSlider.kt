package de.renreza.srcms.remotecontrol

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.slider.Slider
import de.renreza.srcms.remotecontrol.databinding.EditableSliderBinding

class EditableSlider(context: Context, attributes: AttributeSet): LinearLayout(context, attributes) {

    private val binding = EditableSliderBinding.inflate(LayoutInflater.from(context), this, true)
    //Needed for validation
    private var minValue : Float
    private var maxValue : Float
    private var isVolumeSlider : Pair<Boolean, RemoteControlViewModel?>
    private var allowValueChange : Boolean

    init {
        minValue = 0.0f
        maxValue = 100.0f
        isVolumeSlider = Pair(false, null)
        allowValueChange = true
        val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.editable_slider, this, true)
        binding.editableSliderSlider.addOnSliderTouchListener(object: Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                // Blocks setValue while the thumb is dragged, so outside updates don't pull it
                // from under the finger.
                allowValueChange = false
            }
            override fun onStopTrackingTouch(slider: Slider) {
                allowValueChange = true
                if(isVolumeSlider.first){
                    // A volume slider sends its value only on release, as an integer, not on every
                    // move.
                    isVolumeSlider.second?.emitter?.emitAudioData(isVolumeSlider.second?.sessionUUID!!,
                        slider.value.toInt()
                    )
                    // Makes setValue ignore incoming values once the volume has been sent from
                    // here.
                    MainActivity.skipVolume = true
                }
            }
        })
        // Mirrors the slider as an integer string, so 42.7 shows as "42".
        binding.editableSliderSlider.addOnChangeListener { slider, _, _ ->
            binding.editableSliderEditText.setText(slider.value.toInt().toString())
        }
        binding.editableSliderEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // Keeps the cursor at the end after the text was replaced.
                binding.editableSliderEditText.setSelection(binding.editableSliderEditText.length())
                var newValue = s.toString()
                // An empty field counts as 0.
                if(s?.length == 0){
                    newValue = "0"
                }
                // Values above the maximum clamp to it; with maxValue 100, typing 150 rewrites the
                // field to "100".
                if(newValue.toFloat() > maxValue) {
                    newValue = maxValue.toString()
                    binding.editableSliderEditText.setText(maxValue.toInt().toString())
                }
                binding.editableSliderSlider.value = newValue.toFloat()
            }
        })
    }

    fun setText(text: String){
        binding.editableSliderTextView.text = text
    }

    fun setMinValue(value: Float){
        // minValue and maxValue mirror the slider range for the text check.
        minValue = value
        binding.editableSliderSlider.valueFrom = value
    }

    fun setMaxValue(value: Float){
        maxValue = value
        binding.editableSliderSlider.valueTo = value
    }

    fun setValueSteps(stepSize: Float){
        binding.editableSliderSlider.stepSize = stepSize
    }

    fun setValue(value: Float){
        // Ignored during a drag and while MainActivity.skipVolume is set.
        if(allowValueChange && !MainActivity.skipVolume){
            binding.editableSliderSlider.value = value
        }
    }

    fun setIcon(drawable: Drawable){
        binding.editableSliderTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }

    fun getValue(): Float{
        return binding.editableSliderSlider.value
    }

    // The screens read and set the slider as `.value`, with Int or Float values.
    var value: Number
        @JvmName("getNumber") get() = getValue()
        @JvmName("setNumber") set(v) = setValue(v.toFloat())

    fun setAsVolumeSlider(viewModel: RemoteControlViewModel){
        isVolumeSlider = Pair(true, viewModel)
    }

    fun enable(enable: Boolean){
        binding.editableSliderSlider.isEnabled = enable
        binding.editableSliderEditText.isEnabled = enable
    }
}
