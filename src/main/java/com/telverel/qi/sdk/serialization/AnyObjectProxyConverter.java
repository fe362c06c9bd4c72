package com.telverel.qi.sdk.serialization;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.serialization.QiSerializer;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Turns an AnyObject into the typed object of an interface, with the factory registered for that
 * interface. Serializing a typed object back is AnyObjectWrapperConverter's part.
 */
public class AnyObjectProxyConverter implements QiSerializer.Converter {

    private final Map<Class<?>, AnyObjectProxySync.Factory<?>> factories;

    public AnyObjectProxyConverter(Map<Class<?>, AnyObjectProxySync.Factory<?>> factories) {
        this.factories = factories;
    }

    @Override
    public boolean canSerialize(Object value) {
        return false;
    }

    @Override
    public Object serialize(QiSerializer serializer, Object value) {
        return value;
    }

    @Override
    public boolean canDeserialize(Object value, Type type) {
        return value instanceof AnyObject && factories.containsKey(type);
    }

    @Override
    public Object deserialize(QiSerializer serializer, Object value, Type type) {
        return factories.get(type).create(serializer, (AnyObject) value);
    }
}
