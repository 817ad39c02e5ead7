package org.zenritec.core.logging.trace;

/**
 * The enhanced http request filter with set of trace.
 */
public interface TraceLoggingMDCFilter {

    /**
     * Header names shared by trace filters for the request id and sequence.
     */
    static final String HEADER_REQUEST_ID = "X-Request-ID";
    static final String HEADER_REQUEST_SEQ = "X-Request-Seq";

}
