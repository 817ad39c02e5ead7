// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.captcha;

/**
 * A captcha code with its image as plain Base64 (no {@code data:} prefix).
 */
public class ImageBase64Captcha<T> implements Captcha<T> {

    private final T captchaCode;
    private final String imageBase64;

    public ImageBase64Captcha(T captchaCode, String imageBase64) {
        this.captchaCode = captchaCode;
        this.imageBase64 = imageBase64;
    }

    @Override
    public T getCaptchaCode() {
        return captchaCode;
    }

    public String getImageBase64() {
        return imageBase64;
    }
}
