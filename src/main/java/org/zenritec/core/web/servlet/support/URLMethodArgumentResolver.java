/*
 * Resolves the argument only when the supplied check returns true; otherwise, or on a malformed
 * URL, the argument is null. A single instance is created lazily by the holder class and returned
 * by getInstance.
 */
package org.zenritec.core.web.servlet.support;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.function.Supplier;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * Fills a parameter declared as java.net.URL with the request URL and its query string.
 */
public class URLMethodArgumentResolver extends AbstractMethodArgumentResolver<URL> {

    private URLMethodArgumentResolver() {
    }

    @Override
    public URL resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                              NativeWebRequest webRequest, WebDataBinderFactory binderFactory, Supplier<Boolean> supplier) {
        // With no supplier, or one giving false or null, the request is never read.
        if (null == supplier || !Boolean.TRUE.equals(supplier.get())) {
            return null;
        }
        HttpServletRequest request = webRequest.getNativeRequest(HttpServletRequest.class);
        // The servlet API hands back a buffer meant for modification, so appending the query here
        // is allowed.
        StringBuffer value = request.getRequestURL();
        String queryString = request.getQueryString();
        if (StrUtil.isNotBlank(queryString)) {
            value.append("?").append(queryString);
        }
        try {
            // new URL checks mainly for a known protocol, so it accepts some strings that new URI
            // would reject.
            return new URL(value.toString());
        } catch (MalformedURLException e) {
            // A malformed value is logged and the parameter stays null.
            traceError(e);
            return null;
        }
    }

    @Override
    public Class<URL> obtainArgumentType() {
        // Returns URL.class as the argument type of this resolver.
        return URL.class;
    }

    public static URLMethodArgumentResolver getInstance() {
        return ResolverHolder.INSTANCE;
    }

    private static class ResolverHolder {
        /**
         * Built on the first getInstance call. Class initialization of the holder happens once, so
         * all callers share this object.
         */
        private static final URLMethodArgumentResolver INSTANCE = new URLMethodArgumentResolver() {
        };
    }
}
