// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.captcha.builder;

import org.zenritec.sdk.toolkit.captcha.ImageBase64Captcha;

public interface CaptchaBuilder {

    ImageBase64Captcha<String> buildStringImageBase64Captcha(int width, int height, int codeLength,
                                                             ImageCaptchaType imageCaptchaType);
}
