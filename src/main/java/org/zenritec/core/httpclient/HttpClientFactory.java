/*
 * Contract for factories whose createBuilder returns a builder of type Builder.
 */
package org.zenritec.core.httpclient;

public interface HttpClientFactory<Builder> {

    Builder createBuilder();

}
