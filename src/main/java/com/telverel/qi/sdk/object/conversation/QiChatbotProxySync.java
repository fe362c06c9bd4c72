/*
 * Presents QiChatbot as blocking calls: each method delegates to a QiChatbot.Async proxy and waits
 * on the returned Future through the inherited get. This class adds no fields; it works through
 * asyncObjectProxy, inherited from AnyObjectProxySync, and async() hands that proxy back so
 * callers can switch to the non-blocking form on the same remote object. Methods with a value
 * return get's result. Void methods still call get, so they return only after the asynchronous
 * call has finished. The nested Factory builds the pair: a QiChatbotProxyAsync over the serializer
 * and remote object, wrapped in this class.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.sdk.object.locale.Locale;
import com.telverel.qi.serialization.QiSerializer;

import java.util.List;
import java.util.Map;

/**
 * The type parameter fixes asyncObjectProxy as QiChatbot.Async, so every delegation below is
 * type-checked against that interface.
 */
class QiChatbotProxySync extends AnyObjectProxySync<QiChatbot.Async> implements QiChatbot {

    /**
     * The async proxy is supplied rather than built here, so the Factory decides which
     * implementation sits underneath.
     */
    QiChatbotProxySync(QiChatbot.Async asyncObjectProxy) {
        super(asyncObjectProxy);
    }

    @Override
    public QiChatbot.Async async() {
        // Returns the very instance given to the constructor, so sync and async calls go to the
        // same remote object.
        return asyncObjectProxy;
    }

    @Override
    public ReplyReaction replyTo(Phrase utterance, Locale language) {
        // get holds the calling thread until the Future completes, so this takes as long as the
        // remote reply; async().replyTo is the non-blocking form.
        return get(asyncObjectProxy.replyTo(utterance, language));
    }

    /**
     * The Future's value is discarded, but get is still called so this method returns only after
     * the remote call completes.
     */
    @Override
    public void acknowledgeHeard(Phrase utterance, Locale language) {
        get(asyncObjectProxy.acknowledgeHeard(utterance, language));
    }

    @Override
    public void acknowledgeSaid(Phrase utterance, Locale language) {
        get(asyncObjectProxy.acknowledgeSaid(utterance, language));
    }

    @Override
    public PhraseSet concept(String conceptName) {
        return get(asyncObjectProxy.concept(conceptName));
    }

    @Override
    public EditablePhraseSet dynamicConcept(String conceptName) {
        return get(asyncObjectProxy.dynamicConcept(conceptName));
    }

    @Override
    public void goToBookmark(Bookmark bookmark, AutonomousReactionImportance importance, AutonomousReactionValidity validity) {
        get(asyncObjectProxy.goToBookmark(bookmark, importance, validity));
    }

    @Override
    public BookmarkStatus bookmarkStatus(Bookmark bookmark) {
        return get(asyncObjectProxy.bookmarkStatus(bookmark));
    }

    @Override
    public TopicStatus topicStatus(Topic topic) {
        return get(asyncObjectProxy.topicStatus(topic));
    }

    @Override
    public QiChatVariable variable(String name) {
        return get(asyncObjectProxy.variable(name));
    }

    @Override
    public List<Phrase> globalRecommendations(Integer count) {
        // The list is whatever the async proxy's TypeToken-typed call produced; this wrapper does
        // no copying or conversion.
        return get(asyncObjectProxy.globalRecommendations(count));
    }

    @Override
    public List<Phrase> scopeRecommendations(Integer count) {
        return get(asyncObjectProxy.scopeRecommendations(count));
    }

    @Override
    public List<Phrase> focusedTopicRecommendations(Integer count) {
        return get(asyncObjectProxy.focusedTopicRecommendations(count));
    }

    /**
     * get waits on the composed Future, so this returns only after both steps of the async setter,
     * the disconnect and the following connect, have finished.
     */
    @Override
    @Deprecated
    public void setOnBookmarkReachedListener(QiChatbot.OnBookmarkReachedListener onBookmarkReachedListener) {
        get(asyncObjectProxy.setOnBookmarkReachedListener(onBookmarkReachedListener));
    }

