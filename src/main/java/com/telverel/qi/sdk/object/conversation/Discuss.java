/*
 * Declares the conversation action's contract in asynchronous form only: the outer interface
 * offers nothing but async(), so every operation returns a Future, from running the conversation
 * to reading the latest utterances. Most state is exposed as a getter plus a listener family of
 * add, remove and removeAll, with a deprecated set variant beside each. The nested single-method
 * interfaces at the end are the callback types those families accept.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.Future;
import java.util.List;

/**
 * An action that runs a conversation on topics.
 */
public interface Discuss {

    /**
     * The only entry point, with no blocking counterparts, so a synchronous caller has to wait on
     * the returned futures itself.
     */
    Async async();

    /**
     * Each method returns a Future, so its result is available only once that future completes.
     */
    interface Async {
        /**
         * Completes with a String, unlike Say's run, which completes with Void.
         */
        Future<String> run();
        /**
         * Both look a concept up by name: concept answers a PhraseSet, while dynamicConcept
         * answers an EditablePhraseSet, the kind the application can change.
         */
        Future<PhraseSet> concept(String conceptName);
        Future<EditablePhraseSet> dynamicConcept(String conceptName);
        /**
         * Two ways to go to a bookmark. This one completes with Void, while the next one reports a
         * Boolean, so use the next one when the caller needs an outcome to branch on.
         */
        Future<Void> goToBookmarkedOutputUtteranceIfBookmarkIsReachable(Bookmark bookmark);
        Future<Boolean> goToBookmarkedOutputUtterance(Bookmark bookmark);
        /**
         * Each status query takes the bookmark or topic to inspect and answers with a status
         * object for it.
         */
        Future<BookmarkStatus> bookmarkStatus(Bookmark bookmark);
        Future<TopicStatus> topicStatus(Topic topic);
        Future<QiChatVariable> variable(String name);
        /**
         * These three recommendation queries take no count, unlike QiChatbot's versions, and they
         * answer a PhraseSet rather than a List of Phrase.
         */
        Future<PhraseSet> globalRecommendations();
        Future<PhraseSet> scopeRecommendations();
        Future<PhraseSet> focusedTopicRecommendations();
        /**
         * Deprecated setter. New code uses the add, remove and removeAll methods that follow it.
         */
        @Deprecated
        Future<Void> setOnStartedListener(OnStartedListener listener);
        /**
         * Every listener family follows this pattern: add registers a listener, remove takes one
         * that was previously given to add, and removeAll drops all listeners of that kind.
         */
        Future<Void> addOnStartedListener(OnStartedListener listener);
        Future<Void> removeOnStartedListener(OnStartedListener listener);
        Future<Void> removeAllOnStartedListeners();
        @Deprecated
        Future<Void> setOnBookmarkReachedListener(OnBookmarkReachedListener listener);
        Future<Void> addOnBookmarkReachedListener(OnBookmarkReachedListener listener);
        Future<Void> removeOnBookmarkReachedListener(OnBookmarkReachedListener listener);
        Future<Void> removeAllOnBookmarkReachedListeners();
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
        /**
         * A plain getter with no change-listener family, unlike the utterance, focused-topic,
         * listening, saying and hearing getters below.
         */
        Future<List<Topic>> getTopics();
        /**
         * Reads the last output phrase. The listener type of the family below receives the new
         * value when it changes.
         */
        Future<Phrase> getLatestOutputUtterance();
        @Deprecated
        Future<Void> setOnLatestOutputUtteranceChangedListener(OnLatestOutputUtteranceChangedListener listener);
        Future<Void> addOnLatestOutputUtteranceChangedListener(OnLatestOutputUtteranceChangedListener listener);
        Future<Void> removeOnLatestOutputUtteranceChangedListener(OnLatestOutputUtteranceChangedListener listener);
        Future<Void> removeAllOnLatestOutputUtteranceChangedListeners();
        Future<Phrase> getLatestInputUtterance();
        @Deprecated
        Future<Void> setOnLatestInputUtteranceChangedListener(OnLatestInputUtteranceChangedListener listener);
        Future<Void> addOnLatestInputUtteranceChangedListener(OnLatestInputUtteranceChangedListener listener);
        Future<Void> removeOnLatestInputUtteranceChangedListener(OnLatestInputUtteranceChangedListener listener);
        Future<Void> removeAllOnLatestInputUtteranceChangedListeners();
        /**
         * The listener type here is Discuss.OnFocusedTopicChangedListener, a separate type from
         * QiChatbot's interface of the same name.
         */
        Future<Topic> getFocusedTopic();
        @Deprecated
        Future<Void> setOnFocusedTopicChangedListener(OnFocusedTopicChangedListener listener);
        Future<Void> addOnFocusedTopicChangedListener(OnFocusedTopicChangedListener listener);
        Future<Void> removeOnFocusedTopicChangedListener(OnFocusedTopicChangedListener listener);
        Future<Void> removeAllOnFocusedTopicChangedListeners();
        /**
         * getListening and getHearing answer a Boolean, while getSaying answers the Phrase
         * currently being said.
         */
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
     * Each callback type has exactly one method, so a lambda can implement it.
     */
    interface OnStartedListener {
        void onStarted();
    }

    /**
     * Not interchangeable with QiChatbot.OnBookmarkReachedListener. The two are separate types
     * with the same method, so one handler serves both only if it implements both.
     */
    interface OnBookmarkReachedListener {
        void onBookmarkReached(Bookmark bookmark);
    }

    /**
     * Receives the Phrase that was heard.
     */
    interface OnHeardListener {
        void onHeard(Phrase heardPhrase);
    }

    /**
     * Takes no argument, unlike the three reply listeners below, which each carry the input
     * Phrase.
     */
    interface OnNoPhraseRecognizedListener {
        void onNoPhraseRecognized();
    }

    /**
     * The normal, fallback and no-reply listeners share one signature and differ only in name, so
     * a handler must be registered in the family for the outcome it wants.
     */
    interface OnNormalReplyFoundForListener {
        void onNormalReplyFoundFor(Phrase input);
    }

    interface OnFallbackReplyFoundForListener {
        void onFallbackReplyFoundFor(Phrase input);
    }

    interface OnNoReplyFoundForListener {
        void onNoReplyFoundFor(Phrase input);
    }

    interface OnLatestOutputUtteranceChangedListener {
        void onLatestOutputUtteranceChanged(Phrase latestOutputUtterance);
    }

    interface OnLatestInputUtteranceChangedListener {
        void onLatestInputUtteranceChanged(Phrase latestInputUtterance);
    }

    interface OnFocusedTopicChangedListener {
        void onFocusedTopicChanged(Topic focusedTopic);
    }

    /**
     * Takes a boxed Boolean, matching the Future<Boolean> that getListening returns; the hearing
     * listener below follows the same pattern.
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
