/*
 * Fills a parameter annotated with RequestQueryString with the raw query string. When the
 * annotation asks for transcoding, the string is passed through Strings.uriDecode. The base class
 * checks for the annotation and converts the final string to the parameter's type, and a single
 * shared instance is reached through getInstance.
 */
package org.zenritec.core.web.servlet.support;

import java.nio.charset.Charset;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.zenritec.commons.util.lang.Strings;
import org.zenritec.core.web.annotation.RequestQueryString;
import org.zenritec.sdk.toolkit.constants.CharsetConstants;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public class RequestQueryStringMethodArgumentResolver extends AbstractAnnotationCharSequenceMethodArgumentResolver<RequestQueryString> {

    private RequestQueryStringMethodArgumentResolver() {
    }

    @Override
    protected Class<RequestQueryString> obtainAnnotationType() {
        return RequestQueryString.class;
    }

    @Override
    protected Object resolveAnnotation(RequestQueryString annotation, MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        Class<?> paramType = parameter.getParameterType();
        HttpServletRequest request = webRequest.getNativeRequest(HttpServletRequest.class);
        String value = request.getQueryString();
        // A missing or blank query string is returned as is, bypassing deduceArgumentValue.
        if (StrUtil.isBlank(value)) {
            return value;
        }
        String originalValue = new String(value);
        String fromEncoding = StrUtil.trimTo(annotation.fromEncoding(), CharsetConstants.UTF_8_NAME);
        String toEncoding = StrUtil.trimTo(annotation.toEncoding(), CharsetConstants.UTF_8_NAME);
        // fromEncoding only decides whether decoding happens, and the decode itself uses
        // toEncoding. When the names match ignoring case, or autoTranscoding is off, the query
        // string is passed on undecoded.
        if (!fromEncoding.equalsIgnoreCase(toEncoding) && annotation.autoTranscoding()) {
            try {
                // Charset.forName throws an unchecked exception for an invalid or unsupported
                // name, which is why the catch takes any Exception.
                value = Strings.uriDecode(value, Charset.forName(toEncoding));
            } catch (Exception e) {
                // On any failure, the error is logged and the raw query string is returned.
                traceError(e);
                return deduceArgumentValue(originalValue, paramType);
            }
        }
        return deduceArgumentValue(value, paramType);
    }

    public static RequestQueryStringMethodArgumentResolver getInstance() {
        return ResolverHolder.INSTANCE;
    }

    private static class ResolverHolder {
        private static final RequestQueryStringMethodArgumentResolver INSTANCE = new RequestQueryStringMethodArgumentResolver() {
        };
    }
}
