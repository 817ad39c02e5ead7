/*
 * Converts a java.sql.Date to a LocalDateTime read in the JVM default time zone; null stays null.
 */
package org.zenritec.core.convert;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.springframework.core.convert.converter.Converter;

/**
 * the <code>java.sql.Date</code> to <code>java.time.LocalDateTime</code> converter.
 */
public class SqlDateToLocalDateTimeConverter implements Converter<Date, LocalDateTime> {

    @Override
    public LocalDateTime convert(Date source) {
        if (source == null) {
            return null;
        }
        // Goes through Timestamp because java.sql.Date.toInstant throws; the full millisecond
        // value is kept, so any time part survives.
        Timestamp timestamp = new Timestamp(source.getTime());
        return timestamp.toLocalDateTime();
    }
}
