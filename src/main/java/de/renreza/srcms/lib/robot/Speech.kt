package de.renreza.srcms.lib.robot

import android.util.Log
import com.telverel.qi.Future
import com.telverel.qi.sdk.builder.SayBuilder
import com.telverel.qi.sdk.`object`.conversation.BodyLanguageOption
import com.telverel.qi.sdk.`object`.conversation.Say
import de.renreza.srcms.lib.data.NotificationHandler
import de.renreza.srcms.lib.robot.interfaces.RobotFunctionInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class Speech(
    override var notificationListeners: MutableList<SayListener> = mutableListOf()
): NotificationHandler<Speech.SayListener>, RobotFunction(RobotFunctionInterface.FUNCTIONS.SPEECH) {

    interface SayListener {
        fun onSpeaking()
        fun onSaidText()
        fun onSpeakFailed(errorMessage: String)
        fun onSpeakCanceled()
    }

    companion object {
        const val KEY_SPEECH_SPEED = "speech_speed"
        const val SPEECH_SPEED_DEFAULT = 100
        const val KEY_SPEECH_PITCH = "speech_pitch"
        const val SPEECH_PITCH_DEFAULT = 100

        /**
         * Returns null when no SPEECH function is registered. Otherwise the shared instance is
         * updated from the JSON and returned.
         */
        fun fromJSON(json: JSONObject): Speech? {
            val speech = getFunction(RobotFunctionInterface.FUNCTIONS.SPEECH.key) as Speech?
            if(speech != null) {
                speech.setValues(json)
                return speech
            }
            return null
        }
    }

    var isSpeaking = false
        private set

    val speed: Int
        get() = getSpeechSettings()[KEY_SPEECH_SPEED] as Int? ?: SPEECH_SPEED_DEFAULT

    val pitch: Int
        get() = getSpeechSettings()[KEY_SPEECH_PITCH] as Int? ?: SPEECH_PITCH_DEFAULT

    fun getSpeechSettings(): Map<String, Any?> {
        return getValues(listOf(KEY_SPEECH_SPEED, KEY_SPEECH_PITCH))
    }

    fun setSpeechSettings(
        speed: Int = SPEECH_SPEED_DEFAULT,
        pitch: Int = SPEECH_PITCH_DEFAULT
    ): Map<String, Any?> {

        // Speed is clamped to the range 50..400, so 500 becomes 400 and 30 becomes 50.
        val checkedSpeed = when {
            speed > 400 -> 400
            speed < 50 -> 50
            else -> speed
        }

        // Pitch is clamped to the range 50..200.
        val checkedPitch = when {
            pitch > 200 -> 200
            pitch < 50 -> 50
            else -> pitch
        }

        setValues(
            Pair(KEY_SPEECH_SPEED, checkedSpeed),
            Pair(KEY_SPEECH_PITCH, checkedPitch)
        )

        // Returns the values as read back after storing, not the raw arguments.
        return getSpeechSettings()
    }

    // prefixes the text with the speed and voice-pitch tags
    private fun applySpeechSettings(text: String): String {
        val speechSettings = getSpeechSettings()
        // Missing settings fall back to the defaults. For example, speed 120 and pitch 90 turn
        // "Hello" into "\rspd=120\ \vct=90\ Hello".
        return "\\rspd=${speechSettings[KEY_SPEECH_SPEED] ?: SPEECH_SPEED_DEFAULT}\\ " +
                "\\vct=${speechSettings[KEY_SPEECH_PITCH] ?: SPEECH_PITCH_DEFAULT}\\ " +
                text
    }

    /**
     * build a Pepper-Say, to speak or modify
     * @param text the text to speak or modify
     * @param withBodyLanguage set to false to disable Pepper's body-language gestures while speaking
     * @param applySpeechSettings if true, applies the user's custom speech-settings
     * @return a Say-Future to speak or modify
     */
     fun buildSay(
        text: String,
        withBodyLanguage: Boolean = true,
        applySpeechSettings: Boolean = true,
    ): Future<Say>? {
        // Without a qiContext nothing can be built, and null is returned.
        qiContext?.let {context ->
            val newText = if(applySpeechSettings) applySpeechSettings(text) else text
            return if(withBodyLanguage)
                SayBuilder.with(context)
                .withText(newText)
                .buildAsync()
            else
                SayBuilder.with(context)
                    .withText(newText)
                    .withBodyLanguageOption(BodyLanguageOption.DISABLED)
                    .buildAsync()
        }
        return null
    }

    /**
     * let Pepper say the text encapsulated by the passed Say-Future.
     *
     * @param fSay the say-future to execute
     *
     * @return true, if Pepper started to speak, otherwise false (e.g., another text is still spoken, no qiContext available)
     */
    fun speak(fSay: Future<Say>): Boolean {
        // Only one utterance may run at a time. The flag is set before the Say is built, so a
        // second call made while building is still in progress also returns false.
        if(qiContext != null && !isSpeaking) {
            isSpeaking = true
            // This runs only once the Say future has been built successfully. Until then, the true
            // returned below only means the request was accepted; a Say that fails to be built
            // clears isSpeaking.
            fSay.andThenApply { say ->
                val futureSay = say.async().run()

                notificationListeners.forEach { listener ->
                    CoroutineScope(Dispatchers.Main).launch {
                        listener.onSpeaking()
                    }
                }
                // thenConsume fires on success, error or cancellation. onSayDone tells these apart
                // and clears isSpeaking in each case.
                futureSay.thenConsume { this.onSayDone(futureSay, it) }
            }.thenConsume { if (!it.isSuccess) isSpeaking = false }
            return true
        }
        return false
    }

    private fun onSayDone(future: Future<Void>, result: Future<Void>) {
        if(future.isSuccess) {
            Log.d(TAG, "Say finished with success")

            notificationListeners.forEach { listener ->
                CoroutineScope(Dispatchers.Main).launch {
                    listener.onSaidText()
                }
            }

            isSpeaking = false

        } else if(future.hasError()) {
            Log.d(TAG, "Say error: ${future.errorMessage}")

            notificationListeners.forEach { listener ->
                CoroutineScope(Dispatchers.Main).launch {
                    listener.onSpeakFailed(future.errorMessage)
                }
            }

            isSpeaking = false

        } else if(future.isCancelled){
            Log.d(TAG, "Say cancelled")

            notificationListeners.forEach { listener ->
                CoroutineScope(Dispatchers.Main).launch {
                    listener.onSpeakCanceled()
                }
            }

            isSpeaking = false
        }
    }


    /**
     * Let Pepper say the given 'text'.
     *
     * @param text the text to speak
     * @param withBodyLanguage set to false to disable Pepper's body-language gestures while speaking
     * @param applySpeechSettings applies the user's speech settings to the speak (true by default)
     *
     * @return true, if Pepper started to speak, otherwise false (e.g., another text is still spoken, no qiContext available)
     */
    fun speak(
        text: String,
        withBodyLanguage: Boolean = true,
        applySpeechSettings: Boolean = true
    ): Boolean {
        Log.d(TAG, "speaking $text")
        val say = buildSay(text, withBodyLanguage, applySpeechSettings)
        // A null Say, for example when there is no qiContext, makes this return false.
        say?.let {
            return speak(it)
        }
        return false
    }
}
