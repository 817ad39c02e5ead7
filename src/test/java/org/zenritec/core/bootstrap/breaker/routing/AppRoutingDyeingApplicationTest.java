/*
 * Boots a full application with MockMvc and a controller that echoes the current baggage, checking
 * end to end that a request carrying x-tag: gray gets tag=gray and a request without the header
 * gets an empty tag.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.zenritec.core.tracer.TracerBridgeFactory;

@SpringBootTest(properties = {"spring.application.name=dye-test", "platform.routing.dip.enabled=true",
    "platform.routing.dip.match.headers.x-tag.exact=gray", "platform.routing.dip.baggage.tag=gray"})
@AutoConfigureMockMvc
class AppRoutingDyeingApplicationTest {

    // Minimal application with auto-configuration on, importing the controller so its endpoint is
    // mapped.
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @Import(BaggageController.class)
    static class App {
    }

    @RestController
    static class BaggageController {
        /**
         * The baggage map is serialised as JSON, which is why the test reads it with "$.tag".
         */
        @GetMapping("/example/routing/baggage")
        Map<String, String> baggage() {
            return TracerBridgeFactory.getTracerBridge().getBaggage();
        }
    }

    @Autowired
    MockMvc mockMvc;

    @Test
    void requestsCarryingTheDyeHeaderGetTheBaggage() throws Exception {
        mockMvc.perform(get("/example/routing/baggage").header("x-tag", "gray"))
            .andExpect(jsonPath("$.tag").value("gray"));
        // Without the header the tag is present but empty rather than missing.
        mockMvc.perform(get("/example/routing/baggage")).andExpect(jsonPath("$.tag").value(""));
    }
}
