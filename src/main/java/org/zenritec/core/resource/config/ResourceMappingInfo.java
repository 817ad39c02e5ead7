/*
 * Holds a single pattern string, which starts as "*" until the setter replaces it.
 */
package org.zenritec.core.resource.config;

public class ResourceMappingInfo {

    private String patternName = "*";

    public String getPatternName() {
        return patternName;
    }

    public void setPatternName(String patternName) {
        this.patternName = patternName;
    }
}
