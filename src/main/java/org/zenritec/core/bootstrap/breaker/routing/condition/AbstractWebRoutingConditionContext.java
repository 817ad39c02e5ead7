/*
 * Adapts a web request of type R to the condition-context contract. Keys prefixed with the
 * parameter or header scope go to the subclass's parameter or header lookups, and any other key
 * reads as absent.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition;

import org.apache.commons.lang3.StringUtils;
import org.zenritec.core.bootstrap.breaker.routing.AppRoutingScope;

public abstract class AbstractWebRoutingConditionContext<R> implements RoutingConditionContext {

    private R request;

    public AbstractWebRoutingConditionContext(R request) {
        this.request = request;
    }

    @Override
    public final String get(String key) {
        if (StringUtils.startsWith(key,
                                   AppRoutingScope.PARAMETER.getScope())) {
            // The scope prefix and the first dot are stripped, so "parameter.id" asks getParameter
            // for "id"; with no dot, substringAfter yields an empty name.
            return this.getParameter(StringUtils.substringAfter(key,
                                                                "."));
        } else if (StringUtils.startsWith(key,
                                          AppRoutingScope.HEADER.getScope())) {
            return this.getHeader(StringUtils.substringAfter(key,
                                                             "."));
        } else {
            // Keys in any other scope, such as target or trace, are never answered by this
            // context.
            return null;
        }
    }

    @Override
    public final boolean containsKey(String key) {
        if (StringUtils.startsWith(key,
                                   AppRoutingScope.PARAMETER.getScope())) {
            // Unlike get, this passes the key with its scope prefix still attached.
            return this.containsParameter(key);
        } else if (StringUtils.startsWith(key,
                                          AppRoutingScope.HEADER.getScope())) {
            return this.containsHeader(key);
        } else {
            return false;
        }
    }

    protected final R getRequest() {
        return request;
    }

    protected abstract String getParameter(String key);

    protected abstract String getHeader(String key);

    protected abstract boolean containsParameter(String key);

    protected abstract boolean containsHeader(String key);

}
