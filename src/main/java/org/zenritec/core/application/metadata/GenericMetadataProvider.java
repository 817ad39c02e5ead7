/*
 * Exposes a GenericMetadata view to callers that need the typed metadata keys.
 */
package org.zenritec.core.application.metadata;

public interface GenericMetadataProvider {

    GenericMetadata getMetadata();
}
