/*
 * Converts a Date to a date in the JVM's default zone. For example, epoch millisecond 0 gives
 * 1970-01-01 under UTC but 1969-12-31 under UTC-5.
 */
package org.zenritec.core.convert;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.springframework.core.convert.converter.Converter;

/**
 * the <code>java.util.Date</code> to <code>java.time.LocalDate</code> converter.
 */
public class DateToLocalDateConverter implements Converter<Date, LocalDate> {

    @Override
    public LocalDate convert(Date source) {
        // Null in gives null out.
        if (source == null) {
            return null;
        }
        // Through the millisecond value, since java.sql.Date.toInstant() throws.
        return Instant.ofEpochMilli(source.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
