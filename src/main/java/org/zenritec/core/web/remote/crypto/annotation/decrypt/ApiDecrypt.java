package org.zenritec.core.web.remote.crypto.annotation.decrypt;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.zenritec.core.web.remote.crypto.enums.CryptoType;

/**
 * Decrypt the request parameter: the configured parameter carries the Base64 ciphertext of the
 * argument's JSON. A blank secretKey takes the configured key of the type.
 */
@Target({ElementType.PARAMETER, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiDecrypt {

    CryptoType value();

    String secretKey() default "";
}
