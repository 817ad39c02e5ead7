/*
 * Matches when the context value for key equals the expected value exactly, after any ${name}
 * variable in expect is resolved from the context.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition.precidate;

import java.util.Objects;

import org.zenritec.commons.util.Strings;
import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingConditionContext;

public class ExactExpectPredicate implements ExpectPredicate {

    @Override
    public boolean test(RoutingConditionContext context, String key, String expect) {
        String actual = context.get(key);
        // An actual value that Strings.isEmpty rejects fails at once, whatever expect holds.
        if (Strings.isEmpty(actual)) {
            return false;
        }
        return Objects.equals(actual, getExpectValue(expect, context));
    }

    @Override
    public String getExpectOperator() {
        return "exact";
    }

}
