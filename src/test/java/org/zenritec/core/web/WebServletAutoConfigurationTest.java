/*
 * Boots the auto-configured app as a servlet server on a random port and drives it with
 * WebTestClient. The properties set an AES key, a 100-byte multipart file limit and X-Pass as a
 * header carried through the platform context. Results from TestApi and TestService are expected
 * wrapped in a JSON envelope unless marked @RemoteApiNoResult. FilterA and FilterB alter bodies
 * before wrapping. The remaining tests cover decryption, request path arguments, locale
 * resolution, upload limits and request context headers.
 */
package org.zenritec.core.web;

import static org.assertj.core.api.Assertions.assertThat;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Import;
import org.springframework.context.support.StaticMessageSource;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.MediaType;
import org.springframework.http.client.MultipartBodyBuilder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.stereotype.Component;
import org.springframework.test.web.reactive.server.WebTestClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.reactive.function.BodyInserters;
import org.springframework.web.servlet.support.RequestContextUtils;
import org.zenritec.core.context.platform.ServiceContext;
import org.zenritec.core.web.annotation.RequestContextPath;
import org.zenritec.core.web.annotation.RequestEntirePath;
import org.zenritec.core.web.annotation.RequestPathInfo;
import org.zenritec.core.web.annotation.RequestQueryString;
import org.zenritec.core.web.annotation.RequestServletPath;
import org.zenritec.core.web.annotation.RequestURI;
import org.zenritec.core.web.annotation.RequestURL;
import org.zenritec.core.web.remote.annotation.RemoteApiController;
import org.zenritec.core.web.remote.annotation.RemoteApiFilter;
import org.zenritec.core.web.remote.annotation.RemoteApiFilterExclude;
import org.zenritec.core.web.remote.annotation.RemoteService;
import org.zenritec.core.web.remote.crypto.annotation.decrypt.ApiDecrypt;
import org.zenritec.core.web.remote.crypto.core.reactive.ApiEncryptResponseBodyAdvice;
import org.zenritec.core.web.remote.crypto.enums.CryptoType;
import org.zenritec.core.web.remote.model.RemoteApiNoResult;
import org.zenritec.core.web.remote.servlet.AbstractRemoteApiServletFilter;
import org.zenritec.core.web.servlet.ServletLocaleResolver;

