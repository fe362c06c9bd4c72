package de.renreza.srcms.transferlib.jsonbuilder

import de.renreza.srcms.transferlib.enums.Descriptor
import de.renreza.srcms.transferlib.enums.DeviceType
import de.renreza.srcms.transferlib.enums.Type
import org.json.JSONObject

/**
 * An object in which all default protocol fields are built
 */
internal object SRCMSBaseJSON {
    /**
     * This method build the default protocol fields
     *
     * @param hostIpv4Address ipv4 address from JSON origin
     * @param descriptor sender type: emitter or receiver
     * @param deviceType robot type
     * @param deviceName device name of robot
     * @param destinationIpv4Address ipv4 address from JSON destination
     * @return the default message set
     */
    fun baseJson(hostIpv4Address:String ?= null, descriptor: Descriptor ?= null, deviceType: DeviceType ?= null,
                 deviceName:String ?= null, destinationIpv4Address: String ?= null): JSONObject {
        // Every key and nested object below is always created, even when all arguments are null,
        // so builders can call getJSONObject on them without a missing-key exception.
        val json = JSONObject()

        // Create fields for meta information
        json.put("meta", JSONObject())
        json.getJSONObject("meta").put("origin", JSONObject())
        json.getJSONObject("meta").put("destination", JSONObject())

        // Put default meta information in JSON
        if (descriptor != null)
            // Each origin field is left out when its argument is null; with no arguments, origin
            // and destination stay empty objects.
            json.getJSONObject("meta").getJSONObject("origin").put("description", descriptor.value)
        if (hostIpv4Address != null)
            json.getJSONObject("meta").getJSONObject("origin").put("ip", hostIpv4Address)
        if (deviceType != null)
            json.getJSONObject("meta").getJSONObject("origin").put("device", deviceType.type)
        if (deviceName != null)
            json.getJSONObject("meta").getJSONObject("origin").put("name", deviceName)
        if (destinationIpv4Address != null)
            json.getJSONObject("meta").getJSONObject("destination").put("ip", destinationIpv4Address)

        // Create fields for data
        json.put("data", JSONObject())
        // This is a placeholder; the typed builders overwrite "type" and replace "typeData".
        json.getJSONObject("data").put("type", Type.UNSPECIFIED.value)
        json.getJSONObject("data").put("typeData", JSONObject())
        json.getJSONObject("data").put("misc", JSONObject())

        // This is epoch milliseconds taken when the message is built, not when it is sent.
        json.getJSONObject("data").getJSONObject("misc").put("createdAt", System.currentTimeMillis())

        return json
    }
}
