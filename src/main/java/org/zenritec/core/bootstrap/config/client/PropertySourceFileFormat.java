/*
 * Named file formats that register themselves on construction in a static map from trimmed name to
 * instance, where the first instance per name stays. valueOf looks instances up by name. Six
 * built-in formats are created when the class loads, and constructing new instances adds more
 * names.
 */
package org.zenritec.core.bootstrap.config.client;

import java.util.Map;
import java.util.Objects;

import org.zenritec.sdk.toolkit.util.collection.CollUtil;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public class PropertySourceFileFormat {

    /**
     * Declared before the built-in constants, so the map exists when their constructors register
     * them.
     */
    private static final Map<String, PropertySourceFileFormat> FORMAT_MAPPINGS = CollUtil.concurrentMap();

    public static final String JSON_FORMAT = "json";
    public static final String PROPERTIES_FORMAT = "properties";
    public static final String XML_FORMAT = "xml";
    public static final String YAML_FORMAT = "yaml";
    public static final String YML_FORMAT = "yml";
    public static final String TEXT_FORMAT = "text";

    public static final PropertySourceFileFormat PROPERTIES = new PropertySourceFileFormat(PROPERTIES_FORMAT);
    public static final PropertySourceFileFormat XML = new PropertySourceFileFormat(XML_FORMAT);
    public static final PropertySourceFileFormat JSON = new PropertySourceFileFormat(JSON_FORMAT);
    public static final PropertySourceFileFormat YAML = new PropertySourceFileFormat(YAML_FORMAT);
    public static final PropertySourceFileFormat YML = new PropertySourceFileFormat(YML_FORMAT);
    public static final PropertySourceFileFormat TEXT = new PropertySourceFileFormat(TEXT_FORMAT);

    private final String format;

    /**
     * Uses "text"; since TEXT registered first, such an instance is not the one valueOf returns.
     */
    protected PropertySourceFileFormat() {
        this(getDefaultFormat());
    }

    protected PropertySourceFileFormat(String format) {
        // Trims the name, so " json " becomes "json"; null or blank throws NullPointerException.
        this.format = Objects.requireNonNull(StrUtil.trimToNull(format));
        appendMapping(this);
    }

    /**
     * Copies the name only; the copy loses to any instance already registered under that name.
     */
    protected PropertySourceFileFormat(PropertySourceFileFormat format) {
        this(Objects.requireNonNull(format).getFormat());
    }

    public final String getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return getFormat();
    }

    protected final PropertySourceFileFormat appendMapping(PropertySourceFileFormat configFileFormat) {
        Objects.requireNonNull(configFileFormat);
        FORMAT_MAPPINGS.putIfAbsent(configFileFormat.getFormat(), configFileFormat);
        return this;
    }

    public static String getDefaultFormat() {
        return TEXT_FORMAT;
    }

    public static PropertySourceFileFormat getDefaultPropertySourceFileFormat() {
        return TEXT;
    }

    public static PropertySourceFileFormat valueOf(String format) {
        // Lookup is case-sensitive after trimming: "json" finds JSON, "JSON" gives null, and a
        // blank name throws.
        final String _format = Objects.requireNonNull(StrUtil.trimToNull(format));
        return FORMAT_MAPPINGS.get(_format);
    }

    /**
     * Turns the blank-name exception into false.
     */
    public static boolean isValidFormat(String value) {
        try {
            return null != valueOf(value);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPropertiesCompatible(PropertySourceFileFormat format) {
        // True only for yaml or yml, ignoring case; null gives false.
        return null == format ? false : format.getFormat().equalsIgnoreCase(YAML_FORMAT)
            || format.getFormat().equalsIgnoreCase(YML_FORMAT);
    }
}
