/*
 * Checks the in-memory captcha store and its expiry. One test drives the store directly, for plain
 * codes and for image captchas. The other wraps a short-lived store in the captcha service and
 * lets a code age out before verifying it.
 */
package org.zenritec.core.captcha;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.zenritec.commons.captcha.builder.DefaultCaptchaBuilder;
import org.zenritec.sdk.toolkit.captcha.ImageBase64Captcha;
import org.zenritec.sdk.toolkit.captcha.builder.ImageCaptchaType;

class InMemoryCaptchaRespositoryTest {

    @Test
    void storesRetractsAndRemoves() {
        InMemoryCaptchaRespository repo = new InMemoryCaptchaRespository();
        // Retracting is expected to read without consuming, so the second retract still returns
        // the code. Only removing takes it out, and a second remove yields null.
        assertThat(repo.storeCaptchaCode("k", "AbCd")).isTrue();
        assertThat(repo.retractCaptchaCode("k")).isEqualTo("AbCd");
        assertThat(repo.retractCaptchaCode("k")).isEqualTo("AbCd");
        assertThat(repo.removeCaptchaCode("k")).isEqualTo("AbCd");
        assertThat(repo.removeCaptchaCode("k")).isNull();
        // A null key is refused with false rather than an exception.
        assertThat(repo.storeCaptchaCode(null, "x")).isFalse();

        ImageBase64Captcha<String> captcha = new DefaultCaptchaBuilder().buildStringImageBase64Captcha(120, 40, 4, ImageCaptchaType.PNG);
        assertThat(repo.storeCaptcha("k", captcha)).isTrue();
        // The store must hand back the very same captcha object, not an equal one.
        assertThat(repo.retractCaptcha("k")).isSameAs(captcha);
        assertThat(repo.removeCaptcha("k")).isSameAs(captcha);
        assertThat(repo.removeCaptcha("k")).isNull();
    }

    @Test
    void expiredCodeFails() throws InterruptedException {
        // The 200 given to the store is meant to be outlived by the 300 ms sleep below, so
        // verifying the code afterwards must report false.
        DefaultCaptchaService service = new DefaultCaptchaService(new DefaultCaptchaBuilder(), new InMemoryCaptchaRespository(200));
        String code = service.createAndSaveImageBase64Captcha(120, 40, 4, ImageCaptchaType.PNG, "x").getCaptchaCode();
        Thread.sleep(300);
        assertThat(service.verifyCaptcha(code, "x")).isFalse();
    }
}
