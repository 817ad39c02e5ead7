// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.json.jackson;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class JacksonFactory {

    private JacksonFactory() {
    }

    /**
     * A new mapper per call that ignores unknown properties.
     */
    public static ObjectMapper newJacksonMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        return mapper;
    }
}
