/*
 * Merges the results of several property source locators into one composite. The constructor keeps
 * the given locators in order-annotation order, leaving out any that are themselves composites.
 * locatePropertySource asks each locator in that order and keeps only results that are
 * CompositePropertySource instances.
 */
package org.zenritec.core.bootstrap.config.client;

import java.util.Collections;
import java.util.List;

import org.springframework.core.annotation.AnnotationAwareOrderComparator;
import org.springframework.core.env.CompositePropertySource;
import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertySource;
import org.zenritec.core.bootstrap.config.AppPropertySourceLocator;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;

public class CompositeAppPropertySourceLocator
    implements AppPropertySourceLocator {

    private static final String COMPOSITE_LOCATOR_PROPERTY_SOURCE_NAME = String.format("%sPropertySource", CompositeAppPropertySourceLocator.class.getName());
    private List<AppPropertySourceLocator> locators;

    public CompositeAppPropertySourceLocator(List<AppPropertySourceLocator> locators) {
        this.locators = CollUtil.list();
        if (CollUtil.isEmptyColl(locators)) {
            return;
        }
        // Sorts the caller's list in place, not a copy.
        AnnotationAwareOrderComparator.sort(locators);
        for (AppPropertySourceLocator locator : locators) {
            // Skipping composites keeps this locator from calling another composite, or itself,
            // recursively.
            if (locator instanceof CompositeAppPropertySourceLocator) {
                continue;
            }
            this.locators.add(locator);
        }
    }

    @Override
    public PropertySource<?> locatePropertySource(Environment environment) {
        if (CollUtil.isEmptyColl(this.locators)) {
            // Returns null rather than an empty composite when no locators remain.
            return null;
        }

        CompositePropertySource cps = new CompositePropertySource(COMPOSITE_LOCATOR_PROPERTY_SOURCE_NAME);
        for (AppPropertySourceLocator locator : this.locators) {
            PropertySource<?> propertySource = locator.locatePropertySource(environment);
            // Null and non-composite results are dropped; kept ones are appended, so earlier
            // locators win lookups.
            if (propertySource instanceof CompositePropertySource) {
                cps.addPropertySource(propertySource);
            }
        }
        return cps;
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }


    public final List<AppPropertySourceLocator> getLocators() {
        // Read-only view backed by the internal list.
        return Collections.unmodifiableList(locators);
    }
}
