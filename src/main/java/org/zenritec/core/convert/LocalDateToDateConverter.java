/*
 * Converts a LocalDate to the Date at the start of that day in the JVM's default zone.
 */
package org.zenritec.core.convert;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.springframework.core.convert.converter.Converter;

/**
 * the <code>java.time.LocalDate</code> to <code>java.util.Date</code> converter.
 */
public class LocalDateToDateConverter implements Converter<LocalDate, Date> {

    @Override
    public Date convert(LocalDate source) {
        if (source == null) {
            return null;
        }
        // Takes the zone's real start of day, which can differ from midnight on a day when clocks
        // change.
        return Date.from(source.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
