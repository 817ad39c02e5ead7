/*
 * Parses rule data of type "properties" in the java.util.Properties text format.
 */
package org.zenritec.core.bootstrap.rule.parser;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesDataParser extends AbstractDataParser {

    public PropertiesDataParser() {
        // Only "properties" is accepted, compared without regard to case.
        super("properties");
    }

    @Override
    public Map<String, Object> parseData(String data) throws IOException {
        Properties properties = new Properties();
        properties.load(new StringReader(data));
        Map<String, Object> result = new LinkedHashMap<>();
        // Every value is a string, and the order follows stringPropertyNames rather than the order
        // of lines in the text.
        for (String name : properties.stringPropertyNames()) {
            result.put(name, properties.getProperty(name));
        }
        return result;
    }
}
