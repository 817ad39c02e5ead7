package org.zenritec.core.internal.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.zenritec.commons.util.Strings;
import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.AppInstance;
import org.zenritec.core.bootstrap.discovery.AppDiscoveryClient;
import org.zenritec.core.bootstrap.discovery.EnhancedAppDiscoveryClient;

public class InternalHttpClient {

    private Logger log = LoggerFactory.getLogger(getClass());

    private AppDiscoveryClient discoveryClient;

    private AppContext appContext;

    /**
     * One RestTemplate, configured in the constructor, serves every request this client makes.
     */
    private RestTemplate restTemplate;

    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private static final Integer TIMEOUT_MS = 3000;

    public InternalHttpClient(AppDiscoveryClient discoveryClient, AppContext appContext) {
        this.discoveryClient = discoveryClient;
        this.appContext = appContext;

        // ----------------- restTemplate -----------------------
        restTemplate = new RestTemplate();
        // The cast relies on a new RestTemplate using SimpleClientHttpRequestFactory by default;
        // the timeouts are set on that factory.
        SimpleClientHttpRequestFactory factory = (SimpleClientHttpRequestFactory) restTemplate.getRequestFactory();
        factory.setReadTimeout(TIMEOUT_MS);
        factory.setConnectTimeout(TIMEOUT_MS);
        MappingJackson2HttpMessageConverter httpMessageConverter = new MappingJackson2HttpMessageConverter();


        // Replacing the converter list leaves Jackson as the only converter, so request bodies and
        // responses are converted as JSON.
        List<HttpMessageConverter<?>> converters = new ArrayList<>();
        converters.add(httpMessageConverter);
        restTemplate.setMessageConverters(converters);
    }

    /**
     * Throws IllegalArgumentException through buildUrl when no instance of serviceId is found in
     * this zone.
     */
    public <T> T doGet(String serviceId, String path, Map<String, String> query, Class<T> responseType) {
        String url = buildUrl(serviceId, path);

        if (Strings.isEmpty(url)) {
            return null;
        }
        log.debug("Internal http client get request, url:{}, query:{}", url, query);
        T response ;
        // Spring uses the map to fill URI template variables, not to append query parameters: path
        // "/apps/{id}" with {id: "7"} requests "/apps/7", and entries without a matching
        // placeholder add nothing.
        if (query != null && !query.isEmpty()) {
            response = restTemplate.getForObject(url, responseType, query);
        } else {
            response = restTemplate.getForObject(url, responseType);
        }
        log.debug("Internal http client get response:{}", response);
        return response;
    }
    public <T> T doGet(UrlBuilder urlBuilder, Map<String, String> query, Class<T> responseType) {
        // The builder receives the chosen instance or null; when it returns an empty URL, no
        // request is sent and null is returned.
        String url = urlBuilder.build(this::chooseZoneInstance);
        log.debug("Internal http client get request, url:{}, query:{}", url, query);
        if (Strings.isEmpty(url)) {
            return null;
        }
        if (query != null && !query.isEmpty()) {
            return restTemplate.getForObject(url, responseType, query);
        }
        return restTemplate.getForObject(url, responseType);
    }

    /**
     * The body is written as JSON by the Jackson converter and the response is read back into
     * responseType.
     */
    public <T> T doPost(String serviceId, String path, Object requestBody, Class<T> responseType) {
        String url = buildUrl(serviceId, path);

        if (Strings.isEmpty(url)) {
            return null;
        }
        log.debug("Internal http client post request, url:{}, body:{}", url, requestBody);

        T response = restTemplate.postForObject(url, requestBody, responseType);
        log.debug("Internal http client get response:{}", response);

        return response;
    }

    public <T> T doPost(UrlBuilder urlBuilder, Object requestBody, Class<T> responseType) {
        String url = urlBuilder.build(this::chooseZoneInstance);
        if (Strings.isEmpty(url)) {
            return null;
        }
        log.debug("Internal http client post request, url:{}, body:{}", url, requestBody);

        T response = restTemplate.postForObject(url, requestBody, responseType);
        log.debug("Internal http client post response:{}", response);

        return response;
    }

    /**
     * Sends nothing when the built URL is blank; query fills URI template variables as in doGet.
     */
    public void doDelete(String serviceId, String path, Map<String, String> query) {
        String url = buildUrl(serviceId, path);
        if (Strings.notBlank(url)) {
            log.debug("Internal http client delete request, url:{}, query:{}", url, query);
            if (query != null && !query.isEmpty()) {
                restTemplate.delete(url, query);
            } else {
                restTemplate.delete(url);
            }
        }
    }

    public void doDelete(UrlBuilder urlBuilder, Map<String, String> query) {
        String url = urlBuilder.build(this::chooseZoneInstance);
        if (Strings.notBlank(url)) {
            log.debug("Internal http client delete request, url:{}, query:{}", url, query);
            if (query != null && !query.isEmpty()) {
                restTemplate.delete(url, query);
            } else {
                restTemplate.delete(url);
            }
        }
    }

    private String buildUrl(String serviceId, String path) {
        AppInstance serviceInstance = chooseZoneInstance(serviceId);
        if (serviceInstance == null) {
            throw new IllegalArgumentException("未发现注册的服务，serviceId:" + serviceId);
        }
        return "http://" + serviceInstance.getIpAddress() + ":" + serviceInstance.getAppPort() + path;
    }

    private AppInstance chooseZoneInstance(String serviceId) {
        List<AppInstance> serviceInstanceList;
        // An EnhancedAppDiscoveryClient supplies its zone instance list; any other client returns
        // the service's instances unfiltered, which the zone filter below then narrows.
        if (discoveryClient instanceof EnhancedAppDiscoveryClient) {
            serviceInstanceList = ((EnhancedAppDiscoveryClient) discoveryClient).getZoneAppInstances(serviceId);
        } else {
            serviceInstanceList = discoveryClient.getAppInstances(serviceId);
        }
        if (serviceInstanceList != null && !serviceInstanceList.isEmpty()) {

            // Keep only instances in the same zone as this application, then pick one at random.
            AppInstance instance = appContext.getAppInstance();
            // Each candidate's "__zone" metadata entry must equal this application's zone; a
            // candidate without that entry is compared using the getOrDefault fallback.
            serviceInstanceList = serviceInstanceList.stream()
                    .filter(it -> Objects.equals(instance.getZone(), it.getAppMetadata().getOrDefault("__zone", "")))
                    .collect(Collectors.toList());
            if (serviceInstanceList.isEmpty()) {
                return null;
            }

            // nextInt(size) yields 0 to size-1, and size is at least 1 here, so the index is
            // always in range.
            int index = ThreadLocalRandom.current().nextInt(serviceInstanceList.size());
            return serviceInstanceList.get(index);
        }
        return null;
    }

}
