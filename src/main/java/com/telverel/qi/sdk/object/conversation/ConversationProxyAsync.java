/*
 * Forwards each Conversation.Async call to the wrapped AnyObject through callMethod, naming the
 * remote method as a string and giving the class that matches the Future's type parameter.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.sdk.object.context.RobotContext;
import com.telverel.qi.sdk.object.locale.Locale;
import com.telverel.qi.serialization.QiSerializer;

import java.util.List;

/**
 * {@link Conversation} asynchronous proxy implementation.
 */
class ConversationProxyAsync extends AnyObjectProxyAsync implements Conversation.Async {

    ConversationProxyAsync(QiSerializer serializer, AnyObject anyObject) {
        super(serializer, anyObject);
    }

    @Override
    public Future<ConversationStatus> status(RobotContext robotContext) {
        return callMethod(ConversationStatus.class, "status", robotContext);
    }

    @Override
    public Future<Discuss> makeDiscuss(RobotContext robotContext, List<Topic> topics) {
        // Both makeDiscuss overloads call the same remote name and differ only in argument count,
        // two here and three with the Locale below; the arguments go in declaration order.
        return callMethod(Discuss.class, "makeDiscuss", robotContext, topics);
    }

    @Override
    public Future<Discuss> makeDiscuss(RobotContext robotContext, List<Topic> topics, Locale locale) {
        return callMethod(Discuss.class, "makeDiscuss", robotContext, topics, locale);
    }

    @Override
    public Future<Say> makeSay(RobotContext robotContext, Phrase phrase, BodyLanguageOption bodyLanguageOption) {
        // bodyLanguageOption goes last, after the context and phrase, in the order of the
        // interface declaration.
        return callMethod(Say.class, "makeSay", robotContext, phrase, bodyLanguageOption);
    }
}
