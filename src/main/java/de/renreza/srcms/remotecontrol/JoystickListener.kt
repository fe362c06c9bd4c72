/*
 * Receives truncated joystick positions from JoystickView.
 */
package de.renreza.srcms.remotecontrol

interface JoystickListener {
    fun onJoystickMoved(xValue: Float, yValue: Float)
}
