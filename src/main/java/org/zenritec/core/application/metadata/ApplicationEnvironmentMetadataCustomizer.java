/*
 * Adds metadata taken from the SERVICE_METADATA property of the Spring Environment. The property
 * is read as comma-separated key=value pairs, which are copied into the caller's map; an empty or
 * missing property adds nothing.
 */
package org.zenritec.core.application.metadata;

import com.google.common.base.Splitter;

import java.util.Map;

import org.springframework.core.env.Environment;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public class ApplicationEnvironmentMetadataCustomizer implements ApplicationMetadataCustomizer {

	public static final String SYS_SERVICE_METADATA = "SERVICE_METADATA";

	private Environment environment;

	public ApplicationEnvironmentMetadataCustomizer(Environment environment) {
		this.environment = environment;
	}

	@Override
	public void addMetadata(Map<String, String> metadata) {
		// Read through the Environment, so any of its property sources can supply the value, not
		// only the process environment.
		String sysMetadata = environment.getProperty(SYS_SERVICE_METADATA);
		Map<String, String> data = getAppMetadata(sysMetadata);
		if (data != null) {
			metadata.putAll(data);
		}
	}

	private Map<String, String> getAppMetadata(String sysMetadata) {
		if (StrUtil.isNotEmpty(sysMetadata)) {
			// For example "zone=a,weight=5" gives {zone=a, weight=5}; Guava's splitter throws when
			// an entry lacks exactly one "=" or a key repeats.
			return Splitter.on(",").withKeyValueSeparator("=").split(sysMetadata);
		}
		return null;
	}
}
