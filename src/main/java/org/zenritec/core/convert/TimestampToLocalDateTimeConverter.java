/*
 * Converts a java.sql.Timestamp to a LocalDateTime.
 */
package org.zenritec.core.convert;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.springframework.core.convert.converter.Converter;

/**
 * the <code>java.sql.Timestamp</code> to <code>java.time.LocalDateTime</code> converter.
 */
public class TimestampToLocalDateTimeConverter implements Converter<Timestamp, LocalDateTime> {

    @Override
    public LocalDateTime convert(Timestamp source) {
        if (source == null) {
            return null;
        }
        // Keeps the timestamp's nanoseconds in the result; null in gives null out.
        return source.toLocalDateTime();
    }
}
