/*
 * Stand-in for the robot messaging library (not the real library): builds an in-process
 * AnyObject from methods (served by a Java object, by name) and properties.
 */
package com.telverel.qi;

import java.util.HashMap;
import java.util.Map;

public class DynamicObjectBuilder {

    private final Map<String, Object> methods = new HashMap<>();
    private final Map<String, Property<?>> properties = new HashMap<>();

    /** The signature is "name::types"; calls of that name go to the public methods of target. */
    public void advertiseMethod(String signature, Object target, String description) {
        int end = signature.indexOf("::");
        methods.put(end < 0 ? signature : signature.substring(0, end), target);
    }

    public void advertiseProperty(String name, Property<?> property) {
        properties.put(name, property);
    }

    public AnyObject object() {
        return new AnyObject(methods, properties);
    }
}
