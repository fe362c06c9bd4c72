package com.telverel.qi.sdk.util;

import com.telverel.qi.Future;

import java.util.concurrent.ExecutionException;

public final class FutureUtils {

    private FutureUtils() {
    }

    /**
     * Waits for the value of the future; an error is thrown as a RuntimeException with the
     * future's error message, a cancellation as CancellationException.
     */
    public static <T> T get(Future<T> future) {
        try {
            return future.get();
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
