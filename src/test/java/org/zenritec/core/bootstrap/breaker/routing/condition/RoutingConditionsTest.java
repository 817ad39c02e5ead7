/*
 * Checks condition evaluation. Each spec holds a key, an operator and an expected value, and is
 * matched against a context in which a dotted key such as target.version selects a named map and
 * then an entry in it. The tests cover each operator with its "not_" negation, ${...} variables
 * resolved from the same context, joining specs with and/or, flat key-value contexts, and the
 * errors raised for bad operators.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.zenritec.core.bootstrap.breaker.routing.AppRoutingException;

class RoutingConditionsTest {

    static RoutingExpectSpec spec(String key, String op, String expect) {
        return new RoutingExpectSpec().setKey(key).setOperator(op).setExpect(expect);
    }

    /**
     * Evaluates a single spec through the list form of RoutingConditions.match.
     */
    static boolean match(RoutingConditionContext ctx, String key, String op, String expect) {
        return RoutingConditions.match(ctx, Collections.singletonList(spec(key, op, expect)));
    }

    /**
     * target holds {version=v2, zone=z1} and source holds {zone=z1}; the tests look values up
     * under these two names.
     */
    static MapConditionContext context() {
        MapConditionContext ctx = RoutingConditionContext.withMapContext();
        Map<String, String> target = new HashMap<>();
        target.put("version", "v2");
        target.put("zone", "z1");
        ctx.addContext("target", target);
        ctx.addContext("source", Collections.singletonMap("zone", "z1"));
        return ctx;
    }

    @Test
    void operatorsAndTheirNegations() {
        MapConditionContext ctx = context();
        assertThat(match(ctx, "target.version", "exact", "v2")).isTrue();
        assertThat(match(ctx, "target.version", "exact", "v1")).isFalse();
        assertThat(match(ctx, "target.version", "start_with", "v")).isTrue();
        assertThat(match(ctx, "target.version", "end_with", "2")).isTrue();
        assertThat(match(ctx, "target.version", "end_with", "1")).isFalse();
        // List items are trimmed, so "v1, v2" matches v2 despite the space.
        assertThat(match(ctx, "target.version", "in", "v1, v2")).isTrue();
        assertThat(match(ctx, "target.version", "in", "v1,v3")).isFalse();
        // exist compares whether the key is present with the expected "true" or "false".
        assertThat(match(ctx, "target.version", "exist", "true")).isTrue();
        assertThat(match(ctx, "target.missing", "exist", "false")).isTrue();
        assertThat(match(ctx, "target.missing", "exist", "true")).isFalse();

        assertThat(match(ctx, "target.version", "not_exact", "v1")).isTrue();
        assertThat(match(ctx, "target.version", "not_in", "v1,v3")).isTrue();
        // A missing key fails exact, so its negation not_exact passes.
        assertThat(match(ctx, "target.missing", "not_exact", "x")).isTrue();
        assertThat(match(ctx, "target.version", "not_start_with", "v")).isFalse();
        assertThat(match(ctx, "target.version", "not_end_with", "1")).isTrue();
        assertThat(match(ctx, "target.version", "not_exist", "true")).isFalse();
    }

    @Test
    void variablesAreLookedUpByTheTextInsideTheBraces() {
        MapConditionContext ctx = context();
        // ${source.zone} resolves to z1 from the source map, both as a whole value and as one item
        // of an "in" list.
        assertThat(match(ctx, "target.zone", "exact", "${source.zone}")).isTrue();
        assertThat(match(ctx, "target.zone", "in", "z9, ${source.zone}")).isTrue();
    }

    @Test
    void specsAreJoinedWithAndOr() {
        MapConditionContext ctx = context();
        RoutingExpectSpec yes = spec("target.version", "exact", "v2");
        RoutingExpectSpec no = spec("target.version", "exact", "v1");
        RoutingExpectSpec bad = spec("target.version", "foo", "v1");
        // An empty spec list matches; a list joins its specs with AND, so yes plus no fails.
        assertThat(RoutingConditions.match(ctx, Collections.<RoutingExpectSpec>emptyList())).isTrue();
        assertThat(RoutingConditions.match(ctx, Arrays.asList(yes, no))).isFalse();
        assertThat(RoutingConditions.newRoutingCondition(no).or(yes).matchContext(ctx)).isTrue();
        assertThat(RoutingConditions.newRoutingCondition(no).or(no).matchContext(ctx)).isFalse();
        // Both short-circuit: the invalid operator on the right is never resolved.
        assertThat(RoutingConditions.newRoutingCondition(no).and(bad).matchContext(ctx)).isFalse();
        assertThat(RoutingConditions.newRoutingCondition(yes).or(bad).matchContext(ctx)).isTrue();
    }

    @Test
    void keyValueContextIsFlat() {
        // A key-value context is flat: "source.zone" is looked up as one whole key. The
        // no-argument form has no entries and is expected to return the same instance each time.
        RoutingConditionContext kv = RoutingConditionContext.withKeyValue(Collections.singletonMap("source.zone", "z1"));
        assertThat(match(kv, "source.zone", "exact", "z1")).isTrue();
        assertThat(match(RoutingConditionContext.withKeyValue(), "source.zone", "exact", "z1")).isFalse();
        assertThat(RoutingConditionContext.withKeyValue()).isSameAs(RoutingConditionContext.withKeyValue());
    }

    @Test
    void invalidOperatorsAreRejected() {
        // An unknown operator, an empty one and a bare "not" are each rejected with their own
        // message.
        assertThatThrownBy(() -> OperatorPredicate.of("foo")).isInstanceOf(AppRoutingException.class)
            .hasMessage("操作符不合法:foo");
        assertThatThrownBy(() -> OperatorPredicate.of("")).isInstanceOf(AppRoutingException.class)
            .hasMessage("操作符必须不能够为空");
        assertThatThrownBy(() -> OperatorPredicate.of("not")).isInstanceOf(AppRoutingException.class)
            .hasMessage("操作符不合法:not");
    }
}
