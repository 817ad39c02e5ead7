/*
 * Checks that key is present in the context, or absent, as the expect text asks.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition.precidate;

import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingConditionContext;

public class ExistExpectPredicate implements ExpectPredicate{
    @Override
    public boolean test(RoutingConditionContext context, String key, String expect) {
        // Only "true" in any letter case parses as true; "false", null or any other text requires
        // the key to be absent.
        boolean expectBool = Boolean.parseBoolean(expect);
        return expectBool == context.containsKey(key);
    }

    @Override
    public String getExpectOperator() {
        return "exist";
    }
}
