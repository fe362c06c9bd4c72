/*
 * Lets the user compose sentences for the robot, pick an optional animation and send them through
 * the view model's emitter with speed and pitch tags, and keeps named sentences in a text file. On
 * view creation it starts a once-per-second connection check, collects every raw resource as an
 * animation, uploads their Base64 contents and builds them, and starts a three-second loop that
 * copies pitch, speed and volume from the view model into the sliders. populateAdapter reads the
 * save file into the interactions list and the name dropdown. dataChanged appends to the file, and
 * deleteInteraction rewrites it without the selected name. The interactions list and the animation
 * map are indexed by dropdown position, so both must stay in the order their adapters were built
 * from.
 */
package de.renreza.srcms.remotecontrol.fragments

import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import de.renreza.srcms.remotecontrol.MainActivity
import de.renreza.srcms.remotecontrol.R
import de.renreza.srcms.remotecontrol.RemoteControlViewModel
import de.renreza.srcms.remotecontrol.databinding.FragmentInteractionBinding
import de.renreza.srcms.remotecontrol.popupclasses.CallbackNoConnection
import de.renreza.srcms.remotecontrol.popupclasses.DeletePopUp
import de.renreza.srcms.remotecontrol.popupclasses.NoConnectionPopUpClass
import de.renreza.srcms.remotecontrol.popupclasses.NotifyDeletion
import de.renreza.srcms.remotecontrol.popupclasses.NotifyPopUpData
import de.renreza.srcms.remotecontrol.popupclasses.TextSavePopUpClass

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.apache.commons.io.IOUtils

/**
 * Implements NotifyPopUpData and NotifyDeletion so it can be handed to the save and delete popups
 * as their listener.
 */
class FragmentInteraction : Fragment(R.layout.fragment_interaction), NotifyPopUpData, NotifyDeletion {
    private var _binding: FragmentInteractionBinding? = null
    /**
     * Throws if used before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    /**
     * Handle of the connection watcher started in onViewCreated, kept so onDestroyView can cancel
     * it.
     */
    private var job: Job? = null
    /**
     * App-specific external directory; getExternalFilesDir returns null when external storage is
     * unavailable.
     */
    private var path: File? = null
    /**
     * Index into animation.keys in insertion order, or -1 when no animation is chosen; btnSpeak
     * turns it back into a resource id.
     */
    private var animPosition = -1

    internal val viewModel: RemoteControlViewModel by activityViewModels()
    /**
     * Raw saved lines, in the same order as the names shown in actvSentences, so a dropdown
     * position indexes straight into this list.
     */
    private val interactions = mutableListOf<String>()
    /**
     * Maps a raw resource id to its display name. mutableMapOf keeps insertion order, which the
     * animation dropdown and animPosition rely on, and the -1 entry "-" is added after all
     * resources.
     */
    private val animation = mutableMapOf<Int, String>()
    /**
     * Each entry is saved as "name::text::animationId", where -1 means no animation, on one line (line
     * breaks of the text become spaces). The name is read up to the first "::", the id after the
     * last one and the text in between.
     */
    private val initTextSetUp = mutableListOf(
        "-::::-1",
        "Begrüßen::Hallo!::-1",
        "Wohlbefinden fragen::Wie geht es dir?::-1",
        "Vorstellung::Ich bin Pepper.::-1"
    )
    private val saveFileName: String = "interaction_saves.txt"

