/*
 * Fills a parameter annotated with RequestContextPath with the request's context path. If the
 * annotation asks for it, the characters are re-decoded from one charset into another. The
 * inherited base class checks for the annotation and converts the final string to the parameter's
 * type, and a single shared instance is reached through getInstance.
 */
package org.zenritec.core.web.servlet.support;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.zenritec.core.web.annotation.RequestContextPath;
import org.zenritec.sdk.toolkit.constants.CharsetConstants;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public class RequestContextPathMethodArgumentResolver
        extends AbstractAnnotationCharSequenceMethodArgumentResolver<RequestContextPath> {

    private RequestContextPathMethodArgumentResolver() {
    }

    @Override
    protected Class<RequestContextPath> obtainAnnotationType() {
        return RequestContextPath.class;
    }

    @Override
    protected Object resolveAnnotation(RequestContextPath annotation, MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        Class<?> paramType = parameter.getParameterType();
        HttpServletRequest request = webRequest.getNativeRequest(HttpServletRequest.class);
        String value = request.getContextPath();
        // An empty or null context path skips the encoding step; an empty one still takes the
        // parameter's type.
        if (StrUtil.isBlank(value)) {
            return null == value ? null : deduceArgumentValue(value, paramType);
        }
        // Keeps the text as received, so a failed transcoding can still return it.
        String originalValue = new String(value);
        String fromEncoding = StrUtil.trimTo(annotation.fromEncoding(), CharsetConstants.UTF_8_NAME);
        String toEncoding = StrUtil.trimTo(annotation.toEncoding(), CharsetConstants.UTF_8_NAME);
        // Runs only when the two names differ ignoring case and autoTranscoding is set. Example:
        // going from ISO-8859-1 to UTF-8, the chars are turned back into Latin-1 bytes and read as
        // UTF-8, so text that was mis-decoded as Latin-1 regains its multibyte characters.
        if (!fromEncoding.equalsIgnoreCase(toEncoding) && annotation.autoTranscoding()) {
            try {
                value = new String(value.getBytes(fromEncoding), toEncoding);
            } catch (UnsupportedEncodingException e) {
                // An unknown charset name is logged, and the untranscoded path is returned.
                traceError(e);
                return deduceArgumentValue(originalValue, paramType);
            }
        }
        return deduceArgumentValue(value, paramType);
    }

    public static RequestContextPathMethodArgumentResolver getInstance() {
        return ResolverHolder.INSTANCE;
    }

    private static class ResolverHolder {
        /**
         * The JVM initializes the holder class on the first getInstance call, creating one
         * instance that every caller shares.
         */
        private static final RequestContextPathMethodArgumentResolver INSTANCE = new RequestContextPathMethodArgumentResolver() {
        };
    }
}
