package org.zenritec.core.context.ext.support;

import org.zenritec.core.context.ext.SourceInfo;

/**
 * Information about the Spring pluggable schema source.
 */
public interface SpringPluggableSchemaSourceInfo extends SourceInfo<SpringSchemasSourceInfo> {
}
