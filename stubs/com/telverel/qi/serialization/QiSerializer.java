/*
 * Stand-in for the robot messaging library (not the real library): converts values between the
 * Java types of an API and what the in-process stand-in passes (AnyObjects for objects, the
 * objects themselves for structs, enums and plain values), through the registered Converters
 * first, element by element for lists and maps.
 */
package com.telverel.qi.serialization;

import com.telverel.qi.QiConversionException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class QiSerializer {

    public interface Converter {
        boolean canSerialize(Object value);

        Object serialize(QiSerializer serializer, Object value) throws QiConversionException;

        boolean canDeserialize(Object value, Type type);

        Object deserialize(QiSerializer serializer, Object value, Type type) throws QiConversionException;
    }

    private static final QiSerializer DEFAULT = new QiSerializer();

    private final List<Converter> converters = new CopyOnWriteArrayList<>();

    public static QiSerializer getDefault() {
        return DEFAULT;
    }

    public void addConverter(Converter converter) {
        converters.add(converter);
    }

    public Object serialize(Object value) throws QiConversionException {
        for (Converter converter : converters) {
            if (converter.canSerialize(value)) {
                return converter.serialize(this, value);
            }
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(serialize(element));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(entry.getKey(), serialize(entry.getValue()));
            }
            return map;
        }
        return value;
    }

    public Object[] deserialize(Object[] values, Type[] types) throws QiConversionException {
        Object[] result = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = deserialize(values[i], types[i]);
        }
        return result;
    }

    public Object deserialize(Object value, Type type) throws QiConversionException {
        if (value == null || type == Void.class || type == void.class) {
            return null;
        }
        for (Converter converter : converters) {
            if (converter.canDeserialize(value, type)) {
                return converter.deserialize(this, value, type);
            }
        }
        Type[] arguments = type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (value instanceof List && raw == List.class) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(arguments.length == 1 ? deserialize(element, arguments[0]) : element);
            }
            return list;
        }
        if (value instanceof Map && raw == Map.class) {
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(entry.getKey(), arguments.length == 2 ? deserialize(entry.getValue(), arguments[1]) : entry.getValue());
            }
            return map;
        }
        if (!(raw instanceof Class) || ((Class<?>) raw).isPrimitive() || ((Class<?>) raw).isInstance(value)) {
            return value;
        }
        throw new QiConversionException("Cannot convert " + value.getClass().getName() + " to " + type);
    }
}
