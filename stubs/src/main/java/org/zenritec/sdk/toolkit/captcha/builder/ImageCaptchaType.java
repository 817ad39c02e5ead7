// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.captcha.builder;

/**
 * Image format; {@code name().toLowerCase(Locale.ROOT)} is the ImageIO format name.
 */
public enum ImageCaptchaType {
    PNG,
    JPEG
}
