/*
 * Parses YAML rule content with Spring's YamlMapFactoryBean. The resulting map is flattened,
 * starting with an empty prefix, into an ordered map.
 */
package org.zenritec.core.bootstrap.rule.parser;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.config.YamlMapFactoryBean;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.Resource;

/**
 * Yaml数据解析者
 *
 */
public class YamlDataParser extends AbstractDataParser {
    public YamlDataParser() {
        super("yaml,yml");
    }

    @Override
    public Map<String, Object> parseData(String data) throws IOException {
        YamlMapFactoryBean yamlMapFactoryBean = new YamlMapFactoryBean();
        yamlMapFactoryBean.setResources(new Resource[]{new ByteArrayResource(data.getBytes())});

        Map<String, Object> result = new LinkedHashMap<>();

        // Empty text is not turned away here, unlike in the JSON parser. The result is still a map
        // and never null.
        flattenedMap(result, yamlMapFactoryBean.getObject(), "");
        return result;
    }
}
