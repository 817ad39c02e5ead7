/*
 * Loads AppRoutingAutoConfiguration into servlet and reactive test contexts to check request
 * dyeing. With dip enabled in a servlet context, the match and baggage settings are bound and the
 * dip service, interceptor and a WebMvcConfigurer are registered. A reactive context gets none of
 * these. dye() runs a mock request through the interceptor and reads the "tag" baggage that
 * results.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ReactiveWebApplicationContextRunner;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.zenritec.core.bootstrap.breaker.dip.AppRoutingDipInfo;
import org.zenritec.core.bootstrap.breaker.dip.servlet.AppDipHandlerInterceptor;
import org.zenritec.core.bootstrap.breaker.dip.servlet.ServletAppDipService;
import org.zenritec.core.tracer.TracerBridgeFactory;

class AppRoutingAutoConfigurationTest {

    /**
     * The baggage tag=gray is what a matching request is expected to receive.
     */
    static final String[] PROPERTIES = {"spring.application.name=test", "platform.routing.dip.enabled=true",
        "platform.routing.dip.baggage.tag=gray"};

    static final String HEADER_MATCH = "platform.routing.dip.match.headers.x-tag.exact=gray";

    /**
     * Sends a GET with header x-tag and an optional uid parameter. preHandle must return true, so
     * the request is never blocked, and the current "tag" baggage is returned.
     */
    static String dye(HandlerInterceptor interceptor, String uri, String tag, String uid) throws Exception {
        MockHttpServletRequest req = new MockHttpServletRequest("GET", uri);
        req.addHeader("x-tag", tag);
        if (uid != null) {
            req.addParameter("uid", uid);
        }
        assertThat(interceptor.preHandle(req, new MockHttpServletResponse(), new Object())).isTrue();
        return TracerBridgeFactory.getTracerBridge().getBaggage().get("tag");
    }

    @Test
    void servletRequestsMatchingTheSettingsAreDyed() {
        new WebApplicationContextRunner().withConfiguration(AutoConfigurations.of(AppRoutingAutoConfiguration.class))
            .withPropertyValues(PROPERTIES).withPropertyValues(HEADER_MATCH).run(ctx -> {
                AppRoutingDipInfo info = ctx.getBean(AppRoutingDipInfo.class);
                assertThat(info.isEnabled()).isTrue();
                assertThat(info.getMatch().getHeaders())
                    .isEqualTo(Collections.singletonMap("x-tag", Collections.singletonMap("exact", "gray")));
                assertThat(info.getBaggage()).isEqualTo(Collections.singletonMap("tag", "gray"));
                assertThat(ctx).hasSingleBean(ServletAppDipService.class).hasSingleBean(WebMvcConfigurer.class);
                AppDipHandlerInterceptor interceptor = ctx.getBean(AppDipHandlerInterceptor.class);
                // A non-matching header leaves the tag empty. The actuator path stays undyed even
                // with the matching header.
                assertThat(dye(interceptor, "/api/x", "blue", null)).isEmpty();
                assertThat(dye(interceptor, "/actuator/health", "gray", null)).isEmpty();
                assertThat(dye(interceptor, "/api/x", "gray", null)).isEqualTo("gray");
                // A non-matching request right after a dyed one is empty again, so the tag does
                // not carry over between requests.
                assertThat(dye(interceptor, "/api/x", "blue", null)).isEmpty();
            });
        // With a parameter match instead of a header match, uid=42 falls in "42,43" and dyes the
        // request even though the header is blue.
        new WebApplicationContextRunner().withConfiguration(AutoConfigurations.of(AppRoutingAutoConfiguration.class))
            .withPropertyValues(PROPERTIES).withPropertyValues("platform.routing.dip.match.parameters.uid.in=42,43")
            .run(ctx -> assertThat(dye(ctx.getBean(AppDipHandlerInterceptor.class), "/api/x", "blue", "42"))
                .isEqualTo("gray"));
    }

    @Test
    void reactiveApplicationsGetNoDyeing() {
        // In a reactive web context none of the servlet dyeing beans are created, even with dip
        // enabled.
        new ReactiveWebApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(AppRoutingAutoConfiguration.class)).withPropertyValues(PROPERTIES)
            .run(ctx -> assertThat(ctx).doesNotHaveBean(AppRoutingDipInfo.class)
                .doesNotHaveBean(ServletAppDipService.class).doesNotHaveBean(AppDipHandlerInterceptor.class)
                .doesNotHaveBean(WebMvcConfigurer.class));
    }
}
