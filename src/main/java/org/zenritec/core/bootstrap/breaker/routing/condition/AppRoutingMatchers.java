/*
 * Turns matcher metadata into routing conditions. The metadata is a map from field name to a map
 * of operator to expected value. getExpectSpecs makes one RoutingExpectSpec per field and prefixes
 * the field name with the scope; the bind methods then AND those specs into one condition. A null
 * matcher yields a condition that always matches.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.zenritec.core.bootstrap.breaker.matcher.AppMatcher;
import org.zenritec.core.bootstrap.breaker.matcher.TracingAppMatcher;
import org.zenritec.core.bootstrap.breaker.routing.AppRoutingScope;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public final class AppRoutingMatchers {

    private AppRoutingMatchers() {
        throw new IllegalStateException("Can't instantiate a utility class");
    }

    /**
     * String-scope twin of the enum overload below, with the same results; the supplier is called
     * once per call.
     */
    public static List<RoutingExpectSpec> getExpectSpecs(String scope,
                                                         Supplier<Map<String, Map<String, String>>> supplier) {
        List<RoutingExpectSpec> expectSpecs = CollUtil.list();
        for (Map.Entry<String, Map<String, String>> entry : supplier.get()
                .entrySet()) {
            RoutingExpectSpec expectSpec = new RoutingExpectSpec();
            // The key becomes "<scope>.<field>"; for example, scope "source" and field "zone" give
            // "source.zone".
            expectSpec.setKey(getKeyWithScope(scope,
                                              entry.getKey()));
            int index = 0;
            for (Map.Entry<String, String> expectOperator : entry.getValue()
                    .entrySet()) {
                // Only the first inner entry, in the map's iteration order, becomes the operator
                // and the expected value. Further entries for the same field are ignored, and an
                // empty inner map leaves both null.
                if (index >= 1) {
                    break;
                }
                expectSpec.setOperator(expectOperator.getKey());
                expectSpec.setExpect(expectOperator.getValue());
                index++;
            }
            // A spec is added for every field, even when its inner map is empty.
            expectSpecs.add(expectSpec);
        }
        return expectSpecs;
    }

    public static List<RoutingExpectSpec> getExpectSpecs(AppRoutingScope scope,
                                                         Supplier<Map<String, Map<String, String>>> supplier) {
        List<RoutingExpectSpec> expectSpecs = CollUtil.list();
        for (Map.Entry<String, Map<String, String>> entry : supplier.get()
                .entrySet()) {
            RoutingExpectSpec expectSpec = new RoutingExpectSpec().setKey(getKeyWithScope(scope,
                                                                                          entry.getKey()));
            int index = 0;
            for (Map.Entry<String, String> expectOperator : entry.getValue()
                    .entrySet()) {
                if (index >= 1) {
                    break;
                }
                expectSpec.setOperator(expectOperator.getKey())
                        .setExpect(expectOperator.getValue());
                index++;
            }
            expectSpecs.add(expectSpec);
        }
        return expectSpecs;
    }

    /**
     * Example: scope TARGET and metadata {"version": {op: "v2"}} give one spec with key
     * "target.version", operator op and expect "v2", ANDed onto a chain that starts from true.
     */
    public static BaseRoutingCondition bindTo(AppRoutingScope scope,
                                              AppMatcher matcher) {
        if (matcher != null) {
            List<RoutingExpectSpec> expectSpecs = getExpectSpecs(scope,
                                                                 matcher::getMatcherMetadata);
            return RoutingConditions.newRoutingCondition(expectSpecs);
        }
        return RoutingConditions.newRoutingCondition(true);
    }

    public static BaseRoutingCondition bindTo(String scope,
                                              AppMatcher matcher) {
        if (matcher != null) {
            List<RoutingExpectSpec> expectSpecs = getExpectSpecs(scope,
                                                                 matcher::getMatcherMetadata);
            return RoutingConditions.newRoutingCondition(expectSpecs);
        }
        return RoutingConditions.newRoutingCondition(true);
    }

    /**
     * Reads the trace matcher's getMatcher map rather than getMatcherMetadata, and always uses the
     * TRACE scope.
     */
    public static BaseRoutingCondition bindToTraceMatcher(TracingAppMatcher traceMatcher) {
        if (traceMatcher != null) {
            List<RoutingExpectSpec> expectSpecs = getExpectSpecs(AppRoutingScope.TRACE,
                                                                 traceMatcher::getMatcher);
            return RoutingConditions.newRoutingCondition(expectSpecs);
        }
        return RoutingConditions.newRoutingCondition(true);
    }

    private static String getKeyWithScope(AppRoutingScope scope,
                                          String key) {
        return getKeyWithScope(scope.getScope(),
                               key);
    }

    private static String getKeyWithScope(String scope,
                                          String key) {
        // When StrUtil.isEmpty reports the scope empty, the field name is used as it is, with no
        // leading dot.
        if (StrUtil.isEmpty(scope)) {
            return key;
        }
        return scope.concat(".")
                .concat(key);
    }

}
