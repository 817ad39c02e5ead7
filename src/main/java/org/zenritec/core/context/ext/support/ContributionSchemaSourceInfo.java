package org.zenritec.core.context.ext.support;

import org.zenritec.core.context.ext.SourceInfo;

/**
 * Information about the schema data source.
 */
public interface ContributionSchemaSourceInfo extends SourceInfo<ContributionSourceInfo> {
}
