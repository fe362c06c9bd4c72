package com.telverel.qi.sdk.object.context;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link RobotContext} proxy: it has no calls and is passed back to the robot as its AnyObject.
 */
class RobotContextProxy extends AnyObjectProxyAsync implements RobotContext {
    RobotContextProxy(QiSerializer serializer, AnyObject anyObject) {
        super(serializer, anyObject);
    }
}
