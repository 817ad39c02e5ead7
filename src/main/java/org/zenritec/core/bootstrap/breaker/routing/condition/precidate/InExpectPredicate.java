package org.zenritec.core.bootstrap.breaker.routing.condition.precidate;

import com.google.common.base.Splitter;

import java.util.List;
import java.util.stream.Collectors;

import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingConditionContext;

public class InExpectPredicate implements ExpectPredicate {

    @Override
    public boolean test(RoutingConditionContext context, String key, String expect) {
        String actual = context.get(key);
        // Entries are split on commas and trimmed, so "a, b" and "a,b" give the same values; each
        // entry may be a ${} variable.
        List<String> list =  Splitter.on(",")
                .trimResults()
                .splitToList(expect)
                .stream().map(it -> getExpectValue(it, context))
                .collect(Collectors.toList());

        // The key must be present for a match.
        return context.containsKey(key) && list.contains(actual);
    }

    @Override
    public String getExpectOperator() {
        return "in";
    }
}
