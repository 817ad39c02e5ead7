/*
 * Base for rule-data parsers. Each one names the data types it accepts, isLegal checks a type
 * against them, and subclasses turn raw text into a flat key/value map with help from
 * flattenedMap.
 */
package org.zenritec.core.bootstrap.rule.parser;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Parses rule data of the types it names into a flat map.
 */
public abstract class AbstractDataParser {

    private final String[] types;

    /**
     * @param types a comma list, such as "yaml,yml"
     */
    protected AbstractDataParser(String types) {
        // Splits on commas and trims each name, so "yaml, yml" gives ["yaml", "yml"].
        String[] names = types.split(",");
        for (int i = 0; i < names.length; i++) {
            names[i] = names[i].trim();
        }
        this.types = names;
    }

    public boolean isLegal(String dataType) {
        if (null == dataType) {
            return false;
        }
        // Compares without regard to case, so "YML" is legal for a parser built with "yaml,yml".
        for (String type : types) {
            if (type.equalsIgnoreCase(dataType)) {
                return true;
            }
        }
        return false;
    }

    public abstract Map<String, Object> parseData(String data) throws IOException;

    /**
     * Flattens nested maps and lists into dotted keys with [i] indexes.
     */
    @SuppressWarnings("unchecked")
    protected void flattenedMap(Map<String, Object> result, Map<String, Object> source, String path) {
        if (null == source) {
            return;
        }
        source.forEach((k, value) -> {
            // A top-level key is used as is, an index such as "[0]" is appended with no dot, and
            // any other key is joined with a dot.
            String key = path.isEmpty() ? k : k.startsWith("[") ? path + k : path + "." + k;
            if (value instanceof Map) {
                flattenedMap(result, (Map<String, Object>) value, key);
            } else if (value instanceof Collection) {
                Collection<Object> collection = (Collection<Object>) value;
                // An empty list still yields its key with the value "", so the key is not lost.
                if (collection.isEmpty()) {
                    result.put(key, "");
                } else {
                    int index = 0;
                    for (Object element : collection) {
                        // Each element is wrapped as a one-entry map keyed by its index, so nested
                        // elements flatten too. For example, {"a":[{"n":1}]} gives "a[0].n" = 1.
                        flattenedMap(result, Collections.singletonMap("[" + (index++) + "]", element), key);
                    }
                }
            } else {
                // Null leaves become "" so that every key maps to a value.
                result.put(key, null == value ? "" : value);
            }
        });
    }

    /**
     * Returns the map unchanged unless a subclass overrides it.
     */
    protected Map<String, Object> reloadMap(Map<String, Object> map) {
        return map;
    }
}
