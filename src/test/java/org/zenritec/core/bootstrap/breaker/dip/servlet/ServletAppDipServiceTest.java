/*
 * Builds a routing condition context from a mock servlet request and checks that headers and
 * parameters appear under "header." and "parameter." keys. It also checks how the start_with,
 * exist and in operators evaluate those keys.
 */
package org.zenritec.core.bootstrap.breaker.dip.servlet;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.zenritec.core.bootstrap.breaker.dip.AppRoutingDipInfo;
import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingConditionContext;
import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingConditions;
import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingExpectSpec;

class ServletAppDipServiceTest {

    /**
     * Wraps one key/operator/expected-value spec in a list and evaluates it against the context.
     */
    static boolean match(RoutingConditionContext ctx, String key, String op, String expect) {
        return RoutingConditions.match(ctx,
            Collections.singletonList(new RoutingExpectSpec().setKey(key).setOperator(op).setExpect(expect)));
    }

    @Test
    void requestHeadersAndParametersBecomeConditionKeys() {
        MockHttpServletRequest req = new MockHttpServletRequest("GET", "/api/x");
        req.addHeader("x-tag", "gray");
        req.addParameter("uid", "42");
        // A default AppRoutingDipInfo is enough to build the context.
        RoutingConditionContext ctx = new ServletAppDipService(new AppRoutingDipInfo()).buildContext(req);
        assertThat(ctx.get("header.x-tag")).isEqualTo("gray");
        assertThat(ctx.containsKey("header.x-tag")).isTrue();
        assertThat(match(ctx, "header.x-tag", "start_with", "g")).isTrue();
        assertThat(match(ctx, "header.x-tag", "exist", "true")).isTrue();
        // "exist" with "false" matches a header that is absent.
        assertThat(match(ctx, "header.x-absent", "exist", "false")).isTrue();
        assertThat(match(ctx, "parameter.uid", "start_with", "4")).isTrue();
        // "in" takes a comma-separated list; "42" is found in "41,42".
        assertThat(match(ctx, "parameter.uid", "in", "41,42")).isTrue();
        // An unknown prefix gives null and is reported as not contained.
        assertThat(ctx.get("foo.x")).isNull();
        assertThat(ctx.containsKey("foo.x")).isFalse();
    }
}
