package org.zenritec.core.bootstrap.breaker.dip;

import java.util.HashMap;
import java.util.Map;

/**
 * Request-dyeing settings: off by default; a request that passes the match writes the baggage
 * entries into the trace.
 */
public class AppRoutingDipInfo {

    private boolean enabled = false;

    private AppDipMatch match = new AppDipMatch();

    private Map<String, String> baggage = new HashMap<>();

    public boolean isEnabled() {
        return enabled;
    }

    public AppRoutingDipInfo setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AppDipMatch getMatch() {
        return match;
    }

    public AppRoutingDipInfo setMatch(AppDipMatch match) {
        this.match = match;
        return this;
    }

    public Map<String, String> getBaggage() {
        return baggage;
    }

    public AppRoutingDipInfo setBaggage(Map<String, String> baggage) {
        this.baggage = baggage;
        return this;
    }
}
