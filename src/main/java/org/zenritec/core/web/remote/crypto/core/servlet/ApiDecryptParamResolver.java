/*
 * Turns an encrypted request parameter into a typed handler argument for Spring MVC.
 * supportsParameter claims only parameters carrying @ApiDecrypt, directly or through another
 * annotation. resolveArgument then reads the one request parameter whose name comes from the
 * shared PlatformApiCryptoInfo, decrypts it with ApiCryptoUtil and binds the plaintext as JSON to
 * the parameter's declared type. Because that name is fixed by configuration, every annotated
 * parameter in a request reads the same encrypted value.
 */
package org.zenritec.core.web.remote.crypto.core.servlet;

import java.lang.reflect.Parameter;

import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.lang.Nullable;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.zenritec.commons.util.serialize.JacksonUtil;
import org.zenritec.core.web.remote.crypto.annotation.decrypt.ApiDecrypt;
import org.zenritec.core.web.remote.crypto.bean.CryptoInfoBean;
import org.zenritec.core.web.remote.crypto.config.PlatformApiCryptoInfo;
import org.zenritec.core.web.remote.crypto.util.ApiCryptoUtil;
import org.zenritec.sdk.toolkit.constants.CharsetConstants;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * 请求参数解密逻辑<br>
 *     只处理标记了 @ApiDecrypt 注解的请求参数
 * <br>
 */
public class ApiDecryptParamResolver implements HandlerMethodArgumentResolver {

    /**
     * Shared configuration that supplies the request parameter name and is passed into each
     * decryption call.
     */
    private final PlatformApiCryptoInfo platformApiCryptoInfo;

    public ApiDecryptParamResolver(PlatformApiCryptoInfo platformApiCryptoInfo) {
        this.platformApiCryptoInfo = platformApiCryptoInfo;
    }

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        // AnnotatedElementUtils also finds @ApiDecrypt when it sits on another annotation used on
        // the parameter, and resolveArgument relies on this check to get a non-null merged
        // annotation.
        return AnnotatedElementUtils.hasAnnotation(parameter.getParameter(), ApiDecrypt.class);
    }

    @Nullable
    @Override
    public Object resolveArgument(MethodParameter methodParameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        Parameter parameter = methodParameter.getParameter();
        // 获取解密参数
        ApiDecrypt apiDecrypt = AnnotatedElementUtils.getMergedAnnotation(parameter, ApiDecrypt.class);

        // When StrUtil reports the parameter missing or blank, the argument resolves to null and
        // no decryption is attempted.
        String text = webRequest.getParameter(this.platformApiCryptoInfo.getParamName());
        if (StrUtil.isBlank(text)) {
            return null;
        }
        // 包装解密选项
        CryptoInfoBean infoBean = new CryptoInfoBean(apiDecrypt.value(), apiDecrypt.secretKey());
        // 解密
        byte[] bytes = text.getBytes(CharsetConstants.UTF_8);
        // The annotation's value and secretKey travel in a CryptoInfoBean together with the
        // configuration. The decrypted bytes are then read by Jackson as JSON for the declared
        // type, so ciphertext of {"id":1} becomes a DTO with id 1.
        byte[] decryptData = ApiCryptoUtil.decryptData(this.platformApiCryptoInfo, bytes, infoBean);
        // 返回参数
        return JacksonUtil.readValue(decryptData, parameter.getType());
    }

}
