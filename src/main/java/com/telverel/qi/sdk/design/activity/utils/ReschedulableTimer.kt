/*
 * Gives each scheduled task its own new Timer, so cancel stops every pending task yet later
 * schedule calls still work.
 */
package com.telverel.qi.sdk.design.activity.utils

import java.util.Timer
import java.util.TimerTask

class ReschedulableTimer : Timer() {
    private val tasks = ArrayList<Timer>()

    override fun schedule(task: TimerTask, delay: Long) {
        // The lock guards the list against concurrent schedule and cancel calls.
        synchronized(tasks) {
            val newTimer = Timer()
            newTimer.schedule(task, delay)
            tasks.add(newTimer)
        }
    }

    override fun cancel() = synchronized(tasks) {
        tasks.forEach { timer -> timer.cancel() }
        tasks.clear()
        // The base Timer's own thread runs no task; it ends here.
        super.cancel()
    }
}
