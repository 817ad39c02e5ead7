/*
 * A runtime annotation for configuration types that uses @Import to bring
 * RemoteHandlerMappingRegistrar into the Spring context. Its string constants name its attributes,
 * so code that reads them by name can use the constants.
 */
package org.zenritec.core.remote.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Predicate;

import org.springframework.context.annotation.Import;
import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Indexed;

/**
 * Description : EnableRemoteRequestMapping. <br>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
@Indexed
@Import(RemoteHandlerMappingRegistrar.class)
public @interface EnableRemoteRequestMapping {
    /**
     * Each constant matches the name of one attribute method below, so a constant and its
     * attribute must be renamed together.
     */
    public final static String PACKAGE_PATTERNS = "packagePatterns";
    public final static String PACKAGE_PATTERNS_FOR_INCLUDE = "packagePatternsUseForInclude";
    public final static String FILTERS = "filters";
    public final static String OVERRIDE_AMBIGUOUS = "overrideAmbiguousByOrder";


    /**
     * value and packagePatterns are Spring aliases for the same setting, and both default to
     * empty.
     */
    @AliasFor("packagePatterns")
    String[] value() default {};


    @AliasFor("value")
    String[] packagePatterns() default {};


    boolean packagePatternsUseForInclude() default true;


    /**
     * Each entry is a class that implements Predicate over Class objects; there are none by
     * default.
     */
    Class<? extends Predicate<Class<?>>>[] filters() default {};


    boolean overrideAmbiguousByOrder() default false;

}
