/*
 * Checks the TracerBridge from TracerBridgeFactory. Its baggage is never null and injected entries
 * show up in it. The map it returns cannot be modified, and injecting an empty map leaves it as it
 * was.
 */
package org.zenritec.core.tracer;

import static java.util.Collections.singletonMap;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.HashMap;
import java.util.Map;

import com.google.common.collect.ImmutableMap;

import org.junit.jupiter.api.Test;

class TracerBridgeFactoryTest {

    @Test
    void baggageIsReadOnlyAndKeepsWhatWasInjected() {
        TracerBridge bridge = TracerBridgeFactory.getTracerBridge();
        assertThat(bridge.getBaggage()).isNotNull();
        try {
            bridge.inject(singletonMap("__trace-role", "v1"));
            // Copied so the later comparison is against the state before the empty inject.
            Map<String, String> baggage = new HashMap<>(bridge.getBaggage());
            assertThat(baggage).containsEntry("__trace-role", "v1");
            assertThatThrownBy(() -> bridge.getBaggage().put("k", "v")).isInstanceOf(UnsupportedOperationException.class);
            bridge.inject(ImmutableMap.of());
            assertThat(bridge.getBaggage()).isEqualTo(baggage);
        } finally {
            // Resets the injected key to an empty value whether or not the assertions passed.
            bridge.inject(singletonMap("__trace-role", ""));
        }
    }
}
