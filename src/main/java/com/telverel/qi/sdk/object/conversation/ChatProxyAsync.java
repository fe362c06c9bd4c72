/*
 * Exposes the remote chat object's action, properties and signals as futures by mapping each Java
 * method onto an inherited helper keyed by a string name. run goes through callMethod, and the
 * property getters and setter go through getProperty and setProperty. Each listener method goes
 * through connectSignal or disconnectSignal, with the signal name and the callback method name on
 * the listener interface. The serializer and target given to the constructor go straight to the
 * superclass, which these helpers rely on. Nothing is stored in this class, so each method only
 * builds and returns a future from those helpers.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Function;
import com.telverel.qi.Future;
import com.telverel.qi.sdk.object.AnyObjectProxyAsync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link Chat} asynchronous proxy implementation.
 */
class ChatProxyAsync extends AnyObjectProxyAsync implements Chat.Async {

    /**
     * Package-private, so instances are made inside this package, as the factory in ChatProxySync
     * does; both arguments pass to the superclass unchanged.
     */
    ChatProxyAsync(QiSerializer serializer, AnyObject target) {
        super(serializer, target);
    }

    /**
     * Calls the remote method named run with no arguments and asks for a Void result, so the
     * future carries no value.
     */
    public Future<Void> run() {
        return callMethod(Void.class, "run");
    }

