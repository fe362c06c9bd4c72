/*
 * Provides the blocking ConversationStatus interface by forwarding each call to a wrapped
 * ConversationStatus.Async proxy and passing the returned future to the inherited get. Listener
 * methods discard what get yields and return nothing, while getListening, getSaying and getHearing
 * return it. The nested Factory builds the asynchronous proxy from a serializer and remote object
 * and wraps it in this one, so both views act on the same remote object. No method adds behaviour
 * of its own: null handling and the disconnect-before-connect order of the set methods come from
 * the asynchronous proxy.
 */
package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.AnyObject;
import com.telverel.qi.sdk.object.AnyObjectProxySync;
import com.telverel.qi.serialization.QiSerializer;

class ConversationStatusProxySync extends AnyObjectProxySync<ConversationStatus.Async> implements ConversationStatus {

    /**
     * Takes a ready-made asynchronous proxy instead of a serializer and object; Factory is where
     * the two are created together.
     */
    ConversationStatusProxySync(final ConversationStatus.Async asyncProxy) {
        super(asyncProxy);
    }

    @Override
    public ConversationStatus.Async async() {
        // Returns the wrapped instance itself, so callers can switch to asynchronous calls on the
        // same object and mix them with blocking ones.
        return asyncObjectProxy;
    }

    /**
     * Passing the future to get is what makes this call blocking; without it the method would
     * return before the old heard listeners are cleared and the new one connected.
     */
    @Override
    @Deprecated
    public void setOnHeardListener(OnHeardListener onHeardListener) {
        get(asyncObjectProxy.setOnHeardListener(onHeardListener));
    }

    /**
     * The listener is forwarded unchanged, null included; only the set variants test for null,
     * inside the asynchronous proxy.
     */
    @Override
    public void addOnHeardListener(OnHeardListener onHeardListener) {
        get(asyncObjectProxy.addOnHeardListener(onHeardListener));
    }

    @Override
    public void removeOnHeardListener(OnHeardListener onHeardListener) {
        get(asyncObjectProxy.removeOnHeardListener(onHeardListener));
    }

    /**
     * Even with no value to return, get is still called so the method finishes only with the
     * remote disconnect.
     */
    @Override
    public void removeAllOnHeardListeners() {
        get(asyncObjectProxy.removeAllOnHeardListeners());
    }

    /**
     * Blocking form of the clear-then-connect set call for no-phrase listeners.
     */
    @Override
    @Deprecated
    public void setOnNoPhraseRecognizedListener(OnNoPhraseRecognizedListener onNoPhraseRecognizedListener) {
        get(asyncObjectProxy.setOnNoPhraseRecognizedListener(onNoPhraseRecognizedListener));
    }

    @Override
    public void addOnNoPhraseRecognizedListener(OnNoPhraseRecognizedListener onNoPhraseRecognizedListener) {
        get(asyncObjectProxy.addOnNoPhraseRecognizedListener(onNoPhraseRecognizedListener));
    }

    @Override
    public void removeOnNoPhraseRecognizedListener(OnNoPhraseRecognizedListener onNoPhraseRecognizedListener) {
        get(asyncObjectProxy.removeOnNoPhraseRecognizedListener(onNoPhraseRecognizedListener));
    }

    @Override
    public void removeAllOnNoPhraseRecognizedListeners() {
        get(asyncObjectProxy.removeAllOnNoPhraseRecognizedListeners());
    }

    /**
     * Blocking form of the set call for normal-reply listeners; the whole chain is covered by one
     * get.
     */
    @Override
    @Deprecated
    public void setOnNormalReplyFoundForListener(OnNormalReplyFoundForListener onNormalReplyFoundForListener) {
        get(asyncObjectProxy.setOnNormalReplyFoundForListener(onNormalReplyFoundForListener));
    }

    @Override
    public void addOnNormalReplyFoundForListener(OnNormalReplyFoundForListener onNormalReplyFoundForListener) {
        get(asyncObjectProxy.addOnNormalReplyFoundForListener(onNormalReplyFoundForListener));
    }

    @Override
    public void removeOnNormalReplyFoundForListener(OnNormalReplyFoundForListener onNormalReplyFoundForListener) {
        get(asyncObjectProxy.removeOnNormalReplyFoundForListener(onNormalReplyFoundForListener));
    }

    @Override
    public void removeAllOnNormalReplyFoundForListeners() {
        get(asyncObjectProxy.removeAllOnNormalReplyFoundForListeners());
    }

    /**
     * Blocking form of the set call for fallback-reply listeners.
     */
    @Override
    @Deprecated
    public void setOnFallbackReplyFoundForListener(OnFallbackReplyFoundForListener onFallbackReplyFoundForListener) {
        get(asyncObjectProxy.setOnFallbackReplyFoundForListener(onFallbackReplyFoundForListener));
    }

    @Override
    public void addOnFallbackReplyFoundForListener(OnFallbackReplyFoundForListener onFallbackReplyFoundForListener) {
        get(asyncObjectProxy.addOnFallbackReplyFoundForListener(onFallbackReplyFoundForListener));
    }

