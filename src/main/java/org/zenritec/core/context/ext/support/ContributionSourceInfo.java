package org.zenritec.core.context.ext.support;

import org.zenritec.core.context.ext.SourceInfo;

/**
 * Information of the contribution data source.
 */
public interface ContributionSourceInfo extends SourceInfo<ConfigurationPointSourceInfo> {
}
