/*
 * Runs the inherited state check on a schedule, with the initial delay and the delay read from
 * properties and defaulting to the constants.
 */
package org.zenritec.core.bootstrap.config.client;

import org.springframework.scheduling.annotation.Scheduled;
import org.zenritec.core.bootstrap.config.constants.AppConfigConstants;
import org.zenritec.core.context.refresh.AppContextRefresher;

public class FixedDelaySchedulingAppConfigClientWatch
    extends AppConfigClientWatch {

    public FixedDelaySchedulingAppConfigClientWatch(AppContextRefresher refresher) {
        super(refresher);
    }

    /**
     * A fixed delay counts from the end of the previous run, so checks never overlap.
     */
    @Scheduled(initialDelayString = "${spring.bootstrap.config.client.watch.initial-delay:"
                   + AppConfigConstants.DEAULT_CLIENT_WATCH_INITIAL_DELAY + "}",
               fixedDelayString = "${spring.bootstrap.config.client.watch.delay:"
                   + AppConfigConstants.DEAULT_CLIENT_WATCH_DELAY + "}")
    @Override
    public void watchRemoteServer() { // use @Scheduled
        super.watchRemoteServer();
    }
}
