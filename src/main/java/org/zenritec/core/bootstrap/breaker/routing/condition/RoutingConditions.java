/*
 * Builds and evaluates condition chains from lists of expect specs. A list becomes a chain that
 * starts from a constant true condition and ANDs each spec in list order. An empty list therefore
 * always matches, and a non-empty list matches only when every spec does. The protected
 * constructor allows subclasses while every member stays static.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition;

import java.util.List;

public class RoutingConditions {

    protected RoutingConditions() {}

    /**
     * Shared constant conditions; each ignores the context it is given.
     */
    public final static BaseRoutingCondition TRUE_CONDITION  = BaseRoutingCondition.newCondition(true);

    public final static BaseRoutingCondition FALSE_CONDITION = BaseRoutingCondition.newCondition(false);

    /**
     *
     * @param context 根据MapConditionContext规定数据的层次路径,可以在MapConditionContext中声明多层数据,
     *            然后结合expectSpec配置key的层次路径,可以进行更灵活的层次取值匹配.
     * @param expectSpecs 根据expectSpecs构建链式连接关系之后进行条件匹配.
     *            <p>
     *            <strong>技巧:</strong>
     *            <p>
     *            空列表语义为true
     * @return 返回条件匹配结果.
     */
    public static boolean match(RoutingConditionContext context,
                                List<RoutingExpectSpec> expectSpecs) {
        // The chain is rebuilt on every call; callers that match repeatedly can keep the result of
        // newRoutingCondition instead.
        return RoutingConditions.newRoutingCondition(expectSpecs)
                .matchContext(context);
    }

    /**
     * 对BaseRoutingCondition的一个匹配调用.
     * <p>
     * 该方法只做了简单的包装, 可以使用
     * {@literal baseRoutingCondition.matchContext(context)}实现
     *
     * @param context 根据MapConditionContext规定数据的层次路径,可以在MapConditionContext中声明多层数据,
     *            然后结合expectSpec配置key的层次路径,可以进行更灵活的层次取值匹配.
     * @param baseCondition 条件匹配器
     * @return 返回条件匹配结果.
     */
    public static boolean matchContext(RoutingConditionContext context,
                                       BaseRoutingCondition baseCondition) {
        return baseCondition.matchContext(context);
    }

    /**
     * 根据指定的规则构建链式连接关系.
     *
     * <p>
     * 1. 通过BaseRoutingCondition的defaultValue预设true作为默认开始，
     * 也就是规则列表都无效的情况下,是成功/匹配的。2. 默认情况下，规则之间构建的链式连接关系是通过逻辑**与**连接起来的。
     * </p>
     *
     * @param expectSpecs 总的匹配规则列表
     * @return 构建成功后的链式连接
     * 
     * @see BaseRoutingCondition#newCondition(boolean)
     */
    public static BaseRoutingCondition newRoutingCondition(List<RoutingExpectSpec> expectSpecs) {
        // Example: specs [a, b] give And(And(true, a), b), and evaluation checks a before b.
        BaseRoutingCondition condition = BaseRoutingCondition.newCondition(true);
        for (RoutingExpectSpec expectSpec : expectSpecs) {
            condition = condition.and(expectSpec);
        }
        return condition;
    }

    public static BaseRoutingCondition newRoutingCondition(RoutingExpectSpec expectSpec) {
        // A single spec becomes a bare leaf, with no leading true condition.
        return BaseRoutingCondition.newCondition(expectSpec);
    }

    public static BaseRoutingCondition newRoutingCondition(boolean defaultValue) {
        return BaseRoutingCondition.newCondition(defaultValue);
    }

}
