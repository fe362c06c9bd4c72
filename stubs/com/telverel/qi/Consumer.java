/*
 * Stand-in for the robot messaging library (not the real library): a continuation of a Future
 * that returns nothing; what it throws ends the chained future with an error.
 */
package com.telverel.qi;

public interface Consumer<T> {
    void consume(T value) throws Throwable;
}
