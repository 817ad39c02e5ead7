/*
 * Constants: a retry interceptor bean name and client watch delays.
 */
package org.zenritec.core.bootstrap.config.constants;

public interface AppConfigConstants {
    String REMOTE_SERVER_RETRY_INTERCEPTOR_BEAM_NAME = "remoteServerRetryInterceptor";

    /**
     * Equals 180000.
     */
    int DEAULT_CLIENT_WATCH_INITIAL_DELAY = 3 * 60 * 1000;

    int DEAULT_CLIENT_WATCH_DELAY = 500;
}
