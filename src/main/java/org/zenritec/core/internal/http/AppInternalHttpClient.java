package org.zenritec.core.internal.http;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.AppInstance;
import org.zenritec.core.bootstrap.discovery.AppDiscoveryClient;
import org.zenritec.core.bootstrap.discovery.EnhancedAppDiscoveryClient;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * 内部服务HTTP调用
 *
 */
public class AppInternalHttpClient {
    /**
     * 默认超时时间
     */
    private static final Integer TIMEOUT_MS = 3000;

    private Logger log = LoggerFactory.getLogger(getClass());
    private AppDiscoveryClient discoveryClient;
    private AppContext appContext;

    private RestTemplate restTemplate;

    /**
     * Starts from a new RestTemplate over SimpleClientHttpRequestFactory, which the main
     * constructor then sets to 3000 ms timeouts.
     */
    public AppInternalHttpClient(AppDiscoveryClient discoveryClient,
                                 AppContext appContext) {
        this(discoveryClient, appContext, null);
    }

    public AppInternalHttpClient(AppDiscoveryClient discoveryClient, AppContext appContext,
                                 RestTemplate restTemplate) {
        this.discoveryClient = discoveryClient;
        this.appContext = appContext;

        // 设置RestTemplate
        this.restTemplate = null != restTemplate ? restTemplate : new RestTemplate(
                new SimpleClientHttpRequestFactory());
        // Only the two recognised factory types get 3000 ms read and connect timeouts, and any
        // other factory keeps its own settings. A caller's template is changed in place, not
        // copied, so other users of it see these timeouts and the converter list below.
        ClientHttpRequestFactory clientHttpRequestFactory = this.restTemplate.getRequestFactory();
        if (clientHttpRequestFactory instanceof SimpleClientHttpRequestFactory) {
            SimpleClientHttpRequestFactory factory = (SimpleClientHttpRequestFactory) clientHttpRequestFactory;
            factory.setReadTimeout(TIMEOUT_MS);
            factory.setConnectTimeout(TIMEOUT_MS);
        } else if (clientHttpRequestFactory instanceof HttpComponentsClientHttpRequestFactory) {
            HttpComponentsClientHttpRequestFactory factory = (HttpComponentsClientHttpRequestFactory) clientHttpRequestFactory;
            factory.setReadTimeout(TIMEOUT_MS);
            factory.setConnectTimeout(TIMEOUT_MS);
        }

        // Replaces the template's whole converter list, including any converters a supplied
        // template had, with one Jackson converter, so bodies and responses are converted only
        // through JSON mapping.
        MappingJackson2HttpMessageConverter httpMessageConverter = new MappingJackson2HttpMessageConverter();
        List<HttpMessageConverter<?>> converters = CollUtil.list();
        converters.add(httpMessageConverter);
        this.restTemplate.setMessageConverters(converters);
    }

    /**
     * 提交Get请求, 可使用RestApi方式
     * <h2>1. 替换参数方式</h2>
     * 
     * <pre>
     * String url = "http://127.0.0.1:8080/api/rest/{id}/fmt/{fmt}";
     * Map<String, String> variables = CollUtil.dict();
     * variables.put("id", "B4D4359CBE4621FF52169B7792C35C9B");
     * variables.put("fmt", "json");
     * String result = restTemplate.getForObject(url, String, variables);
     * </pre>
     *
     * <h2>2. 使用URI方式</h2>
     * 
     * <pre>
     * UriComponents uriComponents = UriComponentsBuilder.fromHttpUrl("http://127.0.0.1:8080")
     *        .path("/api/rest/{id}/fmt/{fmt}")
     *        .build().expand("B4D4359CBE4621FF52169B7792C35C9B", "json").encode();
     * URI uri = uriComponents.toUri();
     * String result = restTemplate.getForObject(uri, String.class);
     * </pre>
     *
     * @param serviceId
     * @param path
     * @param query
     * @param responseType
     * @param <T>
     * @return
     */
    public <T> T doGet(String serviceId, String path, Map<String, String> query,
                       Class<T> responseType) {
        // Build
        String url = buildUrl(serviceId, path);
        if (StrUtil.isEmpty(url)) {
            return null;
        }
        log.debug("App internal http client get request, url:{}, query:{}", url, query);
        T response;
        // A non-empty map fills {name} placeholders in the URL as URI template variables and is
        // not appended as a query string. For example, path /api/{id} with id=7 requests
        // .../api/7.
        if (query != null && !query.isEmpty()) {
            response = restTemplate.getForObject(url, responseType, query);
        } else {
            response = restTemplate.getForObject(url, responseType);
        }
        log.debug("App internal http client get response:{}", response);
        return response;
    }

