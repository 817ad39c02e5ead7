/*
 * Looks up the instances of a service, one by instance id or all of them, typed to an AppInstance
 * subtype.
 */
package org.zenritec.core.application;

import java.util.List;

public interface AppInstanceManager<T extends AppInstance> {

    T getAppInstance(String serviceId, String instanceId);

    List<T> getAllAppInstance(String serviceId);
}
