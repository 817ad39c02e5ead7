/*
 * Encrypts outgoing and decrypts incoming API bodies with the cipher named by a CryptoInfoBean.
 * getEncryptInfo builds that bean from the @ApiEncrypt annotation on a handler's method or class.
 * decryptData and encryptData then run the same steps: typeOf checks the type, keyOf picks the
 * key, and doFinal builds the cipher, handing RSA to rsa for block-wise processing. A missing type
 * or key throws its own exception before any cipher is built. Cipher errors and bad Base64 are
 * wrapped into a body-failure exception that names the type. No state is kept between calls.
 */
package org.zenritec.core.web.remote.crypto.util;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.zenritec.core.web.remote.crypto.annotation.encrypt.ApiEncrypt;
import org.zenritec.core.web.remote.crypto.bean.CryptoInfoBean;
import org.zenritec.core.web.remote.crypto.config.PlatformApiCryptoInfo;
import org.zenritec.core.web.remote.crypto.enums.CryptoType;
import org.zenritec.core.web.remote.crypto.exception.DecryptBodyFailException;
import org.zenritec.core.web.remote.crypto.exception.EncryptBodyFailException;
import org.zenritec.core.web.remote.crypto.exception.EncryptMethodNotFoundException;
import org.zenritec.core.web.remote.crypto.exception.KeyNotConfiguredException;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * DES, AES (both ECB with PKCS5 padding, key text as UTF-8 bytes) and RSA (PKCS1 padding, in
 * blocks) with Base64 on the wire. The annotation's key wins over the configured one.
 */
public final class ApiCryptoUtil {

    private ApiCryptoUtil() {
    }

    /**
     * @param cipherText Base64 text as bytes
     * @return the plain bytes
     */
    public static byte[] decryptData(PlatformApiCryptoInfo info, byte[] cipherText, CryptoInfoBean crypto) {
        // This has to run before keyOf, which switches on crypto.getType() with no null check of
        // its own.
        CryptoType type = typeOf(crypto);
        // false makes keyOf fall back to the RSA private key, which is the one needed to decrypt.
        String key = keyOf(info, crypto, false);
        try {
            // Base64 decoding is inside the try, so malformed Base64 text
            // (IllegalArgumentException) is also reported as a decryption failure.
            return doFinal(Cipher.DECRYPT_MODE, type, key, Base64.getDecoder().decode(cipherText));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new DecryptBodyFailException(type + " decryption failed: " + e.getMessage());
        }
    }

    /**
     * @return the ciphertext as standard Base64 text
     */
    public static String encryptData(PlatformApiCryptoInfo info, byte[] plain, CryptoInfoBean crypto) {
        CryptoType type = typeOf(crypto);
        // true makes keyOf fall back to the RSA public key.
        String key = keyOf(info, crypto, true);
        try {
            // IllegalArgumentException can come from rsa when the RSA key text is not valid
            // Base64, so it is caught together with cipher errors.
            return Base64.getEncoder().encodeToString(doFinal(Cipher.ENCRYPT_MODE, type, key, plain));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new EncryptBodyFailException(type + " encryption failed: " + e.getMessage());
        }
    }

    /**
     * @return the @ApiEncrypt of the method, else of its class; null when neither has one
     */
    public static CryptoInfoBean getEncryptInfo(MethodParameter returnType) {
        // MethodParameter.getMethod() is null for a constructor parameter; in that case only the
        // containing class is searched.
        Method method = returnType.getMethod();
        ApiEncrypt encrypt = method != null ? AnnotatedElementUtils.findMergedAnnotation(method, ApiEncrypt.class) : null;
        if (encrypt == null) {
            encrypt = AnnotatedElementUtils.findMergedAnnotation(returnType.getContainingClass(), ApiEncrypt.class);
        }
        // A null return makes typeOf throw EncryptMethodNotFoundException if it is passed on to
        // encryptData.
        return encrypt == null ? null : new CryptoInfoBean(encrypt.value(), encrypt.secretKey());
    }

    private static CryptoType typeOf(CryptoInfoBean crypto) {
        // Covers both a missing annotation (null bean) and a bean without a type.
        if (crypto == null || crypto.getType() == null) {
            throw new EncryptMethodNotFoundException();
        }
        return crypto.getType();
    }

    private static String keyOf(PlatformApiCryptoInfo info, CryptoInfoBean crypto, boolean encrypt) {
        // A key given on the annotation takes precedence; a blank one falls through to the
        // configured key for the type.
        String key = crypto.getSecretKey();
        if (StrUtil.isBlank(key)) {
            switch (crypto.getType()) {
                case DES:
                    key = info.getDesKey();
                    break;
                case AES:
                    key = info.getAesKey();
                    break;
                // This branch handles every type other than DES and AES. The direction chooses
                // public or private RSA key.
                default:
                    key = encrypt ? info.getRsaPublicKey() : info.getRsaPrivateKey();
            }
        }
        // Checked again after the fallback, so a type with neither an annotation key nor a
        // configured key fails here, naming the type.
        if (StrUtil.isBlank(key)) {
            throw new KeyNotConfiguredException(crypto.getType() + " key is not configured");
        }
        return key;
    }

    private static byte[] doFinal(int mode, CryptoType type, String key, byte[] data) throws GeneralSecurityException {
        switch (type) {
            case DES: {
                Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                // DESKeySpec uses the first 8 bytes of the key, so a 10-character ASCII key uses
                // only its first 8 characters. A key under 8 bytes throws InvalidKeyException,
                // which the callers wrap.
                cipher.init(mode, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
                return cipher.doFinal(data);
            }
            case AES: {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                // The key bytes are used as they are, so their UTF-8 length must be 16, 24 or 32.
                // Any other length fails in init.
                cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                return cipher.doFinal(data);
            }
            default:
                return rsa(mode, key, data);
        }
    }

    private static byte[] rsa(int mode, String key, byte[] data) throws GeneralSecurityException {
        // The key text is Base64 DER: X.509 (SubjectPublicKeyInfo) for encryption, PKCS#8 for
        // decryption.
        byte[] der = Base64.getDecoder().decode(key);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        Key rsaKey = mode == Cipher.ENCRYPT_MODE ? factory.generatePublic(new X509EncodedKeySpec(der))
            : factory.generatePrivate(new PKCS8EncodedKeySpec(der));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, rsaKey);
        // Modulus length in bytes, rounded up; a 2048-bit key gives (2048 + 7) / 8 = 256.
        int modulusBytes = (((RSAKey) rsaKey).getModulus().bitLength() + 7) / 8;
        // PKCS#1 v1.5 padding takes 11 bytes. With a 256-byte modulus, each encrypted chunk holds
        // at most 245 plain bytes, and decryption reads 256-byte blocks.
        int block = mode == Cipher.ENCRYPT_MODE ? modulusBytes - 11 : modulusBytes;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For 500 plain bytes the chunks are 245, 245 and 10, giving 768 ciphertext bytes. Empty
        // data skips the loop and yields an empty array, unlike DES/AES, which still emit one
        // padded block.
        for (int offset = 0; offset < data.length; offset += block) {
            byte[] part = cipher.doFinal(data, offset, Math.min(block, data.length - offset));
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
