/*
 * Registers RobotContext's only factory, the RobotContextProxy constructor reference, which
 * matches create(QiSerializer, AnyObject) because RobotContext has no async view.
 */
package com.telverel.qi.sdk.object.context;

import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.sdk.serialization.AnyObjectProxyConverter;

import java.util.HashMap;

public class ContextConverter extends AnyObjectProxyConverter {
    public ContextConverter() {
        super(new HashMap<Class<?>, AnyObjectProxySync.Factory<?>>() {
            {
                put(RobotContext.class, RobotContextProxy::new);
            }
        });
    }
}
