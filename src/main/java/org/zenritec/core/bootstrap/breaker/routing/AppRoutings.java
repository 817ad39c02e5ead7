/*
 * Evaluates the match section of an AppRouting in two stages. The source stage checks the source
 * matcher against a RoutingConditionContext built with no key-value pairs. The trace stage checks
 * the trace matcher against the context from AppRouterContext. A routing without a match section
 * passes both checks.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import org.zenritec.core.bootstrap.breaker.matcher.AppMatcher;
import org.zenritec.core.bootstrap.breaker.matcher.TracingAppMatcher;
import org.zenritec.core.bootstrap.breaker.routing.condition.AppRoutingMatchers;
import org.zenritec.core.bootstrap.breaker.routing.condition.BaseCondition;
import org.zenritec.core.bootstrap.breaker.routing.condition.Conditions;
import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingConditionContext;

public class AppRoutings {

    private AppRoutings() {
        throw new IllegalStateException("Can't instantiate a utility class");
    }

    public static boolean isRoutingMatched(AppRouting routing) {
        // A true seed joined with AND leaves the result to the bound matcher alone.
        BaseCondition condition = Conditions.newCondition(true);
        AppMatch match = routing.getMatch();
        if (match != null) {
            AppMatcher sourceMatcher = match.getSource();
            condition = condition.and(AppRoutingMatchers.bindTo(AppRoutingScope.SOURCE, sourceMatcher));
            // withKeyValue() is called with no pairs here, so the source check sees only what that
            // context provides.
            return condition.match(RoutingConditionContext.withKeyValue());
        }
        return true;
    }

    public static boolean isTracingMatched(AppRouting routing) {
        BaseCondition condition = Conditions.newCondition(true);
        AppMatch match = routing.getMatch();
        if (match != null) {
            TracingAppMatcher traceMatcher = match.getTrace();
            condition = condition.and(AppRoutingMatchers.bindToTraceMatcher(traceMatcher));
            // The trace check reads the router context at call time, so the same routing can pass
            // on one call and fail on another.
            return condition.match(AppRouterContext.toConditionContext());
        }
        return true;
    }

}
