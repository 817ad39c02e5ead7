// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.collection;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import com.google.common.cache.CacheBuilder;
import com.google.common.collect.ForwardingConcurrentMap;

/**
 * A concurrent map whose entries disappear a fixed time after their last put.
 * Null keys and values are rejected with NullPointerException.
 */
public class ExpiryConcurrentHashMap<K, V> extends ForwardingConcurrentMap<K, V> {

    private final ConcurrentMap<K, V> delegate;

    public ExpiryConcurrentHashMap(long expiryMillis) {
        this.delegate = CacheBuilder.newBuilder()
                .expireAfterWrite(expiryMillis, TimeUnit.MILLISECONDS)
                .<K, V>build()
                .asMap();
    }

    @Override
    protected ConcurrentMap<K, V> delegate() {
        return delegate;
    }
}
