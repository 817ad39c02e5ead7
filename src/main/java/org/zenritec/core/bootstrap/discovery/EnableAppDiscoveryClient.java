/*
 * A type-level annotation, kept at runtime and inherited by subclasses, that imports
 * EnableAppDiscoveryClientImportSelector into Spring configuration; autoRegister defaults to true.
 */
package org.zenritec.core.bootstrap.discovery;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import(EnableAppDiscoveryClientImportSelector.class)
public @interface EnableAppDiscoveryClient {
    boolean autoRegister() default true;
}
