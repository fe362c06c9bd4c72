/*
 * Checks the SRCMS logger end to end against a local logging server that knows two apps and their
 * keys. Every listener callback becomes a one-line string in a queue, and the tests compare that
 * queue, in order, with what the server stored. Each test gets a fresh server, and afterwards both
 * apps' loggers are deleted and logged out, so the next test's getLogger call starts from a new
 * logger.
 */
package de.renreza.srcms.lib.logging

import de.renreza.srcms.stubs.LoggingServerStandIn
import java.net.BindException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SRCMSLoggerTest {
    private val host = "127.0.0.1"
    private lateinit var server: LoggingServerStandIn
    /**
     * The keep-alive test waits on this queue with poll, while the other checks empty it at once
     * with drain; a blocking queue serves both.
     */
    private val events = LinkedBlockingQueue<String>()

    private val listener = object : SRCMSLoggerBaseClass.LoggingListener {
        override fun loginResponse(host: String, appName: String, success: Boolean) {
            events += "login $appName $success"
        }
        override fun requestingLoggedFilesCountResponse(host: String, appName: String, count: Int, serviceName: String?) {
            events += "count $appName $count"
        }
        override fun sendingDataFailed(host: String, appName: String, data: String, serviceName: String?) {
            events += "failed $appName $data $serviceName"
        }
        override fun sendingDataSuccess(host: String, appName: String, data: String, serviceName: String?) {
            events += "sent $appName $data $serviceName"
        }
    }

    @Before
    fun startServer() {
        // The logger's port is fixed; another build may hold it for a moment
        val deadline = System.currentTimeMillis() + 30_000
        // Retries only on BindException, every 100 ms, and rethrows it once 30 seconds have
        // passed; any other failure ends setup at once.
        while (true) try {
            server = LoggingServerStandIn(mapOf("quiz" to "s3cret", "memory" to "m3m")).start()
            return
        } catch (e: BindException) {
            if (System.currentTimeMillis() > deadline) throw e
            Thread.sleep(100)
        }
    }

    @After
    fun stopServer() {
        server.stop()
        // getLogger hands back a cached logger for a host and app, so it is removed here, and
        // logged out if it existed, to keep one test's login or keep-alive out of the next.
        runBlocking { listOf("quiz", "memory").forEach { SRCMSLoggerBaseClass.deleteLogger(host, it)?.logout() } }
    }

    private fun logger(app: String, key: String) =
        SRCMSLoggerBaseClass.getLogger(host, app, key)!!.also { it.addListener(listener) }

    private fun drain(): List<String> = mutableListOf<String>().also { events.drainTo(it) }

    @Test
    fun loggerLogsInLogsDataKeepsAliveAndLogsOut() = runBlocking {
        val logger = logger("quiz", "s3cret")
        // The cache is keyed by host and app only: a different key still returns the same logger,
        // while another app gets its own.
        assertSame(logger, SRCMSLoggerBaseClass.getLogger(host, "quiz", "another key"))
        assertNotSame(logger, SRCMSLoggerBaseClass.getLogger(host, "memory", "m3m"))

        logger.login(keepAlive = true)
        assertTrue(logger.isLoggedIn())
        assertTrue(logger.isKeepConnectionAliveActive())
        logger.logAppData("level 2 reached")
        // A line break, single quotes and a trailing backslash must reach the server unchanged.
        logger.logServiceData("it's\n'quoted' \\", "speech")
        logger.requestLoggedFilesCount()
        assertEquals(listOf("login quiz true", "sent quiz level 2 reached null",
            "sent quiz it's\n'quoted' \\ speech", "count quiz 2"), drain())
        // The server records each item as a service name paired with the data; app data has no
        // service name, so it is paired with null.
        assertEquals(listOf(null to "level 2 reached", "speech" to "it's\n'quoted' \\"), server.loggedData("quiz"))

        // The keep-alive loop asks for a new session key every second and reports when the server is gone
        server.stop()
        assertEquals("login quiz false", events.poll(10, TimeUnit.SECONDS))
        assertFalse(logger.isLoggedIn())

        logger.logout()
        assertFalse(logger.isKeepConnectionAliveActive())
    }

    @Test
    fun dataOutsideAsciiArrivesWhole() = runBlocking {
        val logger = logger("quiz", "s3cret")
        logger.login()
        logger.logServiceData("Grüße, 5 €", "speech")
        assertEquals(listOf("speech" to "Grüße, 5 €"), server.loggedData("quiz"))
    }

    @Test
    fun badKeyFailsAndNothingIsSentWithoutLogin() = runBlocking {
        val quiz = logger("quiz", "wrong key")
        // Before any login, sending data and asking for the count produce no listener event at
        // all, not even a failure; neither does sending after the login was refused.
        quiz.logAppData("lost")
        quiz.requestLoggedFilesCount()
        quiz.login()
        quiz.logServiceData("lost", "speech")
        assertEquals(listOf("login quiz false"), drain())
        assertFalse(quiz.isLoggedIn())
        assertTrue(server.loggedData("quiz").isEmpty())

        // Data the server does not take is reported as failed
        val memory = logger("memory", "m3m")
        memory.login()
        server.stop()
        // Once logged in, a send the server does not take is reported with the data and a null
        // service name, and the count request reports -1.
        memory.logAppData("pairs found")
        memory.requestLoggedFilesCount()
        assertEquals(listOf("login memory true", "failed memory pairs found null", "count memory -1"), drain())
    }
}
