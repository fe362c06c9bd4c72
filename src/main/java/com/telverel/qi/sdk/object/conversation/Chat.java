/*
 * Declares the chat action as two views: each blocking method here has an Async counterpart of the
 * same name that returns a Future, Future<Void> where the blocking one returns nothing. Its events
 * come in six listener families and three watched properties, Listening, Saying and Hearing, each
 * with its own listener type. ListeningBodyLanguage can be read and set but has no change
 * listener. Every family offers add, remove and removeAll methods plus a deprecated set method.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.Future;

/**
 * An action that runs a conversation with the robot's chatbots and tells what it hears and replies.
 */
public interface Chat {

    /**
     * Returns nothing; Async.run gives the same call as a Future<Void>.
     */
    void run();
    /**
     * Marked deprecated; the add, remove and removeAll methods below work on the same
     * OnStartedListener type, one listener or all at once.
     */
    @Deprecated
    void setOnStartedListener(OnStartedListener listener);
    void addOnStartedListener(OnStartedListener listener);
    void removeOnStartedListener(OnStartedListener listener);
    void removeAllOnStartedListeners();
    @Deprecated
    void setOnHeardListener(OnHeardListener listener);
    /**
     * The same four-method pattern repeats for each listener family below, each family taking only
     * its own nested listener type.
     */
    void addOnHeardListener(OnHeardListener listener);
    void removeOnHeardListener(OnHeardListener listener);
    void removeAllOnHeardListeners();
    @Deprecated
    void setOnNoPhraseRecognizedListener(OnNoPhraseRecognizedListener listener);
    void addOnNoPhraseRecognizedListener(OnNoPhraseRecognizedListener listener);
    void removeOnNoPhraseRecognizedListener(OnNoPhraseRecognizedListener listener);
    void removeAllOnNoPhraseRecognizedListeners();
    @Deprecated
    void setOnNormalReplyFoundForListener(OnNormalReplyFoundForListener listener);
    void addOnNormalReplyFoundForListener(OnNormalReplyFoundForListener listener);
    void removeOnNormalReplyFoundForListener(OnNormalReplyFoundForListener listener);
    void removeAllOnNormalReplyFoundForListeners();
    @Deprecated
    void setOnFallbackReplyFoundForListener(OnFallbackReplyFoundForListener listener);
    void addOnFallbackReplyFoundForListener(OnFallbackReplyFoundForListener listener);
    void removeOnFallbackReplyFoundForListener(OnFallbackReplyFoundForListener listener);
    void removeAllOnFallbackReplyFoundForListeners();
    @Deprecated
    void setOnNoReplyFoundForListener(OnNoReplyFoundForListener listener);
    void addOnNoReplyFoundForListener(OnNoReplyFoundForListener listener);
    void removeOnNoReplyFoundForListener(OnNoReplyFoundForListener listener);
    void removeAllOnNoReplyFoundForListeners();
    /**
     * Uses the two-valued BodyLanguageOption, NEUTRAL or DISABLED; unlike the three properties
     * below it has no change listener, so a change shows only when it is read again.
     */
    BodyLanguageOption getListeningBodyLanguage();
    void setListeningBodyLanguage(BodyLanguageOption value);
    /**
     * Boxed Boolean, so unboxing it into a boolean throws NullPointerException if it is null;
     * changes reach OnListeningChangedListener, whose method takes the same Boolean type.
     */
    Boolean getListening();
    @Deprecated
    void setOnListeningChangedListener(OnListeningChangedListener listener);
    void addOnListeningChangedListener(OnListeningChangedListener listener);
    void removeOnListeningChangedListener(OnListeningChangedListener listener);
    void removeAllOnListeningChangedListeners();
    /**
     * Typed Phrase, the same type the heard and reply listeners receive; OnSayingChangedListener
     * takes a Phrase too.
     */
    Phrase getSaying();
    @Deprecated
    void setOnSayingChangedListener(OnSayingChangedListener listener);
    void addOnSayingChangedListener(OnSayingChangedListener listener);
    void removeOnSayingChangedListener(OnSayingChangedListener listener);
    void removeAllOnSayingChangedListeners();
    /**
     * Hearing and Listening are separate Boolean properties with separate listener families, so a
     * handler for one is not told of the other.
     */
    Boolean getHearing();
    @Deprecated
    void setOnHearingChangedListener(OnHearingChangedListener listener);
    void addOnHearingChangedListener(OnHearingChangedListener listener);
    void removeOnHearingChangedListener(OnHearingChangedListener listener);
    void removeAllOnHearingChangedListeners();

    /**
     * Returns the asynchronous view of the same chat, whose methods mirror the ones above.
     */
    Async async();

