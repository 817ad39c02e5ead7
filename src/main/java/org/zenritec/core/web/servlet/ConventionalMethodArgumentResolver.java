/*
 * Supplies Spring MVC handler arguments by handing each supported parameter to a delegate resolver
 * that is looked up in one of two static maps. One map is keyed by the exact parameter class, such
 * as URI or URL. The other is keyed by a marker annotation on the parameter, such as RequestURI or
 * RequestPathInfo. supportsParameter and resolveArgument run the same two lookups in the same
 * order, so whatever a parameter is accepted for is the delegate that resolves it. Both maps are
 * static, so every instance of this resolver shares the same registrations.
 */
package org.zenritec.core.web.servlet;

import java.lang.annotation.Annotation;
import java.net.URI;
import java.net.URL;
import java.util.Map;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.zenritec.core.web.annotation.RequestContextPath;
import org.zenritec.core.web.annotation.RequestEntirePath;
import org.zenritec.core.web.annotation.RequestPathInfo;
import org.zenritec.core.web.annotation.RequestQueryString;
import org.zenritec.core.web.annotation.RequestServletPath;
import org.zenritec.core.web.annotation.RequestURI;
import org.zenritec.core.web.annotation.RequestURL;
import org.zenritec.core.web.servlet.support.MethodArgumentResolver;
import org.zenritec.core.web.servlet.support.RequestContextPathMethodArgumentResolver;
import org.zenritec.core.web.servlet.support.RequestEntirePathMethodArgumentResolver;
import org.zenritec.core.web.servlet.support.RequestPathInfoMethodArgumentResolver;
import org.zenritec.core.web.servlet.support.RequestQueryStringMethodArgumentResolver;
import org.zenritec.core.web.servlet.support.RequestServletPathMethodArgumentResolver;
import org.zenritec.core.web.servlet.support.RequestURIMethodArgumentResolver;
import org.zenritec.core.web.servlet.support.RequestURLMethodArgumentResolver;
import org.zenritec.core.web.servlet.support.URIMethodArgumentResolver;
import org.zenritec.core.web.servlet.support.URLMethodArgumentResolver;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;

/**
 * @ClassName ConventionalMethodArgumentResolver
 * @Desc 常规类型参数的解析器
 * 正常情况下, 可以修改 #SUPPORTED_TYPES 来设置支持的类型
 */
public class ConventionalMethodArgumentResolver implements HandlerMethodArgumentResolver {
    /** 支持的参数类型集合 */
    private final static Map<Class<?>, MethodArgumentResolver> SUPPORTED_TYPES = CollUtil.concurrentMap();
    /** 支持的注解参数参数类型集合 */
    private final static Map<Class<? extends Annotation>, MethodArgumentResolver> SUPPORTED_ANNOTATION_TYPES
        = CollUtil.concurrentMap();

    static {
        // putIfAbsent keeps whichever resolver is registered first for a key, so a later
        // registration under the same key has no effect. Every entry here is the delegate's
        // getInstance() result.
        SUPPORTED_TYPES.putIfAbsent(URI.class, URIMethodArgumentResolver.getInstance());
        SUPPORTED_TYPES.putIfAbsent(URL.class, URLMethodArgumentResolver.getInstance());
        SUPPORTED_ANNOTATION_TYPES.putIfAbsent(RequestURI.class, RequestURIMethodArgumentResolver.getInstance());
        SUPPORTED_ANNOTATION_TYPES.putIfAbsent(RequestURL.class, RequestURLMethodArgumentResolver.getInstance());
        SUPPORTED_ANNOTATION_TYPES.putIfAbsent(RequestQueryString.class,
                RequestQueryStringMethodArgumentResolver.getInstance());
        SUPPORTED_ANNOTATION_TYPES.putIfAbsent(RequestEntirePath.class,
                RequestEntirePathMethodArgumentResolver.getInstance());
        SUPPORTED_ANNOTATION_TYPES.putIfAbsent(RequestContextPath.class,
                RequestContextPathMethodArgumentResolver.getInstance());
        SUPPORTED_ANNOTATION_TYPES.putIfAbsent(RequestServletPath.class,
                RequestServletPathMethodArgumentResolver.getInstance());
        SUPPORTED_ANNOTATION_TYPES.putIfAbsent(RequestPathInfo.class,
                RequestPathInfoMethodArgumentResolver.getInstance());
    }

    /**
     * A parameter is accepted if its declared class is a registered key or if it carries any
     * registered annotation.
     */
    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return isMatchType(parameter) || null != matchedAnnotationType(parameter);
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory)
        throws Exception {
        MethodArgumentResolver methodArgumentResolver = null;
        // The type check runs first, so a URI parameter that also carries a registered annotation
        // is resolved by the type delegate.
        if (isMatchType(parameter)) {
            methodArgumentResolver = SUPPORTED_TYPES.get(parameter.getParameterType());
            return methodArgumentResolver.resolveArgument(parameter, mavContainer, webRequest, binderFactory);
        }
        Class<? extends Annotation> ann = matchedAnnotationType(parameter);
        if (null != ann) {
            methodArgumentResolver = SUPPORTED_ANNOTATION_TYPES.get(ann);
            return methodArgumentResolver.resolveArgument(parameter, mavContainer, webRequest, binderFactory);
        }
        // Reached only when neither map matches the parameter.
        return null;
    }

    /**
     * containsKey on the Class object means only an exact class match counts; subclasses and
     * interfaces of a key do not match.
     */
    protected boolean isMatchType(MethodParameter parameter) {
        return SUPPORTED_TYPES.containsKey(parameter.getParameterType());
    }

    /**
     * Returns the first registered annotation found on the parameter, in the map's key iteration
     * order. If a parameter carries several registered annotations, that order decides which one
     * wins. Returns null when none is present.
     */
    protected Class<? extends Annotation> matchedAnnotationType(MethodParameter parameter) {
        for (Class<? extends Annotation> ann : SUPPORTED_ANNOTATION_TYPES.keySet()) {
            if (parameter.hasParameterAnnotation(ann)) {
                return ann;
            }
        }
        return null;
    }
}
