package com.telverel.qi.sdk.object.knowledge;

/**
 * A node of a knowledge triple that names a resource.
 */
public interface ResourceNode {
}
