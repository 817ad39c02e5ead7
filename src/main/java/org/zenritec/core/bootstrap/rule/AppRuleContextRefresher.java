/*
 * Keeps the Spring application context in a static holder once Spring hands it over. refresh()
 * then lets any code publish an AppRefreshEvent marked "Rule Changed" through that context.
 */
package org.zenritec.core.bootstrap.rule;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.lang.NonNull;
import org.zenritec.core.event.context.AppRefreshEvent;
import org.zenritec.sdk.toolkit.model.Holder;

/**
 * App规则环境刷新器
 *
 */
public class AppRuleContextRefresher implements ApplicationContextAware {
    static Holder<ApplicationContext> holder = new Holder<>();

    /**
     * 刷新
     */
    public static void refresh() {
        // Before Spring has called setApplicationContext, refresh does nothing and no event is
        // published.
        if (holder.isHolded()) {
            holder.get()
                .publishEvent(new AppRefreshEvent(AppRuleContextRefresher.class, null, "Rule Changed"));
        }
    }

    @Override
    public void setApplicationContext(@NonNull ApplicationContext applicationContext) throws BeansException {
        AppRuleContextRefresher.holder.set(applicationContext);
    }
}
