/*
 * Unchecked exception for application property source errors; each constructor passes its
 * arguments straight to ParameterizeMessageRuntimeException, including the forms that take a
 * message template with parameters.
 */
package org.zenritec.core.bootstrap.config;

import org.zenritec.sdk.toolkit.exception.ParameterizeMessageRuntimeException;

public class AppPropertySourceExeption extends ParameterizeMessageRuntimeException {

    private static final long serialVersionUID = -6570144186178023305L;

    public AppPropertySourceExeption() {
        super();
    }

    public AppPropertySourceExeption(String message, Throwable cause) {
        super(message, cause);
    }

    public AppPropertySourceExeption(String message) {
        super(message);
    }

    public AppPropertySourceExeption(Throwable cause) {
        super(cause);
    }

    /**
     * Template and parameters go to the superclass unchanged; no formatting happens here.
     */
    public AppPropertySourceExeption(String messageTemplate, Object... params) {
        super(messageTemplate, params);
    }

    public AppPropertySourceExeption(Throwable throwable, String messageTemplate, Object... params) {
        super(throwable, messageTemplate, params);
    }

    /**
     * Lets subclasses turn off suppressed exceptions or stack trace capture, as the matching
     * Throwable constructor does.
     */
    protected AppPropertySourceExeption(String message, Throwable cause,
                                        boolean enableSuppression,
                                        boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
