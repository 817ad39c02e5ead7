package org.zenritec.core.bootstrap.breaker.dip;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zenritec.core.bootstrap.breaker.routing.AppRoutingScope;
import org.zenritec.core.bootstrap.breaker.routing.condition.AppRoutingMatchers;
import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingConditionContext;
import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingConditions;
import org.zenritec.core.bootstrap.breaker.routing.condition.RoutingExpectSpec;
import org.zenritec.core.tracer.TracerBridgeFactory;

/**
 * Dyes a request: when its parameters and headers pass the configured match, the configured
 * baggage goes into the trace.
 */
public abstract class AbstractAppDipService<R> {

    private final AppRoutingDipInfo routingDipInfo;

    public AbstractAppDipService(AppRoutingDipInfo routingDipInfo) {
        this.routingDipInfo = routingDipInfo;
    }

    public abstract RoutingConditionContext buildContext(R request);

    public void inject(R request) {
        if (!routingDipInfo.isEnabled()) {
            return;
        }
        AppDipMatch match = routingDipInfo.getMatch();
        List<RoutingExpectSpec> specs = AppRoutingMatchers.getExpectSpecs(AppRoutingScope.PARAMETER, match::getParameters);
        specs.addAll(AppRoutingMatchers.getExpectSpecs(AppRoutingScope.HEADER, match::getHeaders));
        // An empty match dyes every request.
        boolean matched = RoutingConditions.match(buildContext(request), specs);
        // The baggage stays on the thread and cannot be cleared, so every managed key is written on
        // every request: "" when not matched, which never passes "exact".
        Map<String, String> baggage = new HashMap<>();
        routingDipInfo.getBaggage().forEach((key, value) -> baggage.put(key, matched ? value : ""));
        TracerBridgeFactory.getTracerBridge().inject(baggage);
    }
}
