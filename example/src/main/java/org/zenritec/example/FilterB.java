/*
 * A result filter that appends "|B" to the body's string form. The body "body" becomes "body|B",
 * and a null body becomes "null|B".
 */
package org.zenritec.example;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.zenritec.core.web.remote.servlet.AbstractRemoteApiServletFilter;

@Component
public class FilterB extends AbstractRemoteApiServletFilter {

    @Override
    public Object beforeReturnHandler(HttpServletRequest request, HttpServletResponse response, Method method,
        Object body) {
        return body + "|B";
    }
}
