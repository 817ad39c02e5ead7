/*
 * Contract that turns a handler's return value, or an exception raised while handling a request,
 * into a RemoteApiResultWrapper of type T.
 */
package org.zenritec.core.web.remote.model;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.lang.Nullable;

/**
 * RemoteApi返回值转换器
 */
public interface RemoteApiResultTransformer<T extends RemoteApiResultWrapper> {

    /**
     * May receive a null body and may return null; the advice passes a null result on without
     * filtering it.
     */
    @Nullable
    T changeBody(@Nullable Object body, MethodParameter returnType, MediaType selectedContentType, Class<? extends  HttpMessageConverter<?>> selectedConverterType, ServerHttpRequest request, ServerHttpResponse response);

    T exceptionToResult(HttpServletRequest request, Exception exception);

    /**
     * Defaults to the wrapper interface itself.
     */
    default Class<? extends RemoteApiResultWrapper> getType(){
        return RemoteApiResultWrapper.class;
    }
}
