/*
 * Parses normalised text into a LocalDateTime, treating a date-only value as the start of that
 * day.
 */
package org.zenritec.core.convert;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.springframework.core.convert.converter.Converter;
import org.zenritec.commons.util.DateTimes;

/**
 * The <code>String</code> to <code>java.time.LocalDateTime</code> converter.
 */
public class StringToLocalDateTimeConverter implements Converter<String, LocalDateTime> {

    @Override
    public LocalDateTime convert(String dateString) {
        dateString = DateTimes.formatDateString(dateString);
        // The length decides the format. Text of at most ten characters, e.g. 2000-01-31, becomes
        // 2000-01-31T00:00. Anything longer must match yyyy-MM-dd HH:mm:ss exactly.
        if (dateString.length() <= "yyyy-MM-dd".length()) {
            return LocalDate.parse(dateString, DateTimeFormatter.ofPattern("yyyy-MM-dd")).atStartOfDay();
        } else {
            return LocalDateTime.parse(dateString, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        }
    }
}
