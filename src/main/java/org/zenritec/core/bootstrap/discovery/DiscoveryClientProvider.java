/*
 * Supplies a discovery client of type C on request.
 */
package org.zenritec.core.bootstrap.discovery;

public interface DiscoveryClientProvider<C> {
    C getDiscoveryClient();
}
