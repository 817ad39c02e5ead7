/*
 * Declares an in-memory captcha repository and a default captcha service that takes a repository
 * bean.
 */
package org.zenritec.core.captcha;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Image captchas whose codes are kept in memory.
 */
@Configuration(proxyBeanMethods = false)
public class CaptchaAutoConfiguration {

    @Bean
    public InMemoryCaptchaRespository captchaRespository() {
        return new InMemoryCaptchaRespository();
    }

    /**
     * Gets whichever CaptchaRespository bean the context resolves.
     */
    @Bean
    public DefaultCaptchaService captchaService(CaptchaRespository captchaRespository) {
        return new DefaultCaptchaService(captchaRespository);
    }
}
