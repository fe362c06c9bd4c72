/*
 * Gives a synchronous view of the chat object by wrapping an asynchronous proxy and passing each
 * future it returns to the inherited get. Every method forwards its arguments unchanged to the
 * same-named method of asyncObjectProxy, which is inherited from the superclass. For getters,
 * get's result is returned; for void methods it is dropped. The nested Factory builds the pair in
 * order: a ChatProxyAsync from the serializer and target, then this class around it, so callers
 * can reach either form through async().
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.serialization.QiSerializer;

/**
 * {@link Chat} synchronous proxy implementation.
 */
class ChatProxySync extends AnyObjectProxySync<Chat.Async> implements Chat {

    /**
     * The asynchronous proxy is the only input, and it goes to the superclass; the
     * asyncObjectProxy field read by every method is inherited.
     */
    ChatProxySync(Chat.Async async) {
        super(async);
    }

    /**
     * Returns the wrapped proxy itself rather than a new one, so calls made through it and through
     * this object reach the same asynchronous proxy.
     */
    public Chat.Async async() {
        return asyncObjectProxy;
    }

    /**
     * Hands the future of run to get and returns nothing; the synchronous behaviour rests entirely
     * on get.
     */
    public void run() {
        get(asyncObjectProxy.run());
    }

    /**
     * The null case and the disconnect-then-connect chain both happen in ChatProxyAsync, not here.
     */
    @Deprecated
    public void setOnStartedListener(OnStartedListener listener) {
        get(asyncObjectProxy.setOnStartedListener(listener));
    }

    /**
     * Adds alongside existing listeners, unlike setOnStartedListener, which disconnects first.
     */
    public void addOnStartedListener(OnStartedListener listener) {
        get(asyncObjectProxy.addOnStartedListener(listener));
    }

    /**
     * Passes the same listener object on, so removal depends on ChatProxyAsync's two-argument
     * disconnect.
     */
    public void removeOnStartedListener(OnStartedListener listener) {
        get(asyncObjectProxy.removeOnStartedListener(listener));
    }

    public void removeAllOnStartedListeners() {
        get(asyncObjectProxy.removeAllOnStartedListeners());
    }

    @Deprecated
    public void setOnHeardListener(OnHeardListener listener) {
        get(asyncObjectProxy.setOnHeardListener(listener));
    }

    public void addOnHeardListener(OnHeardListener listener) {
        get(asyncObjectProxy.addOnHeardListener(listener));
    }

    public void removeOnHeardListener(OnHeardListener listener) {
        get(asyncObjectProxy.removeOnHeardListener(listener));
    }

    public void removeAllOnHeardListeners() {
        get(asyncObjectProxy.removeAllOnHeardListeners());
    }

    @Deprecated
    public void setOnNoPhraseRecognizedListener(OnNoPhraseRecognizedListener listener) {
        get(asyncObjectProxy.setOnNoPhraseRecognizedListener(listener));
    }

    public void addOnNoPhraseRecognizedListener(OnNoPhraseRecognizedListener listener) {
        get(asyncObjectProxy.addOnNoPhraseRecognizedListener(listener));
    }

    public void removeOnNoPhraseRecognizedListener(OnNoPhraseRecognizedListener listener) {
        get(asyncObjectProxy.removeOnNoPhraseRecognizedListener(listener));
    }

    public void removeAllOnNoPhraseRecognizedListeners() {
        get(asyncObjectProxy.removeAllOnNoPhraseRecognizedListeners());
    }

    /**
     * Like every setter here, this forwards null unchanged, so the async side decides between
     * plain disconnect and reconnect.
     */
    @Deprecated
    public void setOnNormalReplyFoundForListener(OnNormalReplyFoundForListener listener) {
        get(asyncObjectProxy.setOnNormalReplyFoundForListener(listener));
    }

    public void addOnNormalReplyFoundForListener(OnNormalReplyFoundForListener listener) {
        get(asyncObjectProxy.addOnNormalReplyFoundForListener(listener));
    }

    public void removeOnNormalReplyFoundForListener(OnNormalReplyFoundForListener listener) {
        get(asyncObjectProxy.removeOnNormalReplyFoundForListener(listener));
    }

    public void removeAllOnNormalReplyFoundForListeners() {
        get(asyncObjectProxy.removeAllOnNormalReplyFoundForListeners());
    }

    @Deprecated
    public void setOnFallbackReplyFoundForListener(OnFallbackReplyFoundForListener listener) {
        get(asyncObjectProxy.setOnFallbackReplyFoundForListener(listener));
    }

