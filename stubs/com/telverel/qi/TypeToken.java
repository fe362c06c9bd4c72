/*
 * Stand-in for the robot messaging library (not the real library): captures a generic type such
 * as List<Topic> through an anonymous subclass.
 */
package com.telverel.qi;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
