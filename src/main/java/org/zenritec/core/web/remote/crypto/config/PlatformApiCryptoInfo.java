package org.zenritec.core.web.remote.crypto.config;

/**
 * API crypto settings: the request parameter carrying the ciphertext and the keys per type
 * (RSA keys as Base64 X.509 public / PKCS#8 private DER).
 */
public class PlatformApiCryptoInfo {

    private String paramName = "data";
    private String desKey;
    private String aesKey;
    private String rsaPublicKey;
    private String rsaPrivateKey;

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getDesKey() {
        return desKey;
    }

    public void setDesKey(String desKey) {
        this.desKey = desKey;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public void setRsaPublicKey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }

    public String getRsaPrivateKey() {
        return rsaPrivateKey;
    }

    public void setRsaPrivateKey(String rsaPrivateKey) {
        this.rsaPrivateKey = rsaPrivateKey;
    }
}
