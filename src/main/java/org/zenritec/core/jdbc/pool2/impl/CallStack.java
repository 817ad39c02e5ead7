/*
 * Contract for capturing, printing to a PrintWriter and clearing a stack trace.
 */
package org.zenritec.core.jdbc.pool2.impl;

import java.io.PrintWriter;

public interface CallStack {

    boolean printStackTrace(final PrintWriter writer);

    void fillInStackTrace();

    void clear();

}
