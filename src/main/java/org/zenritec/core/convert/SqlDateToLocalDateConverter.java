/*
 * Converts a java.sql.Date to a LocalDate by reading its year, month and day.
 */
package org.zenritec.core.convert;

import java.sql.Date;
import java.time.LocalDate;

import org.springframework.core.convert.converter.Converter;

/**
 * the <code>java.sql.Date</code> to <code>java.time.LocalDate</code> converter.
 */
public class SqlDateToLocalDateConverter implements Converter<Date, LocalDate> {

    @Override
    public LocalDate convert(Date source) {
        if (source == null) {
            return null;
        }
        // Null in gives null out; otherwise the result carries no time of day.
        return source.toLocalDate();
    }
}
