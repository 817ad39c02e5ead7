/*
 * Generic callback that takes a pooled object of type T.
 */
package org.zenritec.core.jdbc.pool2;

public interface UsageTracking<T> {

    void use(T pooledObject);

}
