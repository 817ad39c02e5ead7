/*
 * Contract for resolving a controller method argument. The five-argument form takes a Boolean
 * supplier that decides whether to resolve, and the four-argument default passes in a type check.
 */
package org.zenritec.core.web.servlet.support;

import java.util.function.Supplier;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;

public interface MethodArgumentResolver<P> {

    default P resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                              NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        // Matches only an exactly equal declared type; a parameter typed as a subclass or
        // superclass of obtainArgumentType does not qualify.
        return resolveArgument(parameter, mavContainer, webRequest, binderFactory, () -> obtainArgumentType().equals(parameter.getParameterType()));
    }

    P resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                      NativeWebRequest webRequest, WebDataBinderFactory binderFactory, Supplier<Boolean> supplier);

    Class<P> obtainArgumentType();

}
