package org.zenritec.core.web.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-request http context settings: the id header names and the headers passed across services.
 */
public class HttpContextInfo {

    private HttpContextHeadersInfo headers = new HttpContextHeadersInfo();
    private List<String> crossHeaders = new ArrayList<>();

    public HttpContextHeadersInfo getHeaders() {
        return headers;
    }

    public void setHeaders(HttpContextHeadersInfo headers) {
        this.headers = headers;
    }

    public List<String> getCrossHeaders() {
        return crossHeaders;
    }

    public void setCrossHeaders(List<String> crossHeaders) {
        this.crossHeaders = crossHeaders;
    }
}
