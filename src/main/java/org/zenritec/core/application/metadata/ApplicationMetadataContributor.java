/*
 * Fills the AppInstance metadata map of an AppContext once at startup. init runs doInit at most
 * once at a time: it first copies ApplicationInfo's metadata, then lets each customizer add to or
 * overwrite the same live map. getAll returns that same map, so it reflects later changes too.
 */
package org.zenritec.core.application.metadata;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.PostConstruct;

import org.zenritec.commons.logging.SmartSlf4jLogger;
import org.zenritec.commons.logging.SmartSlf4jLoggerFactory;
import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.ApplicationInfo;
import org.zenritec.sdk.toolkit.util.ExceptionUtil;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;

public abstract class ApplicationMetadataContributor<AC extends AppContext, AMC extends ApplicationMetadataCustomizer> {

    /**
     * Guards init so concurrent or repeated calls run doInit at most once while it succeeds.
     */
    private final AtomicBoolean    initialized = new AtomicBoolean(false);
    protected final SmartSlf4jLogger log         = SmartSlf4jLoggerFactory.getLogger(getClass());

    private ApplicationInfo applicationInfo;

    private AC appContext;

    /**
     * Package-private and may be null or empty; doInit then skips the customizer step.
     */
    List<AMC> metadataCustomizers;

    public ApplicationMetadataContributor(ApplicationInfo applicationInfo, AC appContext, List<AMC> customizers) {
        this.metadataCustomizers = customizers;
        this.applicationInfo     = applicationInfo;
        this.appContext          = appContext;
    }

    @PostConstruct
    public final void init() {
        if (initialized.compareAndSet(false, true)) {
            try {
                doInit();
            } catch (Throwable t) {
                // The flag is reset after a failure so a later init call tries again; the error is
                // logged, not rethrown.
                initialized.compareAndSet(true, false);
                log.error("{}", ExceptionUtil.stackTrace(t));
            }
        }
    }

    public Map<String, String> getAll() {
        // Returns the live instance map, not a copy.
        return appContext.getAppInstance().getAppMetadata();
    }

    protected final ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    protected final List<AMC> getMetadataCustomizers() {
        return metadataCustomizers;
    }

    protected final AC getAppContext() {
        return appContext;
    }

    protected void doInit() {
        // ApplicationInfo entries go in first so customizers, run in list order, can overwrite
        // them; a later customizer wins on the same key.
        appContext.getAppInstance().getAppMetadata().putAll(getApplicationInfo().getMetadata());
        if (CollUtil.isNotEmptyColl(getMetadataCustomizers())) {
            getMetadataCustomizers().forEach(c -> c.addMetadata(appContext.getAppInstance().getAppMetadata()));
        }
    }
}
