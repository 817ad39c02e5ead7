/*
 * A runtime annotation for methods and types, inherited by subclasses when placed on a class. It
 * holds a metadata flag that defaults to true and a metadata version that defaults to empty.
 */
package org.zenritec.core.remote.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface RemoteUriVersion {

    /**
     * version Id enabled.
     */
    boolean metadataEnabled() default true;

    /**
     * version Id.
     */
    String metadataVersion() default "";
}
