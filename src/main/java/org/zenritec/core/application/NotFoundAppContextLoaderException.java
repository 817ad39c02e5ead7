/*
 * Checked exception with an optional message and cause that callers must catch or declare; the
 * no-argument form leaves the message null.
 */
package org.zenritec.core.application;

public class NotFoundAppContextLoaderException extends Exception {

    private static final long serialVersionUID = -1381785272826693010L;

    public NotFoundAppContextLoaderException() {
        super();
    }

    public NotFoundAppContextLoaderException(String message) {
        super(message);
    }

    public NotFoundAppContextLoaderException(String message, Throwable cause) {
        super(message, cause);
    }

}
