package org.zenritec.core.bootstrap.config.client;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * One link of a chain of parsers, each taking the file extensions it names.
 */
public abstract class PropertySourceFileParser {

    private final String validTypes;
    private PropertySourceFileParser next;

    /**
     * @param validTypes comma-framed extensions, such as ",yaml,yml,"
     */
    protected PropertySourceFileParser(String validTypes) {
        this.validTypes = validTypes;
    }

    /**
     * Parses with the first parser of the chain that takes the extension; null when none does.
     */
    public Map<String, Object> parseData(String data, String extension) throws IOException {
        if (accepts(extension)) {
            return doParse(data);
        }
        return null == next ? null : next.parseData(data, extension);
    }

    public boolean checkFileExtension(String extension) {
        return accepts(extension) || (null != next && next.checkFileExtension(extension));
    }

    /**
     * Appends the parser at the tail of the chain.
     *
     * @return the head of the chain
     */
    public PropertySourceFileParser addNextParser(PropertySourceFileParser parser) {
        PropertySourceFileParser tail = this;
        while (null != tail.next) {
            tail = tail.next;
        }
        tail.next = parser;
        return this;
    }

    private boolean accepts(String extension) {
        return null != extension && validTypes.contains("," + extension.toLowerCase(Locale.ROOT) + ",");
    }

    protected abstract Map<String, Object> doParse(String data) throws IOException;

    /**
     * Flattens nested maps and lists into dotted keys with [i] indexes.
     */
    @SuppressWarnings("unchecked")
    protected void flattenedMap(Map<String, Object> result, Map<String, Object> source, String path) {
        if (null == source) {
            return;
        }
        source.forEach((k, value) -> {
            String key = path.isEmpty() ? k : k.startsWith("[") ? path + k : path + "." + k;
            if (value instanceof Map) {
                flattenedMap(result, (Map<String, Object>) value, key);
            } else if (value instanceof Collection) {
                Collection<Object> collection = (Collection<Object>) value;
                if (collection.isEmpty()) {
                    result.put(key, "");
                } else {
                    int index = 0;
                    for (Object element : collection) {
                        flattenedMap(result, Collections.singletonMap("[" + (index++) + "]", element), key);
                    }
                }
            } else {
                result.put(key, null == value ? "" : value);
            }
        });
    }

    public static String getTips(String dataIds) {
        return "[" + dataIds + "] must contain file extension with properties|yaml|yml|xml|json";
    }
}
