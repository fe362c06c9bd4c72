/*
 * Defines the chat-language chatbot in two mirrored forms: the outer interface returns values
 * directly, and Async returns the same operations as futures. The two forms extend Chatbot and
 * Chatbot.Async respectively. Beyond concepts, bookmarks, status queries, variables and
 * recommendations, the chatbot exposes listener families for bookmarks, the end of the chat and
 * the focused topic. It also has a speaking body-language setting and a map of executors keyed by
 * name. The nested listener interfaces are the callback types that both forms accept.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.Future;
import java.util.List;
import java.util.Map;

/**
 * A chatbot that runs topics written in the robot's chat language.
 */
public interface QiChatbot extends Chatbot {

    /**
     * Both look a concept up by name: concept gives a PhraseSet and dynamicConcept gives an
     * EditablePhraseSet.
     */
    PhraseSet concept(String conceptName);
    EditablePhraseSet dynamicConcept(String conceptName);
    /**
     * Unlike Discuss's bookmark methods, this one takes an importance and a validity along with
     * the bookmark, and it returns nothing.
     */
    void goToBookmark(Bookmark bookmark, AutonomousReactionImportance importance, AutonomousReactionValidity validity);
    BookmarkStatus bookmarkStatus(Bookmark bookmark);
    TopicStatus topicStatus(Topic topic);
    QiChatVariable variable(String name);
    /**
     * Each recommendation query takes a count and returns a List of Phrase. Discuss's versions
     * take no count and return a PhraseSet instead.
     */
    List<Phrase> globalRecommendations(Integer count);
    List<Phrase> scopeRecommendations(Integer count);
    List<Phrase> focusedTopicRecommendations(Integer count);
    @Deprecated
    void setOnBookmarkReachedListener(OnBookmarkReachedListener listener);
    void addOnBookmarkReachedListener(OnBookmarkReachedListener listener);
    void removeOnBookmarkReachedListener(OnBookmarkReachedListener listener);
    void removeAllOnBookmarkReachedListeners();
    @Deprecated
    void setOnEndedListener(OnEndedListener listener);
    /**
     * Listeners in this family receive the end reason as a String.
     */
    void addOnEndedListener(OnEndedListener listener);
    void removeOnEndedListener(OnEndedListener listener);
    void removeAllOnEndedListeners();
    List<Topic> getTopics();
    Topic getFocusedTopic();
    @Deprecated
    void setOnFocusedTopicChangedListener(OnFocusedTopicChangedListener listener);
    void addOnFocusedTopicChangedListener(OnFocusedTopicChangedListener listener);
    void removeOnFocusedTopicChangedListener(OnFocusedTopicChangedListener listener);
    void removeAllOnFocusedTopicChangedListeners();
    BodyLanguageOption getSpeakingBodyLanguage();
    void setSpeakingBodyLanguage(BodyLanguageOption value);
    /**
     * Executors are held as a map from a String name to a QiChatExecutor, read through this getter
     * and set by passing a whole map.
     */
    Map<String, QiChatExecutor> getExecutors();
    void setExecutors(Map<String, QiChatExecutor> value);

    Async async();

    /**
     * Each method mirrors the outer method with the same name and arguments and returns a Future
     * of its result, which is Future<Void> where the outer method is void.
     */
    interface Async extends Chatbot.Async {
        Future<PhraseSet> concept(String conceptName);
        Future<EditablePhraseSet> dynamicConcept(String conceptName);
        Future<Void> goToBookmark(Bookmark bookmark, AutonomousReactionImportance importance, AutonomousReactionValidity validity);
        Future<BookmarkStatus> bookmarkStatus(Bookmark bookmark);
        Future<TopicStatus> topicStatus(Topic topic);
        Future<QiChatVariable> variable(String name);
        Future<List<Phrase>> globalRecommendations(Integer count);
        Future<List<Phrase>> scopeRecommendations(Integer count);
        Future<List<Phrase>> focusedTopicRecommendations(Integer count);
        @Deprecated
        Future<Void> setOnBookmarkReachedListener(OnBookmarkReachedListener listener);
        Future<Void> addOnBookmarkReachedListener(OnBookmarkReachedListener listener);
        Future<Void> removeOnBookmarkReachedListener(OnBookmarkReachedListener listener);
        Future<Void> removeAllOnBookmarkReachedListeners();
        @Deprecated
        Future<Void> setOnEndedListener(OnEndedListener listener);
        Future<Void> addOnEndedListener(OnEndedListener listener);
        Future<Void> removeOnEndedListener(OnEndedListener listener);
        Future<Void> removeAllOnEndedListeners();
        Future<List<Topic>> getTopics();
        Future<Topic> getFocusedTopic();
        @Deprecated
        Future<Void> setOnFocusedTopicChangedListener(OnFocusedTopicChangedListener listener);
        Future<Void> addOnFocusedTopicChangedListener(OnFocusedTopicChangedListener listener);
        Future<Void> removeOnFocusedTopicChangedListener(OnFocusedTopicChangedListener listener);
        Future<Void> removeAllOnFocusedTopicChangedListeners();
        Future<BodyLanguageOption> getSpeakingBodyLanguage();
        Future<Void> setSpeakingBodyLanguage(BodyLanguageOption value);
        Future<Map<String, QiChatExecutor>> getExecutors();
        Future<Void> setExecutors(Map<String, QiChatExecutor> value);
    }

    /**
     * Separate from Discuss's bookmark and focused-topic listener types of the same names, so a
     * handler meant for both interfaces has to implement both types.
     */
    interface OnBookmarkReachedListener {
        void onBookmarkReached(Bookmark bookmark);
    }

    interface OnEndedListener {
        void onEnded(String endReason);
    }

    interface OnFocusedTopicChangedListener {
        void onFocusedTopicChanged(Topic focusedTopic);
    }
}