    /**
     * Every method returns a Future, setters and listener registration included; a Future<Void>
     * carries no value.
     */
    interface Async {
        Future<Void> run();
        @Deprecated
        Future<Void> setOnStartedListener(OnStartedListener listener);
        Future<Void> addOnStartedListener(OnStartedListener listener);
        Future<Void> removeOnStartedListener(OnStartedListener listener);
        Future<Void> removeAllOnStartedListeners();
        @Deprecated
        Future<Void> setOnHeardListener(OnHeardListener listener);
        Future<Void> addOnHeardListener(OnHeardListener listener);
        Future<Void> removeOnHeardListener(OnHeardListener listener);
        Future<Void> removeAllOnHeardListeners();
        @Deprecated
        Future<Void> setOnNoPhraseRecognizedListener(OnNoPhraseRecognizedListener listener);
        Future<Void> addOnNoPhraseRecognizedListener(OnNoPhraseRecognizedListener listener);
        Future<Void> removeOnNoPhraseRecognizedListener(OnNoPhraseRecognizedListener listener);
        Future<Void> removeAllOnNoPhraseRecognizedListeners();
        @Deprecated
        Future<Void> setOnNormalReplyFoundForListener(OnNormalReplyFoundForListener listener);
        Future<Void> addOnNormalReplyFoundForListener(OnNormalReplyFoundForListener listener);
        Future<Void> removeOnNormalReplyFoundForListener(OnNormalReplyFoundForListener listener);
        Future<Void> removeAllOnNormalReplyFoundForListeners();
        @Deprecated
        Future<Void> setOnFallbackReplyFoundForListener(OnFallbackReplyFoundForListener listener);
        Future<Void> addOnFallbackReplyFoundForListener(OnFallbackReplyFoundForListener listener);
        Future<Void> removeOnFallbackReplyFoundForListener(OnFallbackReplyFoundForListener listener);
        Future<Void> removeAllOnFallbackReplyFoundForListeners();
        @Deprecated
        Future<Void> setOnNoReplyFoundForListener(OnNoReplyFoundForListener listener);
        Future<Void> addOnNoReplyFoundForListener(OnNoReplyFoundForListener listener);
        Future<Void> removeOnNoReplyFoundForListener(OnNoReplyFoundForListener listener);
        Future<Void> removeAllOnNoReplyFoundForListeners();
        Future<BodyLanguageOption> getListeningBodyLanguage();
        Future<Void> setListeningBodyLanguage(BodyLanguageOption value);
        Future<Boolean> getListening();
        @Deprecated
        Future<Void> setOnListeningChangedListener(OnListeningChangedListener listener);
        Future<Void> addOnListeningChangedListener(OnListeningChangedListener listener);
        Future<Void> removeOnListeningChangedListener(OnListeningChangedListener listener);
        Future<Void> removeAllOnListeningChangedListeners();
        Future<Phrase> getSaying();
        @Deprecated
        Future<Void> setOnSayingChangedListener(OnSayingChangedListener listener);
        Future<Void> addOnSayingChangedListener(OnSayingChangedListener listener);
        Future<Void> removeOnSayingChangedListener(OnSayingChangedListener listener);
        Future<Void> removeAllOnSayingChangedListeners();
        Future<Boolean> getHearing();
        @Deprecated
        Future<Void> setOnHearingChangedListener(OnHearingChangedListener listener);
        Future<Void> addOnHearingChangedListener(OnHearingChangedListener listener);
        Future<Void> removeOnHearingChangedListener(OnHearingChangedListener listener);
        Future<Void> removeAllOnHearingChangedListeners();
    }

    /**
     * Each listener interface has a single abstract method, so a lambda or method reference can
     * implement it.
     */
    interface OnStartedListener {
        void onStarted();
    }

    /**
     * The three reply listeners below take a Phrase argument named input, one interface each for
     * the normal, fallback and no-reply outcomes.
     */
    interface OnHeardListener {
        void onHeard(Phrase heardPhrase);
    }

    /**
     * No argument: no Phrase is passed when none is recognized.
     */
    interface OnNoPhraseRecognizedListener {
        void onNoPhraseRecognized();
    }

    interface OnNormalReplyFoundForListener {
        void onNormalReplyFoundFor(Phrase input);
    }

    interface OnFallbackReplyFoundForListener {
        void onFallbackReplyFoundFor(Phrase input);
    }

    interface OnNoReplyFoundForListener {
        void onNoReplyFoundFor(Phrase input);
    }

    /**
     * These three are change listeners for the properties above, each taking its property's type:
     * Boolean, Phrase and Boolean.
     */
    interface OnListeningChangedListener {
        void onListeningChanged(Boolean listening);
    }

    interface OnSayingChangedListener {
        void onSayingChanged(Phrase saying);
    }

    interface OnHearingChangedListener {
        void onHearingChanged(Boolean hearing);
    }
}
