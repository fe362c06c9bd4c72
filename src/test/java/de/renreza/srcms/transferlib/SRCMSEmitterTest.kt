/*
 * Exercises SRCMSEmitter directly against an RwsStandIn on a port the OS picks. It lists robots,
 * opens and closes a session, sends speech, movement, volume and animation commands, reads the
 * baseline, and then checks how an unknown robot, a stopped server and a foreign web server are
 * reported. Each test calls getRobotDevices before creating an emitter, since that call stores the
 * port in Utils.rwsPort for emitters made later.
 */
package de.renreza.srcms.transferlib

import de.renreza.srcms.transferlib.enums.MovementType
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rws.RwsStandIn

@RunWith(RobolectricTestRunner::class)
class SRCMSEmitterTest {
    private lateinit var rws: RwsStandIn

    @Before
    fun startServer() {
        rws = RwsStandIn(0, "Robot A", "Robot B").start()
    }

    @After
    fun stopServer() {
        rws.stop()
    }

    @Test
    fun remoteControlTalksToTheRobotThroughTheServer() {
        // The device list pairs each robot's name with its type.
        assertEquals(listOf("Robot A" to "Pepper", "Robot B" to "Pepper"), SRCMSEmitter.getRobotDevices("127.0.0.1", rws.port()))
        val emitter = SRCMSEmitter("Robot A")
        val ownId = UUID.randomUUID()
        // openSession returns the HTTP status; the session the server hands out under the caller's
        // own UUID is a different UUID.
        assertEquals(200, emitter.openSession(ownId))
        val session = emitter.getSession(ownId)!!
        assertNotEquals(ownId, session)
        assertEquals(mapOf(session to "Robot A"), rws.sessions())

        assertEquals(200, emitter.emitSpeechData(session, "\\rspd=100\\ Hello"))
        assertEquals(200, emitter.emitControllerData(session, MovementType.LINE, 40f, 1f, 0f, 0f))
        // commands() gives the received messages in arrival order, each with data.type,
        // data.typeData and meta.
        val (speech, move) = rws.commands()
        assertEquals("Interaction", speech.getJSONObject("data").getString("type"))
        val speechData = speech.getJSONObject("data").getJSONObject("typeData")
        assertEquals("\\rspd=100\\ Hello", speechData.getString("speech"))
        assertEquals(-1, speechData.getInt("animation"))
        assertEquals(session.toString(), speechData.getString("sessionUUId"))
        assertEquals("127.0.0.1", speech.getJSONObject("meta").getJSONObject("destination").getString("ip"))
        assertEquals("Line", move.getJSONObject("data").getJSONObject("typeData").getString("movementType"))

        // The volume set here is what the baseline then reports as volumeLevel.
        assertEquals(200, emitter.emitAudioData(session, 4))
        val baseline = emitter.getRobotBaselineData()
        assertEquals("Baseline", baseline.getString("type"))
        assertEquals(4, baseline.getJSONObject("typeData")["volumeLevel"])
        assertEquals("de.example.quiz", baseline.getJSONObject("typeData").getJSONObject("apps")["Quiz"])

        assertEquals(200, emitter.closeSession(session))
        assertTrue(rws.sessions().isEmpty())
        emitter.close()
    }

    @Test
    fun onlyAnimationsSentBeforeAreBuilt() {
        SRCMSEmitter.getRobotDevices("127.0.0.1", rws.port())
        val emitter = SRCMSEmitter("Robot B")
        emitter.openSession(UUID(0, 1))
        val session = emitter.getSession(UUID(0, 1))!!
        // Animations are given by id; the line breaks inside the text are removed before it is
        // sent.
        assertEquals(200, emitter.sendAnimation(session, mapOf(7 to "YW5p\nbWF0aW9u\n")))
        assertEquals("YW5pbWF0aW9u", rws.commands("SendAnimation")[0].getJSONObject("data")
            .getJSONObject("typeData").getJSONArray("animation").getJSONObject(0).getString("animation"))

        emitter.buildAnimation(session, 7)
        // Id 8 was never sent with sendAnimation, so building it throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { emitter.buildAnimation(session, 8) }
        emitter.close()
    }

    @Test
    fun unknownRobotAndSessionGetNoSessionAndNoBaseline() {
        SRCMSEmitter.getRobotDevices("127.0.0.1", rws.port())
        val emitter = SRCMSEmitter("Robot C")
        // An unknown robot gets 404, no session, and a baseline request that throws.
        assertEquals(404, emitter.openSession(UUID(0, 2)))
        assertNull(emitter.getSession(UUID(0, 2)))
        assertThrows(Exception::class.java) { emitter.getRobotBaselineData() }
        emitter.close()
    }

    @Test
    fun serverGoneOrNotAnRwsIsReportedByThrowingOrNoAnswer() {
        SRCMSEmitter.getRobotDevices("127.0.0.1", rws.port())
        val emitter = SRCMSEmitter("Robot A")
        val port = rws.port()
        rws.stop()
        assertThrows(Exception::class.java) { SRCMSEmitter.getRobotDevices("127.0.0.1", port) }
        // With the server gone, openSession and emitAudioData return NO_ANSWER instead of
        // throwing, while the device list and the baseline throw.
        assertEquals(SRCMSEmitter.NO_ANSWER, emitter.openSession(UUID(0, 4)))
        assertNull(emitter.getSession(UUID(0, 4)))
        assertEquals(SRCMSEmitter.NO_ANSWER, emitter.emitAudioData(UUID(0, 4), 3))
        assertThrows(Exception::class.java) { emitter.getRobotBaselineData() }
        emitter.close()

        // Another web server on the port answers, but with no robot list.
        val other = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Every path answers 404 with no body.
        other.createContext("/") { it.sendResponseHeaders(404, -1); it.close() }
        other.start()
        try {
            assertThrows(Exception::class.java) { SRCMSEmitter.getRobotDevices("127.0.0.1", other.address.port) }
            // The failed listing does not overwrite the port recorded earlier.
            assertEquals(port, Utils.rwsPort)
            // Its error answers carry no code, session or animations, and each is taken at once.
            Utils.rwsPort = other.address.port
            // The emitter takes the port when it is constructed, so restoring Utils.rwsPort at
            // once leaves this emitter on the other server and later ones on the RWS port.
            val answered = SRCMSEmitter("Robot A").also { Utils.rwsPort = port }
            // Running the calls on another thread bounded by TIMEOUT_SECONDS turns any call that
            // waits for an answer into a failed test; the 404 replies are reported as
            // HTTP_INTERNAL_ERROR.
            CompletableFuture.runAsync {
                assertEquals(HttpURLConnection.HTTP_INTERNAL_ERROR, answered.openSession(UUID(0, 4)))
                assertNull(answered.getSession(UUID(0, 4)))
                assertEquals(HttpURLConnection.HTTP_INTERNAL_ERROR, answered.emitAudioData(UUID(0, 4), 3))
                assertThrows(IllegalStateException::class.java) { answered.buildAnimation(UUID(0, 4), 7) }
            }.get(SRCMSEmitter.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            answered.close()
        } finally {
            // Stopped in finally so that the foreign server never outlives the test.
            other.stop(0)
        }
    }
}
