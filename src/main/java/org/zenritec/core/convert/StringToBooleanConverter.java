/*
 * Converts text to a Boolean: recognised words give TRUE or FALSE, blank text gives null, and
 * anything else throws.
 */
package org.zenritec.core.convert;

import org.springframework.core.convert.converter.Converter;

/**
 * the <code>java.lang.String</code> to <code>java.lang.Boolean</code> converter.
 */
public class StringToBooleanConverter implements Converter<String, Boolean> {

    @Override
    public Boolean convert(String source) {
        if (source == null) {
            return null;
        }
        // Trims and lowercases the text, so " YES " matches "yes" and gives TRUE.
        String value = source.trim().toLowerCase();
        // Text that is empty after trimming gives null rather than false.
        if (value.isEmpty()) {
            return null;
        }
        switch (value) {
            case "true":
            case "on":
            case "yes":
            case "1":
                return Boolean.TRUE;
            case "false":
            case "off":
            case "no":
            case "0":
                return Boolean.FALSE;
            default:
                // Any other word, such as "y", is rejected, and the message quotes the input as
                // given.
                throw new IllegalArgumentException("Invalid boolean value '" + source + "'");
        }
    }
}
