package org.zenritec.core.event.discovery;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Tells whether a heartbeat value differs from the last one seen.
 */
public class AppHeartbeatMonitor {

    private final AtomicReference<Object> latestHeartbeat = new AtomicReference<>();

    /**
     * @return true if the value is not null and differs from the last value seen, which it then
     *         replaces
     */
    public boolean update(Object value) {
        if (null == value) {
            return false;
        }
        Object latest = latestHeartbeat.get();
        return !Objects.equals(latest, value) && latestHeartbeat.compareAndSet(latest, value);
    }
}
