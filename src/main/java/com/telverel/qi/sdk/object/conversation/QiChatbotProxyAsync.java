/*
 * Forwards each QiChatbot operation to a remote object as an asynchronous call and returns a
 * Future for each one. Plain operations go through callMethod with the remote method name and the
 * arguments in order. Properties are read and written with getProperty and setProperty by property
 * name. Listeners are attached with connectSignal and detached with disconnectSignal, and where a
 * property has change listeners, the signal carries the property's name. The helpers, the
 * serializer and the remote object all come from AnyObjectProxyAsync, and this class declares no
 * fields of its own; QiChatbotProxySync's Factory wraps an instance of it to give the blocking
 * form.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Function;
import com.telverel.qi.Future;
import com.telverel.qi.TypeToken;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.sdk.object.locale.Locale;
import com.telverel.qi.serialization.QiSerializer;

import java.util.List;
import java.util.Map;

/**
 * Package-private, so outside code reaches it only as a QiChatbot.Async, for example through the
 * sync proxy's async().
 */
class QiChatbotProxyAsync extends AnyObjectProxyAsync implements QiChatbot.Async  {
    /**
     * Both arguments are handed unchanged to AnyObjectProxyAsync; the inherited call, property and
     * signal helpers all work on that serializer and remote object.
     */
    QiChatbotProxyAsync(QiSerializer serializer, AnyObject anyObject) {
        super(serializer, anyObject);
    }

    @Override
    public Future<ReplyReaction> replyTo(Phrase utterance, Locale language) {
        // The string must match the remote method's name exactly, because callMethod is given only
        // this name and the arguments in order; ReplyReaction.class is the type the Future's value
        // is produced as.
        return callMethod(ReplyReaction.class, "replyTo", utterance, language);
    }

    @Override
    public Future<Void> acknowledgeHeard(Phrase utterance, Locale language) {
        // Void.class is passed for calls with no result, so the Future serves only to report when
        // the call has finished.
        return callMethod(Void.class, "acknowledgeHeard", utterance, language);
    }

    @Override
    public Future<Void> acknowledgeSaid(Phrase utterance, Locale language) {
        return callMethod(Void.class, "acknowledgeSaid", utterance, language);
    }

    @Override
    public Future<PhraseSet> concept(String conceptName) {
        return callMethod(PhraseSet.class, "concept", conceptName);
    }

    @Override
    public Future<EditablePhraseSet> dynamicConcept(String conceptName) {
        // Same single-argument shape as concept; only the remote name and the result type differ.
        return callMethod(EditablePhraseSet.class, "dynamicConcept", conceptName);
    }

    @Override
    public Future<Void> goToBookmark(Bookmark bookmark, AutonomousReactionImportance importance, AutonomousReactionValidity validity) {
        // The three arguments are sent in this order, so swapping importance and validity here
        // would change what the remote side receives.
        return callMethod(Void.class, "goToBookmark", bookmark, importance, validity);
    }

    @Override
    public Future<BookmarkStatus> bookmarkStatus(Bookmark bookmark) {
        return callMethod(BookmarkStatus.class, "bookmarkStatus", bookmark);
    }

    @Override
    public Future<TopicStatus> topicStatus(Topic topic) {
        return callMethod(TopicStatus.class, "topicStatus", topic);
    }

    @Override
    public Future<QiChatVariable> variable(String name) {
        return callMethod(QiChatVariable.class, "variable", name);
    }

    @Override
    public Future<List<Phrase>> globalRecommendations(Integer count) {
        // List.class cannot express List<Phrase> because of type erasure, so an anonymous
        // TypeToken subclass captures the full generic type and getType() hands it to callMethod.
        return callMethod(new TypeToken<List<Phrase>>() {
        }.getType(), "globalRecommendations", count);
    }

    @Override
    public Future<List<Phrase>> scopeRecommendations(Integer count) {
        // Same call shape as globalRecommendations with a different remote name; count is passed
        // as given, null included, with no range check in this proxy.
        return callMethod(new TypeToken<List<Phrase>>() {
        }.getType(), "scopeRecommendations", count);
    }