    companion object {
        private const val TAG = "FragmentInteraction"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInteractionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        path = context?.getExternalFilesDir("interactions")

        // Polls once a second. The first time there is no full connection and test mode is off, it
        // shows the popup once and ends the loop. The popup's callback marks the model
        // disconnected and navigates to the information screen.
        job = lifecycleScope.launch {
            var breakcondition = false
            while (!breakcondition) {
                if ((!viewModel.isConnected || !viewModel.connectionEstablished) && !viewModel.testModeActivated) {
                    val callback = object : CallbackNoConnection {
                        override fun returnToInformation(data: Boolean?) {
                            viewModel.isConnected = false
                            findNavController().navigate(R.id.fragmentInformation)
                        }
                    }
                    NoConnectionPopUpClass().showPopupWindow(view, callback)
                    breakcondition = true
                }
                delay(1000)
            }
        }

        viewModel.owner = this

        // Map each raw resource id to a readable animation name
        val fields = R.raw::class.java.fields
        for (field in fields) {
            val rId = resources.getIdentifier(field.name, "raw", requireContext().packageName)
            // Example: a field named wave_hands becomes "Wave hands".
            animation[rId] = field.name.replace(".qianim", "").replace("_", " ")
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
        }

        // Text and Voice Setup
        binding.etPitch.setText("")
        ResourcesCompat.getDrawable(resources, R.drawable.baseline_import_export_24, null)?.let {
            binding.etPitch.setIcon(it)
        }
        binding.etPitch.setMaxValue(400f)
        binding.etPitch.value = viewModel.robotPitch

        binding.etSpeed.setText("")
        ResourcesCompat.getDrawable(resources, R.drawable.ic_speed_24, null)?.let {
            binding.etSpeed.setIcon(it)
        }
        binding.etSpeed.setMaxValue(200f)
        binding.etSpeed.value = viewModel.robotSpeed

        binding.etVolume.setText("")
        ResourcesCompat.getDrawable(resources, R.drawable.ic_volume_24, null)?.let {
            binding.etVolume.setIcon(it)
        }
        binding.etVolume.value = viewModel.robotVolume
        binding.etVolume.setAsVolumeSlider(viewModel)
        binding.etVolume.setMaxValue(15f)
        binding.etVolume.setValueSteps(1f)

        // lifecycleScope starts on the main immediate dispatcher and this block never suspends, so
        // it finishes, "-" entry included, before the animation adapter below is built.
        // initAnimation iterates the map before -1 is added, so only real resource ids are opened.
        // A failed build shows a toast and the loop moves on to the next animation.
        lifecycleScope.launch {
            initAnimation()?.let {
                for (entry in it) {
                    try {
                        viewModel.emitter?.buildAnimation(viewModel.sessionUUID!!, entry.key)
                    } catch (e: Exception) {
                        Toast.makeText(
                            this@FragmentInteraction.requireContext(),
                            this@FragmentInteraction.requireContext().resources.getString(R.string.anim_not_build),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            animation[-1] = "-"
        }

        // Refreshes the sliders every three seconds. A set skipVolume skips exactly one refresh,
        // because it is cleared on every tick.
        viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                if (!MainActivity.skipVolume)
                    updateUI()
                MainActivity.skipVolume = false
                delay(3000)
            }
        }
        // First fill, so the sliders show the model values without waiting for the loop.
        updateUI()

        populateAdapter()

        val animAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            animation.values.toList()
        )
        binding.actvAnimation.setAdapter(animAdapter)


        binding.btnSaveInteraction.setOnClickListener {
            val textSavePopUp = TextSavePopUpClass(getString(R.string.saving_text), "")
            textSavePopUp.showPopupWindow(it, this)
        }

        binding.btnDeleteInteraction.setOnClickListener {
            val deletePopUp = DeletePopUp()
            deletePopUp.showPopupWindow(it, this)
        }

        // For "Begrüßen::Hallo!::-1" the text field gets "Hallo!" and the animation field gets the
        // name of id -1, which is "-".
        binding.actvSentences.setOnItemClickListener { parent, view, position, id ->
            binding.etText.setText(
                interactions[position].substringAfter("::").substringBeforeLast("::")
            )
            // The last field holds the animation resource id, shown by its readable name.
            val animationId = interactions[position].substringAfterLast("::").toInt()
            binding.actvAnimation.setText(animation[animationId], false)
            // Position of the id among the map keys, matching the adapter order. An id not in the
            // map gives -1, so only speech is sent.
            animPosition = animation.keys.indexOf(animationId)
        }

        // Adapter positions equal key positions because the adapter was built from
        // animation.values in the same order.
        binding.actvAnimation.setOnItemClickListener { parent, view, position, id ->
            animPosition = position
        }

        // Button Control
        binding.btnSpeak.setOnClickListener {
            // Whitespace-only input becomes an empty string after the tags.
            val text =
                binding.etText.text.toString().ifBlank {
                    ""
                }
            // Prefix tags carry the current slider values, so "Hallo!" is sent as \rspd=<speed>\
            // \vct=<pitch>\ Hallo!.
            val modul = "\\rspd=${binding.etSpeed.value}\\ \\vct=${binding.etPitch.value}\\"

            Toast.makeText(requireContext(), getString(R.string.interaction_sent), Toast.LENGTH_SHORT).show()

            // Choosing "-" in the dropdown gives the last position, whose key is -1, and still
            // goes through emitInteractionData. sessionUUID!! throws if no session id is set.
            if (animPosition != -1) {
                val keyMap = animation.keys.toList()
                viewModel.emitter?.emitInteractionData(viewModel.sessionUUID!!, "$modul $text", keyMap[animPosition])
            } else {
                viewModel.emitter?.emitSpeechData(viewModel.sessionUUID!!, "$modul $text")
            }
        }

        binding.btnResetOptions.setOnClickListener {
            // Only pitch and speed are restored; volume keeps its current slider value.
            binding.etPitch.value = viewModel.robotPitch
            binding.etSpeed.value = viewModel.robotSpeed
            Toast.makeText(requireContext(), getString(R.string.options_reset), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Creates the directory and writes initTextSetUp when the save file is missing. It then
     * reloads every line into interactions and each line's name into the dropdown. clear() keeps
     * repeated calls from duplicating entries.
     */
    private fun populateAdapter() {
        path?.mkdirs()
        val sentences = mutableListOf<String>()
        if (!File("${path?.absolutePath + saveFileName}").exists()) {
            File("${path?.absolutePath + saveFileName}").createNewFile()

            File("${path?.absolutePath + saveFileName}").printWriter().use { out ->
                initTextSetUp.forEach { out.println(it) }
            }
        }

        interactions.clear()
        File("${path?.absolutePath + saveFileName}").forEachLine {
            interactions.add(it)
            sentences.add(it.split("::").first())
        }
        binding.actvSentences.setAdapter(
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_1,
                sentences
            )
        )
    }

    /**
     * Receives the name entered in the save popup. An empty name is ignored and an existing name
     * is refused with a toast. Otherwise the current text and animation are appended as one line,
     * and the list is reloaded with the new name selected.
     */
    override fun dataChanged(data: String?) {
        if (data == "")
            return

        for (it in interactions) {
            if (it.split("::").first() == data){
                Toast.makeText(requireContext(), getString(R.string.name_already_existing), Toast.LENGTH_SHORT).show()
                return
            }
        }

        val entry = view?.findViewById<EditText>(R.id.et_text)?.editableText.toString()
        val animationString = view?.findViewById<AutoCompleteTextView>(R.id.actv_animation)?.text.toString()
        var animationEntry = -1
        // Maps the shown animation name back to its id. A name that matches nothing, such as typed
        // text, stores -1; if names repeat, the last match wins.
        for (ani in animation.entries){
            if (ani.value == animationString){
                animationEntry = ani.key
            }
        }
        // Append mode keeps the earlier entries.
        FileOutputStream("${path?.absolutePath + saveFileName}", true).bufferedWriter().use { out ->
            out.write(data + "::" + entry.replace('\n', ' ') + "::" + animationEntry)
            out.newLine()
        }

        populateAdapter()
        binding.actvSentences.setText(data, false)
    }

    private fun updateUI() {
        binding.etPitch.value = viewModel.robotPitch
        binding.etSpeed.value = viewModel.robotSpeed
        binding.etVolume.value = viewModel.robotVolume
    }

    /**
     * Reads each raw resource fully, Base64-encodes it and sends the whole id-to-content map in
     * one call. When an emitter is set and the session id is missing, the !! throws. That failure,
     * like a failed read, is logged and yields null, so no animations are built.
     */
    private fun initAnimation(): MutableMap<Int, String>? {
        val mMap = mutableMapOf<Int, String>()
        try {
            for (ani in animation) {
                val inputStream = resources.openRawResource(ani.key)
                // use closes each stream even when reading fails.
                inputStream.use { mMap.addToAnimationMap(ani.key, it) }
            }
            viewModel.emitter?.sendAnimation(viewModel.sessionUUID!!, mMap)
            return mMap
        } catch(e: Exception) {
            Log.e(TAG, e.message.toString())
            return null
        }
    }

    private fun MutableMap<Int, String>.addToAnimationMap(resourceID: Int, inputStream: InputStream): MutableMap<Int, String> {
        this[resourceID] = inputStream.encode()
        return this
    }

    private fun InputStream.encode(): String {
        // Base64.DEFAULT inserts line breaks into long output.
        return Base64.encodeToString(IOUtils.toByteArray(this), Base64.DEFAULT)
    }

    /**
     * Copies every line whose name differs from the selected one into tempFile.txt, then replaces
     * the save file with it, so all lines with that name are removed. Afterwards the fields are
     * cleared and animPosition is reset.
     */
    override fun deleteInteraction(deleteEntry: Boolean) {
        if (deleteEntry) {
            val interaction = binding.actvSentences.text.toString()

            File("${path?.absolutePath + "tempFile.txt"}").createNewFile()

            File("${path?.absolutePath + saveFileName}").forEachLine {
                if (it.split("::").first() != interaction) {
                    // The temp file is reopened in append mode for each kept line.
                    FileOutputStream("${path?.absolutePath + "tempFile.txt"}", true).bufferedWriter().use { out ->
                        out.write(it)
                        out.newLine()
                    }
                }
            }

            File("${path?.absolutePath + saveFileName}").delete()
            File("${path?.absolutePath + "tempFile.txt"}").renameTo(File("${path?.absolutePath + saveFileName}"))
            populateAdapter()
            binding.actvSentences.setText("", false)
            binding.etText.setText("")
            binding.actvAnimation.setText("", false)
            animPosition = -1
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the connection watcher is cancelled here. The other loop ends with the view's
        // lifecycle scope.
        job?.cancel()
    }

}
