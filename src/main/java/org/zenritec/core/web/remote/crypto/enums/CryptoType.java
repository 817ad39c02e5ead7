/*
 * Lists the three cipher kinds: DES, AES and RSA.
 */
package org.zenritec.core.web.remote.crypto.enums;

/**
 *  加解密类型
 * <br>
 */
public enum CryptoType {

    DES,
	AES, RSA
}
