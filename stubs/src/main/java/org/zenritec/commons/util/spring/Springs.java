// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.util.spring;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;

/**
 * Bean lookups that return null for a null context or a missing (or non-unique) bean.
 */
public final class Springs {

    private Springs() {
    }

    public static <T> T getBean(ApplicationContext ctx, Class<T> type) {
        if (ctx == null) {
            return null;
        }
        try {
            return ctx.getBean(type);
        } catch (NoSuchBeanDefinitionException e) {
            return null;
        }
    }

    public static Object getBean(ApplicationContext ctx, String name) {
        if (ctx == null) {
            return null;
        }
        try {
            return ctx.getBean(name);
        } catch (NoSuchBeanDefinitionException e) {
            return null;
        }
    }

    public static <T> T getBean(ApplicationContext ctx, Class<T> type, String name) {
        if (ctx == null) {
            return null;
        }
        try {
            return ctx.getBean(name, type);
        } catch (NoSuchBeanDefinitionException e) {
            return null;
        }
    }
}
