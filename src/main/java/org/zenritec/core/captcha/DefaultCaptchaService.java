/*
 * Creates image captchas, stores only their codes in a CaptchaRespository, and checks answers
 * against them. A code is stored under "captcha-code-" plus the caller's name. Verification
 * removes that code before comparing, so each stored code can be checked once. The key and name
 * fields are fixed settings returned as they are.
 */
package org.zenritec.core.captcha;

import org.zenritec.commons.captcha.builder.DefaultCaptchaBuilder;
import org.zenritec.sdk.toolkit.captcha.Captcha;
import org.zenritec.sdk.toolkit.captcha.ImageBase64Captcha;
import org.zenritec.sdk.toolkit.captcha.builder.CaptchaBuilder;
import org.zenritec.sdk.toolkit.captcha.builder.ImageCaptchaType;

public class DefaultCaptchaService implements CaptchaService {
    private static final String CAPTCHA_CODE_PREFIX = "captcha-code";
    private final CaptchaBuilder captchaBuilder;
    private final CaptchaRespository captchaRespository;

    private final String captchaKey;

    private final String captchaName;

    public DefaultCaptchaService(CaptchaRespository captchaRespository) {
        // Convenience constructors fill in the default key "key" and the default name "image".
        this(new DefaultCaptchaBuilder(), captchaRespository, "key", "image");
    }

    public DefaultCaptchaService(CaptchaBuilder captchaBuilder) {
        this(captchaBuilder, new InMemoryCaptchaRespository(), "key", "image");
    }

    public DefaultCaptchaService(CaptchaBuilder captchaBuilder, CaptchaRespository captchaRespository) {
        this(captchaBuilder, captchaRespository, "key", "image");
    }

    public DefaultCaptchaService(CaptchaBuilder captchaBuilder, CaptchaRespository captchaRespository, String captchaKey, String captchaName) {
        this.captchaBuilder = captchaBuilder;
        this.captchaRespository = captchaRespository;
        this.captchaKey = captchaKey;
        this.captchaName = captchaName;
    }

    @Override
    public ImageBase64Captcha<String> createAndSaveImageBase64Captcha(int width, int height, int codeLength, ImageCaptchaType imageCaptchaType,
                                                                      String captchaCodeName) {
        ImageBase64Captcha<String> captcha = captchaBuilder.buildStringImageBase64Captcha(width, height, codeLength, imageCaptchaType);
        // The name "login" gives the key "captcha-code-login". The default in-memory repository
        // adds its own prefix, so the stored key becomes "captcha-code-captcha-code-login". The
        // result of storeCaptchaCode is not checked.
        captchaRespository.storeCaptchaCode(generateRedisKey(CAPTCHA_CODE_PREFIX, captchaCodeName), captcha.getCaptchaCode());
        return captcha;
    }

    @Override
    public boolean verifyCaptcha(Captcha captcha, String captchaCodeName) {
        if (null == captcha || null == captchaCodeName) {
            return false;
        }
        // The code is removed whether or not the answer matches, so a wrong answer also uses up
        // the captcha. A second check returns false.
        Object captchaCodeObject = captchaRespository.removeCaptchaCode(generateRedisKey(CAPTCHA_CODE_PREFIX, captchaCodeName));
        if (null == captchaCodeObject) {
            return false;
        }
        // The comparison ignores case: a stored "aB3d" matches the answer "AB3D".
        return captcha.getCaptchaCode().toString().equalsIgnoreCase(captchaCodeObject.toString());
    }

    @Override
    public boolean verifyCaptcha(String captchaCode, String captchaCodeName) {
        if (null == captchaCode || null == captchaCodeName) {
            return false;
        }
        // A missing code, for example one never stored or already consumed, gives false.
        Object captchaCodeObject = captchaRespository.removeCaptchaCode(generateRedisKey(CAPTCHA_CODE_PREFIX, captchaCodeName));
        if (null == captchaCodeObject) {
            return false;
        }
        return captchaCode.equalsIgnoreCase(captchaCodeObject.toString());
    }

    @Override
    public String getCaptchaKey() {
        return captchaKey;
    }

    @Override
    public String getCaptchaName() {
        return captchaName;
    }

    private static String generateRedisKey(String prefix, String suffix) {
        // Joins the two parts with a hyphen: ("captcha-code", "login") gives "captcha-code-login".
        return String.format("%s-%s", prefix, suffix);
    }
}
