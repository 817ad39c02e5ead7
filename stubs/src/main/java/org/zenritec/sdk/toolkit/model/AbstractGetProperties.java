// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.model;

import java.util.Map;
import java.util.Properties;

/**
 * Properties with prefixed keys and lookups in an external source.
 */
public abstract class AbstractGetProperties extends Properties {

    private static final long serialVersionUID = 1L;

    /**
     * prefix + "." + key; just key for a null or blank prefix.
     */
    protected String keyWithPrefix(String prefix, String key) {
        if (prefix == null || prefix.trim().isEmpty()) {
            return key;
        }
        return prefix + "." + key;
    }

    /**
     * getOrDefault(key, defaultValue) as a String (String.valueOf for other values, null stays null).
     */
    public String getStringProperty(String key, String defaultValue) {
        Object value = getOrDefault(key, defaultValue);
        if (value == null) {
            return null;
        }
        return value instanceof String ? (String) value : String.valueOf(value);
    }

    public abstract String getExternalProperty(String property);

    public abstract String getExternalProperty(String property, String defaultValue);

    public abstract Object getExternalObjectProperty(String property);

    public abstract Object getExternalObjectProperty(String property, Object defaultValue);

    public abstract Map<String, Object> getAllExternalProperties();

    public abstract void reset();
}
