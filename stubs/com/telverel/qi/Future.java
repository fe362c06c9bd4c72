/*
 * Stand-in for the robot messaging library (not the real library): the result of an asynchronous
 * call. It ends once, with a value, an error message or a cancellation; continuations run on the
 * thread that ends it (or at once when it has already ended). A cancellation request goes to the
 * promise behind the future, which decides whether it ends cancelled.
 */
package com.telverel.qi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public class Future<T> implements java.util.concurrent.Future<T> {

    static final int RUNNING = 0, VALUE = 1, ERROR = 2, CANCELLED = 3;

    private final Promise<T> promise;
    private final List<Runnable> continuations = new ArrayList<>();
    private int state = RUNNING;
    private T value;
    private String errorMessage;

    Future(Promise<T> promise) {
        this.promise = promise;
    }

    public static <T> Future<T> of(T value) {
        Promise<T> promise = new Promise<>();
        promise.setValue(value);
        return promise.getFuture();
    }

    /**
     * Ends when every future has ended: with the first error among them, else cancelled if one
     * was cancelled, else with null.
     */
    public static Future<Void> waitAll(Future<?>... futures) {
        Promise<Void> all = new Promise<>();
        all.setOnCancel(p -> {
            for (Future<?> future : futures) {
                future.requestCancellation();
            }
        });
        Runnable check = () -> {
            String error = null;
            boolean cancelled = false;
            for (Future<?> future : futures) {
                synchronized (future) {
                    if (future.state == RUNNING) {
                        return;
                    }
                    if (future.state == ERROR && error == null) {
                        error = future.errorMessage;
                    }
                    cancelled |= future.state == CANCELLED;
                }
            }
            if (error != null) {
                all.setError(error);
            } else if (cancelled) {
                all.setCancelled();
            } else {
                all.setValue(null);
            }
        };
        for (Future<?> future : futures) {
            future.whenDone(check);
        }
        if (futures.length == 0) {
            all.setValue(null);
        }
        return all.getFuture();
    }

    boolean end(int endState, T endValue, String endError) {
        List<Runnable> toRun;
        synchronized (this) {
            if (state != RUNNING) {
                return false;
            }
            state = endState;
            value = endValue;
            errorMessage = endError;
            notifyAll();
            toRun = new ArrayList<>(continuations);
            continuations.clear();
        }
        for (Runnable continuation : toRun) {
            continuation.run();
        }
        return true;
    }

    boolean endLike(Future<?> other) {
        return other.state == ERROR ? end(ERROR, null, other.errorMessage) : end(CANCELLED, null, null);
    }

    private void whenDone(Runnable continuation) {
        synchronized (this) {
            if (state == RUNNING) {
                continuations.add(continuation);
                return;
            }
        }
        continuation.run();
    }

    /** Asks the producer to cancel; the future ends cancelled only if the producer agrees. */
    public void requestCancellation() {
        if (!isDone()) {
            promise.cancelRequested();
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        requestCancellation();
        return isCancelled();
    }

    @Override
    public synchronized boolean isCancelled() {
        return state == CANCELLED;
    }

    @Override
    public synchronized boolean isDone() {
        return state != RUNNING;
    }

    public synchronized boolean isSuccess() {
        return state == VALUE;
    }

    public synchronized boolean hasError() {
        return state == ERROR;
    }

    public synchronized String getErrorMessage() {
        return errorMessage;
    }

    /** Waits for the end; an error (or an interruption of the wait) is an ExecutionException. */
    @Override
    public T get() throws ExecutionException {
        try {
            synchronized (this) {
                while (state == RUNNING) {
                    wait();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ExecutionException("Interrupted while waiting", e);
        }
        return result();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        try {
            synchronized (this) {
                for (long left = end - System.nanoTime(); state == RUNNING; left = end - System.nanoTime()) {
                    if (left <= 0) {
                        throw new TimeoutException("Future not ended after " + timeout + " " + unit);
                    }
                    TimeUnit.NANOSECONDS.timedWait(this, left);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ExecutionException("Interrupted while waiting", e);
        }
        return result();
    }

    private synchronized T result() throws ExecutionException {
        if (state == ERROR) {
            throw new ExecutionException(errorMessage, null);
        }
        if (state == CANCELLED) {
            throw new CancellationException("Future cancelled");
        }
        return value;
    }

    /** Runs next with this future once it has ended, whatever the end; the result follows next's. */
    public <R> Future<R> thenCompose(Function<Future<T>, Future<R>> next) {
        return chain(false, next);
    }

    public Future<Void> thenConsume(Consumer<Future<T>> consumer) {
        return chain(false, future -> {
            consumer.consume(future);
            return of(null);
        });
    }

    /** Runs next with the value on success; an error or cancellation is passed on as it is. */
    public <R> Future<R> andThenCompose(Function<T, Future<R>> next) {
        return chain(true, future -> next.execute(future.value));
    }

    public <R> Future<R> andThenApply(Function<T, R> function) {
        return chain(true, future -> of(function.execute(future.value)));
    }

    public Future<Void> andThenConsume(Consumer<T> consumer) {
        return chain(true, future -> {
            consumer.consume(future.value);
            return of(null);
        });
    }

    private <R> Future<R> chain(boolean onValueOnly, Function<Future<T>, Future<R>> next) {
        Promise<R> result = new Promise<>();
        // A cancellation request on the result goes to the step that is running.
        AtomicReference<Future<?>> current = new AtomicReference<>(this);
        result.setOnCancel(p -> current.get().requestCancellation());
        whenDone(() -> {
            if (onValueOnly && state != VALUE) {
                result.getFuture().endLike(this);
                return;
            }
            try {
                Future<R> inner = next.execute(this);
                if (inner == null) {
                    result.setValue(null);
                    return;
                }
                current.set(inner);
                inner.whenDone(() -> {
                    if (inner.state == VALUE) {
                        result.setValue(inner.value);
                    } else {
                        result.getFuture().endLike(inner);
                    }
                });
            } catch (Throwable throwable) {
                result.setError(message(throwable));
            }
        });
        return result.getFuture();
    }

    static String message(Throwable throwable) {
        return throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
    }
}
