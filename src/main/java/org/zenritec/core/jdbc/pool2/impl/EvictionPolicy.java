/*
 * Decides, from an EvictionConfig, a pooled object and the idle count, whether to evict.
 */
package org.zenritec.core.jdbc.pool2.impl;

import org.zenritec.core.jdbc.pool2.PooledObject;

public interface EvictionPolicy<T> {

    boolean evict(EvictionConfig config, PooledObject<T> underTest, int idleCount);

}
