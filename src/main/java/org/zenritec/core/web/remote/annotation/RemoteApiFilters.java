package org.zenritec.core.web.remote.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
  A controller is executed according to the filter chain, @RemoteApiFilter, @RemoteApiFilters, which can be annotated on methods and controllers
 */
@Target({ ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface RemoteApiFilters {

    // Container that lets @RemoteApiFilter be repeated on one method or class.
    RemoteApiFilter[] value();

}
