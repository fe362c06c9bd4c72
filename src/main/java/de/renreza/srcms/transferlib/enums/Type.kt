package de.renreza.srcms.transferlib.enums

/**
 * An enumeration representing the type used in JSON files
 */
enum class Type(var value: String) {
    /**
     * Messages carry this string value in "data.type", never the constant name.
     */
    CONTROLSTICK("ControlStick"),
    INTERACTION("Interaction"),
    AUDIO("Audio"),
    BASELINE("Baseline"),
    SEND_ANIMATION("SendAnimation"),
    BUILD_ANIMATION("BuildAnimation"),
    LAUNCH_APP("LaunchApp"),
    UNSPECIFIED("Unspecified")

}
