/*
 * Converts a local date-time to a Date by placing it in the JVM's default zone.
 */
package org.zenritec.core.convert;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.springframework.core.convert.converter.Converter;

/**
 * the <code>java.time.LocalDateTime</code> to <code>java.util.Date</code> converter.
 */
public class LocalDateTimeToDateConverter implements Converter<LocalDateTime, Date> {

    @Override
    public Date convert(LocalDateTime source) {
        if (source == null) {
            return null;
        }
        // A time that falls in a daylight-saving gap is moved forward by the gap's length, and a
        // time in an overlap takes the earlier offset.
        return Date.from(source.atZone(ZoneId.systemDefault()).toInstant());
    }
}
