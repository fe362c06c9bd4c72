package de.renreza.srcms.transferlib.enums

/**
 * An enumeration representing the kind of movement in a controller message
 */
enum class MovementType(var type: String) {
    /**
     * Messages carry this string value in "typeData.movementType", never the constant name.
     */
    STOP("Stop"),
    ROTATION("Rotation"),
    LINE("Line"),
    DIAGONAL("Diagonal")
}
