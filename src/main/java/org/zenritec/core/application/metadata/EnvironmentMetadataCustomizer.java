/*
 * Reads the SERVICE_METADATA environment property, parses it as comma-separated key=value pairs
 * with Guava's Splitter, and copies the pairs into the metadata map it is given.
 */
package org.zenritec.core.application.metadata;

import com.google.common.base.Splitter;

import java.util.Map;

import org.springframework.core.env.Environment;
import org.zenritec.commons.util.Strings;

public class EnvironmentMetadataCustomizer implements ApplicationMetadataCustomizer {

    public static final String SYS_SERVICE_METADATA = "SERVICE_METADATA";

    private Environment environment;

    public EnvironmentMetadataCustomizer(Environment environment) {
        this.environment = environment;
    }

    @Override
    public void addMetadata(Map<String, String> metadata) {
        String sysMetadata = environment.getProperty(SYS_SERVICE_METADATA);
        Map<String, String> data = getAppMetadata(sysMetadata);
        // A null result means the property was unset or empty, and the map is left unchanged.
        if (data != null) {
            metadata.putAll(data);
        }
    }
    

    private Map<String, String> getAppMetadata(String sysMetadata) {
        if (Strings.isNotEmpty(sysMetadata)) {
            // For example, "a=1,b=2" gives {a=1, b=2}. Guava throws IllegalArgumentException for
            // an entry without "=" or a repeated key, and it does not trim spaces.
            return Splitter.on(",").withKeyValueSeparator("=").split(sysMetadata);
        }
        return null;
    }

}
