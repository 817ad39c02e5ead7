/*
 * Chooses a data parser by type and returns the parsed key/value map. The parsers are tried in the
 * order JSON, YAML, properties.
 */
package org.zenritec.core.bootstrap.rule.parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.lang.Nullable;

/**
 * 数据解析者
 *
 */
public class DataParsers {
    /**
     * 解析器
     */
    protected static final List<AbstractDataParser> PARSERS;

    static {
        PARSERS = new ArrayList<>();
        PARSERS.add(new JsonDataParser());
        PARSERS.add(new YamlDataParser());
        PARSERS.add(new PropertiesDataParser());
    }

    /**
     * 解析数据
     * @param data
     * @param dataType
     * @return
     * @throws IOException
     */
    @Nullable
    public static Map<String, Object> parseData(String data, String dataType) throws IOException {
        // The first parser whose isLegal accepts the type does the parsing. If none accepts it,
        // the result is null rather than an exception.
        for (AbstractDataParser parser : PARSERS) {
            if (parser.isLegal(dataType)) {
                return parser.parseData(data);
            }
        }
        return null;
    }
}
