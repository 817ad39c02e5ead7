package org.zenritec.core.context.ext.support;

import org.zenritec.core.context.ext.SourceInfo;

/**
 * Information about the Spring schema source.
 */
public interface SpringSchemasSourceInfo extends SourceInfo<SourceInfo<?>> {
}
