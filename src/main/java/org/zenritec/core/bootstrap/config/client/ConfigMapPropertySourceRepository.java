/*
 * Process-wide registry of built property sources, held in a static concurrent map keyed by the
 * comma-joined key parts.
 */
package org.zenritec.core.bootstrap.config.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.zenritec.sdk.toolkit.util.collection.CollUtil;

public abstract class ConfigMapPropertySourceRepository {

    private static final Map<String, ConfigMapPropertySource> PROPERTY_SOURCE_REPOSITORY = CollUtil.concurrentMap();

    private ConfigMapPropertySourceRepository() {
    }

    public static List<ConfigMapPropertySource> getAll() {
        return new ArrayList<>(PROPERTY_SOURCE_REPOSITORY.values());
    }

    public static <S extends ConfigMapPropertySource> S addConfigPropertySource(S configPropertySource) {
        Objects.requireNonNull(configPropertySource);
        // putIfAbsent keeps the first source registered for a key; later ones with the same key
        // are not stored.
        PROPERTY_SOURCE_REPOSITORY.putIfAbsent(configPropertySource.getMapPropertyKey(), configPropertySource);
        return configPropertySource;
    }

    public static <S extends ConfigMapPropertySource> S getConfigPropertySource(String... keyArgs) {
        // Unchecked cast: returns null for an unknown key, and the caller gets a
        // ClassCastException if S does not match.
        return (S) PROPERTY_SOURCE_REPOSITORY.get(ConfigMapPropertySource.getMapPropertyKey(keyArgs));
    }
}
