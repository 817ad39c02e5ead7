// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.model;

/**
 * Typed property lookups under a prefix.
 */
public interface PrefixGetProperties {

    String getPrefix();

    Object getObjectProperty(String prefix, String key, Object defaultValue);

    String getStringProperty(String prefix, String key, String defaultValue);

    Boolean getBooleanProperty(String prefix, String key, Boolean defaultValue);

    Byte getByteProperty(String prefix, String key, Byte defaultValue);

    Short getShortProperty(String prefix, String key, Short defaultValue);

    Integer getIntProperty(String prefix, String key, Integer defaultValue);

    Long getLongProperty(String prefix, String key, Long defaultValue);

    Float getFloatProperty(String prefix, String key, Float defaultValue);

    Double getDoubleProperty(String prefix, String key, Double defaultValue);
}
