package org.zenritec.core.bootstrap.breaker;

/**
 * Thrown when a breaker run fails and no fallback was given.
 */
public class AppBreakerFallbackNotAvailableException extends RuntimeException {

    private static final long serialVersionUID = -7428016573618853270L;

    public AppBreakerFallbackNotAvailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
