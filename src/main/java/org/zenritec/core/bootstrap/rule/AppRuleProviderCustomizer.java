package org.zenritec.core.bootstrap.rule;

import java.util.List;

/**
 * 规则提供者定制器接口
 *
 */
public interface AppRuleProviderCustomizer {
    /**
     * 构造AppRuleProvider列表
     * @return
     */
    List<AppRuleProvider> custom();
}
