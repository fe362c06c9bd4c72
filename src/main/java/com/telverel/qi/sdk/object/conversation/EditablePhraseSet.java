package com.telverel.qi.sdk.object.conversation;

/**
 * A set of phrases that the application can change.
 */
public interface EditablePhraseSet {
}
