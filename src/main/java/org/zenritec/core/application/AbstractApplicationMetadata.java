/*
 * Stores metadata as a HashMap from names to values, so the map methods and the metadata getters
 * read the same entries. The copying constructor and addMetadatas both ignore a null map and
 * otherwise overwrite entries of the same name. The default is returned only when a name is
 * absent, not when it maps to null.
 */
package org.zenritec.core.application;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractApplicationMetadata extends HashMap<String, String> implements ApplicationInfoMetadata {

    private static final long serialVersionUID = 2925617165391478342L;

    public AbstractApplicationMetadata() {
    }

    public AbstractApplicationMetadata(Map<? extends String, ? extends String> m) {
        if (null != m) {
            putAll(m);
        }
    }

    @Override
    public void addMetadatas(Map<String, String> metadata) {
        if (null != metadata) {
            putAll(metadata);
        }
    }

    @Override
    public String getMetadata(String name) {
        return get(name);
    }

    @Override
    public String getMetadata(String name, String defaultValue) {
        return getOrDefault(name, defaultValue);
    }
}
