package org.zenritec.core.web.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a handler parameter to the request's query string.
 * Blank encodings mean UTF-8, so the value is transcoded only when two different charsets are named.
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RequestQueryString {

    String fromEncoding() default "";

    String toEncoding() default "";

    boolean autoTranscoding() default true;

}
