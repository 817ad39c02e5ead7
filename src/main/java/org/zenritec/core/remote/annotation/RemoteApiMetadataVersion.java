package org.zenritec.core.remote.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Indexed;

/**
 * Description : APIM Version.
 */
@Documented
@Inherited
@Indexed
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface RemoteApiMetadataVersion {
    /**
     * metadataEnabled.
     */
    boolean enabled() default false;

    /**
     * metadataVersion.
     */
    String value() default "";

}
