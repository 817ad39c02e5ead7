/*
 * Parses content with the "properties" extension in the standard java.util.Properties text format,
 * as one link of the parser chain.
 */
package org.zenritec.core.bootstrap.config.client;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesPropertySourceFileParser extends PropertySourceFileParser {

    public PropertiesPropertySourceFileParser() {
        super(",properties,");
    }

    @Override
    protected Map<String, Object> doParse(String data) throws IOException {
        Properties properties = new Properties();
        properties.load(new StringReader(data));
        Map<String, Object> result = new LinkedHashMap<>();
        // Entries are copied in the iteration order of stringPropertyNames, which is not the order
        // of lines in the text.
        for (String name : properties.stringPropertyNames()) {
            result.put(name, properties.getProperty(name));
        }
        return result;
    }
}
