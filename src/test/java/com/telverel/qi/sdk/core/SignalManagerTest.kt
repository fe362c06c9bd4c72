package com.telverel.qi.sdk.core

import com.telverel.qi.sdk.`object`.AnyObjectWrapperConverter
import com.telverel.qi.sdk.`object`.power.FlapSensor
import com.telverel.qi.sdk.`object`.power.PowerConverter
import com.telverel.qi.serialization.QiSerializer
import com.telverel.standin.StandInRobot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.Serializable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class SignalManagerTest {

    /** Equal to every other recorder, so only identity tells two apart. */
    class Recorder(private val out: MutableCollection<Any>) {
        fun onValue(value: String) {
            out.add(value)
        }

        fun onValue(first: String, second: String) {
            out.add("$first+$second")
        }

        override fun equals(other: Any?) = other is Recorder
        override fun hashCode() = 0
    }

    fun interface FlapListener {
        fun onFlap(sensor: FlapSensor)
    }

    private val robot = StandInRobot()
    private val signals = robot.chat
    private val manager = SignalManager(QiSerializer.getDefault(), signals.`object`())

    @After
    fun closeRobot() = robot.close()

    @Test
    fun eachConnectAddsAnEntryAndDisconnectRemovesTheFirstOneOfThatListener() {
        val recorder = Recorder(LinkedBlockingQueue())
        assertTrue(manager.connect("heard", recorder, "onValue").get(5, SECONDS) == null)
        manager.connect("heard", recorder, "onValue")
        // Two connects of the same recorder reach two entries.
        assertEquals(2, signals.emit("heard", "a"))

        // An equal but distinct recorder and an unknown name both succeed, yet the count stays at
        // 2, so removal goes by identity, not by equals.
        assertTrue(manager.disconnect("heard", Recorder(LinkedBlockingQueue())).isSuccess)
        assertTrue(manager.disconnect("unknown", recorder).isSuccess)
        assertEquals(2, signals.emit("heard", "b"))
        // Each disconnect of the same recorder removes one entry: 2 becomes 1, then 0.
        manager.disconnect("heard", recorder)
        assertEquals(1, signals.emit("heard", "c"))
        manager.disconnect("heard", recorder)
        assertEquals(0, signals.emit("heard", "d"))
    }

    @Test
    fun disconnectingANameDropsAllItsListenersAndTheNameCanBeConnectedAgain() {
        manager.connect("heard", Recorder(LinkedBlockingQueue()), "onValue")
        manager.connect("heard", Recorder(LinkedBlockingQueue()), "onValue")
        assertTrue(manager.disconnect("heard").get(5, SECONDS) == null)
        assertEquals(0, signals.emit("heard", "gone"))
        assertTrue(manager.disconnect("never connected").isSuccess)

        val received = LinkedBlockingQueue<Any>()
        manager.connect("heard", Recorder(received), "onValue")
        assertEquals(1, signals.emit("heard", "first", "second"))
        assertEquals("first+second", received.poll(5, SECONDS))
    }

    @Test
    fun interfaceListenersGetTheirArgumentsConvertedAndNeedMethods() {
        val serializer = QiSerializer().apply {
            addConverter(AnyObjectWrapperConverter())
            addConverter(PowerConverter())
        }
        val typed = SignalManager(serializer, signals.`object`())
        val received = LinkedBlockingQueue<Any>()
        // The class argument names the interface whose onFlap method receives the signal's
        // arguments after conversion.
        typed.connect("flap", FlapListener::class.java, FlapListener { received.add(it) }, "onFlap")
        signals.emit("flap", robot.chargingFlap.`object`())
        assertTrue(received.poll(5, SECONDS) is FlapSensor)

        // Serializable has no onFlap method, so connect throws right away rather than returning a
        // failed future.
        assertThrows(IllegalStateException::class.java) {
            typed.connect("flap", Serializable::class.java, Any(), "onFlap")
        }
    }
}
