/*
 * Holds a single constant, the platform.data property key prefix.
 */
package org.zenritec.core.data.constants;

public interface PlatformDataSystemPropertiesConstants
{
    String PLATFORM_DATA_PREFIX = "platform.data";
}
