/*
 * Runtime exception for bootstrap failures. Every constructor forwards unchanged to
 * ParameterizeMessageRuntimeException.
 */
package org.zenritec.core.exception;

import org.zenritec.sdk.toolkit.exception.ParameterizeMessageRuntimeException;

public class ApplicationBootstrapException extends ParameterizeMessageRuntimeException {

    private static final long serialVersionUID = 3534287426558360195L;

    public ApplicationBootstrapException() {
        super();
    }

    /**
     * A call with a single String argument binds to the plain-message constructor below, not to
     * this one, because Java prefers non-varargs overloads.
     */
    public ApplicationBootstrapException(String messageTemplate, Object... params) {
        super(messageTemplate, params);
    }

    /**
     * A call passing a String and a Throwable binds here rather than to the template constructor
     * with one parameter.
     */
    public ApplicationBootstrapException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApplicationBootstrapException(String message) {
        super(message);
    }

    /**
     * The cause comes first so that it cannot be confused with a template parameter.
     */
    public ApplicationBootstrapException(Throwable throwable, String messageTemplate, Object... params) {
        super(throwable, messageTemplate, params);
    }

    public ApplicationBootstrapException(Throwable cause) {
        super(cause);
    }

}
