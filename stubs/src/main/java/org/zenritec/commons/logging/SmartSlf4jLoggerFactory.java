// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.logging;

import org.slf4j.LoggerFactory;

public final class SmartSlf4jLoggerFactory {

    private SmartSlf4jLoggerFactory() {
    }

    public static SmartSlf4jLogger getLogger(Class<?> clazz) {
        return new SmartSlf4jLogger(LoggerFactory.getLogger(clazz));
    }
}
