package de.renreza.srcms.lib.robot.interfaces

import android.app.Activity
import de.renreza.srcms.lib.robot.SRCMSRobot

/**
 * Attach a robot instance to a derived class and enables them simple registering to the robot
 * so robot usage is possible
 *
 */
interface RobotBasicInterface : RobotAccessListenerHandler {


    /**
     * return if there is sufficient robot access
     */
    fun hasRobotAccess() : Boolean

    /**
     * register this instance and so the calling activity to the robot
     */
    fun registerToRobot(activity: Activity)

    /**
     * unregister this instance and the calling activity from the robot
     */
    fun unregisterFromRobot(activity : Activity)

    /**
     * A single robot is held for all implementers. It stays null until attachSRCMSRobot is called,
     * and each attach replaces it for every implementer.
     */
    companion object {

        /**
         * internal robot instance holder for all robot function interfaces
         */
        var robot : SRCMSRobot? = null
    }


    /**
     * stores the given robot instance in the shared holder
     */
    fun attachSRCMSRobot(robot: SRCMSRobot) {
        RobotBasicInterface.robot = robot
    }
}
