/*
 * Base class for proxies that forward method calls, property reads and property writes to one
 * wrapped AnyObject. Each call passes the same QiSerializer, so arguments and results are
 * converted consistently. Signal connections go through a SignalManager bound to the same object
 * and serializer, which lets subclasses disconnect by name and listener. Equality and hashing
 * follow the wrapped AnyObject.
 */
package com.telverel.qi.sdk.object;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Future;
import com.telverel.qi.sdk.core.SignalManager;
import com.telverel.qi.serialization.QiSerializer;

import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Simple base class for generated object proxies, which extract the methods call, signals and properties logic.
 */
public abstract class AnyObjectProxyAsync implements AnyObjectWrapper {

    private QiSerializer qiSerializer;
    private AnyObject anyObject;
    private SignalManager signalManager;

    protected AnyObjectProxyAsync(QiSerializer qiSerializer, AnyObject anyObject) {
        this.qiSerializer = qiSerializer;
        this.anyObject = anyObject;
        // There is one SignalManager per proxy, and its registry is not shared with other proxies
        // of the same AnyObject. Disconnecting through this proxy only finds listeners that were
        // connected through it.
        signalManager = new SignalManager(this.qiSerializer, this.anyObject);
    }

    public AnyObject getAnyObject() {
        return anyObject;
    }

    /**
     * The Type overload carries generic type information, such as a List of some element type, to
     * the serializer; the Class overload suits plain, non-generic result types.
     */
    protected <T> Future<T> callMethod(Type type, String name, Object... args) {
        return anyObject.<T>call(qiSerializer, type, name, args);
    }

    protected <T> Future<T> callMethod(Class<T> type, String name, Object... args) {
        return anyObject.<T>call(qiSerializer, type, name, args);
    }

    protected <T> Future<T> getProperty(Type type, String name) {
        return anyObject.<T>getProperty(qiSerializer, type, name);
    }

    protected <T> Future<T> getProperty(Class<T> type, String name) {
        return anyObject.<T>getProperty(qiSerializer, type, name);
    }

    protected Future<Void> setProperty(String name, Object value) {
        return anyObject.setProperty(qiSerializer, name, value);
    }

    protected Future<Void> connectSignal(String name, Object listener, String methodName) {
        return signalManager.connect(name, listener, methodName);
    }

    protected Future<Void> connectSignal(String name, Class interfaceClass, Object listener, String methodName) {
        return signalManager.connect(name, interfaceClass, listener, methodName);
    }

    protected Future<Void> connectSignal(String name, Class interfaceClass, Object listener) {
        return signalManager.connect(name, interfaceClass, listener);
    }

    protected Future<Void> disconnectSignal(String name, Object listener) {
        return signalManager.disconnect(name, listener);
    }

    protected Future<Void> disconnectSignal(String name) {
        return signalManager.disconnect(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact runtime classes, so proxies of different subclasses are never equal, even
        // when they wrap the same AnyObject.
        if (o == null || getClass() != o.getClass()) return false;
        AnyObjectProxyAsync that = (AnyObjectProxyAsync) o;
        return Objects.equals(anyObject, that.anyObject);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(anyObject);
    }

}
