/*
 * Hands out one shared TracerBridge for the whole process; its baggage lives in a
 * TransmittableThreadLocal, so each thread reads and merges into its own map.
 */
package org.zenritec.core.tracer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.ttl.TransmittableThreadLocal;

public final class TracerBridgeFactory {

    private static final TracerBridge TRACER_BRIDGE = new ThreadLocalTracerBridge();

    private TracerBridgeFactory() {
    }

    public static TracerBridge getTracerBridge() {
        return TRACER_BRIDGE;
    }

    /**
     * Keeps each thread's baggage, handed on to threads it starts.
     */
    private static class ThreadLocalTracerBridge implements TracerBridge {

        private final TransmittableThreadLocal<Map<String, String>> baggage = new TransmittableThreadLocal<>();

        @Override
        public Map<String, String> getBaggage() {
            Map<String, String> current = baggage.get();
            // Callers get a read-only view, so baggage changes only through inject.
            return null == current ? Collections.emptyMap() : Collections.unmodifiableMap(current);
        }

        @Override
        public void inject(Map<String, String> values) {
            // Null or empty input creates no map, so getBaggage keeps returning the empty map.
            if (null == values || values.isEmpty()) {
                return;
            }
            Map<String, String> current = baggage.get();
            if (null == current) {
                current = new HashMap<>();
                baggage.set(current);
            }
            // Merges the values; a key already present is overwritten by the new value.
            current.putAll(values);
        }
    }
}
