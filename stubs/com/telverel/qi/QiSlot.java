/*
 * Stand-in for the robot messaging library (not the real library): marks a method that receives a
 * signal.
 */
package com.telverel.qi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface QiSlot {
}
