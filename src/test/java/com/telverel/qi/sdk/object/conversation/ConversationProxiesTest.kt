package com.telverel.qi.sdk.`object`.conversation

import com.telverel.qi.sdk.`object`.AnyObjectWrapperConverter
import com.telverel.qi.serialization.QiSerializer
import com.telverel.standin.RobotObject
import com.telverel.standin.StandInRobot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class ConversationProxiesTest {

    private val robot = StandInRobot()
    private val serializer = QiSerializer().apply {
        addConverter(AnyObjectWrapperConverter())
        addConverter(ConversationConverter())
    }
    private val received = LinkedBlockingQueue<Any>()

    @After
    fun closeRobot() = robot.close()

    /**
     * Deserializes the robot object into the proxy interface T; being reified, each call names
     * only the type.
     */
    private inline fun <reified T> typed(robotObject: RobotObject) =
        serializer.deserialize(robotObject.`object`(), T::class.java) as T

    @Test
    fun chatRunsHoldsPropertiesAndTellsWhatItHears() {
        val chat = typed<Chat>(robot.chat)
        val run = chat.async().run()
        // The chat run completes only when the robot finishes it.
        robot.chat.finishRun(null)
        assertTrue(run.get(5, SECONDS) == null && run.isSuccess)
        val cancelled = chat.async().run()
        cancelled.requestCancellation()
        assertTrue(cancelled.isCancelled)

        // A property set on the robot reads back through the proxy, and the proxy's setter writes
        // through to the robot.
        robot.chat.set("listening", true)
        assertEquals(true, chat.listening)
        chat.listeningBodyLanguage = BodyLanguageOption.DISABLED
        assertEquals(BodyLanguageOption.DISABLED, robot.chat.get("listeningBodyLanguage"))

        val listener = Chat.OnHeardListener { received.add(it.text) }
        chat.addOnHeardListener(listener)
        // A count of 1 shows that adding the listener connected exactly one entry; after removal
        // the count drops to 0.
        assertEquals(1, robot.chat.emit("heard", Phrase("hello")))
        assertEquals("hello", received.poll(5, SECONDS))
        chat.removeOnHeardListener(listener)
        assertEquals(0, robot.chat.emit("heard", Phrase("again")))
    }

    @Test
    fun conversationStatusTellsListeningAndReplies() {
        // status(null) yields the conversation status proxy; listeners are added once through
        // async() and once directly.
        val status = typed<Conversation>(robot.conversation).async().status(null).get(5, SECONDS)
        status.async().addOnListeningChangedListener { received.add(it) }.get(5, SECONDS)
        status.addOnNormalReplyFoundForListener { received.add(it.text) }
        robot.conversationStatus.set("listening", true)
        assertEquals(true, received.poll(5, SECONDS))
        assertEquals(true, status.listening)
        robot.conversationStatus.emit("normalReplyFoundFor", Phrase("reply"))
        assertEquals("reply", received.poll(5, SECONDS))
        status.async().removeAllOnListeningChangedListeners().get(5, SECONDS)
        status.removeAllOnNormalReplyFoundForListeners()
        // After both remove-all calls, neither the "listening" name nor the reply signal reaches
        // any listener.
        assertEquals(0, robot.conversationStatus.emit("listening", false))
        assertEquals(0, robot.conversationStatus.emit("normalReplyFoundFor", Phrase("late")))
    }

    @Test
    fun discussIsMadeWithItsTopicsAndRunsUntilItEnds() {
        val topic = object : Topic {}
        val discuss = typed<Conversation>(robot.conversation).async().makeDiscuss(null, listOf(topic)).get(5, SECONDS)
        val made = robot.lastMade("Discuss")
        // The topic passed to makeDiscuss reads back as the same object.
        assertSame(topic, discuss.async().topics.get(5, SECONDS).single())
        val run = discuss.async().run()
        made.finishRun("bye")
        assertEquals("bye", run.get(5, SECONDS))

        val listener = Discuss.OnLatestInputUtteranceChangedListener { received.add(it.text) }
        discuss.async().addOnLatestInputUtteranceChangedListener(listener).get(5, SECONDS)
        // Setting the property on the robot fires the change listener with the new Phrase.
        made.set("latestInputUtterance", Phrase("hi robot"))
        assertEquals("hi robot", received.poll(5, SECONDS))
        discuss.async().removeOnLatestInputUtteranceChangedListener(listener).get(5, SECONDS)
        assertEquals(0, made.emit("latestInputUtterance", Phrase("gone")))
    }

    @Test
    fun qiChatbotRepliesWithATypedReactionAndTellsItsEnd() {
        val chatbot = typed<QiChatbot>(robot.qiChatbot)
        // replyTo returns a ReplyReaction, and the robot's last made object is of kind
        // "ReplyReaction".
        assertTrue(chatbot.replyTo(Phrase("hello"), null) is ReplyReaction)
        assertEquals("ReplyReaction", robot.made.last().kind)
        // Written through the synchronous setter, then read back through async().
        chatbot.maxHypothesesPerUtterance = 3
        assertEquals(3, chatbot.async().maxHypothesesPerUtterance.get(5, SECONDS))

        val listener = QiChatbot.OnEndedListener { received.add(it) }
        chatbot.addOnEndedListener(listener)
        robot.qiChatbot.emit("ended", "done")
        assertEquals("done", received.poll(5, SECONDS))
        chatbot.removeOnEndedListener(listener)
        assertEquals(0, robot.qiChatbot.emit("ended", "again"))
    }
}
