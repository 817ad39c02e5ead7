/*
 * Pairs a service id with a function that turns one chosen instance into a URL, while build lets
 * the caller decide how that id is resolved to the instance.
 */
package org.zenritec.core.internal.http;

import java.util.function.Function;

import org.zenritec.core.application.AppInstance;

/**
 * Rest请求URL构造
 *
 */
public class AppInstanceUrlBuilder {
    private String serviceId;

    private Function<AppInstance, String> builder;

    public AppInstanceUrlBuilder(String serviceId, Function<AppInstance, String> builder) {
        this.serviceId = serviceId;
        this.builder = builder;
    }

    public String build(Function<String, AppInstance> transfer) {
        return builder.apply(transfer.apply(serviceId));
    }

}
