/*
 * Converts a Date to a local date-time in the JVM's default zone, so the same instant reads
 * differently on JVMs set to different zones.
 */
package org.zenritec.core.convert;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.springframework.core.convert.converter.Converter;

/**
 * the <code>java.util.Date</code> to <code>java.time.LocalDateTime</code> converter.
 */
public class DateToLocalDateTimeConverter implements Converter<Date, LocalDateTime> {

    @Override
    public LocalDateTime convert(Date source) {
        // Null in gives null out.
        if (source == null) {
            return null;
        }
        // Through the millisecond value, since java.sql.Date.toInstant() throws.
        return Instant.ofEpochMilli(source.getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
    }
}
