/*
 * Callback contract that is handed an Exception and returns nothing.
 */
package org.zenritec.core.jdbc.pool2;

public interface SwallowedExceptionListener {

    void onSwallowException(final Exception e);

}
