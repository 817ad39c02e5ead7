/*
 * Holds conditions on the trace baggage. The map starts empty rather than null, so a new matcher
 * has no conditions, and setMatcher returns the matcher so calls can be chained.
 */
package org.zenritec.core.bootstrap.breaker.matcher;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Conditions on the trace baggage, as {name: {operator: expect}}.
 */
public class TracingAppMatcher implements Serializable {

    private static final long serialVersionUID = -2149437604452630119L;

    private Map<String, Map<String, String>> matcher = new HashMap<>();

    public Map<String, Map<String, String>> getMatcher() {
        return matcher;
    }

    public TracingAppMatcher setMatcher(Map<String, Map<String, String>> matcher) {
        this.matcher = matcher;
        return this;
    }
}
