/*
 * Parses YAML text for the yaml and yml extensions, passing the loaded map to flattenedMap with an
 * empty prefix and collecting the entries into an insertion-ordered map.
 */
package org.zenritec.core.bootstrap.config.client;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.beans.factory.config.YamlMapFactoryBean;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.Resource;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;

public class YamlPropertySourceFileParser
    extends PropertySourceFileParser {

    public YamlPropertySourceFileParser() {
        // Passes both extension names, each wrapped in commas.
        super(String.format(",%s,%s,", PropertySourceFileFormat.YAML_FORMAT, PropertySourceFileFormat.YML_FORMAT));
    }

    @Override
    protected Map<String, Object> doParse(String data) throws IOException {
        // YamlMapFactoryBean merges several YAML documents in one text into a single map.
        YamlMapFactoryBean yamlFactory = new YamlMapFactoryBean();
        // Encoded as UTF-8, which the YAML loader reads back whatever the platform charset.
        yamlFactory.setResources(new Resource[]{ new ByteArrayResource(data.getBytes(StandardCharsets.UTF_8)) });
        Map<String, Object> result = CollUtil.linkedHashMap();
        flattenedMap(result, yamlFactory.getObject(), "");
        return result;
    }
}
