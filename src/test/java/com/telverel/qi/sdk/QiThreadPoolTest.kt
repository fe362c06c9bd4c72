/*
 * Checks the two thread pools: the SDK-level QiThreadPool, whose execute and schedule return
 * futures, and the core pool imported as CoreThreadPool, whose call and run do the same. A task
 * that throws makes get raise an ExecutionException carrying the thrown message. Cancelling either
 * a scheduled task or a running one is observed through the future and through flags or latches
 * set by the task.
 */
package com.telverel.qi.sdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import java.util.concurrent.atomic.AtomicBoolean
import com.telverel.qi.sdk.core.QiThreadPool as CoreThreadPool

@RunWith(RobolectricTestRunner::class)
class QiThreadPoolTest {

    @Test
    fun sdkPoolRunsAndSchedulesWorkAsFuturesAndCancelsScheduledWork() {
        assertEquals(42, QiThreadPool.execute { 42 }.get(5, SECONDS))
        val failed = QiThreadPool.execute<Int> { throw IllegalStateException("broken") }
        // The ExecutionException's message equals the task's own message, "broken".
        assertEquals("broken", assertThrows(ExecutionException::class.java) { failed.get(5, SECONDS) }.message)

        val start = System.nanoTime()
        assertEquals("late", QiThreadPool.schedule({ "late" }, 50, MILLISECONDS).get(5, SECONDS))
        // The scheduled value arrives no earlier than its 50 ms delay.
        assertTrue(System.nanoTime() - start >= MILLISECONDS.toNanos(50))

        val ran = AtomicBoolean()
        // The one-second delay leaves time to cancel before the task runs; both checks are made at
        // once, without waiting.
        val scheduled = QiThreadPool.schedule({ ran.set(true) }, 1, SECONDS)
        scheduled.requestCancellation()
        assertTrue(scheduled.isCancelled)
        assertFalse(ran.get())
    }

    @Test
    fun corePoolRunsCallsAndCancelsThem() {
        assertEquals("value", CoreThreadPool.call { "value" }.get(5, SECONDS))
        val ran = CountDownLatch(1)
        // run<Void> completes with null, and the latch at zero shows the block ran before get
        // returned.
        assertTrue(CoreThreadPool.run<Void> { ran.countDown() }.get(5, SECONDS) == null)
        assertEquals(0, ran.count)
        val failed = CoreThreadPool.run<Void> { throw IllegalStateException("run failed") }
        assertEquals("run failed", assertThrows(ExecutionException::class.java) { failed.get(5, SECONDS) }.message)

        val started = CountDownLatch(1)
        val interrupted = CountDownLatch(1)
        // The task blocks on a latch that nothing counts down, so only an interrupt can end it;
        // cancel(true) must deliver that interrupt to the worker thread.
        val blocked = CoreThreadPool.call {
            started.countDown()
            try {
                CountDownLatch(1).await()
            } catch (e: InterruptedException) {
                interrupted.countDown()
            }
        }
        assertTrue(started.await(5, SECONDS))
        assertTrue(blocked.cancel(true) && blocked.isCancelled)
        assertTrue(interrupted.await(5, SECONDS))
    }
}