    /**
     * 提交Get请求
     *
     * @param urlBuilder
     * @param query
     * @param responseType
     * @param <T>
     * @return
     */
    public <T> T doGet(AppInstanceUrlBuilder urlBuilder, Map<String, String> query,
                       Class<T> responseType) {
        // Build
        String url = urlBuilder.build(this::chooseZoneInstance);
        // Logs before the empty check, unlike the serviceId overload, so an empty URL still
        // appears in the debug log.
        log.debug("App internal http client get request, url:{}, query:{}", url, query);
        // An empty or null URL from the caller's function ends the call with null and sends no
        // request; this happens, for example, when no same-zone instance was found and the
        // function returned null for it.
        if (StrUtil.isEmpty(url)) {
            return null;
        }
        if (query != null && !query.isEmpty()) {
            return restTemplate.getForObject(url, responseType, query);
        } else {
            return restTemplate.getForObject(url, responseType);
        }
    }

    /**
     * 提交POST请求
     *
     * @param serviceId
     * @param path
     * @param requestBody
     * @param responseType
     * @param <T>
     * @return
     */
    public <T> T doPost(String serviceId, String path, Object requestBody, Class<T> responseType) {
        // Build
        String url = buildUrl(serviceId, path);
        if (StrUtil.isEmpty(url)) {
            return null;
        }

        log.debug("App internal http client post request, url:{}, body:{}", url, requestBody);
        // requestBody is written through the Jackson converter set in the constructor, and a null
        // response body comes back as null.
        T response = restTemplate.postForObject(url, requestBody, responseType);
        log.debug("App internal http client get response:{}", response);
        return response;
    }

    /**
     * 提交POST请求
     * <p>
     * 完整示例如下:
     * <p>
     *
     * <h2>1. 提交Form请求</h2>
     * 
     * <pre>
     * urlBuilder = new AppInstanceUrlBuilder("app", (ins) -> {
     *     return String.format(&quot;%s://%s:%d%s&quot;, ins.getScheme(), ins.getIpAddress(), ins.getPort(), &quot;/request&quot;);        });
     * Map<String, Object> body = CollUtil.dict();
     * body.put("param1", "13de572de6479b701");
     * body.put("param2", 1592290502658L);
     * String formDoResult = client.doPost(urlBuilder, body, String.class);
     * </pre>
     *
     * <h2>2.1 提交JSON请求: 直接使用格式化JSON字符串提交</h2>
     * 
     * <pre>
     * String json = StrUtil.format("{\"fmt\":\"json\",\"key\":\"{}\",\"ts\":{}}", "13de572de6479b701", 1592290502658L);
     * String textToJsonDoResult = client.doPost(urlBuilder, json, String.class);
     * </pre>
     *
     * <h2>2.2 提交JSON请求: 使用DTO方式提交</h2>
     * 
     * <pre>
     * JSONObject dto = new JSONObject();
     * dto.put("param1", "13de572de6479b701");
     * dto.put("param2", 1592290502658L);
     * String strToJsonDoResult = client.doPost(urlBuilder, dto, String.class);
     * String jsonToBeanDoResult = client.doPost(urlBuilder, dto, ApiDemoDto.class);
     * </pre>
     *
     * @param urlBuilder
     * @param requestBody
     * @param responseType
     * @param <T>
     * @return
     */
    public <T> T doPost(AppInstanceUrlBuilder urlBuilder, Object requestBody,
                        Class<T> responseType) {
        // Build
        String url = urlBuilder.build(this::chooseZoneInstance);
        // As with GET, an empty URL from the builder returns null without any request.
        if (StrUtil.isEmpty(url)) {
            return null;
        }
        log.debug("App internal http client post request, url:{}, body:{}", url, requestBody);
        T response = restTemplate.postForObject(url, requestBody, responseType);
        log.debug("App internal http client post response:{}", response);
        return response;
    }

