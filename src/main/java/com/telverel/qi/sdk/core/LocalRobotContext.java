/*
 * Builds a new dynamic object on every call, advertising one method and the focus and identity
 * properties, all backed by a new ContextKeepAlive instance. FocusManager sets both properties on
 * the result and keeps it until onRobotLost.
 */
package com.telverel.qi.sdk.core;

import com.telverel.qi.AnyObject;
import com.telverel.qi.DynamicObjectBuilder;
import com.telverel.qi.Property;
import com.telverel.qi.QiService;

/**
 * Builds a local object exposing the "focus" and "identity" properties.
 */
class LocalRobotContext {

    /**
     * Placeholder object holding the properties advertised by the local context.
     */
    static class ContextKeepAlive extends QiService {
        private Property<AnyObject> focus = new Property<>(AnyObject.class);
        private Property<String> identity = new Property<>(String.class);
        public void kludge() {}
        public Property<AnyObject> getFocus() {
            return focus;
        }
        public Property<String> getIdentity() {
            return identity;
        }
    }

    /**
     * Each call returns a separate object whose two properties are backed by that call's
     * ContextKeepAlive instance.
     */
    static public AnyObject create() {
        DynamicObjectBuilder dynamicObjectBuilder = new DynamicObjectBuilder();
        ContextKeepAlive contextKeepAlive = new ContextKeepAlive();
        dynamicObjectBuilder.advertiseMethod("kludge::v()", contextKeepAlive, "Don't look, I'm a kludge!");
        dynamicObjectBuilder.advertiseProperty("focus", contextKeepAlive.getFocus());
        dynamicObjectBuilder.advertiseProperty("identity", contextKeepAlive.getIdentity());
        return dynamicObjectBuilder.object();
    }
}
