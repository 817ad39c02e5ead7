package org.zenritec.core.bootstrap.rule;

import java.util.List;

import org.springframework.core.env.Environment;

/**
 * App规则提供者接口
 *
 */
public interface AppRuleProvider {
    /**
     * 提供规则
     * @param environment 环境
     * @return 规则列表
     */
    List<AppRule> provide(Environment environment);

    /**
     * 检查提供者是否合法
     * @param environment 环境
     * @return
     */
    boolean isValid(Environment environment);
}
