/*
 * Checks the text RobotStateUtil.description gives for each state constant and for a code outside
 * them.
 */
package com.telverel.robotservice

import org.junit.Assert.assertEquals
import org.junit.Test

class RobotStateUtilTest {

    @Test
    fun eachRobotStateHasItsDescriptionAndOtherCodesAreUnknown() {
        assertEquals("Standalone tablet", RobotStateUtil.description(RobotStateUtil.ABSENT))
        assertEquals("Robot Disconnected", RobotStateUtil.description(RobotStateUtil.DISCONNECTED))
        assertEquals("Robot Connected", RobotStateUtil.description(RobotStateUtil.CONNECTED))
        // The test relies on 2 matching none of the three constants.
        assertEquals("Unknown state", RobotStateUtil.description(2))
    }
}
