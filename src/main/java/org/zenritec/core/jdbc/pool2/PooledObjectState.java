package org.zenritec.core.jdbc.pool2;

/**
 * Lifecycle states a pooled object moves through while idle, borrowed, tested or discarded.
 */
public enum PooledObjectState {

    IDLE,

    ALLOCATED,

    EVICTION,

    EVICTION_RETURN_TO_HEAD,

    VALIDATION,

    VALIDATION_PREALLOCATED,

    VALIDATION_RETURN_TO_HEAD,

    INVALID,

    ABANDONED,

    RETURNING // in the process of being returned

}
