/*
 * Contract for creating an image captcha, keeping its code under a caller-chosen name, and later
 * checking an answer against it. It also exposes the configured captcha key and name settings.
 */
package org.zenritec.core.captcha;

import org.zenritec.sdk.toolkit.captcha.Captcha;
import org.zenritec.sdk.toolkit.captcha.ImageBase64Captcha;
import org.zenritec.sdk.toolkit.captcha.builder.ImageCaptchaType;

/**
 * @fileName: CaptchaService.java
 * @description: 验证码服务
 */
public interface CaptchaService {
    ImageBase64Captcha<String> createAndSaveImageBase64Captcha(int width,
                                                               int height,
                                                               int codeLength,
                                                               ImageCaptchaType imageCaptchaType,
                                                               String captchaCodeName);

    /**
     * The captchaCodeName must match the name given when the captcha was created.
     */
    boolean verifyCaptcha(Captcha captcha, String captchaCodeName);

    boolean verifyCaptcha(String captchaCode, String captchaCodeName);

    /**
     * 验证码验证有效性key，返回给前端后在验证时替换过来传递到后台
     *
     * @return
     */
    String getCaptchaKey();

    String getCaptchaName();
}
