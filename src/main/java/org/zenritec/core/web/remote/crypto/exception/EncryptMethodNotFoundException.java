/*
 * Unchecked exception for an undefined encryption method, always created with the same fixed
 * message and no cause.
 */
package org.zenritec.core.web.remote.crypto.exception;

/**
 * 加密方式未定义异常类型<br>
 * 暂时只有 DES,AES,RSA<br>
 * 
 */
public class EncryptMethodNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 2787754316414975399L;

	public EncryptMethodNotFoundException() {
		super("Encryption method is not defined.");
	}
}
