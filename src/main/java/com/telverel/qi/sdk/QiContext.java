/*
 * Wraps an Android context together with a session and the robot context it was given, and hands
 * out the robot's services as typed objects. One shared QiSerializer, filled with converters in
 * the static block, turns raw AnyObject values into SDK types: the robot context in the
 * constructor, and each service that service fetches from the session by name. The blocking
 * getters wait through FutureUtils.get on the same futures that the async getters return.
 */
package com.telverel.qi.sdk;

import android.content.Context;
import android.content.ContextWrapper;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Future;
import com.telverel.qi.QiConversionException;
import com.telverel.qi.Session;
import com.telverel.qi.sdk.exceptions.ServiceUnavailableException;
import com.telverel.qi.sdk.object.AnyObjectWrapperConverter;
import com.telverel.qi.sdk.object.actuation.Actuation;
import com.telverel.qi.sdk.object.actuation.ActuationConverter;
import com.telverel.qi.sdk.object.context.ContextConverter;
import com.telverel.qi.sdk.object.context.RobotContext;
import com.telverel.qi.sdk.object.conversation.Conversation;
import com.telverel.qi.sdk.object.conversation.ConversationConverter;
import com.telverel.qi.sdk.object.humanawareness.HumanAwarenessConverter;
import com.telverel.qi.sdk.object.power.PowerConverter;
import com.telverel.qi.sdk.object.touch.Touch;
import com.telverel.qi.sdk.object.touch.TouchConverter;
import com.telverel.qi.sdk.util.FutureUtils;
import com.telverel.qi.serialization.QiSerializer;

/**
 * The activity's context while it has the robot's focus: the robot context that the robot's
 * actions are made for, and the robot's services, typed through the SDK's converters.
 */
public class QiContext extends ContextWrapper {

    /**
     * The converters are added once, during class initialisation, before any constructor can use
     * the serializer.
     */
    private static final QiSerializer SERIALIZER = new QiSerializer();

    static {
        SERIALIZER.addConverter(new AnyObjectWrapperConverter());
        SERIALIZER.addConverter(new ContextConverter());
        SERIALIZER.addConverter(new ConversationConverter());
        SERIALIZER.addConverter(new ActuationConverter());
        SERIALIZER.addConverter(new TouchConverter());
        SERIALIZER.addConverter(new HumanAwarenessConverter());
        SERIALIZER.addConverter(new PowerConverter());
    }

    private final Session session;
    private final RobotContext robotContext;

    /**
     * If the robot context cannot be converted, QiConversionException is thrown and no QiContext
     * is made.
     */
    QiContext(Context context, Session session, AnyObject robotContext) throws QiConversionException {
        super(context);
        this.session = session;
        this.robotContext = (RobotContext) SERIALIZER.deserialize(robotContext, RobotContext.class);
    }

    public RobotContext getRobotContext() {
        return robotContext;
    }

    public Conversation getConversation() {
        return FutureUtils.get(getConversationAsync());
    }

    public Future<Conversation> getConversationAsync() {
        return service("Conversation", Conversation.class);
    }

    public Future<Actuation> getActuationAsync() {
        return service("Actuation", Actuation.class);
    }

    public Touch getTouch() {
        return FutureUtils.get(service("Touch", Touch.class));
    }

    private <T> Future<T> service(String name, Class<T> type) {
        // thenCompose gets the finished lookup whether it succeeded or not, so failure is checked
        // here and turned into ServiceUnavailableException with the service name, which fails the
        // returned future.
        return session.service(name).thenCompose(service -> {
            if (!service.isSuccess()) {
                throw new ServiceUnavailableException(name);
            }
            // type.cast checks that the converted object really is the requested type; a mismatch
            // throws inside the composition and fails the future.
            return Future.of(type.cast(SERIALIZER.deserialize(service.get(), type)));
        });
    }
}
