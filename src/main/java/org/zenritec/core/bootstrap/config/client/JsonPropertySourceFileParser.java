/*
 * Parses content with the "json" extension as one link of the parser chain.
 */
package org.zenritec.core.bootstrap.config.client;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonPropertySourceFileParser extends PropertySourceFileParser {

    public JsonPropertySourceFileParser() {
        super(",json,");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Map<String, Object> doParse(String data) throws IOException {
        Map<String, Object> result = new LinkedHashMap<>();
        // The top-level value is read as an ordered map, and flattenedMap turns it into dotted
        // keys. For example, {"a":{"b":[1]}} gives "a.b[0]" = 1.
        flattenedMap(result, new ObjectMapper().readValue(data, LinkedHashMap.class), "");
        return result;
    }
}
