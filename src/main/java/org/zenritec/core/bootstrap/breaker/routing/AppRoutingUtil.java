/*
 * Decides whether a routing rule applies, judged either by its source conditions or by its trace
 * conditions. Both methods return true when the rule has no match section. Otherwise they AND a
 * constant-true condition with the conditions bound from the matcher and evaluate the result.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import org.zenritec.core.bootstrap.breaker.matcher.AppMatcher;
import org.zenritec.core.bootstrap.breaker.matcher.TracingAppMatcher;
import org.zenritec.core.bootstrap.breaker.routing.condition.AppRoutingMatchers;
import org.zenritec.core.bootstrap.breaker.routing.condition.BaseRoutingCondition;
import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingConditionContext;
import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingConditions;

public class AppRoutingUtil {

    private AppRoutingUtil() {
        throw new IllegalStateException("Can't instantiate a utility class");
    }

    /**
     * 匹配来源是否符合Routing指定的条件
     */
    public static boolean isRoutingMatched(AppRouting routing) {
        //来源条件默认为空,且必须匹配
        BaseRoutingCondition condition = RoutingConditions.newRoutingCondition(true);
        AppMatch appMatch = routing.getMatch();
        if (appMatch != null) {
            //从Source绑定条件
            AppMatcher appMatcher = appMatch.getSource();
            condition = condition.and(AppRoutingMatchers.bindTo(AppRoutingScope.SOURCE, appMatcher));
            // Source conditions are evaluated against the shared context returned by
            // withKeyValue(), not against any request data.
            return condition.matchContext(RoutingConditionContext.withKeyValue());
        }
        return true;
    }

    public static boolean isTracingMatched(AppRouting routing) {
        BaseRoutingCondition condition = RoutingConditions.newRoutingCondition(true);
        AppMatch appMatch = routing.getMatch();
        if (appMatch != null) {
            //从Trace绑定条件
            TracingAppMatcher tracingMatcher = appMatch.getTrace();
            condition = condition.and(AppRoutingMatchers.bindToTraceMatcher(tracingMatcher));
            // Trace keys carry the "trace." prefix and are looked up in the context that
            // AppRouterContext.toConditionContext() builds.
            return condition.matchContext(AppRouterContext.toConditionContext());
        }
        return true;
    }

}
