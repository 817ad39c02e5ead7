// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.util.web;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public final class ServletRequests {

    private ServletRequests() {
    }

    /**
     * The request bound to the current thread, or null.
     */
    public static HttpServletRequest getCurrentHttpRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (attributes instanceof ServletRequestAttributes) {
            return ((ServletRequestAttributes) attributes).getRequest();
        }
        return null;
    }

    /**
     * A parameter of the current request; null without a request.
     */
    public static String getParameter(String name) {
        HttpServletRequest request = getCurrentHttpRequest();
        return request == null ? null : request.getParameter(name);
    }
}
