package org.zenritec.core.application;

/**
 * Holds the platform the running instance was loaded with.
 */
public final class AppRuntimePlatform {

    private static volatile String platform;

    private AppRuntimePlatform() {
    }

    public static void setPlatform(String platform) {
        AppRuntimePlatform.platform = platform;
    }
}
