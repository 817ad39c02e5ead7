/*
 * Sends blocking RestTemplate GET, POST and DELETE calls to other services and wraps them in
 * Reactor Mono values. Overloads that take a service id pick a target through chooseZoneInstance,
 * which keeps only discovered instances whose "__zone" metadata matches the current instance's
 * zone and picks one at random. buildUrl then turns that instance into an http URL. Overloads that
 * take a ReactiveAppInstanceUrlBuilder pass chooseZoneInstance to the builder and resolve the URL
 * when the method is called. When no instance or URL is found, the Mono completes empty and no
 * request is sent. The one RestTemplate is set up in the constructor with 3-second timeouts and a
 * single Jackson JSON converter.
 */
package org.zenritec.core.internal.http;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.AppInstance;
import org.zenritec.core.bootstrap.discovery.ReactiveAppDiscoveryClient;
import org.zenritec.core.bootstrap.discovery.ReactiveEnhancementAppDiscoveryClient;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * 服务内部通讯用的 HTTP客户端 Reactive + RestTemplate .
 */
public class ReactiveAppInternalHttpClient {

    /**
     * Used for both the connect and the read timeout, in milliseconds, so a call to an instance
     * that does not respond fails after about 3 s in each phase.
     */
    private static final Integer TIMEOUT_MS = 3000;

    private Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Supplies the candidate instances; a ReactiveEnhancementAppDiscoveryClient is asked for its
     * zone-scoped list instead of the plain one.
     */
    private ReactiveAppDiscoveryClient discoveryClient;
    /**
     * Provides the current instance, whose zone every chosen target must share.
     */
    private AppContext appContext;
    private RestTemplate restTemplate;

    public ReactiveAppInternalHttpClient(ReactiveAppDiscoveryClient discoveryClient, AppContext appContext) {
        this(discoveryClient, appContext, null);
    }

    public ReactiveAppInternalHttpClient(ReactiveAppDiscoveryClient discoveryClient, AppContext appContext, RestTemplate restTemplate) {
        this.discoveryClient = discoveryClient;
        this.appContext = appContext;
        // A RestTemplate passed in by the caller is reconfigured in place by the steps below;
        // otherwise a new default one is created.
        this.restTemplate = null != restTemplate ? restTemplate : new RestTemplate();

        // 设置超时
        SimpleClientHttpRequestFactory factory = (SimpleClientHttpRequestFactory) this.restTemplate.getRequestFactory();
        // The cast above requires the RestTemplate to use a SimpleClientHttpRequestFactory, which
        // a default RestTemplate does; any other factory makes the constructor throw
        // ClassCastException.
        factory.setReadTimeout(TIMEOUT_MS);
        factory.setConnectTimeout(TIMEOUT_MS);

        // 消息转换
        MappingJackson2HttpMessageConverter httpMessageConverter = new MappingJackson2HttpMessageConverter();
        List<HttpMessageConverter<?>> converters = CollUtil.list();
        converters.add(httpMessageConverter);
        // Replaces every existing converter, so only bodies Jackson can write and read as JSON can
        // be sent or received.
        this.restTemplate.setMessageConverters(converters);
    }

    /**
     * Gives an empty Mono when no same-zone instance is found. The blocking request runs inside
     * mapNotNull on the subscribing thread. Query entries expand {name} URI template variables in the
     * path; they are not appended as a query string.
     */
    public <T> Mono<T> doGet(String serviceId, String path, Map<String, String> query, Class<T> responseType) {
        Mono<String> urlMono = buildUrl(serviceId, path);
        // mapNotNull drops a null result, so an empty URL or a null response body gives an empty
        // Mono, not an error.
        return urlMono.mapNotNull(urlPath -> {
            if (StrUtil.isEmpty(urlPath)) {
                return null;
            }

            log.debug("App internal http client get request, url:{}, query:{}", urlPath, query);
            T response;
            // Example: path "/users/{id}" with query {id=7} sends "/users/7"; a map whose keys
            // match no placeholder adds nothing to the URL.
            if (query != null && !query.isEmpty()) {
                response = restTemplate.getForObject(urlPath, responseType, query);
            } else {
                response = restTemplate.getForObject(urlPath, responseType);
            }
            log.debug("App internal http client get response:{}", response);
            return response;
        });
    }

