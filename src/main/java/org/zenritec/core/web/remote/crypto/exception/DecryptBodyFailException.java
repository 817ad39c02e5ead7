/*
 * Unchecked exception raised when decrypting data fails, carrying only a caller-supplied message.
 */
package org.zenritec.core.web.remote.crypto.exception;

/**
 * 数据解密失败
 * <br>
 */
public class DecryptBodyFailException extends RuntimeException {

    private static final long serialVersionUID = -2728209414448451662L;

    public DecryptBodyFailException(String message) {
        super(message);
    }

}
