/*
 * Mutable holder for two nested maps, parameters and headers, each keyed by an outer name to an
 * inner string map. The setters return this so calls can be chained.
 */
package org.zenritec.core.bootstrap.breaker.dip;

import java.util.HashMap;
import java.util.Map;

public class AppDipMatch {

    private Map<String, Map<String, String>> parameters = new HashMap<>();

    private Map<String, Map<String, String>> headers = new HashMap<>();

    public Map<String, Map<String, String>> getParameters() {
        return parameters;
    }

    /**
     * The given map is stored as is, so passing null replaces the empty default with null.
     */
    public AppDipMatch setParameters(Map<String, Map<String, String>> parameters) {
        this.parameters = parameters;
        return this;
    }

    public Map<String, Map<String, String>> getHeaders() {
        return headers;
    }

    public AppDipMatch setHeaders(Map<String, Map<String, String>> headers) {
        this.headers = headers;
        return this;
    }
}
