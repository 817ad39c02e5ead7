package org.zenritec.core.context.ext.util;

/**
 * Implementations decide whether each getObject call returns a shared or a new target.
 */
public interface ProxyTargetFactory {
    /**
     * Return an instance (possibly shared or independent) of the target object (must not be {@code null}).
     *
     * @return the target instance
     */
    Object getObject();
}
