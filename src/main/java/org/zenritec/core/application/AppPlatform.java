/*
 * Holds a single platform constant, DEFAULT, whose platform() text is "default".
 */
package org.zenritec.core.application;

public enum AppPlatform {

    DEFAULT("default");

    private final String platform;

    AppPlatform(String platform) {
        this.platform = platform;
    }

    public String platform() {
        return platform;
    }
}
