/*
 * Stand-in for the robot messaging library (not the real library): receives the arguments of a
 * signal that an AnyObject emits.
 */
package com.telverel.qi;

public interface QiSignalListener {
    void onSignalReceived(Object... args);
}
