package org.zenritec.core.bootstrap.rule;

import java.util.List;

/**
 * App规则仓库接口
 *
 */
public interface AppRuleRepository {
    /**
     * 获取全部的规则
     * @return
     */
    List<AppRule> getAll();

    /**
     * 注册规则
     * @param rule
     * @return
     */
    AppRuleRepository registry(AppRule rule);
}
