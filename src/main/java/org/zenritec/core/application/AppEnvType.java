package org.zenritec.core.application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Environment type of an application. A class rather than an enum, since "default" is a type name
 * and valueOf matches names ignoring case.
 */
public final class AppEnvType {

    public static final AppEnvType DEFAULT = new AppEnvType("default");
    public static final AppEnvType DEV = new AppEnvType("dev");
    public static final AppEnvType TEST = new AppEnvType("test");
    public static final AppEnvType PROD = new AppEnvType("prod");

    private static final List<AppEnvType> VALUES = Arrays.asList(DEFAULT, DEV, TEST, PROD);

    private final String envType;

    private AppEnvType(String envType) {
        this.envType = envType;
    }

    public String envType() {
        return envType;
    }

    /**
     * Only ever hands out the four constants, so they compare by identity.
     */
    public static AppEnvType valueOf(String envType) {
        for (AppEnvType value : VALUES) {
            if (value.envType.equalsIgnoreCase(envType)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown env type: " + envType);
    }

    /**
     * A new, mutable list of the type names on every call.
     */
    public static List<String> envTypes() {
        List<String> envTypes = new ArrayList<>();
        for (AppEnvType value : VALUES) {
            envTypes.add(value.envType);
        }
        return envTypes;
    }

    @Override
    public String toString() {
        return envType;
    }
}
