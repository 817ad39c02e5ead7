/*
 * Runtime marker on methods or types, inherited by subclasses, that selects the CryptoType used on
 * the response and an optional secret key.
 */
package org.zenritec.core.web.remote.crypto.annotation.encrypt;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.zenritec.core.web.remote.crypto.enums.CryptoType;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
/**
 * Encrypt the response parameters
 */
public @interface ApiEncrypt {

    CryptoType value();

    // Defaults to an empty string when no key is given.
    String secretKey() default "";
}
