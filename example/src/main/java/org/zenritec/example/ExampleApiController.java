/*
 * Gives each web feature of the library a small /api endpoint to try by hand. The features are
 * wrapped and unwrapped results, ordered and excluded result filters, AES decryption of an
 * argument and encryption of a result, and the request-path argument annotations. Locale
 * resolution, multipart upload and the per-request ServiceContext are covered too. Most handlers
 * return a fixed value or echo what the framework resolved, so the response shows what the library
 * did around them.
 */
package org.zenritec.example;

import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.MDC;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.support.RequestContextUtils;
import org.zenritec.core.context.platform.ServiceContext;
import org.zenritec.core.web.WebOperations;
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
import org.zenritec.core.web.remote.crypto.annotation.decrypt.ApiDecrypt;
import org.zenritec.core.web.remote.crypto.annotation.encrypt.ApiEncrypt;
import org.zenritec.core.web.remote.crypto.enums.CryptoType;
import org.zenritec.core.web.remote.model.RemoteApiNoResult;

/**
 * One endpoint per web job of the library, to be tried with curl (see the README).
 */
@RemoteApiController
@RequestMapping("/api")
public class ExampleApiController {

    private final ObjectProvider<ServiceContext> serviceContext;
    private final ObjectProvider<WebOperations> webOperations;

    public ExampleApiController(ObjectProvider<ServiceContext> serviceContext,
        ObjectProvider<WebOperations> webOperations) {
        this.serviceContext = serviceContext;
        this.webOperations = webOperations;
    }

    @GetMapping("/hello")
    public String hello() {
        return "hi";
    }

    @GetMapping("/map")
    public Map<String, Integer> map() {
        return Collections.singletonMap("k", 1);
    }

    @RemoteApiNoResult
    @GetMapping("/raw")
    public Map<String, Integer> raw() {
        return Collections.singletonMap("k", 1);
    }

    /**
     * FilterA and FilterB each append their own letter to the body, and they carry order values 2
     * and 1, so the order of the suffixes in the response shows which order value runs first.
     */
    @RemoteApiFilter(value = FilterA.class, order = 2)
    @RemoteApiFilter(value = FilterB.class, order = 1)
    @GetMapping("/filtered")
    public String filtered() {
        return "body";
    }

    @RemoteApiFilter(value = FilterA.class, order = 2)
    @RemoteApiFilter(value = FilterB.class, order = 1)
    @RemoteApiFilterExclude(FilterA.class)
    @GetMapping("/filtered/exclude")
    public String filteredExclude() {
        return "body";
    }

    @GetMapping("/decrypt")
    public String decrypt(@ApiDecrypt(CryptoType.AES) Pojo p) {
        // A missing argument gives the text "null"; otherwise the result is name and n joined by a
        // colon, so name "x" and n 3 give "x:3".
        return p == null ? "null" : p.name + ":" + p.n;
    }

    @ApiEncrypt(CryptoType.AES)
    @GetMapping("/encrypt")
    public Map<String, Integer> encrypt() {
        return Collections.singletonMap("k", 1);
    }

    @GetMapping("/paths/**")
    public Map<String, Object> paths(@RequestURI String uri, @RequestURL String url, @RequestQueryString String qs,
        @RequestEntirePath String entire, @RequestContextPath String contextPath,
        @RequestServletPath String servletPath, @RequestPathInfo String pathInfo, URI u, URL l,
        @RequestQueryString(fromEncoding = "ISO-8859-1", toEncoding = "UTF-8") String qsDecoded) {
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
        return values;
    }

    @GetMapping("/locale")
    public String locale(Locale locale) {
        // Spring resolves the Locale argument for the request; toString gives forms such as
        // "en_US".
        return locale.toString();
    }

    @GetMapping("/locale/set")
    public String setLocale(@RequestParam String tag, HttpServletRequest req, HttpServletResponse resp) {
        // The tag is a language tag such as "en-US". Locale.forLanguageTag does not throw on an
        // ill-formed tag; it keeps only the parts it can parse. A later call to /api/locale shows
        // whether the resolver kept the new locale.
        RequestContextUtils.getLocaleResolver(req).setLocale(req, resp, Locale.forLanguageTag(tag));
        return "ok";
    }

    @PostMapping("/upload")
    public long upload(@RequestParam("file") MultipartFile f) {
        // Only the uploaded file's size in bytes is returned; the content is not read.
        return f.getSize();
    }

    @GetMapping("/context")
    public Map<String, Object> context() {
        // The context is fetched on each call, and its request id sits beside the MDC "requestId"
        // entry, so the response shows whether the two agree.
        ServiceContext sc = serviceContext.getObject();
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("requestId", sc.getRequestId());
        values.put("accountId", sc.getAccountId());
        values.put("tenantId", sc.getTenantId());
        values.put("x-pass", sc.get("X-Pass"));
        values.put("mdcRequestId", MDC.get("requestId"));
        // q is read through WebOperations instead of a @RequestParam, which shows the helper
        // reading the current request's parameters.
        values.put("q", webOperations.getObject().getParameter("q"));
        return values;
    }
}
