/*
 * Stand-in for the robot messaging library (not the real library): a value that a QiSerializer
 * cannot convert.
 */
package com.telverel.qi;

public class QiConversionException extends Exception {
    public QiConversionException(String message) {
        super(message);
    }
}
