/*
 * Turns text into a java.util.Date by handing all parsing to DateTimes.fuzzyConvert, which decides
 * formats and failures.
 */
package org.zenritec.core.convert;

import java.util.Date;

import org.springframework.core.convert.converter.Converter;
import org.zenritec.commons.util.DateTimes;

/**
 * The <code>String</code> to <code>java.util.Date</code> converter.
 */
public class StringToDateConverter implements Converter<String, Date> {
    @Override
    public Date convert(String dateString) {
        return DateTimes.fuzzyConvert(dateString);
    }
}
