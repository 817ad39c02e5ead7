/*
 * Republishes cluster metadata on every AppRefreshEvent, with no extra hooks.
 */
package org.zenritec.core.event.metadata;

import org.zenritec.core.event.context.AppRefreshEvent;

public class DefaultClusterMetadataListener extends AbstractClusterMetadataListener<AppRefreshEvent> {

}
