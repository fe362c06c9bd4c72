/*
 * Stand-in for the robot messaging library (not the real library): marks a class passed by value;
 * in process the object itself is passed.
 */
package com.telverel.qi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface QiStruct {
}
