/*
 * Holds property keys; the enabled flag is the prefix plus ".enabled".
 */
package org.zenritec.core.web.remote.crypto.constants;

public interface ApiCryptoSystemPropertiesConstants {


    String PLATFORM_API_CRYPTO_PREFIX = "platform.api.crypto";

    String PLATFORM_API_CRYPTO_ENABLED = PLATFORM_API_CRYPTO_PREFIX + ".enabled";
}
