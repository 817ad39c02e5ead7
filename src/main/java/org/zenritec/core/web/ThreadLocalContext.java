package org.zenritec.core.web;

import java.util.function.Supplier;

import org.springframework.http.HttpHeaders;

/**
 * Holds the pass-through headers of the request the current thread serves.
 */
public final class ThreadLocalContext {

    private static final ThreadLocal<HttpHeaders> HTTP_HEADERS = new ThreadLocal<>();

    private ThreadLocalContext() {
    }

    public static void setHttpHeaders(HttpHeaders httpHeaders) {
        HTTP_HEADERS.set(httpHeaders);
    }

    /**
     * The held headers, else those of the supplier. The supplied value is not stored, so a thread
     * that is never cleared does not keep one caller's headers for the next.
     */
    public static HttpHeaders getHttpHeadersIfAbsent(Supplier<HttpHeaders> supplier) {
        HttpHeaders httpHeaders = HTTP_HEADERS.get();
        return httpHeaders != null ? httpHeaders : supplier.get();
    }

    public static void clear() {
        HTTP_HEADERS.remove();
    }
}
