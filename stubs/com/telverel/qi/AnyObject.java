/*
 * Stand-in for the robot messaging library (not the real library): a handle on an object of the
 * in-process stand-in robot (or one built with DynamicObjectBuilder), with no network protocol.
 * Calls go by name to the Java object that serves the method (the overload with as many
 * parameters as arguments); properties are read and written by name; signals go to the connected
 * QiSignalListeners on the emitting thread. Arguments pass through the serializer (typed proxies
 * become AnyObjects), results are converted to the asked type.
 */
package com.telverel.qi;

import com.telverel.qi.serialization.QiSerializer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class AnyObject {

    private final Map<String, Object> methods;
    private final Map<String, Property<?>> properties;
    private final Map<String, List<QiSignalConnection>> signals = new ConcurrentHashMap<>();
    private final AtomicLong connectionIds = new AtomicLong();

    AnyObject(Map<String, Object> methods, Map<String, Property<?>> properties) {
        this.methods = new HashMap<>(methods);
        this.properties = new HashMap<>(properties);
        for (Map.Entry<String, Property<?>> property : this.properties.entrySet()) {
            property.getValue().observe(args -> emit(property.getKey(), args));
        }
    }

    public <T> Future<T> call(Class<T> type, String name, Object... args) {
        return call(QiSerializer.getDefault(), type, name, args);
    }

    @SuppressWarnings("unchecked")
    public <T> Future<T> call(QiSerializer serializer, Type type, String name, Object... args) {
        Object target = methods.get(name);
        if (target == null) {
            return failed("No method " + name);
        }
        try {
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                values[i] = serializer.serialize(args[i]);
            }
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    method.setAccessible(true);
                    Object result = method.invoke(target, values);
                    if (result instanceof Future) {
                        return ((Future<Object>) result).andThenApply(value -> (T) serializer.deserialize(value, type));
                    }
                    return Future.of((T) serializer.deserialize(result, type));
                }
            }
            return failed("No method " + name + " with " + args.length + " arguments");
        } catch (InvocationTargetException e) {
            return failed(Future.message(e.getCause()));
        } catch (Exception e) {
            return failed(Future.message(e));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Future<T> getProperty(QiSerializer serializer, Type type, String name) {
        Property<?> property = properties.get(name);
        if (property == null) {
            return failed("No property " + name);
        }
        try {
            return Future.of((T) serializer.deserialize(property.getValue(), type));
        } catch (QiConversionException e) {
            return failed(e.getMessage());
        }
    }

    public Future<Void> setProperty(String name, Object value) {
        return setProperty(QiSerializer.getDefault(), name, value);
    }

    @SuppressWarnings("unchecked")
    public Future<Void> setProperty(QiSerializer serializer, String name, Object value) {
        Property<Object> property = (Property<Object>) properties.get(name);
        if (property == null) {
            return failed("No property " + name);
        }
        try {
            property.setValue(serializer.serialize(value));
            return Future.of(null);
        } catch (Exception e) {
            return failed(Future.message(e));
        }
    }

    public QiSignalConnection connect(String signal, QiSignalListener listener) {
        List<QiSignalConnection> connections = signals.computeIfAbsent(signal, s -> new CopyOnWriteArrayList<>());
        return new QiSignalConnection(connections, listener, connectionIds.incrementAndGet());
    }

    /** Delivers a signal (the robot's side) to every listener connected to it; returns their number. */
    public int emit(String signal, Object... args) {
        List<QiSignalConnection> connections = signals.getOrDefault(signal, Collections.emptyList());
        for (QiSignalConnection connection : connections) {
            connection.listener.onSignalReceived(args);
        }
        return connections.size();
    }

    private static <T> Future<T> failed(String errorMessage) {
        Promise<T> promise = new Promise<>();
        promise.setError(errorMessage);
        return promise.getFuture();
    }
}
