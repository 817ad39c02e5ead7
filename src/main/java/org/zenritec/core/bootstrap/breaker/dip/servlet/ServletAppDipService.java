/*
 * Servlet form of the dip service: the abstract base drives injection and calls buildContext,
 * which wraps the HttpServletRequest so that condition checks read its parameters and headers.
 */
package org.zenritec.core.bootstrap.breaker.dip.servlet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.zenritec.core.bootstrap.breaker.dip.AbstractAppDipService;
import org.zenritec.core.bootstrap.breaker.dip.AppRoutingDipInfo;
import org.zenritec.core.bootstrap.breaker.routing.condition.AbstractWebRoutingConditionContext;
import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingConditionContext;

public class ServletAppDipService extends AbstractAppDipService<HttpServletRequest> {

    public ServletAppDipService(AppRoutingDipInfo routingDipInfo) {
        super(routingDipInfo);
    }

    @Override
    public RoutingConditionContext buildContext(HttpServletRequest request) {
        return new ServletRoutingConditionContext(request);
    }

    /**
     * Built fresh for each buildContext call, so it holds no state beyond the wrapped request.
     */
    private static class ServletRoutingConditionContext extends AbstractWebRoutingConditionContext<HttpServletRequest> {


        public ServletRoutingConditionContext(HttpServletRequest request) {
            super(request);
        }

        @Override
        protected String getParameter(String name) {
            return getRequest().getParameter(name);
        }

        @Override
        protected String getHeader(String name) {
            return getRequest().getHeader(name);
        }

        /**
         * Drops the text up to the first dot before the lookup, so param.version tests whether the
         * parameter map holds the key version.
         */
        @Override
        protected boolean containsParameter(String name) {
            return getRequest().getParameterMap().containsKey(StringUtils.substringAfter(name, "."));
        }

        /**
         * A header counts as present only when its value is non-empty, so a header sent with an
         * empty value is treated as absent.
         */
        @Override
        protected boolean containsHeader(String name) {
            return StringUtils.isNotEmpty(getHeader(StringUtils.substringAfter(name, ".")));
        }
    }
}