    @Override
    public Future<List<Phrase>> focusedTopicRecommendations(Integer count) {
        return callMethod(new TypeToken<List<Phrase>>() {
        }.getType(), "focusedTopicRecommendations", count);
    }

    @Override
    @Deprecated
    public Future<Void> setOnBookmarkReachedListener(final QiChatbot.OnBookmarkReachedListener onBookmarkReachedListener) {
        // Deprecated replace-style setter: a non-null listener first clears the signal and then
        // connects; a null listener only clears, which is the way to detach through this method.
        if (onBookmarkReachedListener != null) {
            // Calling disconnectSignal with only the signal name is the same call
            // removeAllOnBookmarkReachedListeners makes. thenCompose starts the connect only after
            // that future is done, so the clearing step cannot also remove the listener being
            // added.
            return disconnectSignal("bookmarkReached").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> aVoid) throws Throwable {
                    // The listener parameter is final so this anonymous Function can capture it.
                    // QiChatbotProxyAsync.this makes it explicit that the outer proxy's
                    // connectSignal is called. The last argument names the listener method the
                    // signal is bound to. The incoming future is not inspected.
                    return QiChatbotProxyAsync.this.connectSignal("bookmarkReached", QiChatbot.OnBookmarkReachedListener.class, onBookmarkReachedListener, "onBookmarkReached");
                }
            });
        } else {
            return disconnectSignal("bookmarkReached");
        }
    }

    @Override
    public Future<Void> addOnBookmarkReachedListener(QiChatbot.OnBookmarkReachedListener onBookmarkReachedListener) {
        // Unlike the deprecated setter, nothing is disconnected first. The interface class and
        // method name tell connectSignal how to deliver the signal to the listener.
        return connectSignal("bookmarkReached", QiChatbot.OnBookmarkReachedListener.class, onBookmarkReachedListener, "onBookmarkReached");
    }

    @Override
    public Future<Void> removeOnBookmarkReachedListener(QiChatbot.OnBookmarkReachedListener onBookmarkReachedListener) {
        // Passing the listener instance targets only that connection, whereas the removeAll
        // variant below passes just the signal name.
        return disconnectSignal("bookmarkReached", onBookmarkReachedListener);
    }

    @Override
    public Future<Void> removeAllOnBookmarkReachedListeners() {
        return disconnectSignal("bookmarkReached");
    }

    @Override
    @Deprecated
    public Future<Void> setOnEndedListener(final QiChatbot.OnEndedListener onEndedListener) {
        // Same disconnect-then-connect order as the bookmark setter, on the ended signal and its
        // onEnded method.
        if (onEndedListener != null) {
            return disconnectSignal("ended").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> aVoid) throws Throwable {
                    return QiChatbotProxyAsync.this.connectSignal("ended", QiChatbot.OnEndedListener.class, onEndedListener, "onEnded");
                }
            });
        } else {
            return disconnectSignal("ended");
        }
    }

    @Override
    public Future<Void> addOnEndedListener(QiChatbot.OnEndedListener onEndedListener) {
        return connectSignal("ended", QiChatbot.OnEndedListener.class, onEndedListener, "onEnded");
    }

    @Override
    public Future<Void> removeOnEndedListener(QiChatbot.OnEndedListener onEndedListener) {
        return disconnectSignal("ended", onEndedListener);
    }

    @Override
    public Future<Void> removeAllOnEndedListeners() {
        return disconnectSignal("ended");
    }

    @Override
    public Future<AutonomousReaction> getAutonomousReaction() {
        // Reads the value once; to follow changes, attach an OnAutonomousReactionChangedListener,
        // which is bound to the signal of the same name.
        return getProperty(AutonomousReaction.class, "autonomousReaction");
    }

    @Override
    @Deprecated
    public Future<Void> setOnAutonomousReactionChangedListener(final Chatbot.OnAutonomousReactionChangedListener onAutonomousReactionChangedListener) {
        if (onAutonomousReactionChangedListener != null) {
            return disconnectSignal("autonomousReaction").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> aVoid) throws Throwable {
                    return QiChatbotProxyAsync.this.connectSignal("autonomousReaction", Chatbot.OnAutonomousReactionChangedListener.class, onAutonomousReactionChangedListener, "onAutonomousReactionChanged");
                }
            });
        } else {
            return disconnectSignal("autonomousReaction");
        }
    }

    @Override
    public Future<Void> addOnAutonomousReactionChangedListener(Chatbot.OnAutonomousReactionChangedListener onAutonomousReactionChangedListener) {
        // The listener interface here comes from Chatbot rather than QiChatbot, but the signal and
        // method names must still match the remote ones exactly.
        return connectSignal("autonomousReaction", Chatbot.OnAutonomousReactionChangedListener.class, onAutonomousReactionChangedListener, "onAutonomousReactionChanged");
    }

    @Override
    public Future<Void> removeOnAutonomousReactionChangedListener(Chatbot.OnAutonomousReactionChangedListener onAutonomousReactionChangedListener) {
        return disconnectSignal("autonomousReaction", onAutonomousReactionChangedListener);
    }

    @Override
    public Future<Void> removeAllOnAutonomousReactionChangedListeners() {
        return disconnectSignal("autonomousReaction");
    }

    @Override
    public Future<Integer> getMaxHypothesesPerUtterance() {
        return getProperty(Integer.class, "maxHypothesesPerUtterance");
    }

    @Override
    public Future<Void> setMaxHypothesesPerUtterance(Integer value) {
        // setProperty takes no type argument; the Integer is sent as given, with no null or range
        // check in this proxy.
        return setProperty("maxHypothesesPerUtterance", value);
    }

    @Override
    @Deprecated
    public Future<Void> setOnMaxHypothesesPerUtteranceChangedListener(final Chatbot.OnMaxHypothesesPerUtteranceChangedListener onMaxHypothesesPerUtteranceChangedListener) {
        if (onMaxHypothesesPerUtteranceChangedListener != null) {
            return disconnectSignal("maxHypothesesPerUtterance").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> aVoid) throws Throwable {
                    return QiChatbotProxyAsync.this.connectSignal("maxHypothesesPerUtterance", Chatbot.OnMaxHypothesesPerUtteranceChangedListener.class, onMaxHypothesesPerUtteranceChangedListener, "onMaxHypothesesPerUtteranceChanged");
                }
            });
        } else {
            return disconnectSignal("maxHypothesesPerUtterance");
        }
    }

    @Override
    public Future<Void> addOnMaxHypothesesPerUtteranceChangedListener(Chatbot.OnMaxHypothesesPerUtteranceChangedListener onMaxHypothesesPerUtteranceChangedListener) {
        return connectSignal("maxHypothesesPerUtterance", Chatbot.OnMaxHypothesesPerUtteranceChangedListener.class, onMaxHypothesesPerUtteranceChangedListener, "onMaxHypothesesPerUtteranceChanged");
    }

    @Override
    public Future<Void> removeOnMaxHypothesesPerUtteranceChangedListener(Chatbot.OnMaxHypothesesPerUtteranceChangedListener onMaxHypothesesPerUtteranceChangedListener) {
        return disconnectSignal("maxHypothesesPerUtterance", onMaxHypothesesPerUtteranceChangedListener);
    }

    @Override
    public Future<Void> removeAllOnMaxHypothesesPerUtteranceChangedListeners() {
        return disconnectSignal("maxHypothesesPerUtterance");
    }

    @Override
    public Future<Boolean> getIsAvailableToReply() {
        return getProperty(Boolean.class, "isAvailableToReply");
    }

    @Override
    @Deprecated
    public Future<Void> setOnIsAvailableToReplyChangedListener(final Chatbot.OnIsAvailableToReplyChangedListener onIsAvailableToReplyChangedListener) {
        if (onIsAvailableToReplyChangedListener != null) {
            return disconnectSignal("isAvailableToReply").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> aVoid) throws Throwable {
                    return QiChatbotProxyAsync.this.connectSignal("isAvailableToReply", Chatbot.OnIsAvailableToReplyChangedListener.class, onIsAvailableToReplyChangedListener, "onIsAvailableToReplyChanged");
                }
            });
        } else {
            return disconnectSignal("isAvailableToReply");
        }
    }

    @Override
    public Future<Void> addOnIsAvailableToReplyChangedListener(Chatbot.OnIsAvailableToReplyChangedListener onIsAvailableToReplyChangedListener) {
        return connectSignal("isAvailableToReply", Chatbot.OnIsAvailableToReplyChangedListener.class, onIsAvailableToReplyChangedListener, "onIsAvailableToReplyChanged");
    }

    @Override
    public Future<Void> removeOnIsAvailableToReplyChangedListener(Chatbot.OnIsAvailableToReplyChangedListener onIsAvailableToReplyChangedListener) {
        return disconnectSignal("isAvailableToReply", onIsAvailableToReplyChangedListener);
    }

    @Override
    public Future<Void> removeAllOnIsAvailableToReplyChangedListeners() {
        return disconnectSignal("isAvailableToReply");
    }

    @Override
    public Future<List<Topic>> getTopics() {
        // As with the recommendation calls, a TypeToken keeps the List<Topic> element type that a
        // plain class literal would lose.
        return getProperty(new TypeToken<List<Topic>>() {
        }.getType(), "topics");
    }

    @Override
    public Future<Topic> getFocusedTopic() {
        return getProperty(Topic.class, "focusedTopic");
    }

    @Override
    @Deprecated
    public Future<Void> setOnFocusedTopicChangedListener(final QiChatbot.OnFocusedTopicChangedListener onBookmarkReachedListener) {
        // Same disconnect-then-connect order, on the focusedTopic signal and its
        // onFocusedTopicChanged method.
        if (onBookmarkReachedListener != null) {
            return disconnectSignal("focusedTopic").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> aVoid) throws Throwable {
                    return QiChatbotProxyAsync.this.connectSignal("focusedTopic", QiChatbot.OnFocusedTopicChangedListener.class, onBookmarkReachedListener, "onFocusedTopicChanged");
                }
            });
        } else {
            return disconnectSignal("focusedTopic");
        }
    }

    @Override
    public Future<Void> addOnFocusedTopicChangedListener(QiChatbot.OnFocusedTopicChangedListener onFocusedTopicChangedListener) {
        return connectSignal("focusedTopic", QiChatbot.OnFocusedTopicChangedListener.class, onFocusedTopicChangedListener, "onFocusedTopicChanged");
    }

    @Override
    public Future<Void> removeOnFocusedTopicChangedListener(QiChatbot.OnFocusedTopicChangedListener onBookmarkReachedListener) {
        return disconnectSignal("focusedTopic", onBookmarkReachedListener);
    }

    @Override
    public Future<Void> removeAllOnFocusedTopicChangedListeners() {
        return disconnectSignal("focusedTopic");
    }

    @Override
    public Future<BodyLanguageOption> getSpeakingBodyLanguage() {
        // This property can be read and written, but this class has no change-listener methods for
        // it.
        return getProperty(BodyLanguageOption.class, "speakingBodyLanguage");
    }

    @Override
    public Future<Void> setSpeakingBodyLanguage(BodyLanguageOption value) {
        return setProperty("speakingBodyLanguage", value);
    }

    @Override
    public Future<Map<String, QiChatExecutor>> getExecutors() {
        // Both type arguments of Map<String, QiChatExecutor> must reach getProperty, hence the
        // TypeToken.
        return getProperty(new TypeToken<Map<String, QiChatExecutor>>() {
        }.getType(), "executors");
    }

    @Override
    public Future<Void> setExecutors(Map<String, QiChatExecutor> value) {
        // Writes the whole executors property in one setProperty call; there is no per-entry add
        // or remove here.
        return setProperty("executors", value);
    }
}
