// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.util.serialize;

import java.io.IOException;
import java.io.UncheckedIOException;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.zenritec.commons.json.jackson.JacksonFactory;

public final class JacksonUtil {

    private static final ObjectMapper MAPPER = JacksonFactory.newJacksonMapper();

    private JacksonUtil() {
    }

    public static <T> T readValue(byte[] json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static byte[] toJsonAsBytes(Object value) {
        try {
            return MAPPER.writeValueAsBytes(value);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }
}
