package org.zenritec.core.web.remote.crypto.core.reactive;

import java.util.List;

import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.codec.HttpMessageWriter;
import org.springframework.http.server.reactive.ServerHttpResponse;
import org.springframework.web.reactive.HandlerResult;
import org.springframework.web.reactive.accept.RequestedContentTypeResolver;
import org.springframework.web.reactive.result.method.annotation.ResponseBodyResultHandler;
import org.springframework.web.server.ServerWebExchange;
import org.zenritec.commons.util.Annotations;
import org.zenritec.commons.util.serialize.JacksonUtil;
import org.zenritec.core.web.remote.crypto.annotation.encrypt.ApiEncrypt;
import org.zenritec.core.web.remote.crypto.bean.CryptoInfoBean;
import org.zenritec.core.web.remote.crypto.config.PlatformApiCryptoInfo;
import org.zenritec.core.web.remote.crypto.util.ApiCryptoUtil;

import reactor.core.publisher.Mono;

public class ApiEncryptResponseBodyAdvice extends ResponseBodyResultHandler {

    private final PlatformApiCryptoInfo apiCryptoInfo;

    public ApiEncryptResponseBodyAdvice(List<HttpMessageWriter<?>> httpMessageWriters, RequestedContentTypeResolver resolver, PlatformApiCryptoInfo apiCryptoInfo) {
        super(httpMessageWriters, resolver);
        this.apiCryptoInfo = apiCryptoInfo;
    }

    /**
     * Whether to support
     *
     * @param result The result
     * @return {@code true} support, {@code false} does not support
     */
    @Override
    public boolean supports(HandlerResult result) {
        return Annotations.isAnnotated(result.getReturnTypeSource().getMethod(), ApiEncrypt.class);
    }

    /**
     * response specification
     *
     * @param body        The body
     * @param bodyType    The returnType of the body
     * @param returnType  The actual return type
     * @param exchange    The exchange
     * @return The result
     */
    @Override
    protected Mono<Void> writeBody(Object body, MethodParameter bodyType, MethodParameter returnType, ServerWebExchange exchange) {
        // encryptBody runs first so that its content-type change is in place when the superclass
        // writes.
        return super.writeBody(encryptBody(body, bodyType, returnType, exchange), bodyType, returnType, exchange);
    }

    /**
     * response specification
     *
     * @param body        The body
     * @param bodyType    The returnType of the body
     * @param returnType  The actual return type
     * @param exchange    The exchange
     * @return the encrypted Base64 text, or the body unchanged
     */
    protected Object encryptBody(Object body, MethodParameter bodyType, MethodParameter returnType, ServerWebExchange exchange) {
        // A null body returns here, so it keeps the negotiated content type instead of text/plain.
        if ((body == null)) {
            return null;
        }
        ServerHttpResponse response = exchange.getResponse();
        // Unified text/plain return
        response.getHeaders().setContentType(MediaType.TEXT_PLAIN);
        // Null means no encryption info was found for this body type; text/plain has already been
        // set in that case too.
        CryptoInfoBean cryptoInfoBean = ApiCryptoUtil.getEncryptInfo(bodyType);
        if (cryptoInfoBean != null) {
            // Encrypt response packets
            byte[] sourceBytes = JacksonUtil.toJsonAsBytes(body);
            return ApiCryptoUtil.encryptData(apiCryptoInfo, sourceBytes, cryptoInfoBean);
        }
        return body;
    }
}
