package de.renreza.srcms.transferlib.enums

/**
 * An enumeration representing the sender of a JSON message: the remote control (emitter) or the
 * robot (receiver)
 */
enum class Descriptor(var value: String) {
    /**
     * Messages carry this string value in "meta.origin.description", never the constant name.
     */
    EMITTER("Emitter"),
    RECEIVER("Receiver")
}
