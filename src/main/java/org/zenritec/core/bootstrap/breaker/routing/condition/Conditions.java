/*
 * Static helpers that build conditions from ExpectSpec lists and evaluate them, delegating to
 * BaseCondition's factories.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition;

import java.util.List;

public final class Conditions {
    
    private Conditions() {
        throw new IllegalStateException("Can't instantiate a utility class");
    }

    public static final BaseCondition TRUE_CONDITION = BaseCondition.newCondition(true);

    public static final BaseCondition FALSE_CONDITION = BaseCondition.newCondition(false);

    public static boolean match(RoutingConditionContext context, List<ExpectSpec> expectSpecs) {
        return newCondition(expectSpecs).match(context);
    }

    public static boolean match(RoutingConditionContext context, BaseCondition baseCondition) {
        return baseCondition.match(context);
    }

    public static BaseCondition newCondition(List<ExpectSpec> expectSpecs) {
        BaseCondition condition = BaseCondition.newCondition(true);
        // For specs [a, b] the chain is ((true AND a) AND b). An empty list gives a condition that
        // is always true, and a null list throws NullPointerException.
        for (ExpectSpec expectSpec : expectSpecs) {
            condition = condition.and(expectSpec);
        }
        return condition;
    }

    public static BaseCondition newCondition(ExpectSpec expectSpec) {
        return BaseCondition.newCondition(expectSpec);
    }

    public static BaseCondition newCondition(boolean defaultValue) {
        return BaseCondition.newCondition(defaultValue);
    }
}
