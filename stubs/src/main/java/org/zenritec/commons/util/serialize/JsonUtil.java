// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.util.serialize;

import java.io.UncheckedIOException;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.zenritec.commons.json.jackson.JacksonFactory;

public final class JsonUtil {

    private static final ObjectMapper MAPPER = JacksonFactory.newJacksonMapper();

    private JsonUtil() {
    }

    public static String toJsonString(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }
}
