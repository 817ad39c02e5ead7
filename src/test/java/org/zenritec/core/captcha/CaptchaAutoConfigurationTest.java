/*
 * Starts the captcha auto-configuration with defaults and checks the default service and in-memory
 * repository. A created captcha is saved under captcha-code- followed by the given name. Verifying
 * it consumes the stored code, so a second check fails, and so does a check after a wrong guess.
 * Lower-cased input is accepted, while a null code, a null name or an unknown name fails.
 */
package org.zenritec.core.captcha;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.zenritec.sdk.toolkit.captcha.Captcha;
import org.zenritec.sdk.toolkit.captcha.ImageBase64Captcha;
import org.zenritec.sdk.toolkit.captcha.builder.ImageCaptchaType;

class CaptchaAutoConfigurationTest {

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
        .withConfiguration(AutoConfigurations.of(CaptchaAutoConfiguration.class));

    @Test
    void createsCaptchaAndVerifiesItOnce() {
        runner.run(context -> {
            CaptchaService service = context.getBean(CaptchaService.class);
            CaptchaRespository repo = context.getBean(CaptchaRespository.class);
            assertThat(service).isInstanceOf(DefaultCaptchaService.class);
            assertThat(repo).isInstanceOf(InMemoryCaptchaRespository.class);
            assertThat(service.getCaptchaKey()).isEqualTo("key");
            assertThat(service.getCaptchaName()).isEqualTo("image");

            ImageBase64Captcha<String> c = service.createAndSaveImageBase64Captcha(120, 40, 4, ImageCaptchaType.PNG, "login");
            String code = c.getCaptchaCode();
            assertThat(code).hasSize(4);
            // Reading through the repository leaves the code in place, since the verification on
            // the lines below still succeeds.
            assertThat(repo.retractCaptchaCode("captcha-code-login")).isEqualTo(code);
            // Stored keys carry the prefix, so the bare name finds nothing.
            assertThat(repo.retractCaptchaCode("login")).isNull();
            // Lower-cased input passes, and that first success removes the code.
            assertThat(service.verifyCaptcha(code.toLowerCase(), "login")).isTrue();
            assertThat(service.verifyCaptcha(code.toLowerCase(), "login")).isFalse();
        });
    }

    @Test
    void wrongCodeConsumesAndNullOrUnknownFails() {
        runner.run(context -> {
            CaptchaService service = context.getBean(CaptchaService.class);
            String code = service.createAndSaveImageBase64Captcha(120, 40, 4, ImageCaptchaType.PNG, "login2").getCaptchaCode();
            // The wrong guess consumes the code, so the correct code then fails.
            assertThat(service.verifyCaptcha("0000", "login2")).isFalse();
            assertThat(service.verifyCaptcha(code, "login2")).isFalse();

            Captcha<String> captcha = service.createAndSaveImageBase64Captcha(120, 40, 4, ImageCaptchaType.JPEG, "c");
            // The overload taking the Captcha object checks against the same stored code.
            assertThat(service.verifyCaptcha(captcha, "c")).isTrue();
            assertThat(service.verifyCaptcha((String) null, "c")).isFalse();
            assertThat(service.verifyCaptcha("x", null)).isFalse();
            assertThat(service.verifyCaptcha("x", "unknown")).isFalse();
        });
    }
}
