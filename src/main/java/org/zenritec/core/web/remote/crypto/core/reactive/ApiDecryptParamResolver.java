/*
 * Resolves WebFlux handler parameters marked with ApiDecrypt. It takes a configured query
 * parameter, decrypts it with the annotation's settings and PlatformApiCryptoInfo, and reads the
 * plain bytes as JSON into the parameter's declared type. Spring calls supportsParameter to choose
 * this resolver, then resolveArgument.
 */
package org.zenritec.core.web.remote.crypto.core.reactive;

import java.lang.reflect.Parameter;
import java.util.List;

import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.web.reactive.BindingContext;
import org.springframework.web.reactive.result.method.HandlerMethodArgumentResolver;
import org.springframework.web.server.ServerWebExchange;
import org.zenritec.commons.util.serialize.JacksonUtil;
import org.zenritec.core.web.remote.crypto.annotation.decrypt.ApiDecrypt;
import org.zenritec.core.web.remote.crypto.bean.CryptoInfoBean;
import org.zenritec.core.web.remote.crypto.config.PlatformApiCryptoInfo;
import org.zenritec.core.web.remote.crypto.util.ApiCryptoUtil;
import org.zenritec.sdk.toolkit.constants.CharsetConstants;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

import reactor.core.publisher.Mono;

public class ApiDecryptParamResolver implements HandlerMethodArgumentResolver {


    private final PlatformApiCryptoInfo apiCryptoInfo;

    public ApiDecryptParamResolver(PlatformApiCryptoInfo cryptoInfo) {
        this.apiCryptoInfo = cryptoInfo;
    }


    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        // Only the parameter itself is checked, so ApiDecrypt on the method or class does not
        // select this resolver. AnnotatedElementUtils also finds ApiDecrypt when it is used as a
        // meta-annotation.
        return AnnotatedElementUtils.hasAnnotation(parameter.getParameter(), ApiDecrypt.class);
    }

    @Override
    public Mono<Object> resolveArgument(MethodParameter parameter, BindingContext bindingContext, ServerWebExchange exchange) {
        // The work is deferred into a Mono, so decryption or JSON errors arrive as an error signal
        // on subscription instead of being thrown from this call.
        return Mono.fromCallable(() -> {
            Parameter parameterItem = parameter.getParameter();
            ApiDecrypt apiDecryptAnnotation = AnnotatedElementUtils.getMergedAnnotation(parameterItem, ApiDecrypt.class);
            // The name comes from configuration, and every repeated occurrence is returned, so
            // ?p=&p=abc gives ["", "abc"] and "abc" is decoded.
            List<String> allRequestParam = exchange.getRequest().getQueryParams().get(apiCryptoInfo.getParamName());
            if (CollUtil.isEmptyColl(allRequestParam)) {
                return null;
            }
            for (String item : allRequestParam) {
                if (StrUtil.isBlank(item)) {
                    continue;
                }
                // Decrypt the first non-blank value into the parameter type
                CryptoInfoBean decryptInfo = new CryptoInfoBean(apiDecryptAnnotation.value(), apiDecryptAnnotation.secretKey());
                byte[] decryptData = ApiCryptoUtil.decryptData(apiCryptoInfo, item.getBytes(CharsetConstants.UTF_8), decryptInfo);
                return JacksonUtil.readValue(decryptData, parameterItem.getType());
            }
            // Reached when every value is blank. The null becomes an empty Mono, as in the
            // missing-parameter case.
            return null;
        });
    }
}
