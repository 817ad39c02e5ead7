/*
 * Type annotation that gains controller behaviour by being meta-annotated with
 * RemoteApiController.
 */
package org.zenritec.core.web.remote.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;

@Target({ ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
/**
 * For Remote Api
 */
@RemoteApiController

public @interface RemoteService {



    // Chains through RemoteApiController's value to Controller's value, so one name reaches the
    // Spring stereotype.
    @AliasFor(annotation = RemoteApiController.class)
    String value() default "";

}
