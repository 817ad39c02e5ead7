/*
 * Composable boolean conditions over a RoutingConditionContext. A leaf condition is either a
 * constant or an ExpectRoutingCondition, which checks one key against an expected value with a
 * named operator. The and and or methods wrap the receiver and the argument in a new binary node,
 * so chains form a left-leaning tree evaluated with Java short-circuiting.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition;

import org.zenritec.core.bootstrap.breaker.routing.condition.precidate.ExpectPredicate;

public interface BaseRoutingCondition {

    /**
     * 对指定的context进行条件匹配
     *
     * @param context 根据MapConditionContext规定数据的层次路径,可以在MapConditionContext中声明多层数据,
     *            然后结合expectSpec配置key的层次路径,可以进行更灵活的层次取值匹配.
     * @return 返回匹配结果
     */
    public boolean matchContext(RoutingConditionContext context);

    /**
     * Neither operand is changed: a.and(b) returns a new node, and a stays usable on its own.
     */
    public default BaseRoutingCondition and(RoutingExpectSpec expression) {
        return new AndRoutingCondition(this,
                                       newCondition(expression));
    }

    public default BaseRoutingCondition and(BaseRoutingCondition condition) {
        return new AndRoutingCondition(this,
                                       condition);
    }

    public default BaseRoutingCondition or(RoutingExpectSpec expectSpec) {
        return new OrRoutingCondition(this,
                                      newCondition(expectSpec));
    }

    public default BaseRoutingCondition or(BaseRoutingCondition condition) {
        return new OrRoutingCondition(this,
                                      condition);
    }

    public static BaseRoutingCondition newCondition(RoutingExpectSpec expectSpec) {
        return new ExpectRoutingCondition(expectSpec);
    }

    public static BaseRoutingCondition newCondition(boolean defaultValue) {
        // The result ignores the context entirely.
        return context -> defaultValue;
    }

    /**
     * Leaf that compares the context's value for the spec's key with the spec's expected value,
     * using the spec's operator.
     */
    public static class ExpectRoutingCondition implements BaseRoutingCondition {

        RoutingExpectSpec expectSpec;

        public ExpectRoutingCondition(RoutingExpectSpec expectSpec) {
            this.expectSpec = expectSpec;
        }

        /**
         * 根据expectSpec描述的key到context中获取真实的key对比值. 进而调用expectSpec的operator进行判断.
         *
         * @see ExpectPredicate#test(RoutingConditionContext, String, String)
         */
        @Override
        public boolean matchContext(RoutingConditionContext context) {
            // The operator string is resolved through OperatorPredicate.of on every evaluation,
            // not once at construction.
            ExpectPredicate expectPredicate = OperatorPredicate.of(expectSpec.getOperator());
            return expectPredicate.test(context,
                                               expectSpec.getKey(),
                                               expectSpec.getExpect());
        }

        protected final RoutingExpectSpec getExpectSpec() {
            return this.expectSpec;
        }

    }

    public static class OrRoutingCondition implements BaseRoutingCondition {

        BaseRoutingCondition left;
        BaseRoutingCondition right;

        public OrRoutingCondition(BaseRoutingCondition left,
                                  BaseRoutingCondition right) {
            this.left = left;
            this.right = right;
        }

        @Override
        public boolean matchContext(RoutingConditionContext context) {
            // If left matches, right is never evaluated.
            return left.matchContext(context) || right.matchContext(context);
        }

    }

    public static class AndRoutingCondition implements BaseRoutingCondition {

        BaseRoutingCondition left;
        BaseRoutingCondition right;

        public AndRoutingCondition(BaseRoutingCondition left,
                                   BaseRoutingCondition right) {
            this.left = left;
            this.right = right;
        }

        @Override
        public boolean matchContext(RoutingConditionContext context) {
            // If left fails, right is never evaluated, so in a chain built from a list the first
            // failing spec stops the rest.
            return left.matchContext(context) && right.matchContext(context);
        }

    }

}
