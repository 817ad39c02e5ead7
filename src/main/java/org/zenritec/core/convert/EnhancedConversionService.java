/*
 * Builds a Spring conversion service that keeps the default converters and adds conversions
 * between legacy Date, SQL date and timestamp types and java.time types. It also adds string
 * parsers for dates and booleans.
 */
package org.zenritec.core.convert;

import org.springframework.core.convert.support.DefaultConversionService;

/**
 * The enhanced conversion service
 */
public class EnhancedConversionService extends DefaultConversionService {

    /**
     * All extra converters are registered here, so they are usable as soon as an instance exists.
     */
    public EnhancedConversionService() {
        addConverter(new DateToLocalDateConverter());
        addConverter(new DateToLocalDateTimeConverter());

        addConverter(new LocalDateToDateConverter());
        addConverter(new LocalDateTimeToDateConverter());

        addConverter(new SqlDateToLocalDateConverter());
        addConverter(new SqlDateToLocalDateTimeConverter());

        addConverter(new StringToDateConverter());
        addConverter(new StringToLocalDateConverter());
        addConverter(new StringToLocalDateTimeConverter());
        // Added after the defaults. For a pair the defaults already cover, such as String to
        // Boolean, Spring tries the later converter first.
        addConverter(new StringToBooleanConverter());

        addConverter(new TimestampToLocalDateTimeConverter());
    }
}
