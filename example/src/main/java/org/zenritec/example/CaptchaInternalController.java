/*
 * Serves image captchas stored under a caller-chosen name and checks codes against them through
 * CaptchaService. It also shows internal HTTP calls: /example/internal/call and
 * /example/internal/rcall send the caller's text to /example/internal/echo on an "example-peer"
 * instance, through the blocking or the reactive client, and return the echoed map.
 */
package org.zenritec.example;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.zenritec.core.captcha.CaptchaService;
import org.zenritec.core.internal.http.AppInternalHttpClient;
import org.zenritec.core.internal.http.ReactiveAppInternalHttpClient;
import org.zenritec.sdk.toolkit.captcha.ImageBase64Captcha;
import org.zenritec.sdk.toolkit.captcha.builder.ImageCaptchaType;

import reactor.core.publisher.Mono;
import reactor.core.scheduler.Schedulers;

/**
 * Captchas and internal calls to a second service, "example-peer", which is this application
 * itself as a configured discovery instance.
 */
@RestController
public class CaptchaInternalController {

    private final CaptchaService captchaService;
    /**
     * The internal clients are held as ObjectProviders and fetched only inside a request, so the
     * controller can be built without them; getObject then fails only on the endpoint that needs
     * the missing client.
     */
    private final ObjectProvider<AppInternalHttpClient> appInternalHttpClient;
    private final ObjectProvider<ReactiveAppInternalHttpClient> reactiveAppInternalHttpClient;

    public CaptchaInternalController(CaptchaService captchaService,
        ObjectProvider<AppInternalHttpClient> appInternalHttpClient,
        ObjectProvider<ReactiveAppInternalHttpClient> reactiveAppInternalHttpClient) {
        this.captchaService = captchaService;
        this.appInternalHttpClient = appInternalHttpClient;
        this.reactiveAppInternalHttpClient = reactiveAppInternalHttpClient;
    }

    @GetMapping("/example/captcha")
    public Map<String, Object> captcha(@RequestParam String name) {
        // The captcha is saved under name, which verify later uses as its key; only the Base64
        // image goes back, so the code never leaves the server.
        ImageBase64Captcha<String> captcha =
            captchaService.createAndSaveImageBase64Captcha(120, 40, 4, ImageCaptchaType.PNG, name);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("name", name);
        result.put("image", captcha.getImageBase64());
        return result;
    }

    @GetMapping("/example/captcha/verify")
    public boolean verify(@RequestParam String name, @RequestParam String code) {
        // The service takes the code first and the name second, the reverse of the request
        // parameters.
        return captchaService.verifyCaptcha(code, name);
    }

    @GetMapping("/example/internal/echo")
    public Map<String, Object> echo(@RequestParam String text) {
        return Collections.singletonMap("text", text);
    }

    /**
     * Servlet run: calls /example/internal/echo of an "example-peer" instance found through discovery.
     */
    @GetMapping("/example/internal/call")
    public Map<?, ?> call(@RequestParam String text) {
        // The {text} placeholder is filled from the one-entry map, and the peer's JSON body is
        // read back as a raw Map.
        return appInternalHttpClient.getObject().doGet("example-peer", "/example/internal/echo?text={text}",
            Collections.singletonMap("text", text), Map.class);
    }

    /**
     * Reactive run: the same call. The client blocks, so it runs off the server's event loop.
     */
    @GetMapping("/example/internal/rcall")
    public Mono<Map> rcall(@RequestParam String text) {
        // Map.class cannot carry type arguments, so the Mono holds a raw Map.
        return reactiveAppInternalHttpClient.getObject().doGet("example-peer", "/example/internal/echo?text={text}",
            Collections.singletonMap("text", text), Map.class).subscribeOn(Schedulers.boundedElastic());
    }
}