    @Override
    public void removeOnFallbackReplyFoundForListener(OnFallbackReplyFoundForListener onFallbackReplyFoundForListener) {
        get(asyncObjectProxy.removeOnFallbackReplyFoundForListener(onFallbackReplyFoundForListener));
    }

    @Override
    public void removeAllOnFallbackReplyFoundForListeners() {
        get(asyncObjectProxy.removeAllOnFallbackReplyFoundForListeners());
    }

    /**
     * Blocking form of the set call for no-reply listeners.
     */
    @Override
    @Deprecated
    public void setOnNoReplyFoundForListener(OnNoReplyFoundForListener onNoReplyFoundForListener) {
        get(asyncObjectProxy.setOnNoReplyFoundForListener(onNoReplyFoundForListener));
    }

    @Override
    public void addOnNoReplyFoundForListener(OnNoReplyFoundForListener onNoReplyFoundForListener) {
        get(asyncObjectProxy.addOnNoReplyFoundForListener(onNoReplyFoundForListener));
    }

    @Override
    public void removeOnNoReplyFoundForListener(OnNoReplyFoundForListener onNoReplyFoundForListener) {
        get(asyncObjectProxy.removeOnNoReplyFoundForListener(onNoReplyFoundForListener));
    }

    @Override
    public void removeAllOnNoReplyFoundForListeners() {
        get(asyncObjectProxy.removeAllOnNoReplyFoundForListeners());
    }

    /**
     * The value get takes from the Future<Boolean> is returned as it is, so a null from the remote
     * side would reach the caller as a null Boolean.
     */
    @Override
    public Boolean getListening() {
        return get(asyncObjectProxy.getListening());
    }

    /**
     * Blocking form of the set call for listening-changed listeners.
     */
    @Override
    @Deprecated
    public void setOnListeningChangedListener(OnListeningChangedListener onListeningChangedListener) {
        get(asyncObjectProxy.setOnListeningChangedListener(onListeningChangedListener));
    }

    @Override
    public void addOnListeningChangedListener(OnListeningChangedListener onListeningChangedListener) {
        get(asyncObjectProxy.addOnListeningChangedListener(onListeningChangedListener));
    }

    @Override
    public void removeOnListeningChangedListener(OnListeningChangedListener onListeningChangedListener) {
        get(asyncObjectProxy.removeOnListeningChangedListener(onListeningChangedListener));
    }

    @Override
    public void removeAllOnListeningChangedListeners() {
        get(asyncObjectProxy.removeAllOnListeningChangedListeners());
    }

    /**
     * Returns the Phrase that get takes from the asynchronous getSaying future.
     */
    @Override
    public Phrase getSaying() {
        return get(asyncObjectProxy.getSaying());
    }

    @Override
    @Deprecated
    public void setOnSayingChangedListener(OnSayingChangedListener onSayingChangedListener) {
        get(asyncObjectProxy.setOnSayingChangedListener(onSayingChangedListener));
    }

    @Override
    public void addOnSayingChangedListener(OnSayingChangedListener onSayingChangedListener) {
        get(asyncObjectProxy.addOnSayingChangedListener(onSayingChangedListener));
    }

    @Override
    public void removeOnSayingChangedListener(OnSayingChangedListener onSayingChangedListener) {
        get(asyncObjectProxy.removeOnSayingChangedListener(onSayingChangedListener));
    }

    @Override
    public void removeAllOnSayingChangedListeners() {
        get(asyncObjectProxy.removeAllOnSayingChangedListeners());
    }

    /**
     * Returns the hearing flag the same way getListening returns listening.
     */
    @Override
    public Boolean getHearing() {
        return get(asyncObjectProxy.getHearing());
    }

    /**
     * Blocking form of the set call for hearing-changed listeners.
     */
    @Override
    @Deprecated
    public void setOnHearingChangedListener(OnHearingChangedListener onHearingChangedListener) {
        get(asyncObjectProxy.setOnHearingChangedListener(onHearingChangedListener));
    }

    @Override
    public void addOnHearingChangedListener(OnHearingChangedListener onHearingChangedListener) {
        get(asyncObjectProxy.addOnHearingChangedListener(onHearingChangedListener));
    }

    @Override
    public void removeOnHearingChangedListener(OnHearingChangedListener onHearingChangedListener) {
        get(asyncObjectProxy.removeOnHearingChangedListener(onHearingChangedListener));
    }

    /**
     * Last forwarding method; like the others it only hands the asynchronous future to get.
     */
    @Override
    public void removeAllOnHearingChangedListeners() {
        get(asyncObjectProxy.removeAllOnHearingChangedListeners());
    }

    /**
     * Implements the factory interface of AnyObjectProxySync for ConversationStatus, building both
     * proxy layers from one serializer and object.
     */
    static class Factory implements AnyObjectProxySync.Factory<ConversationStatus> {

        @Override
        public ConversationStatus create(final QiSerializer serializer, final AnyObject anyObject) {
            // The asynchronous proxy is built first because the blocking proxy's constructor needs
            // it; the caller receives only the blocking wrapper, from which async() gives back the
            // inner one.
            return new ConversationStatusProxySync(new ConversationStatusProxyAsync(serializer, anyObject));
        }
    }
}
