/*
 * Post-processes response bodies of controllers marked @RemoteApiController before Spring writes
 * them. Each body first goes to the injected RemoteApiResultTransformer. If the result is a
 * RemoteApiResultWrapper, RemoteApiResponseFilter may replace it and may add response headers
 * through the callback it receives. The final value becomes a JSON string when the String
 * converter was chosen and is otherwise returned as an object. supports skips a handler when
 * @RemoteApiNoResult is found on its method or its class.
 */
package org.zenritec.core.web.remote.model;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.http.MediaType;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;
import org.zenritec.commons.util.serialize.JsonUtil;
import org.zenritec.core.web.remote.RemoteApiResponseFilter;
import org.zenritec.core.web.remote.annotation.RemoteApiController;

/**
 * 远程API结果转换切面
 * <br>
 */
@ControllerAdvice(annotations = RemoteApiController.class)
public class RemoteApiResultAdvice implements ResponseBodyAdvice {


    /**
     * Injected by type, this transformer shapes every body this advice sees, including null ones.
     */
    @Autowired
    private RemoteApiResultTransformer remoteApiResultTransformer;

    @Autowired
    private RemoteApiResponseFilter apiResponseFilter;



    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType, Class selectedConverterType, ServerHttpRequest request, ServerHttpResponse response) {
        // A null result skips the filter, and for non-String converters the written body becomes
        // null.
        Object result = remoteApiResultTransformer.changeBody(body, returnType, selectedContentType, selectedConverterType, request, response);
        if(result!=null){
            if(result instanceof RemoteApiResultWrapper){
                RemoteApiResultWrapper apiResultWrapper =(RemoteApiResultWrapper)result;
                // Each header pair from the filter is stringified with toString and written with
                // set, so it replaces any header of the same name.
                result = this.apiResponseFilter.filter(apiResultWrapper,(k,v)->response.getHeaders().set(k.toString(),v.toString()));
            }
        }

        // A String handler (even one returning null) has already selected the String converter, so
        // the result is written as JSON text here. A non-String object would not suit that converter.
        if (StringHttpMessageConverter.class.isAssignableFrom(selectedConverterType)) {
            body = JsonUtil.toJsonString(result);
        }else{
            body = result;
        }
        return body;
    }

    @Override
    public boolean supports(MethodParameter returnType, Class converterType) {
        // AnnotationUtils.findAnnotation also searches meta-annotations and, for a class, its
        // superclasses and interfaces, so an inherited @RemoteApiNoResult opts out too.
        return AnnotationUtils.findAnnotation(returnType.getMethod(), RemoteApiNoResult.class) == null
                && AnnotationUtils.findAnnotation(returnType.getDeclaringClass(), RemoteApiNoResult.class) == null;
    }


}
