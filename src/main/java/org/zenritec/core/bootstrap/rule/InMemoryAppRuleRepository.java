/*
 * In-memory rule registry kept as a single shared instance. The instance is reached through
 * getInstance or the static helpers, and both act on the same map, so rules registered by either
 * path are seen by both.
 */
package org.zenritec.core.bootstrap.rule;

import java.util.List;
import java.util.Map;

import org.zenritec.sdk.toolkit.util.collection.CollUtil;

/**
 * App规则仓库的内存实现
 *
 */
public class InMemoryAppRuleRepository implements AppRuleRepository {
    private final Map<String, AppRule> SOURCE_MAP;

    private InMemoryAppRuleRepository() {
        SOURCE_MAP = CollUtil.concurrentMap();
    }

    /**
     * A nested holder class creates the instance on first access. Class initialization makes sure
     * this happens once.
     */
    private static class InMemoryRuleRepositoryHolder {
        public static final InMemoryAppRuleRepository INSTANCE = new InMemoryAppRuleRepository();
    }

    /**
     * 获取全部规则列表
     * @return
     */
    @Override
    public List<AppRule> getAll() {
        return CollUtil.list(SOURCE_MAP.values());
    }

    /**
     * 注册规则
     * @param rule
     */
    @Override
    public InMemoryAppRuleRepository registry(AppRule rule) {
        // The first rule for a key stays. A later rule with the same key, even with changed
        // content, is ignored, and no method here removes rules.
        SOURCE_MAP.putIfAbsent(rule.getRuleKey(), rule);
        return this;
    }

    /**
     * 获取全部规则
     * @return
     */
    public static List<AppRule> getAllRules() {
        return InMemoryRuleRepositoryHolder.INSTANCE.getAll();
    }

    /**
     * 注册规则
     * @param rule
     */
    public static void registryRule(AppRule rule) {
        InMemoryRuleRepositoryHolder.INSTANCE.registry(rule);
    }

    /**
     * 获取实例
     * @return
     */
    public static InMemoryAppRuleRepository getInstance() {
        return InMemoryRuleRepositoryHolder.INSTANCE;
    }
}
