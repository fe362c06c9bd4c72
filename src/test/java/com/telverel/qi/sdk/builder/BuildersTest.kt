package com.telverel.qi.sdk.builder

import android.app.Activity
import com.telverel.qi.sdk.`object`.conversation.BodyLanguageOption
import com.telverel.qi.sdk.`object`.conversation.Phrase
import com.telverel.qi.sdk.`object`.conversation.Topic
import com.telverel.qi.sdk.`object`.locale.Locale
import com.telverel.standin.StandInRobotService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class BuildersTest {

    private val service = StandInRobotService.bindForRobolectric(RuntimeEnvironment.getApplication())
    private val robot = service.robot
    private val qiContext = service.awaitQiContext(Robolectric.buildActivity(Activity::class.java).setup().get())

    @After
    fun closeRobot() = robot.close()

    @Test
    fun sayIsBuiltWithItsTextAndBodyLanguageAndRuns() {
        val say = SayBuilder.with(qiContext).withText("hello").withBodyLanguageOption(BodyLanguageOption.DISABLED)
            .buildAsync().get(5, SECONDS)
        // The made Say holds the text wrapped in a Phrase under "phrase", and the option under
        // "bodyLanguageOption".
        val made = robot.lastMade("Say")
        assertEquals("hello", (made.get("phrase") as Phrase).text)
        assertEquals(BodyLanguageOption.DISABLED, made.get("bodyLanguageOption"))
        val run = say.async().run()
        // The run's future completes only when the robot finishes it; a null result still counts
        // as success.
        made.finishRun(null)
        assertTrue(run.get(5, SECONDS) == null && run.isSuccess)
    }

    @Test
    fun animationIsBuiltFromRawResourcesAndAnimateRunsIt() {
        val resource = android.R.raw.loaderror
        // The expected value is the raw resource read as text; the builder hands the robot a list
        // of such texts, one per resource.
        val text = qiContext.resources.openRawResource(resource).bufferedReader().readText()
        val animation = AnimationBuilder.with(qiContext).withResources(resource).buildAsync().get(5, SECONDS)
        assertEquals(listOf(text), robot.lastMade("Animation").get("animations"))

        val animate = AnimateBuilder.with(qiContext).withAnimation(animation).build()
        // Animate receives the same Animation object the robot made, checked by identity.
        assertSame(robot.lastMade("Animation").`object`(), robot.lastMade("Animate").get("animation"))
        val run = animate.async().run()
        // This run is never finished by the robot, so cancellation alone marks it cancelled.
        run.requestCancellation()
        assertTrue(run.isCancelled)
    }

    @Test
    fun discussNeedsTopicsAndRunsUntilItEnds() {
        // Building without any topic throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { DiscussBuilder.with(qiContext).build() }
        val topic = object : Topic {}
        val discuss = DiscussBuilder.with(qiContext).withTopic(topic).build()
        assertEquals(listOf(topic), robot.lastMade("Discuss").get("topics"))
        val run = discuss.async().run()
        robot.lastMade("Discuss").finishRun("done")
        assertEquals("done", run.get(5, SECONDS))

        val locale = Locale(null, null)
        DiscussBuilder.with(qiContext).withTopics(listOf(topic)).withLocale(locale).build()
        // The locale is passed to the robot unchanged, checked by identity.
        assertSame(locale, robot.lastMade("Discuss").get("locale"))
    }

    @Test
    fun enforceTabletReachabilityIsBuiltAndRuns() {
        val action = EnforceTabletReachabilityBuilder.with(qiContext).build()
        val run = action.async().run()
        robot.lastMade("EnforceTabletReachability").failRun("no human")
        // The robot-side failure text becomes the ExecutionException message.
        assertEquals("no human", assertThrows(ExecutionException::class.java) { run.get(5, SECONDS) }.message)
    }
}
