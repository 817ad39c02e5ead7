/*
 * Type-level runtime annotation that carries an slf4j log level, ERROR by default, and a flag that
 * turns logging off.
 */
package org.zenritec.core.web.remote.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.slf4j.event.Level;

@Target({ ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
/**
 * Indicates the callee error log level
 */
public @interface RemoteApiLogLevel {

    Level value() default Level.ERROR;


    // Defaults to false, which leaves logging on.
    boolean disableLog() default false;


}
