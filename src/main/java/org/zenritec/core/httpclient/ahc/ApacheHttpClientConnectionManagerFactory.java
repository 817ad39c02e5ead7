/*
 * Contract for building an Apache HttpClient connection manager from pool limits, a connection
 * time to live in a given unit and an SSL-validation switch, using a scheme registry builder that
 * the caller passes in.
 */
package org.zenritec.core.httpclient.ahc;

import java.util.concurrent.TimeUnit;

import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.HttpClientConnectionManager;
import org.zenritec.sdk.toolkit.util.ProtocolScheme;

/**
 * Extension point for users that want to build their own {@link HttpClientConnectionManager} to
 * pass to {@link org.apache.http.impl.client.HttpClientBuilder#setConnectionManager(HttpClientConnectionManager)}
 *
 */
public interface ApacheHttpClientConnectionManagerFactory {
    /**
     * Scheme names are read from ProtocolScheme when the interface is initialised, and as
     * interface fields they are implicitly public static final.
     */
    String HTTP_SCHEME = ProtocolScheme.HTTP.scheme();
    String HTTPS_SCHEME = ProtocolScheme.HTTPS.scheme();

    /**
     * timeToLive is measured in timeUnit, and the caller supplies the registry builder.
     */
    HttpClientConnectionManager newConnectionManager(boolean disableSslValidation,
                                                     int maxTotalConnections,
                                                     int maxConnectionsPerRoute,
                                                     long timeToLive,
                                                     TimeUnit timeUnit,
                                                     RegistryBuilder registryBuilder);
}
