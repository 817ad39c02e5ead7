/*
 * Lists config server instances, of a type chosen by the implementer, for a service id.
 */
package org.zenritec.core.bootstrap.config.client;

import java.util.List;

public interface RemoteConfigServerInstanceProvider<INSTANCE> {

    List<INSTANCE> getConfigServerInstances(String serviceId);
}