/**
 * The servlet web jobs as WebAutoConfiguration joins them, over a real container.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
    "spring.application.name=web-test", "platform.api.crypto.aes-key=0123456789abcdef",
    "platform.web.multipart.max-file-size=100B", "platform.web.http-context.cross-headers=X-Pass"})
class WebServletAutoConfigurationTest {

    // Shared with the reactive test; both expect decrypting it under the configured key to yield a
    // Pojo printed as "a:3".
    static final String CIPHER_TEXT = "tzXddyC/Lg6qiZoQ9ynO6jt8aqmPPD3qP+uzYPvIXnI=";

    @Autowired
    WebTestClient client;

    @Autowired
    ApplicationContext context;

    @Test
    void wrapsRemoteApiResults() {
        // Envelope fields are success true, data holding the returned value, and msg "success".
        // code is the string "200" beside codeNum as the number 200. error and schemaVersion are
        // empty, path is the request path and time is numeric.
        client.get().uri("/api/map").exchange().expectStatus().isOk()
            .expectHeader().contentTypeCompatibleWith(MediaType.APPLICATION_JSON)
            .expectBody().jsonPath("$.success").isEqualTo(true).jsonPath("$.data.k").isEqualTo(1)
            .jsonPath("$.msg").isEqualTo("success").jsonPath("$.code").isEqualTo("200")
            .jsonPath("$.codeNum").isEqualTo(200).jsonPath("$.error").isEqualTo("")
            .jsonPath("$.path").isEqualTo("/api/map").jsonPath("$.schemaVersion").isEqualTo("")
            .jsonPath("$.time").isNumber();
        // A String result is still wrapped in the envelope even though the content type stays
        // text/plain.
        client.get().uri("/api/hello").exchange().expectHeader().contentTypeCompatibleWith(MediaType.TEXT_PLAIN)
            .expectBody().jsonPath("$.data").isEqualTo("hi");
        // @RemoteApiNoResult skips the envelope; the strict match allows only {"k":1}.
        client.get().uri("/api/raw").exchange().expectBody().json("{\"k\":1}", true);
        // A null result still gets a successful envelope, with no data value.
        client.get().uri("/api/null").exchange().expectStatus().isOk()
            .expectBody().jsonPath("$.success").isEqualTo(true).jsonPath("$.data").doesNotExist();
        // A @RemoteService class is wrapped too, and path reports its own route.
        client.get().uri("/service/hello").exchange().expectBody().jsonPath("$.data").isEqualTo("hi")
            .jsonPath("$.path").isEqualTo("/service/hello");
    }

    @Test
    void runsRemoteApiFiltersInOrderBeforeWrapping() {
        // Filters run by ascending order, not by annotation position. FilterB (order 1) turns
        // "body" into "body|B", then FilterA (order 2) gives "body|B|A", and that string becomes
        // data.
        client.get().uri("/api/filtered").exchange().expectBody().jsonPath("$.data").isEqualTo("body|B|A");
        // @RemoteApiFilterExclude drops FilterA, leaving only B's suffix.
        client.get().uri("/api/filtered/exclude").exchange().expectBody().jsonPath("$.data").isEqualTo("body|B");
    }

    @Test
    void decryptsTheCryptoParameter() {
        client.get().uri("/api/decrypt?data={c}", CIPHER_TEXT).exchange()
            .expectBody().jsonPath("$.data").isEqualTo("a:3");
        // A missing parameter and a blank one both yield a null Pojo.
        client.get().uri("/api/decrypt").exchange().expectBody().jsonPath("$.data").isEqualTo("null");
        client.get().uri("/api/decrypt?data={d}", " ").exchange().expectBody().jsonPath("$.data").isEqualTo("null");
        // A value that cannot be decrypted ends in a server error rather than a null argument.
        client.get().uri("/api/decrypt?data=xx").exchange().expectStatus().is5xxServerError();
    }

    @Test
    void resolvesRequestPathArguments() {
        // The query holds the percent-encoded UTF-8 bytes C3 A9 for é, which lets the raw and
        // transcoded forms be told apart.
        String entire = "http://localhost:" + port() + "/api/paths/a/b?x=%C3%A9&y=2";
        // uri is the path alone, url adds scheme, host and port, qs stays percent-encoded, and
        // entire is url plus "?" and qs. With no context path, the servlet path is the whole path
        // and path info is null. Plain URI and URL parameters receive the entire address. Declared
        // ISO-8859-1 to UTF-8 without autoTranscoding set, %C3%A9 becomes é; with autoTranscoding
        // false the text is left as sent. An unknown charset name leaves the servlet path
        // unchanged, and a StringBuilder parameter gets the context path too.
        client.get().uri(URI.create(entire)).exchange().expectBody()
            .jsonPath("$.data.uri").isEqualTo("/api/paths/a/b")
            .jsonPath("$.data.url").isEqualTo("http://localhost:" + port() + "/api/paths/a/b")
            .jsonPath("$.data.qs").isEqualTo("x=%C3%A9&y=2")
            .jsonPath("$.data.entire").isEqualTo(entire)
            .jsonPath("$.data.contextPath").isEqualTo("")
            .jsonPath("$.data.servletPath").isEqualTo("/api/paths/a/b")
            .jsonPath("$.data.pathInfo").doesNotExist()
            .jsonPath("$.data.javaNetUri").isEqualTo(entire)
            .jsonPath("$.data.javaNetUrl").isEqualTo(entire)
            .jsonPath("$.data.qsDecoded").isEqualTo("x=\u00e9&y=2")
            .jsonPath("$.data.qsNotTranscoded").isEqualTo("x=%C3%A9&y=2")
            .jsonPath("$.data.servletPathBadCharset").isEqualTo("/api/paths/a/b")
            .jsonPath("$.data.contextPathBuilder").isEqualTo("");
    }

    @Test
    void resolvesTheLocaleByParameterSessionCookieHeaderThenDefault() {
        // A locale parameter sets en_US and the response opens a session; its JSESSIONID is reused
        // below.
        String session = client.get().uri("/api/locale?LocaleResolver.LOCALE=en-US").exchange()
            .expectBody(String.class).value(b -> assertThat(b).contains("\"data\":\"en_US\""))
            .returnResult().getResponseCookies().getFirst("JSESSIONID").getValue();
        String de = "LocaleResolver.LOCALE=de-DE";
        // Precedence traced case by case. The session's en_US beats both the de-DE cookie and the
        // French header; without the session, the cookie's de_DE beats the header. The header
        // alone gives fr_FR, and nothing at all gives the default zh_CN.
        assertLocale("JSESSIONID=" + session + "; " + de, "fr-FR", "/api/locale", "en_US");
        assertLocale(de, "fr-FR", "/api/locale", "de_DE");
        assertLocale(null, "fr-FR,fr;q=0.9", "/api/locale", "fr_FR");
        assertLocale(null, null, "/api/locale", "zh_CN");
        // A request parameter beats the locale stored in the session.
        assertLocale("JSESSIONID=" + session, null, "/api/locale?LocaleResolver.LOCALE=zh-CN", "zh_CN");
        // Setting a locale through the request's resolver writes the locale cookie as a hyphenated
        // language tag.
        client.get().uri("/api/locale/set?tag=de-DE").exchange().expectCookie()
            .valueEquals("LocaleResolver.LOCALE", "de-DE");
        // The app's localeResolver bean is a ServletLocaleResolver, and no reactive encrypting
        // advice is created for a servlet app.
        assertThat(context.getBean("localeResolver")).isInstanceOf(ServletLocaleResolver.class);
        assertThat(context.getBeanNamesForType(ApiEncryptResponseBodyAdvice.class)).isEmpty();
    }

    @Test
    void eachLocaleResolverKeepsItsOwnSupportedLocalesAndWritesItsCookie() {
        // Supported locales set on one resolver are its own: a fresh resolver still has the
        // defaults, Simplified Chinese then US.
        ServletLocaleResolver resolver = new ServletLocaleResolver(new StaticMessageSource());
        resolver.setSupportedLocales(Collections.singletonList(Locale.GERMANY));
        assertThat(resolver.getSupportedLocales()).containsExactly(Locale.GERMANY);
        assertThat(new ServletLocaleResolver().getSupportedLocales()).containsExactly(Locale.SIMPLIFIED_CHINESE, Locale.US);
        MockHttpServletResponse response = new MockHttpServletResponse();
        // setLocale writes the cookie under DEFAULT_COOKIE_NAME in language tag form, "de-DE"
        // rather than "de_DE".
        resolver.setLocale(new MockHttpServletRequest(), response, Locale.GERMANY);
        assertThat(response.getCookie(ServletLocaleResolver.DEFAULT_COOKIE_NAME).getValue()).isEqualTo("de-DE");
    }

    @Test
    void refusesAnUploadOverTheLimit() {
        // 50 bytes fit the 100-byte limit and the returned size is 50; 500 bytes exceed it and the
        // request fails with a server error.
        upload(50).expectStatus().isOk().expectBody().jsonPath("$.data").isEqualTo(50);
        upload(500).expectStatus().is5xxServerError();
    }

    @Test
    void carriesTheRequestHeadersThroughThePlatformContext() {
        // The ID headers fill the ServiceContext getters, and X-Pass is readable by name because
        // it is listed in cross-headers. MDC holds the request id while the handler runs, and
        // WebOperations reads the query parameter.
        client.get().uri("/api/context?q=hello").header("X-Request-ID", "rid-1").header("X-Account-ID", "acc-9")
            .header("X-Tenant-ID", "t1").header("X-Pass", "pv").exchange().expectBody()
            .jsonPath("$.data.requestId").isEqualTo("rid-1").jsonPath("$.data.accountId").isEqualTo("acc-9")
            .jsonPath("$.data.tenantId").isEqualTo("t1").jsonPath("$.data['x-pass']").isEqualTo("pv")
            .jsonPath("$.data.mdcRequestId").isEqualTo("rid-1").jsonPath("$.data.q").isEqualTo("hello");
        // Without headers or query these values are null, so their keys are expected absent.
        client.get().uri("/api/context").exchange().expectBody()
            .jsonPath("$.data.requestId").doesNotExist().jsonPath("$.data['x-pass']").doesNotExist()
            .jsonPath("$.data.mdcRequestId").doesNotExist().jsonPath("$.data.q").doesNotExist();
    }

    // Adds Cookie and Accept-Language only when given, so a null argument means that header is not
    // sent at all.
    private void assertLocale(String cookie, String acceptLanguage, String uri, String expected) {
        WebTestClient.RequestHeadersSpec<?> request = client.get().uri(uri);
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        if (acceptLanguage != null) {
            request.header("Accept-Language", acceptLanguage);
        }
        request.exchange().expectBody().jsonPath("$.data").isEqualTo(expected);
    }

    private WebTestClient.ResponseSpec upload(int size) {
        MultipartBodyBuilder body = new MultipartBodyBuilder();
        // ByteArrayResource has no filename of its own; overriding getFilename gives the part a
        // filename so it is sent as a file.
        body.part("file", new ByteArrayResource(new byte[size]) {
            @Override
            public String getFilename() {
                return "f";
            }
        });
        return client.post().uri("/api/upload").body(BodyInserters.fromMultipartData(body.build())).exchange();
    }

    private String port() {
        // The port the embedded server bound, published in the environment under
        // local.server.port.
        return context.getEnvironment().getProperty("local.server.port");
    }

    // Imports the controller, the remote service and both filters as the only application beans.
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @Import({TestApi.class, TestService.class, FilterA.class, FilterB.class})
    static class TestApplication {
    }

    // Each filter appends a marker to the body before wrapping, so the order they ran in shows in
    // the data.
    @Component
    static class FilterA extends AbstractRemoteApiServletFilter {
        @Override
        public Object beforeReturnHandler(HttpServletRequest request, HttpServletResponse response, Method method,
            Object body) {
            return body + "|A";
        }
    }

    @Component
    static class FilterB extends AbstractRemoteApiServletFilter {
        @Override
        public Object beforeReturnHandler(HttpServletRequest request, HttpServletResponse response, Method method,
            Object body) {
            return body + "|B";
        }
    }

    // Target of @ApiDecrypt in both web tests; its public fields carry the decrypted values.
    public static class Pojo {
        public String name;
        public int n;
    }

    // Route declared on a @RemoteService class rather than a controller.
    @RemoteService
    static class TestService {
        @GetMapping("/service/hello")
        public String hello() {
            return "hi";
        }
    }

    // Endpoints behind the tests above; their return values are wrapped in the envelope unless
    // marked otherwise.
    @RemoteApiController
    static class TestApi {

        @Autowired
        ServiceContext serviceContext;

        @Autowired
        WebOperations webOperations;

        @GetMapping("/api/hello")
        public String hello() {
            return "hi";
        }

        @GetMapping("/api/null")
        public String nothing() {
            return null;
        }

        @GetMapping("/api/map")
        public Map<String, Integer> map() {
            return Collections.singletonMap("k", 1);
        }

        @RemoteApiNoResult
        @GetMapping("/api/raw")
        public Map<String, Integer> raw() {
            return Collections.singletonMap("k", 1);
        }

        /**
         * Orders 2 and 1 are listed in reverse of the order expected at runtime.
         */
        @RemoteApiFilter(value = FilterA.class, order = 2)
        @RemoteApiFilter(value = FilterB.class, order = 1)
        @GetMapping("/api/filtered")
        public String filtered() {
            return "body";
        }

        @RemoteApiFilter(value = FilterA.class, order = 2)
        @RemoteApiFilter(value = FilterB.class, order = 1)
        @RemoteApiFilterExclude(FilterA.class)
        @GetMapping("/api/filtered/exclude")
        public String filteredExclude() {
            return "body";
        }

        @GetMapping("/api/decrypt")
        public String decrypt(@ApiDecrypt(CryptoType.AES) Pojo p) {
            return p == null ? "null" : p.name + ":" + p.n;
        }

        /**
         * The catch-all pattern lets the request path carry extra segments such as /a/b.
         */
        @GetMapping("/api/paths/**")
        public Map<String, Object> paths(@RequestURI String uri, @RequestURL String url,
            @RequestQueryString String qs, @RequestEntirePath String entire,
            @RequestContextPath String contextPath, @RequestServletPath String servletPath,
            @RequestPathInfo String pathInfo, URI u, java.net.URL l,
            @RequestQueryString(fromEncoding = "ISO-8859-1", toEncoding = "UTF-8") String qsDecoded,
            @RequestQueryString(fromEncoding = "ISO-8859-1", toEncoding = "UTF-8", autoTranscoding = false)
                String qsNotTranscoded,
            @RequestServletPath(fromEncoding = "x-none", toEncoding = "UTF-8") String servletPathBadCharset,
            @RequestContextPath StringBuilder contextPathBuilder) {
            // LinkedHashMap accepts the null pathInfo value and keeps the keys in insertion order.
            Map<String, Object> values = new LinkedHashMap<>();
            values.put("uri", uri);
            values.put("url", url);
            values.put("qs", qs);
            values.put("entire", entire);
            values.put("contextPath", contextPath);
            values.put("servletPath", servletPath);
            values.put("pathInfo", pathInfo);
            values.put("javaNetUri", u);
            values.put("javaNetUrl", l);
            values.put("qsDecoded", qsDecoded);
            values.put("qsNotTranscoded", qsNotTranscoded);
            values.put("servletPathBadCharset", servletPathBadCharset);
            values.put("contextPathBuilder", contextPathBuilder.toString());
            return values;
        }

        @GetMapping("/api/locale")
        public String locale(Locale locale) {
            return locale.toString();
        }

        @GetMapping("/api/locale/set")
        public String setLocale(@RequestParam String tag, HttpServletRequest req, HttpServletResponse resp) {
            // Uses the resolver registered for this request, so the cookie written is the app's
            // own.
            RequestContextUtils.getLocaleResolver(req).setLocale(req, resp, Locale.forLanguageTag(tag));
            return "ok";
        }

        @PostMapping("/api/upload")
        public long upload(@RequestParam("file") MultipartFile f) {
            // Size in bytes of a part that passed the upload limit.
            return f.getSize();
        }

        @GetMapping("/api/context")
        public Map<String, Object> context() {
            Map<String, Object> values = new LinkedHashMap<>();
            values.put("requestId", serviceContext.getRequestId());
            values.put("accountId", serviceContext.getAccountId());
            values.put("tenantId", serviceContext.getTenantId());
            values.put("x-pass", serviceContext.get("X-Pass"));
            // Read inside the request, where requestId is expected to hold the X-Request-ID value.
            values.put("mdcRequestId", MDC.get("requestId"));
            values.put("q", webOperations.getParameter("q"));
            return values;
        }
    }
}
