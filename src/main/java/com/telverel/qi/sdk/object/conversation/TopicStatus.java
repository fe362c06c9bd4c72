package com.telverel.qi.sdk.object.conversation;

/**
 * Whether a topic is enabled and focused.
 */
public interface TopicStatus {
}
