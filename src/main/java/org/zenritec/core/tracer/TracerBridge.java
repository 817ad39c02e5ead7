package org.zenritec.core.tracer;

import java.util.Map;

/**
 * The baggage carried with the current request.
 */
public interface TracerBridge {

    Map<String, String> getBaggage();

    void inject(Map<String, String> baggage);
}
