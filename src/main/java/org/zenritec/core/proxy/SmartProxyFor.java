/*
 * A runtime annotation for types that carries a list of classes under two attributes, value and
 * interfaces.
 */
package org.zenritec.core.proxy;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;

/**
 * Description : SmartProxyFor. <br>
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SmartProxyFor {

    /**
     * Through Spring's AliasFor, value and interfaces are one attribute, so setting either sets
     * both; both default to an empty array.
     */
    @AliasFor("interfaces")
    Class<?>[] value() default {};

    @AliasFor("value")
    Class<?>[] interfaces() default {};

}
