/*
 * Maps operator names to shared ExpectPredicate instances. Names registered in the static block
 * map to their predicate directly. A name starting with "not" is read as a negation of the
 * operator after its first "_", and the base predicate is wrapped in an AntiExpectPredicate. Empty
 * or unknown names throw AppRoutingException.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.zenritec.core.bootstrap.breaker.routing.AppRoutingException;
import org.zenritec.core.bootstrap.breaker.routing.condition.precidate.AntiExpectPredicate;
import org.zenritec.core.bootstrap.breaker.routing.condition.precidate.EndWithExpectPredicate;
import org.zenritec.core.bootstrap.breaker.routing.condition.precidate.ExactExpectPredicate;
import org.zenritec.core.bootstrap.breaker.routing.condition.precidate.ExistExpectPredicate;
import org.zenritec.core.bootstrap.breaker.routing.condition.precidate.ExpectPredicate;
import org.zenritec.core.bootstrap.breaker.routing.condition.precidate.InExpectPredicate;
import org.zenritec.core.bootstrap.breaker.routing.condition.precidate.StartWithExpectPredicate;

public class OperatorPredicate implements Serializable {

    private static final long serialVersionUID = 2465582942311279306L;

    static final String ANTI = "not";

    static final ExactExpectPredicate EXACT = new ExactExpectPredicate();

    static final EndWithExpectPredicate END = new EndWithExpectPredicate();

    static final StartWithExpectPredicate START = new StartWithExpectPredicate();

    static final InExpectPredicate IN = new InExpectPredicate();

    static final ExistExpectPredicate EXIST = new ExistExpectPredicate();

    /**
     * Keyed by each predicate's own operator name and filled once in the static block; lookups are
     * exact and case-sensitive.
     */
    static Map<String, ExpectPredicate> expectPredicates = new HashMap<>();

    static {
        expectPredicates.put(EXACT.getExpectOperator(), EXACT);
        expectPredicates.put(END.getExpectOperator(), END);
        expectPredicates.put(START.getExpectOperator(), START);
        expectPredicates.put(IN.getExpectOperator(), IN);
        expectPredicates.put(EXIST.getExpectOperator(), EXIST);
    }

    public static ExpectPredicate of(String operator) {
        // Rejects both null and "".
        if (StringUtils.isEmpty(operator)) {
            throw new AppRoutingException("操作符必须不能够为空");
        }

        // For example, "not_X" looks up "X". A name such as "notX", with no "_", takes "" as the
        // base name and is rejected unless "" is registered.
        if (StringUtils.startsWith(operator, ANTI)) {
            String op = StringUtils.substringAfter(operator, "_");
            ExpectPredicate predicate = expectPredicates.get(op);
            if (predicate == null) {
                throw new AppRoutingException("操作符不合法:" + operator);
            }
            // A new wrapper is made on each call, while the wrapped base predicate stays the
            // shared instance.
            return new AntiExpectPredicate(expectPredicates.get(op));
        }

        ExpectPredicate predicate = expectPredicates.get(operator);
        if (predicate == null) {
            throw new AppRoutingException("操作符不合法:" + operator);
        }
        return predicate;
    }
}
