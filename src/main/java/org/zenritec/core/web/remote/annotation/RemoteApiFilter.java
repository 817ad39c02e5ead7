package org.zenritec.core.web.remote.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.zenritec.core.web.remote.servlet.AbstractRemoteApiServletFilter;

/*
  A controller is executed according to the filter chain, @RemoteApiFilter, @RemoteApiFilters, which can be annotated on methods and controllers
 */
@Target({ ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(RemoteApiFilters.class)
public @interface RemoteApiFilter {

    /**
     * Filter to apply to the target Remote Api service
     */
    Class<? extends AbstractRemoteApiServletFilter> value();

    /**
     * Priority order of this filter.
     */
    int order() default 0;

}
