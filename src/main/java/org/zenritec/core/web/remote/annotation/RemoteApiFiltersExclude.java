package org.zenritec.core.web.remote.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
  Annotated on methods to ignore global configured filters
 */
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface RemoteApiFiltersExclude {

    // Container that lets @RemoteApiFilterExclude be repeated on one method.
    RemoteApiFilterExclude[] value();

}
