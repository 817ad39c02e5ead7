/*
 * Lets filter beans rewrite a controller's response body before Spring writes it. Spring calls
 * supports for each handler method. For methods that match, beforeBodyWrite gets the method's
 * filters from RemoteApiFilterUtil and passes the body through each one in turn.
 */
package org.zenritec.core.web.remote;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.http.server.ServletServerHttpResponse;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;
import org.zenritec.core.web.remote.annotation.RemoteApiController;
import org.zenritec.core.web.remote.annotation.RemoteApiFilter;
import org.zenritec.core.web.remote.servlet.AbstractRemoteApiServletFilter;
import org.zenritec.core.web.remote.servlet.RemoteApiFilterUtil;

@ControllerAdvice
public class RemoteApiFilterAdvice implements ResponseBodyAdvice {

    @Autowired
    private ApplicationContext applicationContext;

    @Override
    public boolean supports(MethodParameter returnType, Class converterType) {
        // Both checks must pass: the class must carry RemoteApiController and the method itself
        // must carry RemoteApiFilter. A filter declared only on the class does not bring the
        // method here.
        return returnType.getDeclaringClass().getAnnotationsByType(RemoteApiController.class).length > 0 &&
            returnType.getMethod().getAnnotationsByType(RemoteApiFilter.class).length > 0;
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType,
                                  MediaType selectedContentType,
                                  Class selectedConverterType,
                                  ServerHttpRequest request, ServerHttpResponse response) {

        // Passing false keeps ascending order, so the filter with the lowest order value handles
        // the body first.
        List<AbstractRemoteApiServletFilter> filterInstances =
            RemoteApiFilterUtil.getFilters(applicationContext, returnType.getMethod(), false);
        for (AbstractRemoteApiServletFilter filterInstance : filterInstances) {
            // Each filter receives the body returned by the filter before it, and the last result
            // is what gets written. The casts expect servlet-based request and response objects.
            body = filterInstance.beforeReturnHandler(((ServletServerHttpRequest) request).getServletRequest(),
                ((ServletServerHttpResponse) response).getServletResponse(),
                returnType.getMethod(), body);
        }
        return body;

    }

}
