package org.zenritec.core.bootstrap.breaker.routing;

import org.zenritec.sdk.toolkit.exception.ParameterizeMessageRuntimeException;

/**
 * <p>
 * App路由异常
 *
 */
public class AppRoutingException extends ParameterizeMessageRuntimeException {

    /**
     * Keep this fixed unless the serialized form changes, or older serialized exceptions will fail
     * to deserialize.
     */
    private static final long serialVersionUID = 8553451809837411935L;

    /**
     * Instantiates a new App routing exception.
     */
    public AppRoutingException() {
    }

    /**
     * Instantiates a new App routing exception.
     *
     * @param messageTemplate the message template
     * @param params the params
     */
    public AppRoutingException(String messageTemplate,
                               Object... params) {
        // params are passed to the parent unchanged together with the template.
        super(messageTemplate, params);
    }

    /**
     * Instantiates a new App routing exception.
     *
     * @param message the message
     * @param cause the cause
     */
    public AppRoutingException(String message,
                               Throwable cause) {
        // A call with a String and a Throwable picks this constructor over the varargs one, so the
        // Throwable becomes the cause and not a template parameter.
        super(message, cause);
    }

    /**
     * Instantiates a new App routing exception.
     *
     * @param message the message
     */
    public AppRoutingException(String message) {
        super(message);
    }

    /**
     * Instantiates a new App routing exception.
     *
     * @param throwable the throwable
     * @param messageTemplate the message template
     * @param params the params
     */
    public AppRoutingException(Throwable throwable,
                               String messageTemplate,
                               Object... params) {
        // The cause comes first here, the reverse of the (String, Throwable) form above.
        super(throwable, messageTemplate, params);
    }

    /**
     * Instantiates a new App routing exception.
     *
     * @param cause the cause
     */
    public AppRoutingException(Throwable cause) {
        super(cause);
    }


}
