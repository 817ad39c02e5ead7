package org.zenritec.core.bootstrap.breaker.routing;

import java.io.Serializable;

import org.zenritec.core.bootstrap.breaker.matcher.AppMatcher;
import org.zenritec.core.bootstrap.breaker.matcher.TracingAppMatcher;

/**
 * Where a rule applies: source conditions are checked when the rules are loaded, trace conditions
 * on every call. Either may be null, which matches.
 */
public class AppMatch implements Serializable {

    private static final long serialVersionUID = 1827310554470924581L;

    private AppMatcher source;

    private TracingAppMatcher trace;

    public AppMatcher getSource() {
        return source;
    }

    public AppMatch setSource(AppMatcher source) {
        this.source = source;
        return this;
    }

    public TracingAppMatcher getTrace() {
        return trace;
    }

    public AppMatch setTrace(TracingAppMatcher trace) {
        this.trace = trace;
        return this;
    }
}
