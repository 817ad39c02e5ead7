/*
 * Triggers a context refresh when the config.client.state property moves to a new value. start,
 * run after construction, sets a running flag and close clears it; watchRemoteServer acts only
 * while the flag is set. Each check compares the environment's value with the one kept by
 * AppConfigClientStateHolder, stores the new value, then calls the refresher.
 */
package org.zenritec.core.bootstrap.config.client;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.zenritec.core.context.refresh.AppContextRefresher;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public class AppConfigClientWatch
    implements Closeable, EnvironmentAware {

    protected final Logger log = LoggerFactory.getLogger(getClass());
    private final AtomicBoolean running = new AtomicBoolean(false);

    private final AppContextRefresher refresher;

    private Environment environment;

    public AppConfigClientWatch(AppContextRefresher refresher) {
        this.refresher = refresher;
    }


    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    @PostConstruct
    public void start() {
        startIntenal();
    }

    public void watchRemoteServer() {     // use @Scheduled
        if (getRunning().get()) {
            // Needs setEnvironment to have run first; with no environment this line throws
            // NullPointerException.
            String newState = this.environment.getProperty("config.client.state");
            String oldState = AppConfigClientStateHolder.getState();
            if (stateChanged(oldState, newState)) {
                // State is saved before refreshing, so if refresh throws, the next check sees no
                // change and does not retry.
                AppConfigClientStateHolder.setState(newState);
                this.refresher.refresh();
                this.log.info("JSONContext refreshed ");
            }
        }
    }

    /**
     * Examples: null to "v1" is true, "v1" to "v2" true, "v1" to null true, null to "" false and
     * "v1" to "v1" false.
     */
    boolean stateChanged(String oldState, String newState) {
        return (StrUtil.isBlank(oldState) && StrUtil.isNotBlank(newState))
            || (StrUtil.isNotBlank(oldState) && !oldState.equals(newState));
    }

    @Override
    public void close() {
        closeIntenal();
    }

    protected final AppContextRefresher getRefresher() {
        return refresher;
    }

    protected final AtomicBoolean getRunning() {
        return running;
    }

    protected void startIntenal() {
        // compareAndSet makes repeated starts harmless; only the call that flips false to true
        // logs.
        if (getRunning().compareAndSet(false, true)) {
            if (this.log.isDebugEnabled()) {
                this.log.debug("AppConfigClientWatch started.");
            }
        }
    }

    protected void closeIntenal() {
        if (getRunning().compareAndSet(true, false)) {
            if (this.log.isDebugEnabled()) {
                this.log.debug("AppConfigClientWatch closed.");
            }
        }
    }
}