    public <T> Mono<T> doGet(ReactiveAppInstanceUrlBuilder urlBuilder,
                             Map<String, String> query,
                             Class<T> responseType) {

        // The URL is built when doGet is called, not on subscription, so one instance is chosen
        // per call and re-subscribing reuses the same URL.
        String url = urlBuilder.build(this::chooseZoneInstance);
        // fromCallable runs the blocking request on subscription and turns a null return into an
        // empty Mono.
        return Mono.fromCallable(() -> {
            log.debug("App internal http client get request, url:{}, query:{}", url, query);
            if (StrUtil.isEmpty(url)) {
                return null;
            }

            if (query != null && !query.isEmpty()) {
                return restTemplate.getForObject(url, responseType, query);
            } else {
                return restTemplate.getForObject(url, responseType);
            }
        });
    }

    public <T> Mono<T> doPost(String serviceId, String path, Object requestBody, Class<T> responseType) {
        Mono<String> urlMono = buildUrl(serviceId, path);
        return urlMono.mapNotNull(urlPath -> {
            if (StrUtil.isEmpty(urlPath)) {
                return null;
            }

            log.debug("App internal http client post request, url:{}, body:{}", urlPath, requestBody);
            // The body is serialized by the Jackson converter installed in the constructor.
            T response = restTemplate.postForObject(urlPath, requestBody, responseType);
            log.debug("App internal http client get response:{}", response);
            return response;
        });
    }

    public <T> Mono<T> doPost(ReactiveAppInstanceUrlBuilder urlBuilder, Object requestBody, Class<T> responseType) {

        // Resolved at call time, as in the builder-based doGet.
        String url = urlBuilder.build(this::chooseZoneInstance);
        return Mono.fromCallable(() -> {
            if (StrUtil.isEmpty(url)) {
                return null;
            }

            log.debug("App internal http client post request, url:{}, body:{}", url, requestBody);
            T response = restTemplate.postForObject(url, requestBody, responseType);
            log.debug("App internal http client post response:{}", response);
            return response;
        });
    }

    public Mono<Void> doDelete(String serviceId, String path, Map<String, String> query) {
        Mono<String> urlMono = buildUrl(serviceId, path);
        return urlMono.mapNotNull(urlPath -> {
            if (StrUtil.isNotBlank(urlPath)) {
                log.debug("App internal http client delete request, url:{}, query:{}", urlPath, query);
                if (query != null && !query.isEmpty()) {
                    // The map fills {name} placeholders in the path, as in doGet.
                    restTemplate.delete(urlPath, query);
                } else {
                    restTemplate.delete(urlPath);
                }
            }
            // The request is sent only for its effect; returning null makes mapNotNull complete
            // empty, which is how this Mono<Void> signals success.
            return null;
        });
    }

    public Mono<Void> doDelete(ReactiveAppInstanceUrlBuilder urlBuilder, Map<String, String> query) {
        String url = urlBuilder.build(this::chooseZoneInstance);
        // fromRunnable completes empty after the request; a blank URL skips the request but still
        // completes normally.
        return Mono.fromRunnable(() -> {
            if (StrUtil.isNotBlank(url)) {
                log.debug("App internal http client delete request, url:{}, query:{}", url, query);
                if (query != null && !query.isEmpty()) {
                    restTemplate.delete(url, query);
                } else {
                    restTemplate.delete(url);
                }
            }
        });
    }

    private Mono<String> buildUrl(String serviceId, String path) {
        Mono<AppInstance> serviceInstance = chooseZoneInstance(serviceId);
        return serviceInstance.map(instance -> "http://" + instance.getIpAddress() + ":" + instance.getAppPort() + path);
    }

    private Mono<AppInstance> chooseZoneInstance(String serviceId) {
        Flux<AppInstance> serviceInstanceList;
        // The zone filter below is applied to either result, so a zone-scoped list is checked
        // again.
        if (discoveryClient instanceof ReactiveEnhancementAppDiscoveryClient) {
            ReactiveEnhancementAppDiscoveryClient enhancementAppDiscoveryClient =
                    (ReactiveEnhancementAppDiscoveryClient) discoveryClient;
            serviceInstanceList = enhancementAppDiscoveryClient.getZoneAppInstances(serviceId);
        } else {
            serviceInstanceList = discoveryClient.getAppInstances(serviceId);
        }

        // 只保留与当前实例同 zone 的实例，并随机选择其中一个
        AppInstance instance = appContext.getAppInstance();
        // Instances without "__zone" metadata compare as an empty string. An empty filtered list
        // becomes an empty Mono, so nextInt is never called with zero.
        return serviceInstanceList
                .filter(it -> Objects.equals(instance.getZone(), it.getAppMetadata().getOrDefault("__zone", "")))
                .collectList()
                .filter(list -> !list.isEmpty())
                .map(list -> {
                    // Uniform pick: with 3 matching instances, nextInt(3) returns 0, 1 or 2.
                    int index = ThreadLocalRandom.current().nextInt(list.size());
                    return list.get(index);
                });
    }
}