    /**
     * Waits on connectSignal's Future, so the connect call has completed by the time this returns.
     */
    @Override
    public void addOnBookmarkReachedListener(QiChatbot.OnBookmarkReachedListener onBookmarkReachedListener) {
        get(asyncObjectProxy.addOnBookmarkReachedListener(onBookmarkReachedListener));
    }

    @Override
    public void removeOnBookmarkReachedListener(QiChatbot.OnBookmarkReachedListener onBookmarkReachedListener) {
        get(asyncObjectProxy.removeOnBookmarkReachedListener(onBookmarkReachedListener));
    }

    /**
     * Waits on the name-only disconnect, the same call the deprecated setters make for a null
     * listener.
     */
    @Override
    public void removeAllOnBookmarkReachedListeners() {
        get(asyncObjectProxy.removeAllOnBookmarkReachedListeners());
    }

    @Override
    @Deprecated
    public void setOnEndedListener(QiChatbot.OnEndedListener onEndedListener) {
        get(asyncObjectProxy.setOnEndedListener(onEndedListener));
    }

    @Override
    public void addOnEndedListener(QiChatbot.OnEndedListener onEndedListener) {
        get(asyncObjectProxy.addOnEndedListener(onEndedListener));
    }

    @Override
    public void removeOnEndedListener(QiChatbot.OnEndedListener onEndedListener) {
        get(asyncObjectProxy.removeOnEndedListener(onEndedListener));
    }

    @Override
    public void removeAllOnEndedListeners() {
        get(asyncObjectProxy.removeAllOnEndedListeners());
    }

    @Override
    public AutonomousReaction getAutonomousReaction() {
        return get(asyncObjectProxy.getAutonomousReaction());
    }

    @Override
    @Deprecated
    public void setOnAutonomousReactionChangedListener(Chatbot.OnAutonomousReactionChangedListener onAutonomousReactionChangedListener) {
        get(asyncObjectProxy.setOnAutonomousReactionChangedListener(onAutonomousReactionChangedListener));
    }

    @Override
    public void addOnAutonomousReactionChangedListener(Chatbot.OnAutonomousReactionChangedListener onAutonomousReactionChangedListener) {
        get(asyncObjectProxy.addOnAutonomousReactionChangedListener(onAutonomousReactionChangedListener));
    }

    @Override
    public void removeOnAutonomousReactionChangedListener(Chatbot.OnAutonomousReactionChangedListener onAutonomousReactionChangedListener) {
        get(asyncObjectProxy.removeOnAutonomousReactionChangedListener(onAutonomousReactionChangedListener));
    }

    @Override
    public void removeAllOnAutonomousReactionChangedListeners() {
        get(asyncObjectProxy.removeAllOnAutonomousReactionChangedListeners());
    }

    @Override
    public Integer getMaxHypothesesPerUtterance() {
        return get(asyncObjectProxy.getMaxHypothesesPerUtterance());
    }

    /**
     * The value passes through unchanged to the async setter, which sends it with no check of its
     * own.
     */
    @Override
    public void setMaxHypothesesPerUtterance(Integer value) {
        get(asyncObjectProxy.setMaxHypothesesPerUtterance(value));
    }

    @Override
    @Deprecated
    public void setOnMaxHypothesesPerUtteranceChangedListener(Chatbot.OnMaxHypothesesPerUtteranceChangedListener onMaxHypothesesPerUtteranceChangedListener) {
        get(asyncObjectProxy.setOnMaxHypothesesPerUtteranceChangedListener(onMaxHypothesesPerUtteranceChangedListener));
    }

    @Override
    public void addOnMaxHypothesesPerUtteranceChangedListener(Chatbot.OnMaxHypothesesPerUtteranceChangedListener onMaxHypothesesPerUtteranceChangedListener) {
        get(asyncObjectProxy.addOnMaxHypothesesPerUtteranceChangedListener(onMaxHypothesesPerUtteranceChangedListener));
    }

