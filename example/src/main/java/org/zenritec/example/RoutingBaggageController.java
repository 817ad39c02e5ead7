package org.zenritec.example;

import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.zenritec.core.tracer.TracerBridgeFactory;

/**
 * Shows the trace baggage the request dyeing wrote for this request.
 */
@RestController
public class RoutingBaggageController {

    @GetMapping("/example/routing/baggage")
    public Map<String, String> baggage() {
        return TracerBridgeFactory.getTracerBridge().getBaggage();
    }
}
