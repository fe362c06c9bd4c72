/*
 * Serializes any AnyObjectWrapper by substituting the AnyObject it wraps. It declines
 * deserialization: canDeserialize is false for every value and type, and deserialize returns null.
 */
package com.telverel.qi.sdk.object;

import com.telverel.qi.QiConversionException;
import com.telverel.qi.serialization.QiSerializer;

import java.lang.reflect.Type;

public class AnyObjectWrapperConverter implements QiSerializer.Converter {

    @Override
    public boolean canSerialize(Object value) {
        return value instanceof AnyObjectWrapper;
    }

    @Override
    public Object serialize(QiSerializer qiSerializer, Object value) throws QiConversionException {
        // The cast relies on canSerialize having accepted the value first.
        final AnyObjectWrapper wrapper = (AnyObjectWrapper) value;
        return wrapper.getAnyObject();
    }

    @Override
    public boolean canDeserialize(Object o, Type type) {
        return false;
    }

    @Override
    public Object deserialize(QiSerializer qiSerializer, Object o, Type type) throws QiConversionException {
        return null;
    }
}
