/*
 * Base for resolvers that fill a controller parameter from one piece of request text. A parameter
 * qualifies by carrying the subclass's annotation, not by its type. The subclass reads the
 * annotation and the request to produce a string, and deduceArgumentValue adapts that string to
 * the parameter's declared character type.
 */
package org.zenritec.core.web.servlet.support;

import java.lang.annotation.Annotation;
import java.nio.CharBuffer;
import java.util.function.Supplier;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;

public abstract class AbstractAnnotationCharSequenceMethodArgumentResolver<A extends Annotation>
        extends AbstractMethodArgumentResolver<Object> {

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        // Replaces the interface's type-equality test with an annotation-presence test, since
        // obtainArgumentType here returns only Object.
        return resolveArgument(parameter, mavContainer, webRequest, binderFactory, () -> null != parameter.getParameterAnnotation(obtainAnnotationType()));
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory, Supplier<Boolean> supplier) {
        // The supplier is called twice; a null or false answer makes the argument null without the
        // annotation being read.
        if (null != supplier && null != supplier.get() && supplier.get()) {
            A annotation = parameter.getParameterAnnotation(obtainAnnotationType());
            return resolveAnnotation(annotation, parameter, mavContainer, webRequest, binderFactory);
        }
        return null;
    }

    protected abstract Class<A> obtainAnnotationType();

    protected abstract Object resolveAnnotation(A annotation, MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory);

    @Override
    public Class<Object> obtainArgumentType() {
        return Object.class;
    }

    /**
     * Example: a StringBuilder parameter with "/app" gets new StringBuilder("/app"). String,
     * CharSequence and any other type get the String itself. value must be non-null for the
     * StringBuffer, StringBuilder and CharBuffer branches.
     */
    protected Object deduceArgumentValue(String value, Class<?> paramType) {
        if (paramType.equals(String.class)) {
            return value;
        } else if (paramType.equals(StringBuffer.class)) {
            return new StringBuffer(value);
        } else if (paramType.equals(StringBuilder.class)) {
            return new StringBuilder(value);
        } else if (paramType.equals(CharBuffer.class)) {
            return CharBuffer.wrap(value.toCharArray());
        } else if (paramType.equals(CharSequence.class)) {
            return value;
        } else {
            return value;
        }
    }
}
