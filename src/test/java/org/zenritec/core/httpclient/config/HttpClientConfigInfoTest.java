/*
 * Checks that HTTP client settings compare and hash by value and print a readable string form. It
 * also checks that setters return the same object for chaining, and pins the scheme constants and
 * the resource loading defaults.
 */
package org.zenritec.core.httpclient.config;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.zenritec.core.httpclient.ahc.ApacheHttpClientConnectionManagerFactory;
import org.zenritec.core.resource.config.ResourceLoadingInfo;

class HttpClientConfigInfoTest {

    @Test
    void settingsCompareByValue() {
        HttpClientConfigInfo info = new HttpClientConfigInfo();
        assertThat(info).isEqualTo(new HttpClientConfigInfo()).hasSameHashCodeAs(new HttpClientConfigInfo());
        assertThat(info.toString())
            .endsWith("level=NONE, httpVersion=HTTP_1_1, http2=HttpClientHttp2Info [], ssl=HttpClientSslInfo []]");
        // The setter returns the instance itself, and the changed timeout makes it unequal to a
        // fresh default.
        assertThat(info.setReadTimeoutMills(3000)).isSameAs(info).isNotEqualTo(new HttpClientConfigInfo());

        assertThat(ApacheHttpClientConnectionManagerFactory.HTTP_SCHEME).isEqualTo("http");
        assertThat(ApacheHttpClientConnectionManagerFactory.HTTPS_SCHEME).isEqualTo("https");

        ResourceLoadingInfo loading = new ResourceLoadingInfo();
        assertThat(loading.getSuperLoader()).isNotNull();
        // Defaults expected: a catch-all "*" mapping pattern and the class path loader set to use
        // Spring's loader.
        assertThat(loading.getMapping().getPatternName()).isEqualTo("*");
        assertThat(loading.getClasspathLoader().isUseSpringLoader()).isTrue();
    }
}
