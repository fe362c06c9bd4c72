/*
 * Runs work on one shared, unbounded cached thread pool. call returns the executor's own Future,
 * while run wraps the Runnable so that its outcome completes a qi Promise: null on success, or an
 * error carrying the throwable's message.
 */
package com.telverel.qi.sdk.core;

import com.telverel.qi.Promise;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class QiThreadPool {

    private static final ExecutorService EXECUTOR_SERVICE = Executors.newCachedThreadPool();

    public static <T> Future<T> call(Callable<T> callable) {
        return EXECUTOR_SERVICE.submit(callable);
    }

    public static <T> Future<Void> run(final Runnable runnable) {
        final Promise<Void> adaptedPromise = new Promise<>();
        EXECUTOR_SERVICE.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                    adaptedPromise.setValue(null);
                } catch (Throwable throwable) {
                    adaptedPromise.setError(throwable.getMessage());
                }
            }
        });
        return adaptedPromise.getFuture();
    }
}
