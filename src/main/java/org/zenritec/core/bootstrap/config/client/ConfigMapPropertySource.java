/*
 * Map-backed property source that also records a creation time and whether it may be refreshed.
 * Subclasses supply the key parts, which are joined with commas into the key used by the source
 * repository.
 */
package org.zenritec.core.bootstrap.config.client;

import java.util.Date;
import java.util.Map;

import org.springframework.core.env.MapPropertySource;
import org.zenritec.sdk.toolkit.util.lang.ObjUtil;

public abstract class ConfigMapPropertySource extends MapPropertySource {

    private final long timestamp;
    private final Date time;
    private final boolean refreshable;

    protected ConfigMapPropertySource(String name, Map<String, Object> source) {
        this(name, source, null);
    }

    protected ConfigMapPropertySource(String name, Map<String, Object> source, Date time) {
        this(name, source, time, true);
    }

    protected ConfigMapPropertySource(String name, Map<String, Object> source, boolean refreshable) {
        this(name, source, null, refreshable);
    }

    /**
     * Every other constructor ends here: time defaults to now and refreshable to true, and
     * timestamp is the time in epoch milliseconds.
     */
    protected ConfigMapPropertySource(String name, Map<String, Object> source, Date time, boolean refreshable) {
        super(name, source);
        this.time = ObjUtil.defaultIfNull(time, new Date());
        this.timestamp = this.time.getTime();
        this.refreshable = refreshable;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Date getTime() {
        return time;
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    protected final String getMapPropertyKey() {
        return getMapPropertyKey(obtainPropertyKeyArray());
    }

    protected abstract String[] obtainPropertyKeyArray();

    /**
     * Joins parts with commas, e.g. ("app", "dev") gives "app,dev"; a single part is returned as
     * is.
     */
    public static String getMapPropertyKey(String... keyArgs) {
        return String.join(",", keyArgs);
    }
}
