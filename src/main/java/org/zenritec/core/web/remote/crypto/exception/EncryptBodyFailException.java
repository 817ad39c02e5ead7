/*
 * Unchecked exception for failed encryption of data; the no-argument constructor supplies a fixed
 * default message.
 */
package org.zenritec.core.web.remote.crypto.exception;

/**
 * 数据加密失败
 * <br>
 */
public class EncryptBodyFailException extends RuntimeException {

	private static final long serialVersionUID = -5477997569550086025L;

	public EncryptBodyFailException() {
		super("Encrypted data failed.");
	}

	public EncryptBodyFailException(String message) {
		super(message);
	}

}