    @Deprecated
    public Future<Void> setOnStartedListener(final Chat.OnStartedListener onStartedListener) {
        // A non-null listener replaces whatever is on the started signal. The single-argument
        // disconnectSignal is issued first, and connectSignal is only issued from inside the
        // function given to thenCompose, so the connect is chained after the disconnect future
        // rather than racing it. The future passed to execute is not read.
        if (onStartedListener != null) {
            return disconnectSignal("started").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> future) {
                    return connectSignal("started", Chat.OnStartedListener.class, onStartedListener, "onStarted");
                }
            });
        } else {
            // With null, only the single-argument disconnect runs, the same call that
            // removeAllOnStartedListeners makes, and nothing is connected.
            return disconnectSignal("started");
        }
    }

    /**
     * onStarted names the method on Chat.OnStartedListener that connectSignal is told to invoke.
     * Unlike the deprecated setter, nothing is disconnected first, and the listener is passed on
     * without a null check.
     */
    public Future<Void> addOnStartedListener(Chat.OnStartedListener listener) {
        return connectSignal("started", Chat.OnStartedListener.class, listener, "onStarted");
    }

    /**
     * Passing the listener selects the two-argument disconnectSignal, while the removeAll form
     * passes only the signal name.
     */
    public Future<Void> removeOnStartedListener(Chat.OnStartedListener listener) {
        return disconnectSignal("started", listener);
    }

    public Future<Void> removeAllOnStartedListeners() {
        return disconnectSignal("started");
    }

    @Deprecated
    public Future<Void> setOnHeardListener(final Chat.OnHeardListener onHeardListener) {
        // Same disconnect-then-connect chain as setOnStartedListener, here on the heard signal
        // with the callback onHeard.
        if (onHeardListener != null) {
            return disconnectSignal("heard").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> future) {
                    return connectSignal("heard", Chat.OnHeardListener.class, onHeardListener, "onHeard");
                }
            });
        } else {
            // Null only disconnects the heard signal, matching removeAllOnHeardListeners.
            return disconnectSignal("heard");
        }
    }

    public Future<Void> addOnHeardListener(Chat.OnHeardListener listener) {
        return connectSignal("heard", Chat.OnHeardListener.class, listener, "onHeard");
    }

    public Future<Void> removeOnHeardListener(Chat.OnHeardListener listener) {
        return disconnectSignal("heard", listener);
    }

    public Future<Void> removeAllOnHeardListeners() {
        return disconnectSignal("heard");
    }

    @Deprecated
    public Future<Void> setOnNoPhraseRecognizedListener(final Chat.OnNoPhraseRecognizedListener onNoPhraseRecognizedListener) {
        // Chains disconnect and then connect on noPhraseRecognized, so that signal and the
        // callback onNoPhraseRecognized must be spelled the same in both calls.
        if (onNoPhraseRecognizedListener != null) {
            return disconnectSignal("noPhraseRecognized").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> future) {
                    return connectSignal("noPhraseRecognized", Chat.OnNoPhraseRecognizedListener.class, onNoPhraseRecognizedListener, "onNoPhraseRecognized");
                }
            });
        } else {
            return disconnectSignal("noPhraseRecognized");
        }
    }

    public Future<Void> addOnNoPhraseRecognizedListener(Chat.OnNoPhraseRecognizedListener listener) {
        return connectSignal("noPhraseRecognized", Chat.OnNoPhraseRecognizedListener.class, listener, "onNoPhraseRecognized");
    }

    public Future<Void> removeOnNoPhraseRecognizedListener(Chat.OnNoPhraseRecognizedListener listener) {
        return disconnectSignal("noPhraseRecognized", listener);
    }

    public Future<Void> removeAllOnNoPhraseRecognizedListeners() {
        return disconnectSignal("noPhraseRecognized");
    }

    @Deprecated
    public Future<Void> setOnNormalReplyFoundForListener(final Chat.OnNormalReplyFoundForListener onNormalReplyFoundForListener) {
        // Same chain on normalReplyFoundFor; changing the signal name means editing the setter,
        // add, remove and removeAll methods together.
        if (onNormalReplyFoundForListener != null) {
            return disconnectSignal("normalReplyFoundFor").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> future) {
                    return connectSignal("normalReplyFoundFor", Chat.OnNormalReplyFoundForListener.class, onNormalReplyFoundForListener, "onNormalReplyFoundFor");
                }
            });
        } else {
            return disconnectSignal("normalReplyFoundFor");
        }
    }

    public Future<Void> addOnNormalReplyFoundForListener(Chat.OnNormalReplyFoundForListener listener) {
        return connectSignal("normalReplyFoundFor", Chat.OnNormalReplyFoundForListener.class, listener, "onNormalReplyFoundFor");
    }

    public Future<Void> removeOnNormalReplyFoundForListener(Chat.OnNormalReplyFoundForListener listener) {
        return disconnectSignal("normalReplyFoundFor", listener);
    }

    public Future<Void> removeAllOnNormalReplyFoundForListeners() {
        return disconnectSignal("normalReplyFoundFor");
    }

    @Deprecated
    public Future<Void> setOnFallbackReplyFoundForListener(final Chat.OnFallbackReplyFoundForListener onFallbackReplyFoundForListener) {
        // Same chain on fallbackReplyFoundFor with the callback onFallbackReplyFoundFor.
        if (onFallbackReplyFoundForListener != null) {
            return disconnectSignal("fallbackReplyFoundFor").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> future) {
                    return connectSignal("fallbackReplyFoundFor", Chat.OnFallbackReplyFoundForListener.class, onFallbackReplyFoundForListener, "onFallbackReplyFoundFor");
                }
            });
        } else {
            return disconnectSignal("fallbackReplyFoundFor");
        }
    }

    public Future<Void> addOnFallbackReplyFoundForListener(Chat.OnFallbackReplyFoundForListener listener) {
        return connectSignal("fallbackReplyFoundFor", Chat.OnFallbackReplyFoundForListener.class, listener, "onFallbackReplyFoundFor");
    }

    public Future<Void> removeOnFallbackReplyFoundForListener(Chat.OnFallbackReplyFoundForListener listener) {
        return disconnectSignal("fallbackReplyFoundFor", listener);
    }

    public Future<Void> removeAllOnFallbackReplyFoundForListeners() {
        return disconnectSignal("fallbackReplyFoundFor");
    }

    @Deprecated
    public Future<Void> setOnNoReplyFoundForListener(final Chat.OnNoReplyFoundForListener onNoReplyFoundForListener) {
        // Same chain on noReplyFoundFor; null falls to the plain disconnect below.
        if (onNoReplyFoundForListener != null) {
            return disconnectSignal("noReplyFoundFor").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> future) {
                    return connectSignal("noReplyFoundFor", Chat.OnNoReplyFoundForListener.class, onNoReplyFoundForListener, "onNoReplyFoundFor");
                }
            });
        } else {
            return disconnectSignal("noReplyFoundFor");
        }
    }

    public Future<Void> addOnNoReplyFoundForListener(Chat.OnNoReplyFoundForListener listener) {
        return connectSignal("noReplyFoundFor", Chat.OnNoReplyFoundForListener.class, listener, "onNoReplyFoundFor");
    }

    public Future<Void> removeOnNoReplyFoundForListener(Chat.OnNoReplyFoundForListener listener) {
        return disconnectSignal("noReplyFoundFor", listener);
    }

    public Future<Void> removeAllOnNoReplyFoundForListeners() {
        return disconnectSignal("noReplyFoundFor");
    }

    /**
     * Property reads give the Java class for the result along with the property name, here
     * BodyLanguageOption for listeningBodyLanguage.
     */
    public Future<BodyLanguageOption> getListeningBodyLanguage() {
        return getProperty(BodyLanguageOption.class, "listeningBodyLanguage");
    }

    /**
     * No class argument is needed here, because the value itself is handed to setProperty.
     */
    public Future<Void> setListeningBodyLanguage(BodyLanguageOption value) {
        return setProperty("listeningBodyLanguage", value);
    }

    /**
     * listening is read as Boolean and has no setter here; its changes arrive on the signal of the
     * same name below.
     */
    public Future<Boolean> getListening() {
        return getProperty(Boolean.class, "listening");
    }

    @Deprecated
    public Future<Void> setOnListeningChangedListener(final Chat.OnListeningChangedListener onListeningChangedListener) {
        // The signal shares the name listening with the property read by getListening; the
        // callback invoked is onListeningChanged.
        if (onListeningChangedListener != null) {
            return disconnectSignal("listening").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> future) {
                    return connectSignal("listening", Chat.OnListeningChangedListener.class, onListeningChangedListener, "onListeningChanged");
                }
            });
        } else {
            return disconnectSignal("listening");
        }
    }

    public Future<Void> addOnListeningChangedListener(Chat.OnListeningChangedListener listener) {
        return connectSignal("listening", Chat.OnListeningChangedListener.class, listener, "onListeningChanged");
    }

    public Future<Void> removeOnListeningChangedListener(Chat.OnListeningChangedListener listener) {
        return disconnectSignal("listening", listener);
    }

    public Future<Void> removeAllOnListeningChangedListeners() {
        return disconnectSignal("listening");
    }

    /**
     * saying is read as a Phrase and is read-only through this proxy; changes come on the saying
     * signal.
     */
    public Future<Phrase> getSaying() {
        return getProperty(Phrase.class, "saying");
    }

    @Deprecated
    public Future<Void> setOnSayingChangedListener(final Chat.OnSayingChangedListener onSayingChangedListener) {
        // Same chain on the saying signal with the callback onSayingChanged.
        if (onSayingChangedListener != null) {
            return disconnectSignal("saying").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> future) {
                    return connectSignal("saying", Chat.OnSayingChangedListener.class, onSayingChangedListener, "onSayingChanged");
                }
            });
        } else {
            return disconnectSignal("saying");
        }
    }

    public Future<Void> addOnSayingChangedListener(Chat.OnSayingChangedListener listener) {
        return connectSignal("saying", Chat.OnSayingChangedListener.class, listener, "onSayingChanged");
    }

    public Future<Void> removeOnSayingChangedListener(Chat.OnSayingChangedListener listener) {
        return disconnectSignal("saying", listener);
    }

    public Future<Void> removeAllOnSayingChangedListeners() {
        return disconnectSignal("saying");
    }

    /**
     * hearing is read as Boolean, with no setter here.
     */
    public Future<Boolean> getHearing() {
        return getProperty(Boolean.class, "hearing");
    }

    @Deprecated
    public Future<Void> setOnHearingChangedListener(final Chat.OnHearingChangedListener onHearingChangedListener) {
        // Same disconnect-then-connect chain on the hearing signal with the callback
        // onHearingChanged.
        if (onHearingChangedListener != null) {
            return disconnectSignal("hearing").thenCompose(new Function<Future<Void>, Future<Void>>() {
                @Override
                public Future<Void> execute(Future<Void> future) {
                    return connectSignal("hearing", Chat.OnHearingChangedListener.class, onHearingChangedListener, "onHearingChanged");
                }
            });
        } else {
            return disconnectSignal("hearing");
        }
    }

    public Future<Void> addOnHearingChangedListener(Chat.OnHearingChangedListener listener) {
        return connectSignal("hearing", Chat.OnHearingChangedListener.class, listener, "onHearingChanged");
    }

    public Future<Void> removeOnHearingChangedListener(Chat.OnHearingChangedListener listener) {
        return disconnectSignal("hearing", listener);
    }

    public Future<Void> removeAllOnHearingChangedListeners() {
        return disconnectSignal("hearing");
    }
}
