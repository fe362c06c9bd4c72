/*
 * Stand-in for the robot messaging library (not the real library): the position of a field in a
 * QiStruct.
 */
package com.telverel.qi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface QiField {
    int value();
}
