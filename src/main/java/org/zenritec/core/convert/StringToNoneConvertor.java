package org.zenritec.core.convert;

import org.springframework.core.convert.converter.Converter;

/**
 * The <code>String</code> to <code>String</code> Converter, returning the source unchanged.
 */
public class StringToNoneConvertor implements Converter<String, String> {

    /**
     * Identity converter: the value, including null, is passed through as is.
     */
    @Override
    public String convert(String source) {
        return source;
    }
}
