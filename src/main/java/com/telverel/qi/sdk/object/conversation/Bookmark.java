package com.telverel.qi.sdk.object.conversation;

/**
 * A place in a topic.
 */
public interface Bookmark {
}
