package com.telverel.qi.sdk.object.knowledge;

/**
 * A node of a knowledge triple.
 */
public interface Node {
}
