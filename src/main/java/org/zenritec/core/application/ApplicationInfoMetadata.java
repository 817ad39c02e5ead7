/*
 * Extends GenericMetadata with a way to merge a batch of name-value pairs into the metadata.
 */
package org.zenritec.core.application;

import java.util.Map;

import org.zenritec.core.application.metadata.GenericMetadata;

/**
 * An instance's metadata.
 */
public interface ApplicationInfoMetadata extends GenericMetadata {

    void addMetadatas(Map<String, String> metadata);
}
