/*
 * Boots the auto-configured app as a reactive server on a random port and calls TestApi through
 * WebTestClient. An AES key comes from the test properties. The data request parameter is
 * decrypted into a Pojo for @ApiDecrypt, and @ApiEncrypt responses come back encrypted as plain
 * text. Other responses stay unwrapped JSON, since no RemoteApiResultAdvice bean is created for
 * this web type. A separate bare context runner checks that WebAutoConfiguration starts without
 * the crypto info bean.
 */
package org.zenritec.core.web;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Import;
import org.springframework.http.MediaType;
import org.springframework.test.web.reactive.server.WebTestClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.zenritec.core.web.remote.annotation.RemoteApiController;
import org.zenritec.core.web.remote.crypto.annotation.decrypt.ApiDecrypt;
import org.zenritec.core.web.remote.crypto.annotation.encrypt.ApiEncrypt;
import org.zenritec.core.web.remote.crypto.config.PlatformApiCryptoInfo;
import org.zenritec.core.web.remote.crypto.core.reactive.ApiEncryptResponseBodyAdvice;
import org.zenritec.core.web.remote.crypto.enums.CryptoType;
import org.zenritec.core.web.remote.model.RemoteApiResultAdvice;

/**
 * The reactive web jobs as WebAutoConfiguration joins them, and its web-type conditions.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
    "spring.application.name=web-test", "spring.main.web-application-type=reactive",
    "platform.api.crypto.aes-key=0123456789abcdef"})
class WebReactiveAutoConfigurationTest {

    @Autowired
    WebTestClient client;

    @Autowired
    ApplicationContext context;

    @Test
    void decryptsTheCryptoQueryParameter() {
        // Shares the cipher text with the servlet test; the Pojo decrypted from it is expected to
        // print as "a:3".
        client.get().uri("/api/decrypt?data={c}", WebServletAutoConfigurationTest.CIPHER_TEXT).exchange()
            .expectBody(String.class).isEqualTo("a:3");
        // Without the data parameter the argument is null.
        client.get().uri("/api/decrypt").exchange().expectBody(String.class).isEqualTo("null");
    }

    @Test
    void encryptsAnApiEncryptResponse() {
        // The expected string is the encrypted body, returned as text/plain instead of JSON.
        client.get().uri("/api/encrypt").exchange().expectStatus().isOk()
            .expectHeader().contentTypeCompatibleWith(MediaType.TEXT_PLAIN)
            .expectBody(String.class).isEqualTo("NU8ZVRmppUWLo1DLXzcjKg==");
        // Strict JSON match: the body is exactly {"k":1}, with no envelope around it.
        client.get().uri("/api/map").exchange().expectHeader().contentTypeCompatibleWith(MediaType.APPLICATION_JSON)
            .expectBody().json("{\"k\":1}", true);
    }

    @Test
    void joinsOnlyTheBeansOfTheWebType() {
        // Exactly one encrypting body advice of the reactive kind; the servlet test expects none.
        assertThat(context.getBeanNamesForType(ApiEncryptResponseBodyAdvice.class)).hasSize(1);
        assertThat(context.getBeanNamesForType(RemoteApiResultAdvice.class)).isEmpty();
        // A plain runner with only WebAutoConfiguration, no web server and no properties, must
        // start and hold no PlatformApiCryptoInfo.
        new ApplicationContextRunner().withConfiguration(AutoConfigurations.of(WebAutoConfiguration.class))
            .run(c -> assertThat(c).hasNotFailed().doesNotHaveBean(PlatformApiCryptoInfo.class));
    }

    // Enables auto-configuration and imports TestApi as the only controller.
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @Import(TestApi.class)
    static class TestApplication {
    }

    @RemoteApiController
    static class TestApi {

        @GetMapping("/api/decrypt")
        public String decrypt(@ApiDecrypt(CryptoType.AES) WebServletAutoConfigurationTest.Pojo p) {
            // Shares Pojo with the servlet test; a null argument prints as "null".
            return p == null ? "null" : p.name + ":" + p.n;
        }

        /**
         * Same map as /api/map, but annotated for AES encryption of the response.
         */
        @ApiEncrypt(CryptoType.AES)
        @GetMapping("/api/encrypt")
        public Map<String, Integer> encrypt() {
            return Collections.singletonMap("k", 1);
        }

        @GetMapping("/api/map")
        public Map<String, Integer> map() {
            return Collections.singletonMap("k", 1);
        }
    }
}