    @Override
    public void removeOnMaxHypothesesPerUtteranceChangedListener(Chatbot.OnMaxHypothesesPerUtteranceChangedListener onMaxHypothesesPerUtteranceChangedListener) {
        get(asyncObjectProxy.removeOnMaxHypothesesPerUtteranceChangedListener(onMaxHypothesesPerUtteranceChangedListener));
    }

    @Override
    public void removeAllOnMaxHypothesesPerUtteranceChangedListeners() {
        get(asyncObjectProxy.removeAllOnMaxHypothesesPerUtteranceChangedListeners());
    }

    @Override
    public Boolean getIsAvailableToReply() {
        return get(asyncObjectProxy.getIsAvailableToReply());
    }

    @Override
    @Deprecated
    public void setOnIsAvailableToReplyChangedListener(Chatbot.OnIsAvailableToReplyChangedListener onIsAvailableToReplyChangedListener) {
        get(asyncObjectProxy.setOnIsAvailableToReplyChangedListener(onIsAvailableToReplyChangedListener));
    }

    @Override
    public void addOnIsAvailableToReplyChangedListener(Chatbot.OnIsAvailableToReplyChangedListener onIsAvailableToReplyChangedListener) {
        get(asyncObjectProxy.addOnIsAvailableToReplyChangedListener(onIsAvailableToReplyChangedListener));
    }

    @Override
    public void removeOnIsAvailableToReplyChangedListener(Chatbot.OnIsAvailableToReplyChangedListener onIsAvailableToReplyChangedListener) {
        get(asyncObjectProxy.removeOnIsAvailableToReplyChangedListener(onIsAvailableToReplyChangedListener));
    }

    @Override
    public void removeAllOnIsAvailableToReplyChangedListeners() {
        get(asyncObjectProxy.removeAllOnIsAvailableToReplyChangedListeners());
    }

    @Override
    public List<Topic> getTopics() {
        // Returns the list produced by the async getter for the topics property.
        return get(asyncObjectProxy.getTopics());
    }

    @Override
    public Topic getFocusedTopic() {
        return get(asyncObjectProxy.getFocusedTopic());
    }

    @Override
    @Deprecated
    public void setOnFocusedTopicChangedListener(QiChatbot.OnFocusedTopicChangedListener onFocusedTopicChangedListener) {
        get(asyncObjectProxy.setOnFocusedTopicChangedListener(onFocusedTopicChangedListener));
    }

    @Override
    public void addOnFocusedTopicChangedListener(QiChatbot.OnFocusedTopicChangedListener onFocusedTopicChangedListener) {
        get(asyncObjectProxy.addOnFocusedTopicChangedListener(onFocusedTopicChangedListener));
    }

    @Override
    public void removeOnFocusedTopicChangedListener(QiChatbot.OnFocusedTopicChangedListener onFocusedTopicChangedListener) {
        get(asyncObjectProxy.removeOnFocusedTopicChangedListener(onFocusedTopicChangedListener));
    }

    @Override
    public void removeAllOnFocusedTopicChangedListeners() {
        get(asyncObjectProxy.removeAllOnFocusedTopicChangedListeners());
    }

    @Override
    public BodyLanguageOption getSpeakingBodyLanguage() {
        return get(asyncObjectProxy.getSpeakingBodyLanguage());
    }

    @Override
    public void setSpeakingBodyLanguage(BodyLanguageOption value) {
        get(asyncObjectProxy.setSpeakingBodyLanguage(value));
    }

    @Override
    public Map<String, QiChatExecutor> getExecutors() {
        return get(asyncObjectProxy.getExecutors());
    }

    @Override
    public void setExecutors(Map<String, QiChatExecutor> value) {
        get(asyncObjectProxy.setExecutors(value));
    }

    /**
     * Creates the pair for one remote QiChatbot: the async proxy receives the serializer and
     * remote object, and the returned sync proxy wraps it, so a caller gets both forms from a
     * single create call.
     */
    static class Factory implements AnyObjectProxySync.Factory<QiChatbot> {
        @Override
        public QiChatbot create(
                QiSerializer serializer,
                AnyObject anyObject) {
            return new QiChatbotProxySync(new QiChatbotProxyAsync(serializer, anyObject));
        }
    }
}
