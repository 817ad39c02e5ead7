/*
 * Parses JSON rule content into a map with Jackson. The nested structure is flattened with an
 * empty prefix, and the result goes through reloadMap. Key order is kept by using LinkedHashMap.
 */
package org.zenritec.core.bootstrap.rule.parser;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.util.CollectionUtils;
import org.zenritec.commons.json.jackson.JacksonFactory;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * Json数据解析者
 *
 */
public class JsonDataParser extends AbstractDataParser {
    public JsonDataParser() {
        super("json");
    }

    @Override
    public Map<String, Object> parseData(String data) throws IOException {
        // Null or empty text yields null, so the rule produces no property source.
        if (StrUtil.isEmpty(data)) {
            return null;
        }

        Map<String, Object> map = parseJson2Map(data);
        return reloadMap(map);
    }

    private Map<String, Object> parseJson2Map(String json) throws IOException {
        Map<String, Object> result = new LinkedHashMap<>(32);
        @SuppressWarnings("unchecked")
        Map<String, Object> dataMap = JacksonFactory.newJacksonMapper().readValue(json, LinkedHashMap.class);
        // A JSON null or empty object gives an empty map, not null, which still goes through
        // reloadMap.
        if (CollectionUtils.isEmpty(dataMap)) {
            return result;
        }

        flattenedMap(result, dataMap, "");
        return result;
    }
}
