package de.renreza.srcms.transferlib.enums

/**
 * An enumeration representing the kind of device a message comes from
 */
enum class DeviceType(var type: String) {
    /**
     * Messages carry this string value in "meta.origin.device", never the constant name.
     */
    OTHER("Other"),
    PEPPER("Pepper"),
    TEMI("Temi")
}
