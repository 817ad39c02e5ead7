package org.zenritec.core.httpclient.config;

/**
 * Nested settings of {@link HttpClientConfigInfo}; it holds no value yet, so any two are equal.
 */
public class HttpClientSslInfo {

    public HttpClientSslInfo() {
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass();
    }

    @Override
    public String toString() {
        return "HttpClientSslInfo []";
    }
}
