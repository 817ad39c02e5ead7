/*
 * Inverts another predicate: test returns the opposite of the wrapped predicate's result, and the
 * operator name is the wrapped one with a "not_" prefix.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition.precidate;

import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingConditionContext;

public class AntiExpectPredicate implements ExpectPredicate {

    ExpectPredicate expectPredicate;

    public AntiExpectPredicate(ExpectPredicate expectPredicate) {
        this.expectPredicate = expectPredicate;
    }

    @Override
    public boolean test(RoutingConditionContext context, String key, String expect) {
        // A key missing from the context fails end_with, so not_end_with passes for it; the
        // negation covers every failing case, not only a different value.
        return !expectPredicate.test(context, key, expect);
    }

    @Override
    public String getExpectOperator() {
        return "not_" + expectPredicate.getExpectOperator();
    }
}