    /**
     * 提交DELETE请求
     *
     * @param serviceId
     * @param path
     * @param query
     */
    public void doDelete(String serviceId, String path, Map<String, String> query) {
        // Build
        String url = buildUrl(serviceId, path);
        if (StrUtil.isNotBlank(url)) {
            log.debug("App internal http client delete request, url:{}, query:{}", url, query);
            if (query != null && !query.isEmpty()) {
                restTemplate.delete(url, query);
            } else {
                restTemplate.delete(url);
            }
        }
    }

    /**
     * 提交DELETE请求
     *
     * @param urlBuilder
     * @param query
     */
    public void doDelete(AppInstanceUrlBuilder urlBuilder, Map<String, String> query) {
        // Build
        String url = urlBuilder.build(this::chooseZoneInstance);
        // This overload uses isNotBlank while GET and POST use isEmpty, so a whitespace-only URL
        // from a builder is skipped here but would be requested there.
        if (StrUtil.isNotBlank(url)) {
            log.debug("App internal http client delete request, url:{}, query:{}", url, query);
            if (query != null && !query.isEmpty()) {
                // Map entries expand {name} placeholders in the URL, as they do for GET, and the
                // call returns nothing.
                restTemplate.delete(url, query);
            } else {
                restTemplate.delete(url);
            }
        }
    }

    /*
     * Private
     */

    private String buildUrl(String serviceId, String path) {
        // Here a missing instance is an error, and the IllegalArgumentException reaches the caller
        // of the serviceId overloads of doGet, doPost or doDelete.
        AppInstance serviceInstance = chooseZoneInstance(serviceId);
        if (serviceInstance == null) {
            throw new IllegalArgumentException("未发现注册的服务，serviceId:" + serviceId);
        }
        return "http://" + serviceInstance.getIpAddress() + ":" + serviceInstance.getAppPort()
               + path;
    }

    private AppInstance chooseZoneInstance(String serviceId) {
        List<AppInstance> serviceInstanceList;
        // The enhanced client returns zone instances, while the plain one returns every instance
        // of the service. Either way the zone filter below is applied again.
        if (discoveryClient instanceof EnhancedAppDiscoveryClient) {
            serviceInstanceList = ((EnhancedAppDiscoveryClient) discoveryClient)
                    .getZoneAppInstances(serviceId);
        } else {
            serviceInstanceList = discoveryClient.getAppInstances(serviceId);
        }

        // A null or empty list means there are no candidates, and each caller decides whether that
        // is an error.
        if (null == serviceInstanceList || serviceInstanceList.isEmpty()) {
            return null;
        }

        // Compares the local instance's zone with each candidate's "__zone" metadata, defaulting
        // when the key is absent; Objects.equals tolerates a null local zone.
        AppInstance instance = appContext.getAppInstance();
        // 从当前区域随机选取
        serviceInstanceList = serviceInstanceList.stream()
                .filter(it -> Objects.equals(instance.getZone(),
                                             it.getAppMetadata().getOrDefault("__zone", "")))
                .collect(Collectors.toList());
        // If no instance is in the same zone, the result is null, with no fallback to other zones.
        if (serviceInstanceList.isEmpty()) {
            return null;
        }
        // Picks uniformly at random: with 3 matches, nextInt(3) yields 0, 1 or 2 with equal
        // chance. ThreadLocalRandom avoids sharing one generator across calling threads.
        int index = ThreadLocalRandom.current().nextInt(serviceInstanceList.size());
        return serviceInstanceList.get(index);
    }

}
