/*
 * Declares the conversation service only through its Async view: status gives the
 * ConversationStatus for a RobotContext, and the make methods build Discuss and Say actions for a
 * context.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.context.RobotContext;
import com.telverel.qi.sdk.object.locale.Locale;

import java.util.List;

/**
 * The robot's conversation service: its status and the conversation actions it makes.
 */
public interface Conversation {

    Async async();

    interface Async {
        Future<ConversationStatus> status(RobotContext robotContext);

        Future<Discuss> makeDiscuss(RobotContext robotContext, List<Topic> topics);

        /**
         * Same remote name as the two-argument overload, with a Locale added.
         */
        Future<Discuss> makeDiscuss(RobotContext robotContext, List<Topic> topics, Locale locale);

        Future<Say> makeSay(RobotContext robotContext, Phrase phrase, BodyLanguageOption bodyLanguageOption);
    }
}
