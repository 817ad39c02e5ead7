/*
 * Holds the settings for same-tag preference. These are the metadata key that groups instances,
 * the baggage key that carries a trace tag, the fallback tag value, and three switches. With the
 * defaults, tag narrowing is off.
 */
package org.zenritec.core.bootstrap.discovery;

public class SameTagPreferredStrategy {

    /**
     * Group chosen when neither the trace tag nor the local tag selects one.
     */
    private String defaultTagValue = "default";
    /**
     * Metadata key used for grouping and for the local instance's tag.
     */
    private String defaultTagKey = "__role";
    /**
     * Baggage key whose value names the caller's tag.
     */
    private String traceTagKey = "__trace-role";
    /**
     * When false, tag narrowing is skipped entirely, even if the trace or local switches are on.
     */
    private boolean enabled = false;
    /**
     * Gate the trace-tag and local-tag lookups, which are tried in that order.
     */
    boolean traceTagEnabled = false;
    boolean localTagEnabled = false;

    public String getDefaultTagValue() {
        return defaultTagValue;
    }

    public SameTagPreferredStrategy setDefaultTagValue(String defaultTagValue) {
        this.defaultTagValue = defaultTagValue;
        return this;
    }

    public String getDefaultTagKey() {
        return defaultTagKey;
    }

    public SameTagPreferredStrategy setDefaultTagKey(String defaultTagKey) {
        this.defaultTagKey = defaultTagKey;
        return this;
    }

    public String getTraceTagKey() {
        return traceTagKey;
    }

    public SameTagPreferredStrategy setTraceTagKey(String traceTagKey) {
        this.traceTagKey = traceTagKey;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public SameTagPreferredStrategy setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isTraceTagEnabled() {
        return traceTagEnabled;
    }

    public SameTagPreferredStrategy setTraceTagEnabled(boolean traceTagEnabled) {
        this.traceTagEnabled = traceTagEnabled;
        return this;
    }

    public boolean isLocalTagEnabled() {
        return localTagEnabled;
    }

    public SameTagPreferredStrategy setLocalTagEnabled(boolean localTagEnabled) {
        this.localTagEnabled = localTagEnabled;
        return this;
    }
}
