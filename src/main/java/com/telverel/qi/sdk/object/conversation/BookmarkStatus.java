package com.telverel.qi.sdk.object.conversation;

/**
 * Whether a bookmark is reached and reachable.
 */
public interface BookmarkStatus {
}
