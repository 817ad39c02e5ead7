/*
 * Fills a parameter annotated with RequestPathInfo with the request's extra path info. If the
 * annotation asks for it, the characters are re-decoded from one charset into another. The base
 * class checks for the annotation and converts the final string to the parameter's type, and a
 * single shared instance is reached through getInstance.
 */
package org.zenritec.core.web.servlet.support;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.zenritec.core.web.annotation.RequestPathInfo;
import org.zenritec.sdk.toolkit.constants.CharsetConstants;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public class RequestPathInfoMethodArgumentResolver extends AbstractAnnotationCharSequenceMethodArgumentResolver<RequestPathInfo> {

    private RequestPathInfoMethodArgumentResolver() {
    }

    @Override
    protected Class<RequestPathInfo> obtainAnnotationType() {
        return RequestPathInfo.class;
    }

    @Override
    protected Object resolveAnnotation(RequestPathInfo annotation, MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        Class<?> paramType = parameter.getParameterType();
        HttpServletRequest request = webRequest.getNativeRequest(HttpServletRequest.class);
        String value = request.getPathInfo();
        // A null or blank path info, as when a request maps exactly to the servlet, is returned as
        // is without deduceArgumentValue, so the parameter gets null or a String whatever its
        // type.
        if (StrUtil.isBlank(value)) {
            return value;
        }
        // Kept so a failed transcoding falls back to the path info as received.
        String originalValue = new String(value);
        String fromEncoding = StrUtil.trimTo(annotation.fromEncoding(), CharsetConstants.UTF_8_NAME);
        String toEncoding = StrUtil.trimTo(annotation.toEncoding(), CharsetConstants.UTF_8_NAME);
        // Transcodes only when the names differ ignoring case and autoTranscoding is set: the
        // chars are encoded with fromEncoding and the bytes are decoded with toEncoding.
        if (!fromEncoding.equalsIgnoreCase(toEncoding) && annotation.autoTranscoding()) {
            try {
                value = new String(value.getBytes(fromEncoding), toEncoding);
            } catch (UnsupportedEncodingException e) {
                // An unknown charset name is logged, and the untranscoded path info is returned.
                traceError(e);
                return deduceArgumentValue(originalValue, paramType);
            }
        }
        return deduceArgumentValue(value, paramType);
    }

    public static RequestPathInfoMethodArgumentResolver getInstance() {
        return ResolverHolder.INSTANCE;
    }

    private static class ResolverHolder {
        private static final RequestPathInfoMethodArgumentResolver INSTANCE = new RequestPathInfoMethodArgumentResolver() {
        };
    }
}
