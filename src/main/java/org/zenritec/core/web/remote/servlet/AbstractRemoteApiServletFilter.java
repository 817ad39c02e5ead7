package org.zenritec.core.web.remote.servlet;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.zenritec.core.web.remote.AbstractRemoteApiFilter;

/**
 * A remote API filter on the servlet stack; registered as a bean and run before the body is written.
 */
public abstract class AbstractRemoteApiServletFilter extends AbstractRemoteApiFilter {

    /**
     * @return the body handed to the next filter
     */
    public abstract Object beforeReturnHandler(HttpServletRequest request, HttpServletResponse response, Method method,
        Object body);

}
