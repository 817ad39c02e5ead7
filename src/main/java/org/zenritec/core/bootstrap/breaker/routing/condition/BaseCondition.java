/*
 * Builds boolean conditions over a RoutingConditionContext as binary trees. and and or wrap the
 * current condition and a new one in AndCondition or OrCondition nodes. Leaves are either
 * constants or ExpectCondition, which tests one ExpectSpec through the predicate that
 * OperatorPredicate resolves from its operator name.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition;

import org.zenritec.core.bootstrap.breaker.routing.condition.precidate.ExpectPredicate;

public interface BaseCondition {

    boolean match(RoutingConditionContext context);

    /**
     * Neither and nor or changes this condition; each returns a new node with this one as the left
     * side.
     */
    default BaseCondition and(ExpectSpec expression) {
        return new AndCondition(this, newCondition(expression));
    }

    default BaseCondition and(BaseCondition condition) {
        return new AndCondition(this, condition);
    }

    default BaseCondition or(ExpectSpec expectSpec) {
        return new OrCondition(this, newCondition(expectSpec));
    }

    default BaseCondition or(BaseCondition condition) {
        return new OrCondition(this, condition);
    }

    static BaseCondition newCondition(ExpectSpec expectSpec) {
        return new ExpectCondition(expectSpec);
    }

    static BaseCondition newCondition(boolean defaultValue) {
        // A constant that ignores the context; true serves as the neutral start of an AND chain.
        return context -> defaultValue;
    }

    class ExpectCondition implements BaseCondition {

        ExpectSpec expectSpec;

        public ExpectCondition(ExpectSpec expectSpec) {
            this.expectSpec = expectSpec;
        }

        @Override
        public boolean match(RoutingConditionContext context) {
            // The operator is resolved on every match, so an invalid operator throws
            // AppRoutingException only when the condition is checked.
            ExpectPredicate expectPredicate = OperatorPredicate.of(this.expectSpec.getOperator());
            return expectPredicate.test(context, this.expectSpec.getKey(), this.expectSpec.getExpect());
        }
    }

    class OrCondition implements BaseCondition {

        BaseCondition left;

        BaseCondition right;

        public OrCondition(BaseCondition left, BaseCondition right) {
            this.left = left;
            this.right = right;
        }

        @Override
        public boolean match(RoutingConditionContext context) {
            // Short-circuits: when left is true, right is not evaluated, so an invalid operator on
            // the right goes undetected on that call.
            return this.left.match(context) || this.right.match(context);
        }
    }

    class AndCondition implements BaseCondition {

        BaseCondition left;

        BaseCondition right;

        public AndCondition(BaseCondition left, BaseCondition right) {
            this.left = left;
            this.right = right;
        }

        @Override
        public boolean match(RoutingConditionContext context) {
            // When left is false, right is skipped, including any exception its operator lookup
            // would throw.
            return this.left.match(context) && this.right.match(context);
        }

    }
}
