package org.zenritec.core.remote.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Indexed;

/**
 * Description : RemoteApiVersion
 */
@Documented
@Inherited
@Indexed
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(RemoteApiVersions.class)
public @interface RemoteApiVersion {
    /**
     * metadataEnabled.
     */
    boolean metadataEnabled() default false;

    /**
     * metadataVersion.
     */
    String metadataVersion() default "";

    /**
     * effect group.
     * ps: support property.
     */
    String[] group() default {};

    /**
     * versionId.
     */
    String[] value() default {};
}
