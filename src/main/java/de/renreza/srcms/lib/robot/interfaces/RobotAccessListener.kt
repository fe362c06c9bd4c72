package de.renreza.srcms.lib.robot.interfaces

/**
 * Listener existing of three callbacks:
 *
 * [onRobotAccessGained] for getting access to the robot
 *
 * [onRobotAccessLost] if the access to the robot is lost
 *
 * [onRobotAccessDenied] if the access to the robot is denied
 *
 */
interface RobotAccessListener {


    /**
     * access granted to robot
     */
    fun onRobotAccessGained()


    /**
     * access to the robot was lost
     */
    fun onRobotAccessLost()

    /**
     * access for robot is denied
     *
     * @param reason returned string from robot
     */
    fun onRobotAccessDenied(reason: String?)
}
