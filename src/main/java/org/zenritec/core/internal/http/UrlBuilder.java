/*
 * Holds a service id and a function that turns an instance into a URL; build asks the supplied
 * lookup for an instance of that service and passes the result, possibly null, to the function.
 */
package org.zenritec.core.internal.http;

import java.util.function.Function;

import org.zenritec.core.application.AppInstance;

public class UrlBuilder {

    private String serviceId;

    private Function<AppInstance, String> builder;

    public UrlBuilder(String serviceId, Function<AppInstance, String> builder) {
        this.serviceId = serviceId;
        this.builder = builder;
    }

    public String build(Function<String, AppInstance> transfer) {
        return builder.apply(transfer.apply(serviceId));
    }
}
