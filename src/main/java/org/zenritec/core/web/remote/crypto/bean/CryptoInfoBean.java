package org.zenritec.core.web.remote.crypto.bean;

import org.zenritec.core.web.remote.crypto.enums.CryptoType;

/**
 * The crypto type and key one annotation asks for; a blank key means the configured one.
 */
public class CryptoInfoBean {

    private final CryptoType type;
    private final String secretKey;

    public CryptoInfoBean(CryptoType type, String secretKey) {
        this.type = type;
        this.secretKey = secretKey;
    }

    public CryptoType getType() {
        return type;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
