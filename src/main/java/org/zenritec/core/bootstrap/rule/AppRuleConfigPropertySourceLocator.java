/*
 * Builds one composite property source from rules gathered at startup. Each customizer yields rule
 * providers, and each provider that is valid for the environment yields rules. Each rule is
 * recorded in a rule repository, then parsed into its own source inside the composite. The
 * repository is the shared in-memory singleton unless one is passed in. The provider list from the
 * latest run is kept for getRuleProviders. A null customizer list short-circuits to an empty
 * source, and any failure while loading rules is rethrown as AppRuleLoadedException.
 */
package org.zenritec.core.bootstrap.rule;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.core.env.CompositePropertySource;
import org.springframework.core.env.Environment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.env.PropertySource;
import org.zenritec.core.bootstrap.config.AppPropertySourceLocator;

/**
 * App配置属性资源定位器
 *
 */
public class AppRuleConfigPropertySourceLocator implements AppPropertySourceLocator {
    /**
     * AppRuleProvider的定制器列表
     */
    private List<AppRuleProviderCustomizer> ruleProviderCustomizers;

    /**
     * 规则仓库
     */
    private AppRuleRepository ruleRepository = InMemoryAppRuleRepository.getInstance();

    /**
     * AppRuleProvider列表
     */
    private List<AppRuleProvider> ruleProviders;

    /**
     * 构造一个AppRuleConfigPropertySourceLocator
     * @param ruleProviderCustomizers
     */
    public AppRuleConfigPropertySourceLocator(List<AppRuleProviderCustomizer> ruleProviderCustomizers) {
        // Passing null here keeps the shared InMemoryAppRuleRepository singleton as the
        // repository.
        this(ruleProviderCustomizers, null);
    }

    /**
     * 构造一个AppRuleConfigPropertySourceLocator
     * @param ruleProviderCustomizers
     * @param ruleRepository
     */
    public AppRuleConfigPropertySourceLocator(List<AppRuleProviderCustomizer> ruleProviderCustomizers,
                                              AppRuleRepository ruleRepository) {
        this.ruleProviderCustomizers = ruleProviderCustomizers;
        // A null argument leaves the field initializer in place, so rules still land in the
        // singleton.
        if (null != ruleRepository) {
            this.ruleRepository = ruleRepository;
        }
    }

    @Override
    public PropertySource<?> locatePropertySource(Environment environment) {
        //规则配置器列表为null 返回空的配置列表
        if (ruleProviderCustomizers == null) {
            return new MapPropertySource("emptyMetadata", new HashMap<>());
        }

        //规则配置器提供者列表
        ruleProviders = ruleProviderCustomizers.stream()
            .flatMap(it -> it.custom().stream())
            .collect(Collectors.toList());

        // The customizer stream above runs outside this try, so an exception thrown by custom() is
        // not wrapped.
        try {
            //构建一个组合配置资源
            CompositePropertySource propertySource = new CompositePropertySource(getRulePropertySourceName());
            // Providers run in customizer order, then in list order. The composite checks its
            // members in the order they were added, so an earlier rule shadows a later rule that
            // defines the same property name.
            for (AppRuleProvider provider : ruleProviders) {
                //当前规则配置提供者是否有效
                if (provider.isValid(environment)) {
                    //获取规则配置列表
                    List<AppRule> rules = provider.provide(environment);
                    for (AppRule rule : rules) {
                        // Each rule is registered before it is converted. The repository keeps the
                        // first rule per key, and the composite keeps one source per name, so the
                        // first rule per key wins. A rule no parser takes gives no source.
                        ruleRepository.registry(rule);
                        //将规则配置转换为MapPropertySource后添加进去
                        PropertySource<?> ruleSource = rule.toPropertySource();
                        if (ruleSource != null) {
                            propertySource.addPropertySource(ruleSource);
                        }
                    }
                }
            }

            return propertySource;
        } catch (Exception e) {
            // The IOException from parsing and any provider failure end up here with the cause
            // kept. One bad rule aborts the whole lookup.
            throw new AppRuleLoadedException("load rule error", e);
        }

    }

    /**
     * 获取AppRuleProvider列表
     * @return
     */
    public List<AppRuleProvider> getRuleProviders() {
        // This stays null until locatePropertySource has run with a non-null customizer list, and
        // each such run replaces it.
        return ruleProviders;
    }

    @Override
    public int getPriority() {
        return 5000;
    }

    /**
     * 获取规则的定制器列表
     * @return
     */
    protected final List<AppRuleProviderCustomizer> getRuleProviderCustomizers() {
        return ruleProviderCustomizers;
    }

    /**
     * 获取规则仓库
     * @return
     */
    protected final AppRuleRepository getRuleRepository() {
        return ruleRepository;
    }

    /**
     * Subclasses can override this to give their composite a different name.
     */
    protected String getRulePropertySourceName() {
        return "AppRulePropertySource";
    }
}
