/*
 * Declares a chatbot as a blocking view and an Async view of the same calls. replyTo answers a
 * phrase in a given locale with a ReplyReaction. acknowledgeHeard and acknowledgeSaid take a
 * phrase and its locale and return nothing. Three properties, AutonomousReaction,
 * MaxHypothesesPerUtterance and IsAvailableToReply, each have a change listener family. Locale
 * here is the SDK's own type from its locale package, not java.util.Locale.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.locale.Locale;

/**
 * A chatbot: replies to phrases in a locale.
 */
public interface Chatbot {

    /**
     * Returns a ReplyReaction, one of the interfaces ConversationConverter maps to a factory, so a
     * result received as an AnyObject can be wrapped in its typed proxy.
     */
    ReplyReaction replyTo(Phrase utterance, Locale language);
    void acknowledgeHeard(Phrase utterance, Locale language);
    void acknowledgeSaid(Phrase utterance, Locale language);
    /**
     * Read-only here: there is no setter, only a change listener family whose method receives an
     * AutonomousReaction.
     */
    AutonomousReaction getAutonomousReaction();
    @Deprecated
    void setOnAutonomousReactionChangedListener(OnAutonomousReactionChangedListener listener);
    void addOnAutonomousReactionChangedListener(OnAutonomousReactionChangedListener listener);
    void removeOnAutonomousReactionChangedListener(OnAutonomousReactionChangedListener listener);
    void removeAllOnAutonomousReactionChangedListeners();
    /**
     * The only chatbot property with both a setter and a change listener; it is a boxed Integer,
     * so passing null compiles, and unboxing a null result throws NullPointerException.
     */
    Integer getMaxHypothesesPerUtterance();
    void setMaxHypothesesPerUtterance(Integer value);
    @Deprecated
    void setOnMaxHypothesesPerUtteranceChangedListener(OnMaxHypothesesPerUtteranceChangedListener listener);
    void addOnMaxHypothesesPerUtteranceChangedListener(OnMaxHypothesesPerUtteranceChangedListener listener);
    void removeOnMaxHypothesesPerUtteranceChangedListener(OnMaxHypothesesPerUtteranceChangedListener listener);
    void removeAllOnMaxHypothesesPerUtteranceChangedListeners();
    /**
     * Read-only boxed Boolean; changes arrive through OnIsAvailableToReplyChangedListener.
     */
    Boolean getIsAvailableToReply();
    @Deprecated
    void setOnIsAvailableToReplyChangedListener(OnIsAvailableToReplyChangedListener listener);
    void addOnIsAvailableToReplyChangedListener(OnIsAvailableToReplyChangedListener listener);
    void removeOnIsAvailableToReplyChangedListener(OnIsAvailableToReplyChangedListener listener);
    void removeAllOnIsAvailableToReplyChangedListeners();

    Async async();

    /**
     * Mirrors every blocking method: replyTo's result becomes Future<ReplyReaction>, each getter a
     * Future of its boxed type, and each void method Future<Void>.
     */
    interface Async {
        Future<ReplyReaction> replyTo(Phrase utterance, Locale language);
        Future<Void> acknowledgeHeard(Phrase utterance, Locale language);
        Future<Void> acknowledgeSaid(Phrase utterance, Locale language);
        Future<AutonomousReaction> getAutonomousReaction();
        @Deprecated
        Future<Void> setOnAutonomousReactionChangedListener(OnAutonomousReactionChangedListener listener);
        Future<Void> addOnAutonomousReactionChangedListener(OnAutonomousReactionChangedListener listener);
        Future<Void> removeOnAutonomousReactionChangedListener(OnAutonomousReactionChangedListener listener);
        Future<Void> removeAllOnAutonomousReactionChangedListeners();
        Future<Integer> getMaxHypothesesPerUtterance();
        Future<Void> setMaxHypothesesPerUtterance(Integer value);
        @Deprecated
        Future<Void> setOnMaxHypothesesPerUtteranceChangedListener(OnMaxHypothesesPerUtteranceChangedListener listener);
        Future<Void> addOnMaxHypothesesPerUtteranceChangedListener(OnMaxHypothesesPerUtteranceChangedListener listener);
        Future<Void> removeOnMaxHypothesesPerUtteranceChangedListener(OnMaxHypothesesPerUtteranceChangedListener listener);
        Future<Void> removeAllOnMaxHypothesesPerUtteranceChangedListeners();
        Future<Boolean> getIsAvailableToReply();
        @Deprecated
        Future<Void> setOnIsAvailableToReplyChangedListener(OnIsAvailableToReplyChangedListener listener);
        Future<Void> addOnIsAvailableToReplyChangedListener(OnIsAvailableToReplyChangedListener listener);
        Future<Void> removeOnIsAvailableToReplyChangedListener(OnIsAvailableToReplyChangedListener listener);
        Future<Void> removeAllOnIsAvailableToReplyChangedListeners();
    }

    /**
     * Each listener has a single method, so lambdas fit, and its argument type matches the getter
     * of the property it watches.
     */
    interface OnAutonomousReactionChangedListener {
        void onAutonomousReactionChanged(AutonomousReaction autonomousReaction);
    }

    interface OnMaxHypothesesPerUtteranceChangedListener {
        void onMaxHypothesesPerUtteranceChanged(Integer maxHypothesesPerUtterance);
    }

    interface OnIsAvailableToReplyChangedListener {
        void onIsAvailableToReplyChanged(Boolean isAvailableToReply);
    }
}
