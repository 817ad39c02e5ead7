/*
 * Serializable description of one condition: a key to read from the context, an operator name and
 * the expected value. Each setter returns this for chaining.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition;

import java.io.Serializable;

public class RoutingExpectSpec implements Serializable {

    private static final long serialVersionUID = -7271428741009227628L;

    /**
     * When built by AppRoutingMatchers, this holds the scope prefix and the field name, as in
     * "target.version".
     */
    private String            key;

    private String            operator;

    /**
     * Compared with the context's value for the key by the operator's predicate.
     */
    private String            expect;

    /**
     * Key为需要进行匹配条件的key,是一个字符串表达式, 可以使用".","#"符号标注多层次的匹配数据,这两层分隔符使用决策依赖于具体的条件context的实现.
     * <p>
     * 比如:{@literal MapConditionContext#get(String key)}函数使用"."标注层次取值
     *
     * @return 具体的key
     */
    public String getKey() {
        return key;
    }

    public RoutingExpectSpec setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * Operator,一个中缀运算符.
     *
     * @return 一个中缀运算符
     * @see OperatorPredicate
     */
    public String getOperator() {
        return operator;
    }

    public RoutingExpectSpec setOperator(String operator) {
        this.operator = operator;
        return this;
    }

    /**
     * key对应的匹配真实值
     *
     * @return key对应的匹配真实值
     */
    public String getExpect() {
        return expect;
    }

    public RoutingExpectSpec setExpect(String expect) {
        this.expect = expect;
        return this;
    }

}
