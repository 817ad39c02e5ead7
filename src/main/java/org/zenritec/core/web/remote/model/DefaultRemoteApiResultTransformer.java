/*
 * Builds the result envelope for remote API responses. changeBody wraps a handler's return value
 * as a success, and exceptionToResult turns an exception into a failure; each stamps the request
 * path and the current time in milliseconds.
 */
package org.zenritec.core.web.remote.model;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;

/**
 * Wraps a handler's value as a successful RemoteApiResult and an exception as a failed one, with
 * the numeric codes 200 and 500.
 */
public class DefaultRemoteApiResultTransformer implements RemoteApiResultTransformer<RemoteApiResult<Object>> {

    @Override
    public RemoteApiResult<Object> changeBody(Object body, MethodParameter returnType, MediaType selectedContentType,
        Class<? extends HttpMessageConverter<?>> selectedConverterType, ServerHttpRequest request,
        ServerHttpResponse response) {
        // The path comes from the request URI and excludes the query string.
        return RemoteApiResult.success(body, "success", request.getURI().getPath(), "200", System.currentTimeMillis());
    }

    @Override
    public RemoteApiResult<Object> exceptionToResult(HttpServletRequest request, Exception exception) {
        // Passes the exception's fully qualified class name and its message, which may be null.
        // getRequestURI also omits the query string.
        return RemoteApiResult.failure(exception.getClass().getName(), exception.getMessage(), request.getRequestURI(),
            "500", System.currentTimeMillis());
    }
}
