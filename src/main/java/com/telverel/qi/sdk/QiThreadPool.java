/*
 * Runs callables on one shared pool of scheduler threads and returns a Future at once, which a
 * Promise completes when the task ends. Any Throwable from a task is logged and passed to the
 * promise as its message only. For delayed tasks, cancelling the returned future cancels the
 * pending scheduled task.
 */
package com.telverel.qi.sdk;

import android.util.Log;

import com.telverel.qi.Future;
import com.telverel.qi.Promise;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class QiThreadPool {

    private static final String TAG = "QiThreadPool";

    /**
     * Both methods share this pool for the life of the class, so at most four tasks run at the
     * same time and the rest wait in its queue.
     */
    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4);

    private QiThreadPool() {
    }

    public static <V> Future<V> execute(Callable<V> callable) {
        Promise<V> promise = new Promise<>();

        executor.execute(() -> {
            try {
                promise.setValue(callable.call());
            } catch (Throwable throwable) {
                Log.e(TAG, "Execution error", throwable);
                promise.setError(throwable.getMessage());
            }
        });

        return promise.getFuture();
    }

    public static <V> Future<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {

        Promise<V> promise = new Promise<>();

        final ScheduledFuture<?> future = executor.schedule(() -> {
            try {
                promise.setValue(callable.call());
            } catch (Throwable throwable) {
                Log.e(TAG, "Execution error", throwable);
                promise.setError(throwable.getMessage());
            }
        }, delay, unit);

        // Cancelling the returned future interrupts the task if it is already running, because of
        // cancel(true), and then marks the promise cancelled.
        promise.setOnCancel(cancelledPromise -> {
            future.cancel(true);
            promise.setCancelled();
        });

        return promise.getFuture();
    }

}
