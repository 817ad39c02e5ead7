/*
 * Exercises the conversion service and its converters. It covers strings, SQL dates, timestamps
 * and java.util.Date values going into java.time types and back, and boolean words. It also checks
 * how each converter treats bad, blank and null input.
 */
package org.zenritec.core.convert;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.core.convert.converter.Converter;

class EnhancedConversionServiceTest {

    private final EnhancedConversionService cs = new EnhancedConversionService();

    @Test
    void convertsDatesTimesAndBooleans() {
        LocalDate day = LocalDate.of(2020, 1, 5);
        LocalDateTime time = LocalDateTime.of(2020, 1, 5, 10, 11, 12);
        java.sql.Date sqlDate = java.sql.Date.valueOf("2020-01-05");
        // A date-only string converted to LocalDateTime is expected to land on midnight of that
        // day.
        assertThat(cs.convert("2020-01-05", LocalDateTime.class)).isEqualTo(day.atStartOfDay());
        assertThat(cs.convert("2020-01-05", LocalDate.class)).isEqualTo(day);
        assertThat(cs.convert(sqlDate, LocalDate.class)).isEqualTo(day);
        assertThat(cs.convert(sqlDate, LocalDateTime.class)).isEqualTo(day.atStartOfDay());
        assertThat(cs.convert(Timestamp.valueOf("2020-01-05 10:11:12"), LocalDateTime.class)).isEqualTo(time);
        // Round trips through java.util.Date must keep the time to the second and the day, so both
        // directions agree.
        assertThat(cs.convert(cs.convert(time, Date.class), LocalDateTime.class)).isEqualTo(time);
        assertThat(cs.convert(cs.convert(day, Date.class), LocalDate.class)).isEqualTo(day);
        // Words such as "yes" and "off" are accepted, not only "true" and "false".
        assertThat(cs.convert("yes", Boolean.class)).isTrue();
        assertThat(cs.convert("off", Boolean.class)).isFalse();
    }

    @Test
    void badOrEmptyInput() throws Exception {
        // An unknown word fails with the value quoted in the message, while blank text on the next
        // line gives null instead.
        assertThatThrownBy(() -> new StringToBooleanConverter().convert("maybe"))
            .isInstanceOf(IllegalArgumentException.class).hasMessage("Invalid boolean value 'maybe'");
        assertThat(new StringToBooleanConverter().convert(" ")).isNull();
        // Unlike the boolean converter, empty text here is not mapped to null but fails parsing.
        assertThatThrownBy(() -> new StringToLocalDateConverter().convert("")).isInstanceOf(DateTimeParseException.class);
        assertThat(new StringToClobConverter().convert("")).isNull();
        // Non-empty text becomes a Clob whose length counts its characters, 3 for "abc"; empty
        // text gives null.
        assertThat(new StringToClobConverter().convert("abc").length()).isEqualTo(3);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void newConvertersPassNullThrough() {
        // Raw types let one loop pass null to converters of different source types.
        Converter[] converters = {new DateToLocalDateConverter(), new DateToLocalDateTimeConverter(),
            new LocalDateToDateConverter(), new LocalDateTimeToDateConverter(), new SqlDateToLocalDateConverter(),
            new TimestampToLocalDateTimeConverter(), new StringToBooleanConverter()};
        for (Converter converter : converters) {
            // Each converter must return null for null rather than throw; the simple class name
            // labels whichever one fails.
            assertThat(converter.convert(null)).as(converter.getClass().getSimpleName()).isNull();
        }
    }
}
