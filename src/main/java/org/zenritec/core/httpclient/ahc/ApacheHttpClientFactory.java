package org.zenritec.core.httpclient.ahc;

import org.apache.http.impl.client.HttpClientBuilder;
import org.zenritec.core.httpclient.HttpClientFactory;

/**
 * A factory to build Apache HttpClient 4 instances.
 *
 */
public interface ApacheHttpClientFactory extends HttpClientFactory<HttpClientBuilder> {

    /**
     * Narrows the return type to HttpClientBuilder so callers need no cast.
     */
    @Override
    HttpClientBuilder createBuilder();

}
