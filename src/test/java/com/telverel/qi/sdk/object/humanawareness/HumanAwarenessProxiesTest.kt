package com.telverel.qi.sdk.`object`.humanawareness

import com.telverel.qi.sdk.`object`.AnyObjectWrapperConverter
import com.telverel.qi.serialization.QiSerializer
import com.telverel.standin.StandInRobot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class HumanAwarenessProxiesTest {

    private val robot = StandInRobot()
    private val serializer = QiSerializer().apply {
        addConverter(AnyObjectWrapperConverter())
        addConverter(HumanAwarenessConverter())
    }

    @After
    fun closeRobot() = robot.close()

    @Test
    fun humanAwarenessMakesAnEngageHumanThatRunsAndTellsTheEngagement() {
        val awareness = serializer.deserialize(robot.humanAwareness.`object`(), HumanAwareness::class.java) as HumanAwareness
        assertEquals(emptyList<Any>(), awareness.humansAround)
        val engage = awareness.makeEngageHuman(null, null)
        val made = robot.lastMade("EngageHuman")

        val run = engage.async().run()
        // The robot already sees the run as in progress when run() returns.
        assertTrue(made.isRunning)
        made.failRun("human left")
        // Checked at once, with no wait: the failure text becomes the run's errorMessage.
        assertTrue(run.hasError() && run.errorMessage == "human left")

        val engaged = LinkedBlockingQueue<String>()
        val listener = EngageHuman.OnHumanIsEngagedListener { engaged.add("engaged") }
        engage.addOnHumanIsEngagedListener(listener)
        made.emit("humanIsEngaged")
        assertEquals("engaged", engaged.poll(5, SECONDS))
        engage.removeOnHumanIsEngagedListener(listener)
        // After removal, the signal reaches no listener.
        assertEquals(0, made.emit("humanIsEngaged"))
    }
}