    public void addOnFallbackReplyFoundForListener(OnFallbackReplyFoundForListener listener) {
        get(asyncObjectProxy.addOnFallbackReplyFoundForListener(listener));
    }

    public void removeOnFallbackReplyFoundForListener(OnFallbackReplyFoundForListener listener) {
        get(asyncObjectProxy.removeOnFallbackReplyFoundForListener(listener));
    }

    public void removeAllOnFallbackReplyFoundForListeners() {
        get(asyncObjectProxy.removeAllOnFallbackReplyFoundForListeners());
    }

    @Deprecated
    public void setOnNoReplyFoundForListener(OnNoReplyFoundForListener listener) {
        get(asyncObjectProxy.setOnNoReplyFoundForListener(listener));
    }

    public void addOnNoReplyFoundForListener(OnNoReplyFoundForListener listener) {
        get(asyncObjectProxy.addOnNoReplyFoundForListener(listener));
    }

    public void removeOnNoReplyFoundForListener(OnNoReplyFoundForListener listener) {
        get(asyncObjectProxy.removeOnNoReplyFoundForListener(listener));
    }

    public void removeAllOnNoReplyFoundForListeners() {
        get(asyncObjectProxy.removeAllOnNoReplyFoundForListeners());
    }

    /**
     * Returns the value get takes from the property future, typed by the class that ChatProxyAsync
     * passes to getProperty.
     */
    public BodyLanguageOption getListeningBodyLanguage() {
        return get(asyncObjectProxy.getListeningBodyLanguage());
    }

    /**
     * The value is forwarded as given, including null, and only completion is waited for.
     */
    public void setListeningBodyLanguage(BodyLanguageOption value) {
        get(asyncObjectProxy.setListeningBodyLanguage(value));
    }

    /**
     * Returns Boolean rather than boolean, so a null result is not unboxed here.
     */
    public Boolean getListening() {
        return get(asyncObjectProxy.getListening());
    }

    @Deprecated
    public void setOnListeningChangedListener(OnListeningChangedListener listener) {
        get(asyncObjectProxy.setOnListeningChangedListener(listener));
    }

    public void addOnListeningChangedListener(OnListeningChangedListener listener) {
        get(asyncObjectProxy.addOnListeningChangedListener(listener));
    }

    public void removeOnListeningChangedListener(OnListeningChangedListener listener) {
        get(asyncObjectProxy.removeOnListeningChangedListener(listener));
    }

    public void removeAllOnListeningChangedListeners() {
        get(asyncObjectProxy.removeAllOnListeningChangedListeners());
    }

    /**
     * Returns the Phrase from the saying property future unchanged.
     */
    public Phrase getSaying() {
        return get(asyncObjectProxy.getSaying());
    }

    @Deprecated
    public void setOnSayingChangedListener(OnSayingChangedListener listener) {
        get(asyncObjectProxy.setOnSayingChangedListener(listener));
    }

    public void addOnSayingChangedListener(OnSayingChangedListener listener) {
        get(asyncObjectProxy.addOnSayingChangedListener(listener));
    }

    public void removeOnSayingChangedListener(OnSayingChangedListener listener) {
        get(asyncObjectProxy.removeOnSayingChangedListener(listener));
    }

    public void removeAllOnSayingChangedListeners() {
        get(asyncObjectProxy.removeAllOnSayingChangedListeners());
    }

    /**
     * Boolean again, so a null result passes through without unboxing.
     */
    public Boolean getHearing() {
        return get(asyncObjectProxy.getHearing());
    }

    @Deprecated
    public void setOnHearingChangedListener(OnHearingChangedListener listener) {
        get(asyncObjectProxy.setOnHearingChangedListener(listener));
    }

    public void addOnHearingChangedListener(OnHearingChangedListener listener) {
        get(asyncObjectProxy.addOnHearingChangedListener(listener));
    }

    public void removeOnHearingChangedListener(OnHearingChangedListener listener) {
        get(asyncObjectProxy.removeOnHearingChangedListener(listener));
    }

    public void removeAllOnHearingChangedListeners() {
        get(asyncObjectProxy.removeAllOnHearingChangedListeners());
    }

    /**
     * Implements AnyObjectProxySync.Factory for Chat, so it can be used wherever that factory type
     * is expected without naming the package-private proxies.
     */
    static class Factory implements AnyObjectProxySync.Factory<Chat> {
        public Chat create(QiSerializer serializer, AnyObject target) {
            // The async proxy is built first because the sync proxy only wraps it; both end up
            // working on the one target given here.
            return new ChatProxySync(new ChatProxyAsync(serializer, target));
        }
    }
}
