package org.zenritec.core.web.remote.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.zenritec.core.web.remote.AbstractRemoteApiFilter;

/*
  Annotate on methods, ignore global configured filters, but execute existing filters
 */
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(RemoteApiFiltersExclude.class)
public @interface RemoteApiFilterExclude {

    /**
     * Filter to exclude
     */
    Class<? extends AbstractRemoteApiFilter> value();

}
