/*
 * Binds a RobotFunction to FUNCTIONS.DRIVE; value storage and JSON output come from the base
 * class.
 */
package de.renreza.srcms.lib.robot

import de.renreza.srcms.lib.robot.interfaces.RobotFunctionInterface.FUNCTIONS

import org.json.JSONObject

class Drive() : RobotFunction(FUNCTIONS.DRIVE) {
    companion object {
        fun fromJSON(json: JSONObject): Drive? {
            return null
        }
    }
}
