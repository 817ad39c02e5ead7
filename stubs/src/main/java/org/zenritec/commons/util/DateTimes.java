// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DateTimes {

    private static final Pattern DASHED = Pattern.compile(
            "(\\d{4})[-/.](\\d{1,2})[-/.](\\d{1,2})(?:[ T](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?(?:\\.\\d+)?)?");

    private static final Pattern COMPACT = Pattern.compile("(\\d{4})(\\d{2})(\\d{2})(?:(\\d{2})(\\d{2})(\\d{2}))?");

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private DateTimes() {
    }

    /**
     * Normalises a date string to "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss", e.g. "2020/1/5" gives
     * "2020-01-05" and "2020-01-05 3:04" gives "2020-01-05 03:04:00". Other input is returned trimmed.
     */
    public static String formatDateString(String value) {
        if (value == null) {
            return null;
        }
        String s = value.trim();
        Matcher m = DASHED.matcher(s);
        if (!m.matches()) {
            m = COMPACT.matcher(s);
            if (!m.matches()) {
                return s;
            }
        }
        StringBuilder sb = new StringBuilder(19);
        sb.append(m.group(1)).append('-').append(pad(m.group(2))).append('-').append(pad(m.group(3)));
        if (m.group(4) != null) {
            String seconds = m.group(6) == null ? "00" : pad(m.group(6));
            sb.append(' ').append(pad(m.group(4))).append(':').append(pad(m.group(5))).append(':').append(seconds);
        }
        return sb.toString();
    }

    /**
     * Parses a date or date-time string (see formatDateString) in the system time zone; null for
     * null or blank input.
     *
     * @throws IllegalArgumentException if the value cannot be parsed
     */
    public static Date fuzzyConvert(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String s = formatDateString(value);
        try {
            LocalDateTime dateTime = s.length() <= 10
                    ? LocalDate.parse(s, DATE).atStartOfDay()
                    : LocalDateTime.parse(s, DATE_TIME);
            return Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("Unparseable date: " + value, e);
        }
    }

    private static String pad(String digits) {
        return digits.length() == 1 ? "0" + digits : digits;
    }
}
