/*
 * A field annotation kept at runtime, with a required name and an override flag that defaults to
 * false.
 */
package org.zenritec.core.data.copy;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
public @interface Accept
{
    String name();

    boolean override() default false;
}
