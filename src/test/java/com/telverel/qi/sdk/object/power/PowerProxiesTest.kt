package com.telverel.qi.sdk.`object`.power

import com.telverel.qi.sdk.`object`.AnyObjectWrapperConverter
import com.telverel.qi.serialization.QiSerializer
import com.telverel.standin.StandInRobot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class PowerProxiesTest {

    private val robot = StandInRobot()

    @After
    fun closeRobot() = robot.close()

    @Test
    fun chargingFlapComesTypedFromPowerAndTellsItsState() {
        val serializer = QiSerializer().apply {
            addConverter(AnyObjectWrapperConverter())
            addConverter(PowerConverter())
        }
        val power = serializer.deserialize(robot.power.`object`(), Power::class.java) as Power
        val flap = power.chargingFlap
        assertSame(robot.chargingFlap.`object`(), (flap as FlapSensorProxySync).anyObject)
        assertEquals(FlapState(false, 0), flap.state)
        val again = serializer.deserialize(robot.power.`object`(), Power::class.java) as Power
        // The sets are equal only if every async view compares equal, whether it is taken twice
        // from one proxy or from a second deserialization of the same object.
        assertEquals(setOf(power.async()), setOf(power.async(), again.async()))

        val states = LinkedBlockingQueue<FlapState>()
        val listener = FlapSensor.OnStateChangedListener { states.add(it) }
        flap.addOnStateChangedListener(listener)
        robot.chargingFlap.set("state", FlapState(true, 42))
        assertEquals(FlapState(true, 42), states.poll(5, SECONDS))
        assertEquals(FlapState(true, 42), power.async().chargingFlap.get(5, SECONDS).state)
        flap.removeOnStateChangedListener(listener)
        // With its only listener removed, emitting the signal is expected to report 0.
        assertEquals(0, robot.chargingFlap.emit("state", FlapState(false, 43)))
    }
}
