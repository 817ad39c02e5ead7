/*
 * Contract for named comparisons between a context value and an expected value, with shared
 * support for expected values written as ${name}, which are looked up in the same context before
 * comparing.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition.precidate;

import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingConditionContext;

public interface ExpectPredicate {

    public static String PREFIX = "${";
    public static String SUFFIX = "}";

    boolean test(RoutingConditionContext context, String key, String expect);

    default boolean isVariable(String expect) {
        // expect must not be null; "${a}" counts as a variable, while "x${a}" and "${a" do not.
        return expect.startsWith(PREFIX) && expect.endsWith(SUFFIX);
    }

    default String getExpectValue(String expect, RoutingConditionContext context) {
        if (isVariable(expect)) {
            // The text between the braces is the lookup key: "${source.zone}" reads "source.zone".
            return context.get(expect.substring(PREFIX.length(), expect.length() - SUFFIX.length()));
        }
        return expect;
    }

    String getExpectOperator();

}
