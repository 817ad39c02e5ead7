/*
 * Matches when the context value for key ends with the expected text, which may be a ${name}
 * variable resolved from the same context.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition.precidate;

import org.apache.commons.lang3.StringUtils;
import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingConditionContext;

public class EndWithExpectPredicate implements ExpectPredicate{

    @Override
    public boolean test(RoutingConditionContext context, String key, String expect) {
        // The key must be present before the suffix is compared, so an absent key always fails.
        return context.containsKey(key)
                && StringUtils.endsWith(context.get(key), getExpectValue(expect, context));
    }

    @Override
    public String getExpectOperator() {
        return "end_with";
    }
}
