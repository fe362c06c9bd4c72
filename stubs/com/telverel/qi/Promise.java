/*
 * Stand-in for the robot messaging library (not the real library): the producer side of a
 * Future. The first of setValue, setError and setCancelled ends the future; later ones are
 * ignored. A cancellation request on the future calls the onCancel callback, if one is set.
 */
package com.telverel.qi;

public class Promise<T> {

    public interface CancelRequestCallback<T> {
        void onCancelRequested(Promise<T> promise);
    }

    private final Future<T> future = new Future<>(this);
    private volatile CancelRequestCallback<T> onCancel;

    public Future<T> getFuture() {
        return future;
    }

    public void setValue(T value) {
        future.end(Future.VALUE, value, null);
    }

    public void setError(String errorMessage) {
        future.end(Future.ERROR, null, errorMessage);
    }

    public void setCancelled() {
        future.end(Future.CANCELLED, null, null);
    }

    public void setOnCancel(CancelRequestCallback<T> onCancel) {
        this.onCancel = onCancel;
    }

    void cancelRequested() {
        CancelRequestCallback<T> callback = onCancel;
        if (callback != null) {
            callback.onCancelRequested(this);
        }
    }
}
