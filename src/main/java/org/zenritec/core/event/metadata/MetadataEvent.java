/*
 * Contract for events that expose metadata as string key-value pairs.
 */
package org.zenritec.core.event.metadata;

import java.util.Map;

/**
 * 应用元数据事件.
 * 
 */
public interface MetadataEvent {

    Map<String, String> getMetadata();
}
