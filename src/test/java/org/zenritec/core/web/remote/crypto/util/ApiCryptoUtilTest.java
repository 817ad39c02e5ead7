/*
 * Round-trips bodies through ApiCryptoUtil's encryptData and decryptData for AES, DES and RSA,
 * with keys from PlatformApiCryptoInfo or from the CryptoInfoBean. It checks the exceptions for a
 * missing key, a missing type and bad cipher text, and it reads @ApiEncrypt from a handler's
 * return value.
 */
package org.zenritec.core.web.remote.crypto.util;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.core.MethodParameter;
import org.zenritec.core.web.remote.crypto.annotation.encrypt.ApiEncrypt;
import org.zenritec.core.web.remote.crypto.bean.CryptoInfoBean;
import org.zenritec.core.web.remote.crypto.config.PlatformApiCryptoInfo;
import org.zenritec.core.web.remote.crypto.enums.CryptoType;
import org.zenritec.core.web.remote.crypto.exception.DecryptBodyFailException;
import org.zenritec.core.web.remote.crypto.exception.EncryptMethodNotFoundException;
import org.zenritec.core.web.remote.crypto.exception.KeyNotConfiguredException;

class ApiCryptoUtilTest {

    static final byte[] JSON = "{\"k\":1}".getBytes(StandardCharsets.UTF_8);

    @Test
    void encryptsAndDecryptsEachType() throws Exception {
        PlatformApiCryptoInfo info = new PlatformApiCryptoInfo();
        info.setAesKey("0123456789abcdef");
        info.setDesKey("12345678");
        // Fixed expected strings mean AES and DES give the same output for the same key and input;
        // the 7-byte JSON becomes one block, which is 24 Base64 characters for AES's 16 bytes and
        // 12 for DES's 8.
        assertRoundTrip(info, JSON, new CryptoInfoBean(CryptoType.AES, ""), "NU8ZVRmppUWLo1DLXzcjKg==");
        assertRoundTrip(info, JSON, new CryptoInfoBean(CryptoType.DES, ""), "zgoUru8P1N4=");

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        info.setRsaPublicKey(Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        info.setRsaPrivateKey(Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));
        StringBuilder json = new StringBuilder("{\"v\":\"");
        // The text starts at 6 characters and grows to 318. The closing quote and brace make 320
        // ASCII bytes, more than one RSA operation with a 1024-bit key can take, so the round trip
        // passes only if the utility handles several blocks.
        while (json.length() < 318) {
            json.append('x');
        }
        // A new key pair is made on each run, so no fixed cipher text is expected and only the
        // round trip is checked.
        assertRoundTrip(info, json.append("\"}").toString().getBytes(StandardCharsets.UTF_8),
            new CryptoInfoBean(CryptoType.RSA, ""), null);
    }

    @Test
    void takesTheAnnotationKeyFirstAndFailsWithoutKeyTypeOrValidText() {
        PlatformApiCryptoInfo empty = new PlatformApiCryptoInfo();
        // With no key in the info, the bean's key is used and gives the same cipher text as the
        // configured AES key above.
        assertThat(ApiCryptoUtil.encryptData(empty, JSON, new CryptoInfoBean(CryptoType.AES, "0123456789abcdef")))
            .isEqualTo("NU8ZVRmppUWLo1DLXzcjKg==");
        // A key that is only whitespace counts as missing.
        assertThatThrownBy(() -> ApiCryptoUtil.encryptData(empty, JSON, new CryptoInfoBean(CryptoType.AES, " ")))
            .isInstanceOf(KeyNotConfiguredException.class).hasMessage("AES key is not configured");
        assertThatThrownBy(() -> ApiCryptoUtil.encryptData(empty, JSON, new CryptoInfoBean(null, "")))
            .isInstanceOf(EncryptMethodNotFoundException.class);
        // 'xx' is not a valid cipher text and '%%' is not Base64 at all; both are reported as
        // DecryptBodyFailException.
        assertThatThrownBy(() -> ApiCryptoUtil.decryptData(empty, "xx".getBytes(StandardCharsets.UTF_8),
            new CryptoInfoBean(CryptoType.AES, "0123456789abcdef"))).isInstanceOf(DecryptBodyFailException.class);
        assertThatThrownBy(() -> ApiCryptoUtil.decryptData(empty, "%%".getBytes(StandardCharsets.UTF_8),
            new CryptoInfoBean(CryptoType.AES, "0123456789abcdef"))).isInstanceOf(DecryptBodyFailException.class);
    }

    @Test
    void readsApiEncryptFromTheMethod() throws Exception {
        // In Spring's MethodParameter, index -1 means the method's return type; a method without
        // @ApiEncrypt gives null.
        CryptoInfoBean info = ApiCryptoUtil.getEncryptInfo(
            new MethodParameter(Handlers.class.getDeclaredMethod("encrypted"), -1));
        assertThat(info.getType()).isEqualTo(CryptoType.AES);
        assertThat(ApiCryptoUtil.getEncryptInfo(new MethodParameter(Handlers.class.getDeclaredMethod("plain"), -1)))
            .isNull();
    }

    private static void assertRoundTrip(PlatformApiCryptoInfo info, byte[] plain, CryptoInfoBean crypto,
        String expected) {
        String cipherText = ApiCryptoUtil.encryptData(info, plain, crypto);
        if (expected != null) {
            assertThat(cipherText).isEqualTo(expected);
        }
        assertThat(ApiCryptoUtil.decryptData(info, cipherText.getBytes(StandardCharsets.UTF_8), crypto))
            .isEqualTo(plain);
    }

    static class Handlers {
        @ApiEncrypt(CryptoType.AES)
        String encrypted() {
            return "";
        }

        String plain() {
            return "";
        }
    }
}
