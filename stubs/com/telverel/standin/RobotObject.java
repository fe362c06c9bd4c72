/*
 * Stand-in robot (not the real robot): one object of the in-process stand-in robot, reached by
 * the SDK through its AnyObject. It holds its properties (each change is emitted as the signal of
 * the property's name), answers the methods that its kind advertises, runs its action as a future
 * that the run or test ends (finishRun, failRun; a cancellation request cancels it), and emits its
 * other signals when the run or test asks (emit).
 */
package com.telverel.standin;

import com.telverel.qi.AnyObject;
import com.telverel.qi.DynamicObjectBuilder;
import com.telverel.qi.Future;
import com.telverel.qi.Promise;
import com.telverel.qi.Property;
import com.telverel.qi.QiService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RobotObject extends QiService {

    public final String kind;
    private final DynamicObjectBuilder builder = new DynamicObjectBuilder();
    private final Map<String, Property<Object>> properties = new HashMap<>();
    private AnyObject object;
    private Promise<Object> run;

    /** A robot object of a kind, with its properties given as name, value pairs. */
    public RobotObject(String kind, Object... properties) {
        this.kind = kind;
        for (int i = 0; i < properties.length; i += 2) {
            Property<Object> property = new Property<>(Object.class);
            property.setValue(properties[i + 1]);
            this.properties.put((String) properties[i], property);
            builder.advertiseProperty((String) properties[i], property);
        }
    }

    /** Serves the calls of these names with this object's public methods of the same name. */
    public RobotObject advertise(String... methods) {
        for (String method : methods) {
            builder.advertiseMethod(method + "::", this, kind + "." + method);
        }
        return this;
    }

    public synchronized AnyObject object() {
        if (object == null) {
            object = builder.object();
        }
        return object;
    }

    public Object get(String property) {
        return properties.get(property).getValue();
    }

    /** Changes a property, which emits the signal of its name. */
    public void set(String property, Object value) {
        properties.get(property).setValue(value);
    }

    /** Emits a signal; returns how many listeners are connected to it. */
    public int emit(String signal, Object... args) {
        return object().emit(signal, args);
    }

    /** The action (advertised as "run"): it runs until the run or test ends it. */
    public synchronized Future<Object> run() {
        Promise<Object> promise = new Promise<>();
        if (isRunning()) {
            promise.setError(kind + " is already running");
            return promise.getFuture();
        }
        promise.setOnCancel(Promise::setCancelled);
        run = promise;
        notifyAll();
        return promise.getFuture();
    }

    public synchronized boolean isRunning() {
        return run != null && !run.getFuture().isDone();
    }

    /** Waits until the action runs; false if it does not within the time. */
    public synchronized boolean awaitRunning(long timeout, TimeUnit unit) throws InterruptedException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        for (long left = unit.toNanos(timeout); !isRunning() && left > 0; left = end - System.nanoTime()) {
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return isRunning();
    }

    public synchronized void finishRun(Object result) {
        running().setValue(result);
    }

    public synchronized void failRun(String error) {
        running().setError(error);
    }

    private Promise<Object> running() {
        if (!isRunning()) {
            throw new IllegalStateException(kind + " is not running");
        }
        return run;
    }
}
