package de.renreza.srcms.transferlib.jsonbuilder

import de.renreza.srcms.transferlib.Utils
import de.renreza.srcms.transferlib.enums.Descriptor
import de.renreza.srcms.transferlib.enums.DeviceType
import de.renreza.srcms.transferlib.enums.MovementType
import de.renreza.srcms.transferlib.enums.Type
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * The instances of this class can be used to build messages to be transmitted to robots
 */
class SRCMSEmitterJSONBuilder internal constructor(private var destinationIpv4Address: String) {
    /**
     * This method builds a message with the emotion or gesture to be set/played on the robot
     *
     * @param sessionUUId remote copy session id
     * @param animation map with the animation to send
     * @return message to send
     */
    internal fun buildSendAnimationJson(sessionUUId: UUID, animation: Map<Int, String>): JSONObject {
        // The origin carries this host's address, EMITTER and OTHER but no device name; the
        // destination is the address given to the constructor.
        val json = SRCMSBaseJSON.baseJson(Utils.ipv4HostAddress, Descriptor.EMITTER, DeviceType.OTHER, destinationIpv4Address = destinationIpv4Address)

        json.getJSONObject("data").put("type", Type.SEND_ANIMATION.value)
        // This replaces the empty typeData from baseJson, so no keys from it carry over.
        json.getJSONObject("data").put("typeData", JSONObject())
        // The UUID object is stored as is; org.json writes it out through toString when
        // serialized.
        json.getJSONObject("data").getJSONObject("typeData").put("sessionUUId", sessionUUId)
        json.getJSONObject("data").getJSONObject("typeData").put("animation", JSONArray())

        for(entry in animation){
            // The same array is fetched again on each pass; entries keep the map's iteration
            // order, and an empty map gives an empty array.
            val jsonArray = json.getJSONObject("data").getJSONObject("typeData").getJSONArray("animation")
            val jsonObject = JSONObject()
            // The key is sent as a string, e.g. 7 becomes "7".
            jsonObject.put("resId", entry.key.toString())
            // put returns the same object, so the element holds both resId and animation. Line
            // breaks are removed, e.g. "a\nb" becomes "ab".
            jsonArray.put(jsonObject.put("animation", entry.value.replace(oldValue = "\n", newValue = "") ))
        }

        return json
    }

    /**
     * This method builds a message containing the ID of the resource to build the animation
     *
     * @param sessionUUId remote copy session id
     * @param animationResourceId resource id of the animation
     * @return message to send
     */
    internal fun buildBuildAnimationJson(sessionUUId: UUID, animationResourceId: Int): JSONObject {
        val json = SRCMSBaseJSON.baseJson(Utils.ipv4HostAddress, Descriptor.EMITTER, DeviceType.OTHER, destinationIpv4Address = destinationIpv4Address)

        json.getJSONObject("data").put("type", Type.BUILD_ANIMATION.value)
        json.getJSONObject("data").put("typeData", JSONObject())
        json.getJSONObject("data").getJSONObject("typeData").put("sessionUUId", sessionUUId)
        json.getJSONObject("data").getJSONObject("typeData").put("animationRId", animationResourceId)

        return json
    }

    /**
     * This method builds a message with which the destination can launch an application
     *
     * @param sessionUUId remote copy session id
     * @param appPackage package of apk to launch
     * @return message to send
     */
    internal fun buildLaunchAppJson(sessionUUId: UUID, appPackage: String): JSONObject {
        val json = SRCMSBaseJSON.baseJson(Utils.ipv4HostAddress, Descriptor.EMITTER, DeviceType.OTHER, destinationIpv4Address = destinationIpv4Address)

        json.getJSONObject("data").put("type", Type.LAUNCH_APP.value)
        json.getJSONObject("data").put("typeData", JSONObject())
        json.getJSONObject("data").getJSONObject("typeData").put("sessionUUId", sessionUUId)
        json.getJSONObject("data").getJSONObject("typeData").put("appPackage", appPackage)

        return json
    }

    /**
     * This method is used to build a JSON message containing a language string and an animation that can be set and spoken on the robot
     *
     * @param sessionUUId remote copy session id
     * @param text string with text to speaking
     * @param animation resource id of animation
     * @return message to send
     */
    internal fun buildInteractionJson(sessionUUId: UUID, text: String = "", animation: Int = -1): JSONObject{
        // Default values are sent as they are: "" for speech and -1 for animation. Neither key is
        // ever omitted.
        val json = SRCMSBaseJSON.baseJson(Utils.ipv4HostAddress, Descriptor.EMITTER, DeviceType.OTHER, destinationIpv4Address = destinationIpv4Address)

        json.getJSONObject("data").put("type", Type.INTERACTION.value)
        json.getJSONObject("data").put("typeData", JSONObject())
        json.getJSONObject("data").getJSONObject("typeData").put("sessionUUId", sessionUUId)
        json.getJSONObject("data").getJSONObject("typeData").put("speech", text)
        json.getJSONObject("data").getJSONObject("typeData").put("animation", animation)

        return json
    }

    /**
     * This method is used to generate a JSON for the movement of the robot to be sent.
     *
     * @param sessionUUId remote copy session id
     * @param type movement type
     * @param speed speed value
     * @param valueX x axis data
     * @param valueY y axis data
     * @param valueZ z axis data
     * @return message to send
     */
    internal fun buildControllerJson(sessionUUId: UUID, type: MovementType, speed: Float, valueX: Float, valueY: Float, valueZ: Float): JSONObject {
        val json = SRCMSBaseJSON.baseJson(Utils.ipv4HostAddress, Descriptor.EMITTER, DeviceType.OTHER, destinationIpv4Address = destinationIpv4Address)

        json.getJSONObject("data").put("type", Type.CONTROLSTICK.value)
        json.getJSONObject("data").put("typeData", JSONObject())
        json.getJSONObject("data").getJSONObject("typeData").put("sessionUUId", sessionUUId)
        // The movement type's string, not the enum name, is written.
        json.getJSONObject("data").getJSONObject("typeData").put("movementType", type.type)
        json.getJSONObject("data").getJSONObject("typeData").put("speed", speed)
        json.getJSONObject("data").getJSONObject("typeData").put("xValue", valueX)
        json.getJSONObject("data").getJSONObject("typeData").put("yValue", valueY)
        json.getJSONObject("data").getJSONObject("typeData").put("zValue", valueZ)

        return json
    }

    /**
     * This method is used to generate a JSON for the audio stream to be sent.
     *
     * @param sessionUUId remote copy session id
     * @param value audio data
     * @return message to send
     */
    internal fun buildAudioJson(sessionUUId: UUID, value: Int): JSONObject {
        val json = SRCMSBaseJSON.baseJson(Utils.ipv4HostAddress, Descriptor.EMITTER, DeviceType.OTHER, destinationIpv4Address = destinationIpv4Address)

        json.getJSONObject("data").put("type", Type.AUDIO.value)
        json.getJSONObject("data").put("typeData", JSONObject())
        json.getJSONObject("data").getJSONObject("typeData").put("sessionUUId", sessionUUId)
        // A single int per message; it holds no buffer or array.
        json.getJSONObject("data").getJSONObject("typeData").put("audioValue", value)

        return json
    }
}
