/*
 * Wraps a string's characters in a SerialClob. Input judged empty and any creation failure both
 * produce null, and failures are logged.
 */
package org.zenritec.core.convert;

import java.sql.Clob;
import java.sql.SQLException;

import javax.sql.rowset.serial.SerialClob;
import javax.sql.rowset.serial.SerialException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.convert.converter.Converter;
import org.zenritec.commons.util.lang.Strings;

/**
 * The <code>String</code> to <code>Clob</code> Converter
 */
public class StringToClobConverter implements Converter<String, Clob> {

    private Logger log = LoggerFactory.getLogger(getClass());

    @Override
    public Clob convert(String source) {
        // Empty input yields null rather than an empty Clob.
        if (Strings.isEmpty(source)) {
            return null;
        }
        try {
            return new SerialClob(source.toCharArray());
        } catch (SerialException e) {
            log.error("{}", e);
            return null;
        } catch (SQLException e) {
            log.error("{}", e);
            return null;
        }
    }
}
