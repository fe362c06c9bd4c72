/*
 * Exposes a remote conversation object through an asynchronous interface in which every operation
 * returns a Future and nothing blocks the caller. Each method passes fixed strings to helpers
 * inherited from AnyObjectProxyAsync: a remote method name with its expected result class to
 * callMethod, a property name to getProperty, or a signal name to connectSignal and
 * disconnectSignal. Listener handling comes in four forms per signal: a deprecated setter that
 * swaps in one listener, plus add, remove-one and remove-all. Property-change listeners use the
 * property's own name as the signal name, so the getter and its listeners for a property share one
 * string.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Function;
import com.telverel.qi.Future;
import com.telverel.qi.TypeToken;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.serialization.QiSerializer;

import java.util.List;

/**
 * Package-private and without fields of its own, so instances can only be built inside this
 * package, and all remote access goes through the inherited helpers.
 */
class DiscussProxyAsync extends AnyObjectProxyAsync implements Discuss.Async {

    /**
     * The serializer and the remote object are handed straight to the superclass; every call below
     * relies on it to reach obj.
     */
    DiscussProxyAsync(QiSerializer serializer, AnyObject obj) {
        super(serializer, obj);
    }

    @Override
    public Future<String> run() {
        // The name string must match the remote method exactly, because the compiler cannot check
        // it; a misspelling only shows up when the Future is resolved.
        return callMethod(String.class, "run");
    }

    @Override
    public Future<PhraseSet> concept(String conceptName) {
        // The concept name is sent as the only argument, in the same position the remote method
        // expects it.
        return callMethod(PhraseSet.class, "concept", conceptName);
    }

    @Override
    public Future<EditablePhraseSet> dynamicConcept(String conceptName) {
        // The result class here is EditablePhraseSet rather than PhraseSet, which is the only
        // difference from concept() on the calling side.
        return callMethod(EditablePhraseSet.class, "dynamicConcept", conceptName);
    }

    @Override
    public Future<Void> goToBookmarkedOutputUtteranceIfBookmarkIsReachable(Bookmark bookmark) {
        // Void.class is given as the result class because the remote method returns no value; the
        // Future only signals completion or failure.
        return callMethod(Void.class, "goToBookmarkedOutputUtteranceIfBookmarkIsReachable", bookmark);
    }

    @Override
    public Future<Boolean> goToBookmarkedOutputUtterance(Bookmark bookmark) {
        // Same bookmark argument as the method above, but a Boolean result class is requested, so
        // the caller receives a value instead of bare completion.
        return callMethod(Boolean.class, "goToBookmarkedOutputUtterance", bookmark);
    }

    @Override
    public Future<BookmarkStatus> bookmarkStatus(Bookmark bookmark) {
        return callMethod(BookmarkStatus.class, "bookmarkStatus", bookmark);
    }

    @Override
    public Future<TopicStatus> topicStatus(Topic topic) {
        // Both the topic and its status are passed as typed objects; converting them is left to
        // the serializer given to the constructor.
        return callMethod(TopicStatus.class, "topicStatus", topic);
    }

    @Override
    public Future<QiChatVariable> variable(String name) {
        // Passes the variable name and asks for a QiChatVariable result.
        return callMethod(QiChatVariable.class, "variable", name);
    }

    @Override
    public Future<PhraseSet> globalRecommendations() {
        // Called with no arguments, like scopeRecommendations and focusedTopicRecommendations
        // below; only the method name string differs between the three.
        return callMethod(PhraseSet.class, "globalRecommendations");
    }

    @Override
    public Future<PhraseSet> scopeRecommendations() {
        return callMethod(PhraseSet.class, "scopeRecommendations");
    }

    @Override
    public Future<PhraseSet> focusedTopicRecommendations() {
        return callMethod(PhraseSet.class, "focusedTopicRecommendations");
    }

