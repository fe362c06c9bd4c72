package com.telverel.qi.sdk.object;

import com.telverel.qi.AnyObject;

/**
 * A typed object backed by an AnyObject, which is what it is serialized to.
 */
public interface AnyObjectWrapper {
    AnyObject getAnyObject();
}
