/*
 * Resolves a controller argument annotated with RequestURL to the full URL of the current servlet
 * request, optionally transcoded between two charsets. The resulting string goes to the
 * superclass's deduceArgumentValue, which converts it to the parameter's declared type. One shared
 * instance is reached through getInstance.
 */
package org.zenritec.core.web.servlet.support;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.zenritec.core.web.annotation.RequestURL;
import org.zenritec.sdk.toolkit.constants.CharsetConstants;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public class RequestURLMethodArgumentResolver extends AbstractAnnotationCharSequenceMethodArgumentResolver<RequestURL> {

    /**
     * Private, so other code gets the shared instance through getInstance.
     */
    private RequestURLMethodArgumentResolver() {
    }

    @Override
    protected Class<RequestURL> obtainAnnotationType() {
        return RequestURL.class;
    }

    @Override
    protected Object resolveAnnotation(RequestURL annotation, MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        Class<?> paramType = parameter.getParameterType();
        HttpServletRequest request = webRequest.getNativeRequest(HttpServletRequest.class);
        String value = request.getRequestURL().toString();
        // A blank URL is returned as the raw string, skipping both transcoding and type
        // conversion.
        if (StrUtil.isBlank(value)) {
            return value;
        }
        // Keeps the untranscoded URL for the fallback in the catch block below.
        String originalValue = new String(value);
        String fromEncoding = StrUtil.trimTo(annotation.fromEncoding(), CharsetConstants.UTF_8_NAME);
        String toEncoding = StrUtil.trimTo(annotation.toEncoding(), CharsetConstants.UTF_8_NAME);
        // Transcoding runs only when the two names differ, ignoring case, and autoTranscoding is
        // on; "UTF-8" and "utf-8" skip it.
        if (!fromEncoding.equalsIgnoreCase(toEncoding) && annotation.autoTranscoding()) {
            try {
                // Encodes the characters as fromEncoding bytes and decodes those bytes as
                // toEncoding. For example, ISO-8859-1 to UTF-8 restores text whose UTF-8 bytes
                // were read as Latin-1.
                value = new String(value.getBytes(fromEncoding), toEncoding);
            } catch (UnsupportedEncodingException e) {
                // An unsupported charset name is logged, and the untranscoded URL is returned.
                traceError(e);
                return deduceArgumentValue(originalValue, paramType);
            }
        }
        return deduceArgumentValue(value, paramType);
    }

    public static RequestURLMethodArgumentResolver getInstance() {
        return ResolverHolder.INSTANCE;
    }

    /**
     * The JVM initialises this holder on the first getInstance call, so INSTANCE is built once and
     * only when first needed.
     */
    private static class ResolverHolder {
        private static final RequestURLMethodArgumentResolver INSTANCE = new RequestURLMethodArgumentResolver() {
        };
    }
}
