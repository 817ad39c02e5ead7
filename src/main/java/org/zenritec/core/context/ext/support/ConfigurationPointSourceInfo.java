package org.zenritec.core.context.ext.support;

import org.zenritec.core.context.ext.SourceInfo;

/**
 * Information about the Configuration point source.
 */
public interface ConfigurationPointSourceInfo extends SourceInfo<SourceInfo<?>> {
}
