package de.renreza.srcms.lib

import android.widget.TextView
import com.telverel.qi.Future
import com.telverel.qi.Promise
import com.telverel.qi.sdk.`object`.conversation.Phrase
import com.telverel.qi.sdk.`object`.conversation.Say
import com.telverel.qi.sdk.`object`.touch.TouchState
import com.telverel.standin.StandInRobotService
import de.renreza.srcms.example.ExampleRobotApp
import de.renreza.srcms.example.waitFor
import de.renreza.srcms.lib.robot.Speech
import de.renreza.srcms.lib.robot.interfaces.RobotBasicInterface
import de.renreza.srcms.lib.robot.interfaces.RobotFunctionInterface.FUNCTIONS
import de.renreza.srcms.lib.robot.pepper.RobotPepper
import de.renreza.srcms.stubs.LoggingServerStandIn
import java.net.BindException
import java.util.concurrent.TimeUnit.SECONDS
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** SRCMSActivity, RobotPepper and Speech through the example app on the stand-in robot. */
@RunWith(RobolectricTestRunner::class)
class SRCMSActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val service = StandInRobotService.bindForRobolectric(context)
    private val robot = service.robot
    private var controller: ActivityController<ExampleRobotApp>? = null

    @After
    fun close() {
        // Null-safe because the repeating-job test never builds the activity through start.
        controller?.pause()?.stop()?.destroy()
        robot.close()
    }

    private fun start(): ExampleRobotApp {
        controller = Robolectric.buildActivity(ExampleRobotApp::class.java, ExampleRobotApp.intent(context)).setup()
        val app = controller!!.get()
        waitFor("the robot's focus") { "robot focus gained" in app.events }
        return app
    }

    @Test
    fun appIntentRobotGetsTheFocusInEveryFunctionAndAccessListenersHearOfIt() {
        val app = start()
        assertEquals("Robbie", app.getRobot()!!.name)
        assertEquals(app.getString(R.string.revision, "1"), app.findViewById<TextView>(R.id.tvRevision).text.toString())
        assertSame(app.getRobot(), RobotBasicInterface.robot)
        // Speed 110 and pitch 95 reappear as tags in the spoken phrase checked in the speech test.
        assertEquals(mapOf("speech_speed" to 110, "speech_pitch" to 95), app.getRobot()!!.robotFunctions[FUNCTIONS.SPEECH]!!.getValues())
        assertTrue(app.hasRobotAccess())
        val qiContext = RobotPepper.qiContext!!
        assertEquals(6, app.getRobot()!!.robotFunctions.size)
        // While the focus is held, each robot function shares the one QiContext held by
        // RobotPepper, and each loses it once the focus is released below.
        app.getRobot()!!.robotFunctions.values.forEach { assertSame(qiContext, it.qiContext) }

        service.releaseFocus()
        waitFor("the lost focus") { "robot focus lost" in app.events }
        assertFalse(app.hasRobotAccess())
        app.getRobot()!!.robotFunctions.values.forEach { assertNull(it.qiContext) }

        service.refuseFocus("another app is in front")
        waitFor("the refusal") { "robot focus refused: another app is in front" in app.events }
    }

    @Test
    fun loggerLogsInOnSetLoggerDataAndKeepsAliveOnlyWhileResumed() {
        val logging = startLoggingServer()
        try {
            val app = start()
            val logger = app.getLogger()!!
            waitFor("the login and its keep-alive") { logger.isLoggedIn() && logger.isKeepConnectionAliveActive() }
            // Pausing the activity must stop the keep-alive and log out.
            controller!!.pause()
            waitFor("the end of the keep-alive") { !logger.isKeepConnectionAliveActive() && !logger.isLoggedIn() }
            controller!!.resume()
            // The keep-alive is active as soon as resume returns, while the login only follows
            // later, hence the wait.
            assertTrue(logger.isKeepConnectionAliveActive())
            waitFor("the login again") { logger.isLoggedIn() }
        } finally {
            logging.stop()
        }
    }

    /** The logger's port is fixed; another run may hold it for a moment. */
    private fun startLoggingServer(): LoggingServerStandIn {
        // Retries every 100 ms while the port is taken and rethrows the BindException once 30 s
        // have passed.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            try {
                return LoggingServerStandIn(mapOf(ExampleRobotApp.LOGGER_APP to ExampleRobotApp.LOGGER_KEY)).start()
            } catch (e: BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(100)
            }
        }
    }

    @Test
    fun speechSaysWithItsTagsOneTextAtATimeAndTellsItsListeners() {
        val app = start()
        val speech = app.getRobot()!!.robotFunctions[FUNCTIONS.SPEECH] as Speech
        // No speak call is made before this wait; the test waits until the Say made for the
        // example's text is running.
        waitFor("the example's Say") { robot.lastMade("Say")?.isRunning == true }
        val say = robot.lastMade("Say")
        // With the settings applied, the text is prefixed by speed and pitch tags built from the
        // values 110 and 95.
        assertEquals("\\rspd=110\\ \\vct=95\\ ${ExampleRobotApp.TEXT}", (say.get("phrase") as Phrase).text)
        assertTrue(speech.isSpeaking)
        // While a Say runs, a second speak is refused and returns false.
        assertFalse(speech.speak("Me too"))
        say.finishRun(null)
        waitFor("the end") { "said the text" in app.events }
        assertTrue("speaking" in app.events)

        assertTrue(speech.speak("Oops", applySpeechSettings = false))
        waitFor("the second Say") { robot.lastMade("Say") !== say && robot.lastMade("Say").isRunning }
        assertEquals("Oops", (robot.lastMade("Say").get("phrase") as Phrase).text)
        robot.lastMade("Say").failRun("no voice")
        waitFor("the error") { "speaking failed: no voice" in app.events }

        val cancelled = Promise<Void>()
        // The Say's run future is the promise's future, so cancelling the promise from outside
        // cancels the speaking.
        assertTrue(speech.speak(Future.of(Say { Say.Async { cancelled.future } })))
        cancelled.setCancelled()
        waitFor("the cancellation") { "speaking cancelled" in app.events }
        assertFalse(speech.isSpeaking)

        // a Say that fails to be built ends the speaking too
        val unbuilt = Promise<Say>()
        assertTrue(speech.speak(unbuilt.future))
        unbuilt.setError("no Say")
        assertFalse(speech.isSpeaking)

        // A freshly constructed Speech returns false from speak.
        assertFalse(Speech().speak("Nobody hears me"))
    }

    @Test
    fun headTouchGigglesOnceUntilTheAnimationEndsAndDeactivatingStopsIt() {
        val sounds = mutableListOf<DataSource>()
        // Each sound the app loads is recorded and given a 300 ms duration with no preparation
        // delay, so sounds.size counts the giggle sounds loaded.
        ShadowMediaPlayer.setMediaInfoProvider { sounds += it; ShadowMediaPlayer.MediaInfo(300, 0) }
        val app = start()
        fun touch(touched: Boolean) = robot.headTouch.set("state", TouchState(touched, System.currentTimeMillis()))
        fun animates() = robot.made.count { it.kind == "Animate" }

        touch(true)
        waitFor("the giggle") { robot.lastMade("Animate")?.isRunning == true }
        assertEquals(1, sounds.size)
        val giggle = context.resources.openRawResource(R.raw.head_giggle).bufferedReader().readText()
        assertEquals(listOf(giggle), robot.lastMade("Animation").get("animations"))
        touch(false)
        touch(true)
        // While the giggle animates, releasing and touching again neither makes a new Animate nor
        // loads another sound.
        assertEquals(1, animates())
        assertEquals(1, sounds.size)

        robot.lastMade("Animate").finishRun(null)
        // The giggle is re-armed asynchronously after the run ends, so the touch is repeated
        // inside the wait until a second Animate is made.
        waitFor("a giggle after the end") { touch(true); animates() == 2 }
        assertEquals(2, sounds.size)
        // The new Animate is awaited first, so finishRun ends a run that has begun.
        robot.lastMade("Animate").awaitRunning(5, SECONDS)
        robot.lastMade("Animate").finishRun(null)

        app.deactivateHeadTouchGiggle()
        touch(true)
        assertEquals(2, animates())
        assertEquals(2, sounds.size)
    }

    @Test
    fun repeatingJobStopsWhenItsTaskReturnsTrue() = runBlocking {
        // The activity is only constructed, not set up, so no lifecycle step or robot focus takes
        // part.
        val app = Robolectric.buildActivity(ExampleRobotApp::class.java).get()
        val runs = AtomicInteger()
        val job = app.startRepeatingJob(5) { runs.incrementAndGet() == 3 }
        withTimeout(10_000) { job.join() }
        // The job ends as cancelled once the task returns true on its third run, and the task is
        // not called again.
        assertTrue(job.isCancelled)
        assertEquals(3, runs.get())
    }
}
