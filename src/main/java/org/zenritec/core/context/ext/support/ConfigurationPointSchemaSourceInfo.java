package org.zenritec.core.context.ext.support;

import org.zenritec.core.context.ext.SourceInfo;

/**
 * Information about the configuration schema source.
 */
public interface ConfigurationPointSchemaSourceInfo extends SourceInfo<ConfigurationPointSourceInfo> {
}
