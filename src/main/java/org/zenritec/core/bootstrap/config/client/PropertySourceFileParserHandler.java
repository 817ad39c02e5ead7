/*
 * Single shared parser entry point, created lazily by a holder class and holding one chain of
 * parsers for properties, YAML, XML and JSON text. parseData hands text and extension to the
 * chain, and checkDataId checks that every data id ends in an extension the chain accepts.
 */
package org.zenritec.core.bootstrap.config.client;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class PropertySourceFileParserHandler {

    private AtomicReference<PropertySourceFileParser> parserRef = new AtomicReference<>();

    protected PropertySourceFileParserHandler() {
        this.parserRef.compareAndSet(null, createParser());
    }

    public Map<String, Object> parseData(String data, String extension) throws IOException {
        return this.parserRef.get().parseData(data, extension);
    }

    public boolean checkDataId(String... dataIds) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String dataId : dataIds) {
            int idx = dataId.lastIndexOf(".");
            // Needs a dot that is neither first nor last: "app.yaml" is checked, while "app",
            // ".yaml" and "app." always fail.
            if (idx > 0 && idx < dataId.length() - 1) {
                String extension = dataId.substring(idx + 1);
                if (this.parserRef.get().checkFileExtension(extension)) {
                    continue;
                }
            }
            stringBuilder.append(dataId).append(",");
        }

        if (stringBuilder.length() > 0) {
            // Drops the trailing comma, so failed ids "a" and "b" are reported as "a,b".
            String result = stringBuilder.substring(0, stringBuilder.length() - 1);
            throw new IllegalStateException(PropertySourceFileParser.getTips(result));
        }
        return true;
    }

    protected PropertySourceFileParser createParser() {
        return new PropertiesPropertySourceFileParser()
            .addNextParser(new YamlPropertySourceFileParser())
            .addNextParser(new XmlPropertySourceFileParser())
            .addNextParser(new JsonPropertySourceFileParser());
    }

    public static PropertySourceFileParserHandler getInstance() {
        return PropertySourceFileParserHandlerHolder.HANDLER;
    }

    private static class PropertySourceFileParserHandlerHolder {
        /**
         * Created on the first getInstance call, under the JVM's class initialization locking.
         */
        private static final PropertySourceFileParserHandler HANDLER = new PropertySourceFileParserHandler();
    }
}
