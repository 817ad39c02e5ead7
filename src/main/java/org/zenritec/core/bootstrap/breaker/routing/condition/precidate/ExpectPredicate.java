package org.zenritec.core.bootstrap.breaker.routing.condition.precidate;

import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingConditionContext;

public interface ExpectPredicate {

    public static String PREFIX = "${";
    public static String SUFFIX = "}";

    boolean test(RoutingConditionContext context, String key, String expect);

    /**
     * Example: "${user}" is a variable. expect must not be null.
     */
    default boolean isVariable(String expect) {
        return expect.startsWith(PREFIX) && expect.endsWith(SUFFIX);
    }

    default String getExpectValue(String expect, RoutingConditionContext context) {
        if (isVariable(expect)) {
            // The whole string, braces included, is used as the lookup key.
            return context.get(expect);
        }
        return expect;
    }

    String getExpectOperator();

}
