/*
 * Stand-in for the robot messaging library (not the real library): a continuation step of a
 * Future; what it throws ends the chained future with an error.
 */
package com.telverel.qi;

public interface Function<T, R> {
    R execute(T value) throws Throwable;
}
