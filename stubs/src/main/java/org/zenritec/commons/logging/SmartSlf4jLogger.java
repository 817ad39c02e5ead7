// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.logging;

import org.slf4j.Logger;
import org.slf4j.helpers.SubstituteLogger;

/**
 * A logger that forwards every call to the slf4j logger it wraps.
 */
public class SmartSlf4jLogger extends SubstituteLogger {

    SmartSlf4jLogger(Logger delegate) {
        super(delegate.getName(), null, true);
        setDelegate(delegate);
    }
}
