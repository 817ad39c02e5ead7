/*
 * Storage contract for captchas and their codes by key. Retract reads an entry and remove takes it
 * out.
 */
package org.zenritec.core.captcha;

import org.zenritec.sdk.toolkit.captcha.Captcha;

public interface CaptchaRespository {
    boolean storeCaptcha(String key,Captcha captcha);

    boolean storeCaptchaCode(String key,Captcha captcha);

    boolean storeCaptchaCode(String key,String captchaCode);

    Captcha retractCaptcha(String key);

    Object retractCaptchaCode(String key);

    Captcha removeCaptcha(String key);

    Object removeCaptchaCode(String key);
}
