/*
 * Callback that writes extra key/value entries into the metadata map it is given.
 */
package org.zenritec.core.application.metadata;

import java.util.Map;

public interface ApplicationMetadataCustomizer {

	void addMetadata(Map<String, String> metadata);
}
