/*
 * Stand-in for the robot messaging library (not the real library): base class of the Java objects
 * that serve the methods and properties of an object built with DynamicObjectBuilder.
 */
package com.telverel.qi;

public class QiService {
}
