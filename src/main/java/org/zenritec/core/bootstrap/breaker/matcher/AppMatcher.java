package org.zenritec.core.bootstrap.breaker.matcher;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Conditions as {name: {operator: expect}}; only the first operator given for a name counts.
 */
public class AppMatcher implements Serializable {

    private static final long serialVersionUID = 4386016372591327458L;

    private Map<String, Map<String, String>> matcherMetadata = new HashMap<>();

    public Map<String, Map<String, String>> getMatcherMetadata() {
        return matcherMetadata;
    }

    public AppMatcher setMatcherMetadata(Map<String, Map<String, String>> matcherMetadata) {
        this.matcherMetadata = matcherMetadata;
        return this;
    }
}
