/*
 * Serializable triple of key, operator name and expected value. OperatorPredicate.of resolves the
 * operator, and the key and the expected value are passed to that predicate's test.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition;

import java.io.Serializable;

public class ExpectSpec implements Serializable {

    private static final long serialVersionUID = -7271428741009227628L;

    private String key;

    private String operator;

    private String expect;

    public String getKey() {
        return key;
    }

    /**
     * Setters return this so a spec can be built in one chained expression.
     */
    public ExpectSpec setKey(String key) {
        this.key = key;
        return this;
    }

    public String getOperator() {
        return operator;
    }

    public ExpectSpec setOperator(String operator) {
        this.operator = operator;
        return this;
    }

    public String getExpect() {
        return expect;
    }

    public ExpectSpec setExpect(String expect) {
        this.expect = expect;
        return this;
    }

}
