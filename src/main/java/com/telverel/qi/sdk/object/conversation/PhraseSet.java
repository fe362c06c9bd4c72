package com.telverel.qi.sdk.object.conversation;

/**
 * A set of phrases of a chatbot's concept.
 */
public interface PhraseSet {
}
