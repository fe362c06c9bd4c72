package com.telverel.qi.sdk.object;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Future;
import com.telverel.qi.sdk.util.FutureUtils;
import com.telverel.qi.serialization.QiSerializer;

/**
 * Base class of the synchronous proxies: each of their calls waits for the matching call of the
 * wrapped asynchronous proxy.
 */
public abstract class AnyObjectProxySync<T> implements AnyObjectWrapper {

    /**
     * Builds the typed object of an interface around an AnyObject; the converters map each
     * interface to its factory.
     */
    public interface Factory<T> {
        T create(QiSerializer serializer, AnyObject anyObject);
    }

    protected final T asyncObjectProxy;

    protected AnyObjectProxySync(T asyncObjectProxy) {
        this.asyncObjectProxy = asyncObjectProxy;
    }

    protected <V> V get(Future<V> future) {
        return FutureUtils.get(future);
    }

    @Override
    public AnyObject getAnyObject() {
        return ((AnyObjectWrapper) asyncObjectProxy).getAnyObject();
    }
}
