package org.zenritec.core.web;

import org.springframework.http.HttpHeaders;
import org.springframework.lang.Nullable;

/**
 * Picks the headers to pass on from a request of type REQ.
 */
public interface HttpHeadersGetter<REQ> {

    /**
     * The headers of the current request.
     */
    @Nullable
    HttpHeaders get();

    /**
     * The headers to pass on, taken from the given request.
     */
    HttpHeaders get(REQ request);

}
