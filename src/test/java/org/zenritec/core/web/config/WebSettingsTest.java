/*
 * Checks the default and derived values of web setting holders: how WebServerHttpInfo turns a path
 * into its base path, and the defaults of the context-header and reactive multipart settings.
 */
package org.zenritec.core.web.config;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.zenritec.core.logging.trace.TraceLoggingMDCFilter;
import org.zenritec.core.web.reactive.ReactiveMultipartInfo;

class WebSettingsTest {

    @Test
    void computesTheBasePathOnce() {
        WebServerHttpInfo info = new WebServerHttpInfo();
        // The path ' api ' is trimmed and given a leading slash, so the base path is '/api'.
        info.setPath(" api ");
        assertThat(info.getBasePath()).isEqualTo("/api");
        // After the base path has been read, a new path no longer changes it, so the root case
        // needs a fresh instance.
        info.setPath("x");
        assertThat(info.getBasePath()).isEqualTo("/api");
        WebServerHttpInfo root = new WebServerHttpInfo();
        root.setPath("/");
        assertThat(root.getBasePath()).isEmpty();
    }

    @Test
    void startsWithTheDefaults() {
        HttpContextHeadersInfo headers = new HttpContextHeadersInfo();
        assertThat(headers.getRequestId()).isEqualTo(TraceLoggingMDCFilter.HEADER_REQUEST_ID);
        assertThat(headers.getAllowed()).containsExactly("X-Request-ID", "X-Account-ID", "X-Tenant-ID");
        // The byte sizes are 256 × 1024 per part on disk and 100 × 1024 in memory.
        assertThat(new ReactiveMultipartInfo().toString()).isEqualTo("ReactiveMultipartInfo [enabled=true, "
            + "maxParts=1, maxDiskUsagePerPart=262144B, maxMemorySize=102400B, enableRequestLogging=false]");
    }
}
