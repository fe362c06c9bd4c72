package de.renreza.srcms.transferlib.jsonbuilder

import de.renreza.srcms.transferlib.Utils
import de.renreza.srcms.transferlib.enums.Descriptor
import de.renreza.srcms.transferlib.enums.DeviceType
import de.renreza.srcms.transferlib.enums.Type
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * The instances of this class can be used to construct messages sent by a receiver
 */
class SRCMSReceiverJSONBuilder internal constructor(private var deviceName: String) {

    /**
     * This method build the JSON for sending the register to the RWS
     *
     * @param deviceName device name of robot
     * @param deviceType robot type
     * @return JSON for sending register
     */
    fun buildRegisterJson(deviceName: String, deviceType: DeviceType): JSONObject {
        // Called without arguments so origin and destination start empty and are filled below;
        // data.type stays "Unspecified" and typeData stays empty.
        val json = SRCMSBaseJSON.baseJson()

        // MetaInformation for Sender of Register JSON
        json.getJSONObject("meta").getJSONObject("origin").put("description", Descriptor.RECEIVER.value)
        json.getJSONObject("meta").getJSONObject("origin").put("ip", Utils.ipv4HostAddress)
        json.getJSONObject("meta").getJSONObject("origin").put("device", deviceType.type)
        // This uses the parameter, which shadows the constructor's deviceName.
        json.getJSONObject("meta").getJSONObject("origin").put("name", deviceName)

        // MetaInformation for Server of Register JSON
        json.getJSONObject("meta").getJSONObject("destination").put("ip", Utils.rwsDomainIpv4Address)

        return json
    }

    /**
     * This method builds a JSON with the robot baseline status to sent to RWS
     *
     * @param deviceName devicename of robot
     * @param deviceType type of robot
     * @param baselineInformation list of pairs of key-values to be inserted into the json as status data
     * @return an JSON with the baseline status
     */
    private fun buildRobotBaselineJson(deviceName: String, deviceType: DeviceType, vararg baselineInformation: Pair<String, Any>): JSONObject {
        // The arguments are positional and must follow baseJson's order: host, descriptor, device
        // type, name, destination.
        val json = SRCMSBaseJSON.baseJson(Utils.ipv4HostAddress, Descriptor.RECEIVER, deviceType, deviceName, Utils.rwsDomainIpv4Address)

        json.getJSONObject("data").put("type", Type.BASELINE.value)
        json.getJSONObject("data").put("typeData", JSONObject())

        // Pairs are applied in order; a repeated key overwrites the earlier value because put
        // replaces it.
        for(pair in baselineInformation)
            json.getJSONObject("data").getJSONObject("typeData").put(pair.first, pair.second)

        return json
    }

    /**
     * This method builds a JSON with the pepper status to sent to RWS
     *
     * @param batteryStatus battery status
     * @param chargingFlap charging flap
     * @param volumeLevel volume level of robot display
     * @param pitch pitch voice of pepper robot
     * @param speed speed of voice of pepper robot
     * @param appMap map with apps to display on setting application on rws
     * @return an JSON with the pepper status
     */
    fun buildPepperBaselineJson(batteryStatus: Int, chargingFlap: Boolean,
                                volumeLevel: Int, pitch: Int, speed: Int, appMap: Map<String, String>): JSONObject {
        // appMap is wrapped in a JSONObject so "apps" is a nested object; an empty map gives {}.
        return buildRobotBaselineJson(deviceName, DeviceType.PEPPER, Pair("battery", batteryStatus), Pair("chargingFlap", chargingFlap),
                Pair("volumeLevel", volumeLevel), Pair("pitch", pitch), Pair("speed", speed), Pair("apps",  JSONObject(appMap)))
    }

    /**
     * This method builds a JSON with the temi status to sent to RWS
     *
     * @param batteryStatus battery status
     * @param volumeLevel volume level of robot display
     * @param appMap map with apps to display on setting application on rws
     * @return an JSON with the temi status
     */
    fun buildTemiBaselineJson(batteryStatus: Int, volumeLevel: Int, appMap: Map<String, String>): JSONObject {
        return buildRobotBaselineJson(deviceName, DeviceType.TEMI, Pair("battery", batteryStatus),
                Pair("volumeLevel", volumeLevel), Pair("apps", JSONObject(appMap)))
    }

    /**
     * This method builds a message for the RWS to set the is build value for every id from animation
     *
     * @param sessionUUId sessionID of robot
     * @param animation animation with ID from resource to send to RWS
     * @return message to send
     */
    internal fun buildSetAnimationJson(sessionUUId: UUID, animation: Map<Int, Boolean>): JSONObject {
        // No device type is passed, so origin has no "device" key.
        val json = SRCMSBaseJSON.baseJson(Utils.ipv4HostAddress, Descriptor.RECEIVER, destinationIpv4Address = Utils.rwsDomainIpv4Address, deviceName = deviceName)

        // The receiver reply shares the SEND_ANIMATION type with the emitter message; it differs
        // by the RECEIVER descriptor and the "animationIsBuild" key per entry.
        json.getJSONObject("data").put("type", Type.SEND_ANIMATION.value)
        json.getJSONObject("data").put("typeData", JSONObject())
        json.getJSONObject("data").getJSONObject("typeData").put("sessionUUId", sessionUUId)
        json.getJSONObject("data").getJSONObject("typeData").put("animation", JSONArray())

        for(entry in animation){
            val jsonArray = json.getJSONObject("data").getJSONObject("typeData").getJSONArray("animation")
            val jsonObject = JSONObject()
            jsonObject.put("resId", entry.key.toString())
            jsonArray.put(jsonObject.put("animationIsBuild", entry.value ))
        }

        return json
    }
}
