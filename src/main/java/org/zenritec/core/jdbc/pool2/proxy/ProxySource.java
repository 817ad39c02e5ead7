/*
 * Package-private pair: wrap an instance in a proxy tied to a UsageTracking, and map a proxy back.
 */
package org.zenritec.core.jdbc.pool2.proxy;

import org.zenritec.core.jdbc.pool2.UsageTracking;

interface ProxySource<T> {

    T createProxy(T instance, UsageTracking<T> usageTracking);

    T resolveProxy(T proxiedInstance);

}
