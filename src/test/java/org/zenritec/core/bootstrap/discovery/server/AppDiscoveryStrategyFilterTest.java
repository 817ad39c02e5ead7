/*
 * Runs the servlet and reactive strategy filters with the strategy on, zone preference off, and
 * tag preference using both the trace tag and the local tag. Setup registers a local instance
 * tagged v2 through AppContext.build and makes v1 both the default tag value and the trace tag in
 * the baggage, which is emptied after each test. The servlet test checks that the request reaches
 * the chain unchanged and that the baggage then holds v2; the reactive test checks only that the
 * chain is called.
 */
package org.zenritec.core.bootstrap.discovery.server;

import static java.util.Collections.singletonMap;
import static org.assertj.core.api.Assertions.assertThat;
import static org.zenritec.core.bootstrap.discovery.constants.DiscoveryConstants.DEFAULT_TAG_KEY;
import static org.zenritec.core.bootstrap.discovery.constants.DiscoveryConstants.TRACE_TAG_KEY;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.http.server.reactive.MockServerHttpRequest;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.server.MockServerWebExchange;
import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.InternalAppInstance;
import org.zenritec.core.bootstrap.discovery.AppDiscoveryStrategyInfo;
import org.zenritec.core.tracer.TracerBridge;
import org.zenritec.core.tracer.TracerBridgeFactory;

import reactor.core.publisher.Mono;

class AppDiscoveryStrategyFilterTest {

    private final AppDiscoveryStrategyInfo info = new AppDiscoveryStrategyInfo();
    private final TracerBridge bridge = TracerBridgeFactory.getTracerBridge();

    /** A local tag other than the default one, so the filter hands the local tag on. */
    @BeforeEach
    void traceTagV1AndLocalTagV2() {
        info.setEnabled(true);
        info.setSameZonePreferred(false);
        info.getSameTagPreferred().setEnabled(true).setTraceTagEnabled(true).setLocalTagEnabled(true)
            .setDefaultTagValue("v1");
        // The returned context is not kept; the v2 later found in the baggage comes from this
        // local instance.
        AppContext.build(null, null,
            new InternalAppInstance("me", 80, "me", "me", false, singletonMap(DEFAULT_TAG_KEY, "v2")));
        bridge.inject(singletonMap(TRACE_TAG_KEY, "v1"));
    }

    @AfterEach
    void resetTraceTag() {
        bridge.inject(singletonMap(TRACE_TAG_KEY, ""));
    }

    @Test
    void servletFilterPassesTheRequestOnWithTheLocalTagAsTraceTag() throws Exception {
        AppDiscoveryStrategyServletFilter filter = new AppDiscoveryStrategyServletFilter(info);
        MockHttpServletRequest request = new MockHttpServletRequest();
        MockFilterChain chain = new MockFilterChain();

        // init is given a null filter config here and the filter still works.
        filter.init(null);
        filter.doFilter(request, new MockHttpServletResponse(), chain);

        assertThat(chain.getRequest()).isSameAs(request);
        // The local tag v2 has replaced the injected trace tag v1.
        assertThat(bridge.getBaggage()).containsEntry(TRACE_TAG_KEY, "v2");
    }

    @Test
    void reactiveFilterCallsTheChain() throws Exception {
        AppDiscoveryStrategyReactiveFilter filter = new AppDiscoveryStrategyReactiveFilter(info);
        AtomicBoolean called = new AtomicBoolean();

        filter.afterPropertiesSet();
        // The chain handler records the call and completes empty, and block waits for the filter
        // to finish.
        filter.filter(MockServerWebExchange.from(MockServerHttpRequest.get("/")), exchange -> {
            called.set(true);
            return Mono.empty();
        }).block();

        assertThat(called).isTrue();
    }
}
