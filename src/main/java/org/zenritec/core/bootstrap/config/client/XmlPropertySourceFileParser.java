/*
 * Parses content with the "xml" extension as one link of the parser chain.
 */
package org.zenritec.core.bootstrap.config.client;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Parses the properties XML format.
 */
public class XmlPropertySourceFileParser extends PropertySourceFileParser {

    public XmlPropertySourceFileParser() {
        super(",xml,");
    }

    @Override
    protected Map<String, Object> doParse(String data) throws IOException {
        Properties properties = new Properties();
        // loadFromXML reads from a stream, so the text is first encoded as UTF-8 bytes, and
        // loadFromXML closes that stream when it is done.
        properties.loadFromXML(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        Map<String, Object> result = new LinkedHashMap<>();
        // Each key and value comes back as a string, and the order follows the set returned by
        // stringPropertyNames, not the order in the document.
        for (String name : properties.stringPropertyNames()) {
            result.put(name, properties.getProperty(name));
        }
        return result;
    }
}