    @Override
    @Deprecated
    public Future<Void> setOnStartedListener(final Discuss.OnStartedListener onStartedListener) {
        // A non-null listener replaces every listener already on "started"; a null argument just
        // clears them, so setOnStartedListener(null) behaves like removeAllOnStartedListeners().
        if (onStartedListener != null) {
            // The connect is issued only from inside the thenCompose callback, after the
            // disconnect's Future completes, so the disconnect cannot remove the listener that is
            // being installed; the returned Future is the one produced by connectSignal.
            return disconnectSignal("started").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    // The last argument names the method on the listener interface that each
                    // signal delivery invokes; it must equal a method declared on
                    // Discuss.OnStartedListener.
                    return connectSignal("started", Discuss.OnStartedListener.class, onStartedListener, "onStarted");
                }
            });
        } else {
            return disconnectSignal("started");
        }
    }

    @Override
    public Future<Void> addOnStartedListener(Discuss.OnStartedListener listener) {
        // Unlike the deprecated setter, this leaves existing listeners connected, so several
        // listeners can receive "started" at once.
        return connectSignal("started", Discuss.OnStartedListener.class, listener, "onStarted");
    }

    @Override
    public Future<Void> removeOnStartedListener(Discuss.OnStartedListener listener) {
        // Detaches only the given listener from "started" and leaves any others connected.
        return disconnectSignal("started", listener);
    }

    @Override
    public Future<Void> removeAllOnStartedListeners() {
        // Called with only the signal name, so it drops every listener on "started", including one
        // installed through the deprecated setter.
        return disconnectSignal("started");
    }

    @Override
    @Deprecated
    public Future<Void> setOnBookmarkReachedListener(final Discuss.OnBookmarkReachedListener onBookmarkReachedListener) {
        if (onBookmarkReachedListener != null) {
            // Same disconnect-then-connect order as setOnStartedListener; the callback does not
            // read voidFuture and only starts the connect.
            return disconnectSignal("bookmarkReached").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("bookmarkReached", Discuss.OnBookmarkReachedListener.class, onBookmarkReachedListener, "onBookmarkReached");
                }
            });
        } else {
            return disconnectSignal("bookmarkReached");
        }
    }

    @Override
    public Future<Void> addOnBookmarkReachedListener(Discuss.OnBookmarkReachedListener listener) {
        // The signal name "bookmarkReached" and the callback name "onBookmarkReached" are separate
        // strings and must each match their remote or interface counterpart.
        return connectSignal("bookmarkReached", Discuss.OnBookmarkReachedListener.class, listener, "onBookmarkReached");
    }

    @Override
    public Future<Void> removeOnBookmarkReachedListener(Discuss.OnBookmarkReachedListener listener) {
        return disconnectSignal("bookmarkReached", listener);
    }

    @Override
    public Future<Void> removeAllOnBookmarkReachedListeners() {
        return disconnectSignal("bookmarkReached");
    }

    @Override
    @Deprecated
    public Future<Void> setOnHeardListener(final Discuss.OnHeardListener onHeardListener) {
        // A null listener skips the connect and leaves "heard" with no listeners.
        if (onHeardListener != null) {
            return disconnectSignal("heard").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("heard", Discuss.OnHeardListener.class, onHeardListener, "onHeard");
                }
            });
        } else {
            return disconnectSignal("heard");
        }
    }

    @Override
    public Future<Void> addOnHeardListener(Discuss.OnHeardListener listener) {
        // Adds one more "heard" listener without touching the ones already connected.
        return connectSignal("heard", Discuss.OnHeardListener.class, listener, "onHeard");
    }

    @Override
    public Future<Void> removeOnHeardListener(Discuss.OnHeardListener listener) {
        return disconnectSignal("heard", listener);
    }

    @Override
    public Future<Void> removeAllOnHeardListeners() {
        return disconnectSignal("heard");
    }

    @Override
    @Deprecated
    public Future<Void> setOnNoPhraseRecognizedListener(final Discuss.OnNoPhraseRecognizedListener onNoPhraseRecognizedListener) {
        if (onNoPhraseRecognizedListener != null) {
            // Replaces all "noPhraseRecognized" listeners; the Future returned when a listener is
            // given comes from the connect step.
            return disconnectSignal("noPhraseRecognized").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("noPhraseRecognized", Discuss.OnNoPhraseRecognizedListener.class, onNoPhraseRecognizedListener, "onNoPhraseRecognized");
                }
            });
        } else {
            return disconnectSignal("noPhraseRecognized");
        }
    }

    @Override
    public Future<Void> addOnNoPhraseRecognizedListener(Discuss.OnNoPhraseRecognizedListener listener) {
        return connectSignal("noPhraseRecognized", Discuss.OnNoPhraseRecognizedListener.class, listener, "onNoPhraseRecognized");
    }

    @Override
    public Future<Void> removeOnNoPhraseRecognizedListener(Discuss.OnNoPhraseRecognizedListener listener) {
        return disconnectSignal("noPhraseRecognized", listener);
    }

    @Override
    public Future<Void> removeAllOnNoPhraseRecognizedListeners() {
        // Removes all listeners at once; remove-one above needs the same listener instance that
        // was added.
        return disconnectSignal("noPhraseRecognized");
    }

    @Override
    @Deprecated
    public Future<Void> setOnNormalReplyFoundForListener(final Discuss.OnNormalReplyFoundForListener onNormalReplyFoundForListener) {
        if (onNormalReplyFoundForListener != null) {
            // Same replace pattern for "normalReplyFoundFor".
            return disconnectSignal("normalReplyFoundFor").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("normalReplyFoundFor", Discuss.OnNormalReplyFoundForListener.class, onNormalReplyFoundForListener, "onNormalReplyFoundFor");
                }
            });
        } else {
            return disconnectSignal("normalReplyFoundFor");
        }
    }

    @Override
    public Future<Void> addOnNormalReplyFoundForListener(Discuss.OnNormalReplyFoundForListener listener) {
        return connectSignal("normalReplyFoundFor", Discuss.OnNormalReplyFoundForListener.class, listener, "onNormalReplyFoundFor");
    }

    @Override
    public Future<Void> removeOnNormalReplyFoundForListener(Discuss.OnNormalReplyFoundForListener listener) {
        return disconnectSignal("normalReplyFoundFor", listener);
    }

    @Override
    public Future<Void> removeAllOnNormalReplyFoundForListeners() {
        return disconnectSignal("normalReplyFoundFor");
    }

    @Override
    @Deprecated
    public Future<Void> setOnFallbackReplyFoundForListener(final Discuss.OnFallbackReplyFoundForListener onFallbackReplyFoundForListener) {
        if (onFallbackReplyFoundForListener != null) {
            // Same replace pattern for "fallbackReplyFoundFor"; only the signal, interface and
            // callback names change.
            return disconnectSignal("fallbackReplyFoundFor").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("fallbackReplyFoundFor", Discuss.OnFallbackReplyFoundForListener.class, onFallbackReplyFoundForListener, "onFallbackReplyFoundFor");
                }
            });
        } else {
            return disconnectSignal("fallbackReplyFoundFor");
        }
    }

    @Override
    public Future<Void> addOnFallbackReplyFoundForListener(Discuss.OnFallbackReplyFoundForListener listener) {
        return connectSignal("fallbackReplyFoundFor", Discuss.OnFallbackReplyFoundForListener.class, listener, "onFallbackReplyFoundFor");
    }

    @Override
    public Future<Void> removeOnFallbackReplyFoundForListener(Discuss.OnFallbackReplyFoundForListener listener) {
        return disconnectSignal("fallbackReplyFoundFor", listener);
    }

    @Override
    public Future<Void> removeAllOnFallbackReplyFoundForListeners() {
        return disconnectSignal("fallbackReplyFoundFor");
    }

    @Override
    @Deprecated
    public Future<Void> setOnNoReplyFoundForListener(final Discuss.OnNoReplyFoundForListener onNoReplyFoundForListener) {
        if (onNoReplyFoundForListener != null) {
            // Same replace pattern for "noReplyFoundFor".
            return disconnectSignal("noReplyFoundFor").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("noReplyFoundFor", Discuss.OnNoReplyFoundForListener.class, onNoReplyFoundForListener, "onNoReplyFoundFor");
                }
            });
        } else {
            return disconnectSignal("noReplyFoundFor");
        }
    }

    @Override
    public Future<Void> addOnNoReplyFoundForListener(Discuss.OnNoReplyFoundForListener listener) {
        return connectSignal("noReplyFoundFor", Discuss.OnNoReplyFoundForListener.class, listener, "onNoReplyFoundFor");
    }

    @Override
    public Future<Void> removeOnNoReplyFoundForListener(Discuss.OnNoReplyFoundForListener listener) {
        return disconnectSignal("noReplyFoundFor", listener);
    }

    @Override
    public Future<Void> removeAllOnNoReplyFoundForListeners() {
        return disconnectSignal("noReplyFoundFor");
    }

    @Override
    public Future<List<Topic>> getTopics() {
        // A class literal cannot express List<Topic> because generics are erased, so the anonymous
        // TypeToken subclass captures the full type; the explicit type argument sets the result
        // type, since a plain Type carries no compile-time element type.
        return this.<List<Topic>> getProperty(new TypeToken<List<Topic>>() {}.getType(), "topics");
    }

    @Override
    public Future<Phrase> getLatestOutputUtterance() {
        // Reads the property named "latestOutputUtterance" and asks for it as a Phrase.
        return getProperty(Phrase.class, "latestOutputUtterance");
    }

    @Override
    @Deprecated
    public Future<Void> setOnLatestOutputUtteranceChangedListener(final Discuss.OnLatestOutputUtteranceChangedListener onLatestOutputUtteranceChangedListener) {
        if (onLatestOutputUtteranceChangedListener != null) {
            // The signal name is the property name itself, so a listener here watches the same
            // "latestOutputUtterance" value that getLatestOutputUtterance reads.
            return disconnectSignal("latestOutputUtterance").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("latestOutputUtterance", Discuss.OnLatestOutputUtteranceChangedListener.class, onLatestOutputUtteranceChangedListener, "onLatestOutputUtteranceChanged");
                }
            });
        } else {
            return disconnectSignal("latestOutputUtterance");
        }
    }

    @Override
    public Future<Void> addOnLatestOutputUtteranceChangedListener(Discuss.OnLatestOutputUtteranceChangedListener listener) {
        // Adds one change listener for "latestOutputUtterance" alongside any existing ones.
        return connectSignal("latestOutputUtterance", Discuss.OnLatestOutputUtteranceChangedListener.class, listener, "onLatestOutputUtteranceChanged");
    }

    @Override
    public Future<Void> removeOnLatestOutputUtteranceChangedListener(Discuss.OnLatestOutputUtteranceChangedListener listener) {
        return disconnectSignal("latestOutputUtterance", listener);
    }

    @Override
    public Future<Void> removeAllOnLatestOutputUtteranceChangedListeners() {
        return disconnectSignal("latestOutputUtterance");
    }

    @Override
    public Future<Phrase> getLatestInputUtterance() {
        // Reads "latestInputUtterance" as a Phrase, the input-side twin of
        // getLatestOutputUtterance.
        return getProperty(Phrase.class, "latestInputUtterance");
    }

    @Override
    @Deprecated
    public Future<Void> setOnLatestInputUtteranceChangedListener(final Discuss.OnLatestInputUtteranceChangedListener onLatestInputUtteranceChangedListener) {
        if (onLatestInputUtteranceChangedListener != null) {
            // Replaces all change listeners on "latestInputUtterance"; with null it only clears
            // them.
            return disconnectSignal("latestInputUtterance").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("latestInputUtterance", Discuss.OnLatestInputUtteranceChangedListener.class, onLatestInputUtteranceChangedListener, "onLatestInputUtteranceChanged");
                }
            });
        } else {
            return disconnectSignal("latestInputUtterance");
        }
    }

    @Override
    public Future<Void> addOnLatestInputUtteranceChangedListener(Discuss.OnLatestInputUtteranceChangedListener listener) {
        return connectSignal("latestInputUtterance", Discuss.OnLatestInputUtteranceChangedListener.class, listener, "onLatestInputUtteranceChanged");
    }

    @Override
    public Future<Void> removeOnLatestInputUtteranceChangedListener(Discuss.OnLatestInputUtteranceChangedListener listener) {
        return disconnectSignal("latestInputUtterance", listener);
    }

    @Override
    public Future<Void> removeAllOnLatestInputUtteranceChangedListeners() {
        return disconnectSignal("latestInputUtterance");
    }

    @Override
    public Future<Topic> getFocusedTopic() {
        // Reads the property named "focusedTopic" and asks for it as a Topic.
        return getProperty(Topic.class, "focusedTopic");
    }

    @Override
    @Deprecated
    public Future<Void> setOnFocusedTopicChangedListener(final Discuss.OnFocusedTopicChangedListener onFocusedTopicChangedListener) {
        if (onFocusedTopicChangedListener != null) {
            // Change listeners for "focusedTopic" are swapped in the same disconnect-then-connect
            // order as the other setters.
            return disconnectSignal("focusedTopic").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("focusedTopic", Discuss.OnFocusedTopicChangedListener.class, onFocusedTopicChangedListener, "onFocusedTopicChanged");
                }
            });
        } else {
            return disconnectSignal("focusedTopic");
        }
    }

    @Override
    public Future<Void> addOnFocusedTopicChangedListener(Discuss.OnFocusedTopicChangedListener listener) {
        return connectSignal("focusedTopic", Discuss.OnFocusedTopicChangedListener.class, listener, "onFocusedTopicChanged");
    }

    @Override
    public Future<Void> removeOnFocusedTopicChangedListener(Discuss.OnFocusedTopicChangedListener listener) {
        return disconnectSignal("focusedTopic", listener);
    }

    @Override
    public Future<Void> removeAllOnFocusedTopicChangedListeners() {
        return disconnectSignal("focusedTopic");
    }

    @Override
    public Future<Boolean> getListening() {
        // Reads the property named "listening" and asks for a Boolean result.
        return getProperty(Boolean.class, "listening");
    }

    @Override
    @Deprecated
    public Future<Void> setOnListeningChangedListener(final Discuss.OnListeningChangedListener onListeningChangedListener) {
        if (onListeningChangedListener != null) {
            // Uses "listening" both as the property name in getListening and as the signal name
            // here.
            return disconnectSignal("listening").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("listening", Discuss.OnListeningChangedListener.class, onListeningChangedListener, "onListeningChanged");
                }
            });
        } else {
            return disconnectSignal("listening");
        }
    }

    @Override
    public Future<Void> addOnListeningChangedListener(Discuss.OnListeningChangedListener listener) {
        return connectSignal("listening", Discuss.OnListeningChangedListener.class, listener, "onListeningChanged");
    }

    @Override
    public Future<Void> removeOnListeningChangedListener(Discuss.OnListeningChangedListener listener) {
        return disconnectSignal("listening", listener);
    }

    @Override
    public Future<Void> removeAllOnListeningChangedListeners() {
        return disconnectSignal("listening");
    }

    @Override
    public Future<Phrase> getSaying() {
        // Reads the property named "saying" and asks for it as a Phrase.
        return getProperty(Phrase.class, "saying");
    }

    @Override
    @Deprecated
    public Future<Void> setOnSayingChangedListener(final Discuss.OnSayingChangedListener onSayingChangedListener) {
        if (onSayingChangedListener != null) {
            // Replaces all "saying" change listeners with the given one.
            return disconnectSignal("saying").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("saying", Discuss.OnSayingChangedListener.class, onSayingChangedListener, "onSayingChanged");
                }
            });
        } else {
            return disconnectSignal("saying");
        }
    }

    @Override
    public Future<Void> addOnSayingChangedListener(Discuss.OnSayingChangedListener listener) {
        return connectSignal("saying", Discuss.OnSayingChangedListener.class, listener, "onSayingChanged");
    }

    @Override
    public Future<Void> removeOnSayingChangedListener(Discuss.OnSayingChangedListener listener) {
        return disconnectSignal("saying", listener);
    }

    @Override
    public Future<Void> removeAllOnSayingChangedListeners() {
        return disconnectSignal("saying");
    }

    @Override
    public Future<Boolean> getHearing() {
        // Reads the property named "hearing" and asks for a Boolean result, the same form as
        // getListening.
        return getProperty(Boolean.class, "hearing");
    }

    @Override
    @Deprecated
    public Future<Void> setOnHearingChangedListener(final Discuss.OnHearingChangedListener onHearingChangedListener) {
        if (onHearingChangedListener != null) {
            // Same replace pattern for "hearing": disconnect all, then connect the new listener
            // once that finishes.
            return disconnectSignal("hearing").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("hearing", Discuss.OnHearingChangedListener.class, onHearingChangedListener, "onHearingChanged");
                }
            });
        } else {
            return disconnectSignal("hearing");
        }
    }

    @Override
    public Future<Void> addOnHearingChangedListener(Discuss.OnHearingChangedListener listener) {
        // Adds one "hearing" change listener and keeps the others connected.
        return connectSignal("hearing", Discuss.OnHearingChangedListener.class, listener, "onHearingChanged");
    }

    @Override
    public Future<Void> removeOnHearingChangedListener(Discuss.OnHearingChangedListener listener) {
        return disconnectSignal("hearing", listener);
    }

    @Override
    public Future<Void> removeAllOnHearingChangedListeners() {
        // Clears every "hearing" listener, whichever of the add or set methods connected it.
        return disconnectSignal("hearing");
    }
}
