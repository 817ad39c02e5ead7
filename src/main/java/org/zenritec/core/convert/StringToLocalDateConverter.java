/*
 * Parses text into a LocalDate after DateTimes.formatDateString normalises it.
 */
package org.zenritec.core.convert;

import java.time.LocalDate;

import org.springframework.core.convert.converter.Converter;
import org.zenritec.commons.util.DateTimes;

/**
 * The <code>String</code> to <code>java.time.LocalDate</code> converter.
 */
public class StringToLocalDateConverter implements Converter<String, LocalDate> {
    @Override
    public LocalDate convert(String dateString) {
        dateString = DateTimes.formatDateString(dateString);
        // Plain parse expects ISO yyyy-MM-dd, so the normalised text must have that form or
        // DateTimeParseException is thrown.
        return LocalDate.parse(dateString);
    }
}
