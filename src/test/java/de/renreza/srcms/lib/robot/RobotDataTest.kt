/*
 * Checks two serialisations: an SRCMSRobot with changed speech and head settings is written to
 * JSON and read back, and an SRCMSAppIntent built from Intent extras holding JSON strings is
 * turned into a Bundle and parsed again.
 */
package de.renreza.srcms.lib.robot

import android.content.Intent
import de.renreza.srcms.lib.data.SRCMSAppIntent
import de.renreza.srcms.lib.robot.interfaces.RobotFunctionInterface.FUNCTIONS
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RobotDataTest {

    @Test
    fun robotAndItsFunctionsRoundTripThroughJson() {
        val robot = SRCMSRobot("Robbie")
        val speech = robot.robotFunctions[FUNCTIONS.SPEECH] as Speech
        // unset settings read as the defaults
        assertEquals(listOf(100, 100), listOf(speech.speed, speech.pitch))
        speech.setSpeechSettings(speed = 500, pitch = 90)
        // HEAD takes named values as pairs; the angle comes back typed through getValue.
        robot.robotFunctions[FUNCTIONS.HEAD]!!.setValues("angle" to 12)

        val read = SRCMSRobot.fromJSON(robot.toJSON().toString())

        assertEquals("Robbie", read.name)
        // Only functions whose classType is set get an entry, and each entry is an instance of
        // that class.
        assertEquals(FUNCTIONS.values().filter { it.classType != null }.toSet(), read.robotFunctions.keys)
        FUNCTIONS.values().filter { it.classType != null }.forEach {
            assertTrue(it.classType!!.isInstance(read.robotFunctions[it]))
        }
        // Equality of the whole map relies on the function objects comparing by their values.
        assertEquals(robot.robotFunctions, read.robotFunctions)
        // the speed was clamped to 400 before it was written
        assertEquals(mapOf("speech_speed" to 400, "speech_pitch" to 90), read.robotFunctions[FUNCTIONS.SPEECH]!!.getValues())
        assertEquals(listOf(400, 90), (read.robotFunctions[FUNCTIONS.SPEECH] as Speech).let { listOf(it.speed, it.pitch) })
        assertEquals(12, read.robotFunctions[FUNCTIONS.HEAD]!!.getValue<Int>("angle"))
    }

    @Test
    fun appIntentFromAnIntentAndBackToABundle() {
        // The revision is written as an Int and read back as the Long 7, and the key "host ip",
        // with its space, feeds hostIp.
        val app = JSONObject().put("name", "Quiz").put("package", "org.example.quiz").put("revision", 7)
            .put("version", "2.1").put("host ip", "127.0.0.1")
        val user = JSONObject().put("id", 10001).put("name", "anna")
        val robot = SRCMSRobot("Robbie").toJSON()
        val intent = Intent().putExtra("app", app.toString()).putExtra("user", user.toString())
            .putExtra("data", """{"level":3}""").putExtra("srcms-data", """{"status":"running"}""")
            .putExtra("robot", robot.toString()).putExtra("app-auto-mode", true)

        val appIntent = SRCMSAppIntent.fromIntent(intent)
        assertEquals("127.0.0.1", appIntent.app!!.hostIp)
        assertEquals(7L, appIntent.app!!.revision)
        assertEquals("anna", appIntent.user!!.name)
        assertEquals("Robbie", appIntent.robot!!.name)

        // The Bundle keeps the incoming Intent's keys; data, srcms-data and robot stay JSON
        // strings, and the robot's name sits under robot_name.
        val bundle = appIntent.toExtrasBundle()
        val again = SRCMSAppIntent.fromIntent(Intent().putExtras(bundle))
        assertEquals(appIntent.app!!.toJSON().toString(), again.app!!.toJSON().toString())
        // The user id, written as the Int 10001, survives the round trip as a Long.
        assertEquals(10001L, again.user!!.id)
        assertEquals(3, JSONObject(bundle.getString("data")!!).getInt("level"))
        assertEquals("running", JSONObject(bundle.getString("srcms-data")!!).getString("status"))
        assertEquals("Robbie", JSONObject(bundle.getString("robot")!!).getString("robot_name"))
        assertTrue(bundle.getBoolean("app-auto-mode"))
    }
}
