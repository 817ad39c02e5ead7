/*
 * Verifies where the platform service context reads request headers from. Headers held in the
 * thread-local context win. Once those are cleared, it falls back to the servlet request bound in
 * the request holder.
 */
package org.zenritec.core.context.platform;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.zenritec.core.web.ThreadLocalContext;
import org.zenritec.core.web.config.HttpContextInfo;
import org.zenritec.core.web.servlet.ServletHttpHeadersGetter;

class ServletPlatformServiceContextTest {

    /**
     * Both thread-bound stores are reset after each test, so held headers or a bound request
     * cannot leak into the next test run on the same thread.
     */
    @AfterEach
    void clear() {
        ThreadLocalContext.clear();
        RequestContextHolder.resetRequestAttributes();
    }

    @Test
    void readsTheHeldHeadersElseTheCurrentRequest() {
        HttpContextInfo info = new HttpContextInfo();
        ServletPlatformServiceContext context = new ServletPlatformServiceContext(info,
            new ServletHttpHeadersGetter(info));
        HttpHeaders held = new HttpHeaders();
        held.add("X-Request-ID", "r-1");
        // A blank-only value, used to show that blank headers count as absent.
        held.add("X-Account-ID", "  ");
        ThreadLocalContext.setHttpHeaders(held);
        assertThat(context.getRequestId()).isEqualTo("r-1");
        // String::length would give 2 if the blank value reached it; the null result shows the
        // converter is skipped for a blank header.
        assertThat(context.get("X-Account-ID", String::length)).isNull();

        ThreadLocalContext.clear();
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("X-Tenant-ID", "t1");
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        assertThat(context.getTenantId()).isEqualTo("t1");
        // Falling back to the request does not fill the thread-local store: it stays empty, so the
        // supplier's null comes back.
        assertThat(ThreadLocalContext.getHttpHeadersIfAbsent(() -> null)).isNull();
    }
}
