/*
 * Builds the ordered list of filter beans for a handler method from its annotations. Filters
 * declared on the class are gathered first and filters declared on the method second. Both passes
 * skip any filter class named by a RemoteApiFilterExclude on the method. The list is then sorted
 * by order, and each entry is fetched from the application context as a bean of its class.
 */
package org.zenritec.core.web.remote.servlet;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.context.ApplicationContext;
import org.zenritec.core.web.remote.annotation.RemoteApiFilter;
import org.zenritec.core.web.remote.annotation.RemoteApiFilterExclude;

public class RemoteApiFilterUtil {

    /**
     * Collects the filters declared on the class and on the method, minus those excluded on the method,
     * sorted by their order and resolved as beans.
     */
    public static List<AbstractRemoteApiServletFilter> getFilters(
        ApplicationContext applicationContext, Method method,
        boolean reversed) {
        RemoteApiFilterExclude[] apiFiltersExcludeOnMethod = method.getAnnotationsByType(RemoteApiFilterExclude.class);

        List<RemoteApiFilter> filters = new ArrayList<>();

        RemoteApiFilter[] apiFiltersOnClass =
            method.getDeclaringClass()
                .getAnnotationsByType(RemoteApiFilter.class);
        if (apiFiltersOnClass.length
            > 0) {
            for (RemoteApiFilter apiFilter :
                apiFiltersOnClass) {
                // Exclusion compares filter classes by identity. An exclude on the method
                // therefore removes both the class-level and the method-level declaration of that
                // class.
                if (Arrays.asList(apiFiltersExcludeOnMethod).stream()
                    .noneMatch(f -> f.value() == apiFilter.value())) {
                    filters.add(apiFilter);
                }
            }
        }

        RemoteApiFilter[] apiFiltersOnMethod =
            method.getAnnotationsByType(RemoteApiFilter.class);
        if (apiFiltersOnMethod.length
            > 0) {
            for (RemoteApiFilter apiFilter :
                apiFiltersOnMethod) {
                if (Arrays.asList(apiFiltersExcludeOnMethod).stream()
                    .noneMatch(f -> f.value() == apiFilter.value())) {
                    // A filter type declared on both class and method is taken once, from the
                    // method.
                    filters.removeIf(f -> f.value() == apiFilter.value());
                    filters.add(apiFilter);
                }
            }
        }

        Comparator<RemoteApiFilter> comparator =
            Comparator.comparing(RemoteApiFilter::order);
        if (reversed) {
            comparator = comparator.reversed();
        }
        // List.sort is stable, so filters with equal orders keep their collection order, class
        // filters before method filters, even when reversed. Orders 2 and 1 sort to 1, 2, and to
        // 2, 1 when reversed.
        filters.sort(comparator);

        // getBean by class fails when the context does not hold exactly one bean of that type.
        return filters.stream()
                .map(filter -> applicationContext
                    .getBean(filter.value()))
                .collect(Collectors.toList());
    }

}
