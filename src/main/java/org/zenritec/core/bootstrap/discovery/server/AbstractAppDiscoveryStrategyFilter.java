/*
 * Shared logic of the servlet and reactive filters that rewrite a request's trace tag from the
 * local application's tag under a same-tag-preferred strategy. The constructor captures the
 * strategy settings, initStrategy resolves the local tag once, and internalFilter runs per request
 * and may inject that tag into the current tracer baggage. Subclasses must call initStrategy
 * before the first internalFilter so localTag holds a value.
 */
package org.zenritec.core.bootstrap.discovery.server;

import com.google.common.collect.ImmutableMap;

import org.zenritec.core.application.AppContext;
import org.zenritec.core.bootstrap.discovery.AppDiscoveryStrategyInfo;
import org.zenritec.core.bootstrap.discovery.SameTagPreferredStrategy;
import org.zenritec.core.tracer.TracerBridgeFactory;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * <p>
 * 应用发现策略过滤器抽象类
 * </p>
 */
@SuppressWarnings({"unused"})
public abstract class AbstractAppDiscoveryStrategyFilter {

    private AppDiscoveryStrategyInfo appDiscoveryStrategy;

    private SameTagPreferredStrategy sameTagPreferredStrategy;

    private String localTag;

    public AbstractAppDiscoveryStrategyFilter(AppDiscoveryStrategyInfo appDiscoveryStrategy) {
        this.appDiscoveryStrategy = appDiscoveryStrategy;
        this.sameTagPreferredStrategy = appDiscoveryStrategy.getSameTagPreferred();
    }

    // Starts from the strategy's default tag value; the app metadata is consulted only when local
    // tagging is enabled, and a missing key still falls back to the default. Example: metadata
    // mapping the default tag key to gray makes localTag gray, while no such key leaves it at the
    // default value.
    protected final void initStrategy() {
        this.localTag = this.sameTagPreferredStrategy.getDefaultTagValue();
        if (this.sameTagPreferredStrategy.isLocalTagEnabled()) {
            this.localTag = AppContext.getAppMetadata()
                                      .getOrDefault(this.sameTagPreferredStrategy.getDefaultTagKey(),
                                              this.sameTagPreferredStrategy.getDefaultTagValue()
                                      );
        }
    }

    // All three switches must be on, otherwise the baggage is left untouched. Injection needs both
    // an incoming trace tag and a local tag that differs from the default value, so an instance
    // carrying the default tag passes the caller's trace tag on unchanged.
    protected final void internalFilter() {
        if (this.appDiscoveryStrategy.isEnabled() &&
            this.appDiscoveryStrategy.getSameTagPreferred().isEnabled() &&
            this.sameTagPreferredStrategy.isTraceTagEnabled()) {

            String traceTagValue = TracerBridgeFactory.getTracerBridge()
                                                      .getBaggage()
                                                      .get(this.appDiscoveryStrategy.getSameTagPreferred()
                                                                                    .getTraceTagKey());
            if (StrUtil.isNotEmpty(traceTagValue) &&
                StrUtil.notEqualsCharSeq(this.sameTagPreferredStrategy.getDefaultTagValue(), this.localTag)) {

                // The local tag becomes the trace tag, so later calls prefer instances of this tag.
                TracerBridgeFactory.getTracerBridge()
                                   .inject(ImmutableMap.of(this.sameTagPreferredStrategy.getTraceTagKey(), this.localTag));
            }

        }
    }
}
