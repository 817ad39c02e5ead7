// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.exception;

import org.slf4j.helpers.MessageFormatter;

/**
 * A runtime exception whose message can be a "{}" template filled from parameters.
 */
public class ParameterizeMessageRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ParameterizeMessageRuntimeException() {
        super();
    }

    public ParameterizeMessageRuntimeException(String message) {
        super(message);
    }

    public ParameterizeMessageRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParameterizeMessageRuntimeException(Throwable cause) {
        super(cause);
    }

    /**
     * ("URL[{}] bad", "x") gives the message "URL[x] bad".
     */
    public ParameterizeMessageRuntimeException(String messageTemplate, Object... params) {
        super(format(messageTemplate, params));
    }

    public ParameterizeMessageRuntimeException(Throwable cause, String messageTemplate, Object... params) {
        super(format(messageTemplate, params), cause);
    }

    protected ParameterizeMessageRuntimeException(String message, Throwable cause, boolean enableSuppression,
                                                  boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    private static String format(String messageTemplate, Object[] params) {
        return MessageFormatter.arrayFormat(messageTemplate, params, null).getMessage();
    }
}
