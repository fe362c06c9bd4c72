/*
 * Adapts a remote object to the asynchronous ConversationStatus interface, where every method
 * hands back a Future instead of a result. Eight event kinds are covered, each keyed by a signal
 * name string: heard, noPhraseRecognized, normalReplyFoundFor, fallbackReplyFoundFor,
 * noReplyFoundFor, listening, saying and hearing. The last three also have property getters that
 * read a property with the same name as their signal. All work goes through the inherited
 * connectSignal, disconnectSignal and getProperty helpers, which act on the serializer and object
 * given to the constructor. Each listener call pairs a signal name with the listener method name
 * that receives it, so those strings must stay in step with the listener interfaces.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Function;
import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * ConversationStatusProxySync.Factory builds this class and wraps it in the blocking proxy, so
 * blocking and asynchronous callers reach the same signals.
 */
class ConversationStatusProxyAsync extends AnyObjectProxyAsync implements ConversationStatus.Async {

    /**
     * Both arguments go straight to the superclass, and the class declares no fields, so every
     * method acts through state held by AnyObjectProxyAsync.
     */
    ConversationStatusProxyAsync(final QiSerializer serializer, final AnyObject anyObject) {
        super(serializer, anyObject);
    }

    @Deprecated
    @Override
    public Future<Void> setOnHeardListener(final ConversationStatus.OnHeardListener onHeardListener) {
        // A null listener is never passed to connectSignal: it only gets the name-only disconnect,
        // the same call removeAllOnHeardListeners makes, so setOnHeardListener(null) behaves like
        // removing all heard listeners.
        if (onHeardListener != null) {
            // For a non-null listener the disconnect is issued first and connectSignal runs from
            // the thenCompose callback, so the new connection is requested only after the
            // disconnect future is handed on; in the reverse order the name-only disconnect could
            // drop the listener just added.
            return disconnectSignal("heard").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    // The first string names the remote signal and the last names the
                    // OnHeardListener method that is invoked for it.
                    return connectSignal("heard", ConversationStatus.OnHeardListener.class, onHeardListener, "onHeard");
                }
            });
        } else {
            return disconnectSignal("heard");
        }
    }

    /**
     * Unlike setOnHeardListener, no disconnect comes first, so heard listeners added earlier stay
     * attached alongside this one.
     */
    @Override
    public Future<Void> addOnHeardListener(final ConversationStatus.OnHeardListener onHeardListener) {
        return connectSignal("heard", ConversationStatus.OnHeardListener.class, onHeardListener, "onHeard");
    }

    @Override
    public Future<Void> removeOnHeardListener(final ConversationStatus.OnHeardListener onHeardListener) {
        // This overload passes the listener object, so it targets one listener, unlike the
        // name-only overload used by the removeAll and set methods.
        return disconnectSignal("heard", onHeardListener);
    }

    @Override
    public Future<Void> removeAllOnHeardListeners() {
        return disconnectSignal("heard");
    }

    @Deprecated
    @Override
    public Future<Void> setOnNoPhraseRecognizedListener(final ConversationStatus.OnNoPhraseRecognizedListener onNoPhraseRecognizedListener) {
        // Same disconnect-then-connect sequence as setOnHeardListener, applied to the
        // noPhraseRecognized signal and its onNoPhraseRecognized method, with null again meaning
        // disconnect only.
        if (onNoPhraseRecognizedListener != null) {
            return disconnectSignal("noPhraseRecognized").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("noPhraseRecognized", ConversationStatus.OnNoPhraseRecognizedListener.class, onNoPhraseRecognizedListener, "onNoPhraseRecognized");
                }
            });
        } else {
            return disconnectSignal("noPhraseRecognized");
        }
    }

    @Override
    public Future<Void> addOnNoPhraseRecognizedListener(final ConversationStatus.OnNoPhraseRecognizedListener onNoPhraseRecognizedListener) {
        // Adds without clearing, so several no-phrase listeners can be attached at once.
        return connectSignal("noPhraseRecognized", ConversationStatus.OnNoPhraseRecognizedListener.class, onNoPhraseRecognizedListener, "onNoPhraseRecognized");
    }

    @Override
    public Future<Void> removeOnNoPhraseRecognizedListener(final ConversationStatus.OnNoPhraseRecognizedListener onNoPhraseRecognizedListener) {
        return disconnectSignal("noPhraseRecognized", onNoPhraseRecognizedListener);
    }

    @Override
    public Future<Void> removeAllOnNoPhraseRecognizedListeners() {
        return disconnectSignal("noPhraseRecognized");
    }

    @Deprecated
    @Override
    public Future<Void> setOnNormalReplyFoundForListener(final ConversationStatus.OnNormalReplyFoundForListener onNormalReplyFoundForListener) {
        // Same pattern for normalReplyFoundFor; the connect is nested in thenCompose so it cannot
        // run ahead of the disconnect that clears earlier listeners.
        if (onNormalReplyFoundForListener != null) {
            return disconnectSignal("normalReplyFoundFor").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("normalReplyFoundFor", ConversationStatus.OnNormalReplyFoundForListener.class, onNormalReplyFoundForListener, "onNormalReplyFoundFor");
                }
            });
        } else {
            return disconnectSignal("normalReplyFoundFor");
        }
    }

    @Override
    public Future<Void> addOnNormalReplyFoundForListener(final ConversationStatus.OnNormalReplyFoundForListener onNormalReplyFoundForListener) {
        // The signal name and the method name onNormalReplyFoundFor must match the remote signal
        // and the listener interface exactly, or the listener is never reached.
        return connectSignal("normalReplyFoundFor", ConversationStatus.OnNormalReplyFoundForListener.class, onNormalReplyFoundForListener, "onNormalReplyFoundFor");
    }

    @Override
    public Future<Void> removeOnNormalReplyFoundForListener(final ConversationStatus.OnNormalReplyFoundForListener onNormalReplyFoundForListener) {
        return disconnectSignal("normalReplyFoundFor", onNormalReplyFoundForListener);
    }

    @Override
    public Future<Void> removeAllOnNormalReplyFoundForListeners() {
        return disconnectSignal("normalReplyFoundFor");
    }

    @Deprecated
    @Override
    public Future<Void> setOnFallbackReplyFoundForListener(final ConversationStatus.OnFallbackReplyFoundForListener onFallbackReplyFoundForListener) {
        // Same pattern for fallbackReplyFoundFor: clear by name, then connect the single new
        // listener; null stops after the clear.
        if (onFallbackReplyFoundForListener != null) {
            return disconnectSignal("fallbackReplyFoundFor").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("fallbackReplyFoundFor", ConversationStatus.OnFallbackReplyFoundForListener.class, onFallbackReplyFoundForListener, "onFallbackReplyFoundFor");
                }
            });
        } else {
            return disconnectSignal("fallbackReplyFoundFor");
        }
    }

    @Override
    public Future<Void> addOnFallbackReplyFoundForListener(final ConversationStatus.OnFallbackReplyFoundForListener onFallbackReplyFoundForListener) {
        return connectSignal("fallbackReplyFoundFor", ConversationStatus.OnFallbackReplyFoundForListener.class, onFallbackReplyFoundForListener, "onFallbackReplyFoundFor");
    }

    @Override
    public Future<Void> removeOnFallbackReplyFoundForListener(final ConversationStatus.OnFallbackReplyFoundForListener onFallbackReplyFoundForListener) {
        // Removes only the given fallback listener; others connected through the add method
        // remain.
        return disconnectSignal("fallbackReplyFoundFor", onFallbackReplyFoundForListener);
    }

    @Override
    public Future<Void> removeAllOnFallbackReplyFoundForListeners() {
        return disconnectSignal("fallbackReplyFoundFor");
    }

    @Deprecated
    @Override
    public Future<Void> setOnNoReplyFoundForListener(final ConversationStatus.OnNoReplyFoundForListener onNoReplyFoundForListener) {
        // Same pattern for noReplyFoundFor, the last of the reply-result signals handled here.
        if (onNoReplyFoundForListener != null) {
            return disconnectSignal("noReplyFoundFor").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("noReplyFoundFor", ConversationStatus.OnNoReplyFoundForListener.class, onNoReplyFoundForListener, "onNoReplyFoundFor");
                }
            });
        } else {
            return disconnectSignal("noReplyFoundFor");
        }
    }

    @Override
    public Future<Void> addOnNoReplyFoundForListener(final ConversationStatus.OnNoReplyFoundForListener onNoReplyFoundForListener) {
        return connectSignal("noReplyFoundFor", ConversationStatus.OnNoReplyFoundForListener.class, onNoReplyFoundForListener, "onNoReplyFoundFor");
    }

    @Override
    public Future<Void> removeOnNoReplyFoundForListener(final ConversationStatus.OnNoReplyFoundForListener onNoReplyFoundForListener) {
        return disconnectSignal("noReplyFoundFor", onNoReplyFoundForListener);
    }

    @Override
    public Future<Void> removeAllOnNoReplyFoundForListeners() {
        return disconnectSignal("noReplyFoundFor");
    }

    @Override
    public Future<Boolean> getListening() {
        // Boolean.class is passed with the property name so the value comes back typed as the
        // Future<Boolean> the interface declares; "listening" is also the signal name used by the
        // listening-changed listeners below.
        return getProperty(Boolean.class, "listening");
    }

    @Deprecated
    @Override
    public Future<Void> setOnListeningChangedListener(final ConversationStatus.OnListeningChangedListener onListeningChangedListener) {
        // Same disconnect-then-connect pattern for the listening signal, whose callback method is
        // onListeningChanged.
        if (onListeningChangedListener != null) {
            return disconnectSignal("listening").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("listening", ConversationStatus.OnListeningChangedListener.class, onListeningChangedListener, "onListeningChanged");
                }
            });
        } else {
            return disconnectSignal("listening");
        }
    }

    @Override
    public Future<Void> addOnListeningChangedListener(final ConversationStatus.OnListeningChangedListener onListeningChangedListener) {
        return connectSignal("listening", ConversationStatus.OnListeningChangedListener.class, onListeningChangedListener, "onListeningChanged");
    }

    @Override
    public Future<Void> removeOnListeningChangedListener(final ConversationStatus.OnListeningChangedListener onListeningChangedListener) {
        // Detaches one listening-changed listener by identity, leaving the rest.
        return disconnectSignal("listening", onListeningChangedListener);
    }

    @Override
    public Future<Void> removeAllOnListeningChangedListeners() {
        return disconnectSignal("listening");
    }

    @Override
    public Future<Phrase> getSaying() {
        // Phrase.class sets the element type of the returned future; the property name "saying"
        // matches the signal the saying-changed listeners use.
        return getProperty(Phrase.class, "saying");
    }

    @Deprecated
    @Override
    public Future<Void> setOnSayingChangedListener(final ConversationStatus.OnSayingChangedListener onSayingChangedListener) {
        // Same pattern for the saying signal with callback onSayingChanged; null only clears.
        if (onSayingChangedListener != null) {
            return disconnectSignal("saying").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("saying", ConversationStatus.OnSayingChangedListener.class, onSayingChangedListener, "onSayingChanged");
                }
            });
        } else {
            return disconnectSignal("saying");
        }
    }

    @Override
    public Future<Void> addOnSayingChangedListener(final ConversationStatus.OnSayingChangedListener onSayingChangedListener) {
        return connectSignal("saying", ConversationStatus.OnSayingChangedListener.class, onSayingChangedListener, "onSayingChanged");
    }

    @Override
    public Future<Void> removeOnSayingChangedListener(final ConversationStatus.OnSayingChangedListener onSayingChangedListener) {
        return disconnectSignal("saying", onSayingChangedListener);
    }

    @Override
    public Future<Void> removeAllOnSayingChangedListeners() {
        return disconnectSignal("saying");
    }

    @Override
    public Future<Boolean> getHearing() {
        // Reads the "hearing" property as a Boolean, parallel to getListening.
        return getProperty(Boolean.class, "hearing");
    }

    @Deprecated
    @Override
    public Future<Void> setOnHearingChangedListener(final ConversationStatus.OnHearingChangedListener onHearingChangedListener) {
        // Same pattern for the hearing signal with callback onHearingChanged, chained so connect
        // follows disconnect.
        if (onHearingChangedListener != null) {
            return disconnectSignal("hearing").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> voidFuture) {
                    return connectSignal("hearing", ConversationStatus.OnHearingChangedListener.class, onHearingChangedListener, "onHearingChanged");
                }
            });
        } else {
            return disconnectSignal("hearing");
        }
    }

    @Override
    public Future<Void> addOnHearingChangedListener(final ConversationStatus.OnHearingChangedListener onHearingChangedListener) {
        // Adds alongside any existing hearing-changed listeners, since nothing is disconnected
        // first.
        return connectSignal("hearing", ConversationStatus.OnHearingChangedListener.class, onHearingChangedListener, "onHearingChanged");
    }

    @Override
    public Future<Void> removeOnHearingChangedListener(final ConversationStatus.OnHearingChangedListener onHearingChangedListener) {
        return disconnectSignal("hearing", onHearingChangedListener);
    }

    @Override
    public Future<Void> removeAllOnHearingChangedListeners() {
        // Name-only disconnect for hearing, also what setOnHearingChangedListener(null) issues.
        return disconnectSignal("hearing");
    }
}
