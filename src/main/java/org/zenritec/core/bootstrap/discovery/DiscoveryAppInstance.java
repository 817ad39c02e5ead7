/*
 * Marker subtype of AppInstance that adds no members.
 */
package org.zenritec.core.bootstrap.discovery;

import org.zenritec.core.application.AppInstance;

public interface DiscoveryAppInstance extends AppInstance {

}
