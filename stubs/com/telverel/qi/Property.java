/*
 * Stand-in for the robot messaging library (not the real library): a typed value that an object
 * advertises under a name; each change is emitted as the signal of that name.
 */
package com.telverel.qi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Property<T> {

    private final Class<T> type;
    private final List<QiSignalListener> observers = new CopyOnWriteArrayList<>();
    private volatile T value;

    public Property(Class<T> type) {
        this.type = type;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        if (value != null && !type.isInstance(value)) {
            throw new IllegalArgumentException(value.getClass().getName() + " is no " + type.getName());
        }
        this.value = value;
        for (QiSignalListener observer : observers) {
            observer.onSignalReceived(value);
        }
    }

    void observe(QiSignalListener observer) {
        observers.add(observer);
    }
}
