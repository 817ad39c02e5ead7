/*
 * Resolves the argument only when the supplied check returns true; otherwise, or when the URL
 * cannot be parsed, the argument is null. One shared instance is reached through getInstance; the
 * holder class creates it on first use.
 */
package org.zenritec.core.web.servlet.support;

import java.net.URISyntaxException;
import java.net.URI;
import java.util.function.Supplier;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * Fills a parameter declared as java.net.URI with the request URL and its query string.
 */
public class URIMethodArgumentResolver extends AbstractMethodArgumentResolver<URI> {

    private URIMethodArgumentResolver() {
    }

    @Override
    public URI resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                              NativeWebRequest webRequest, WebDataBinderFactory binderFactory, Supplier<Boolean> supplier) {
        // A null supplier, or one that returns false or null, skips the request entirely.
        if (null == supplier || !Boolean.TRUE.equals(supplier.get())) {
            return null;
        }
        HttpServletRequest request = webRequest.getNativeRequest(HttpServletRequest.class);
        // The servlet API returns a buffer that callers may modify, so the query is appended to it
        // directly.
        StringBuffer value = request.getRequestURL();
        String queryString = request.getQueryString();
        if (StrUtil.isNotBlank(queryString)) {
            value.append("?").append(queryString);
        }
        try {
            // new URI parses strictly, so characters such as an unescaped space make it throw.
            return new URI(value.toString());
        } catch (URISyntaxException e) {
            // A malformed value is logged and the parameter stays null.
            traceError(e);
            return null;
        }
    }

    @Override
    public Class<URI> obtainArgumentType() {
        // Returns URI.class as the argument type of this resolver.
        return URI.class;
    }

    public static URIMethodArgumentResolver getInstance() {
        return ResolverHolder.INSTANCE;
    }

    private static class ResolverHolder {
        /**
         * Class initialization of the holder runs once and under the JVM's initialization lock, so
         * concurrent first calls share one instance.
         */
        private static final URIMethodArgumentResolver INSTANCE = new URIMethodArgumentResolver() {
        };
    }
}
