/*
 * Fills a parameter annotated with RequestEntirePath with the full request URL plus its query
 * string. If the annotation asks for it, the characters are re-decoded from one charset into
 * another. The base class checks for the annotation and converts the final string to the
 * parameter's type, and a single shared instance is reached through getInstance.
 */
package org.zenritec.core.web.servlet.support;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.zenritec.core.web.annotation.RequestEntirePath;
import org.zenritec.sdk.toolkit.constants.CharsetConstants;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public class RequestEntirePathMethodArgumentResolver extends
        AbstractAnnotationCharSequenceMethodArgumentResolver<RequestEntirePath> {

    private RequestEntirePathMethodArgumentResolver() {
    }

    @Override
    protected Class<RequestEntirePath> obtainAnnotationType() {
        return RequestEntirePath.class;
    }

    @Override
    protected Object resolveAnnotation(RequestEntirePath annotation,
            MethodParameter parameter, ModelAndViewContainer mavContainer,
            NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        Class<?> paramType = parameter.getParameterType();
        HttpServletRequest request = webRequest
                .getNativeRequest(HttpServletRequest.class);
        // getRequestURL returns a new buffer rebuilt from scheme, host, port and path, so
        // appending to it leaves the request unchanged.
        StringBuffer value = request.getRequestURL();
        String queryString = request.getQueryString();
        if (StrUtil.isNotBlank(queryString)) {
            value.append("?")
                    .append(queryString);
        }
        // This resolver does no blank check; the URL text is kept so a failed transcoding can
        // return it.
        String originalValue = new String(value);
        String fromEncoding = StrUtil.trimTo(annotation.fromEncoding(),
                CharsetConstants.UTF_8_NAME);
        String toEncoding = StrUtil.trimTo(annotation.toEncoding(),
                CharsetConstants.UTF_8_NAME);
        // Transcodes only when the names differ ignoring case and autoTranscoding is set; the
        // result is wrapped back into a StringBuffer.
        if (!fromEncoding.equalsIgnoreCase(toEncoding)
                && annotation.autoTranscoding()) {
            try {
                value = new StringBuffer(new String(
                        value.toString().getBytes(fromEncoding),
                        toEncoding));
            } catch (UnsupportedEncodingException e) {
                // An unknown charset name is logged, and the untranscoded URL is returned.
                traceError(e);
                return deduceArgumentValue(originalValue, paramType);
            }
        }
        return deduceArgumentValue(value.toString(), paramType);
    }

    public static RequestEntirePathMethodArgumentResolver getInstance() {
        return ResolverHolder.INSTANCE;
    }

    private static class ResolverHolder {
        private static final RequestEntirePathMethodArgumentResolver INSTANCE = new RequestEntirePathMethodArgumentResolver() {
        };
    }

}
