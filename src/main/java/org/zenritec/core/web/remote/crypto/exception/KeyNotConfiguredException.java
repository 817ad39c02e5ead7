/*
 * Unchecked exception signalling that a needed key is not configured, with a caller-supplied
 * message.
 */
package org.zenritec.core.web.remote.crypto.exception;

/**
 * 秘钥未配置
 * <br>
 */
public class KeyNotConfiguredException extends RuntimeException {

    private static final long serialVersionUID = 1401529946880189973L;

    public KeyNotConfiguredException(String message) {
        super(message);
    }

}
