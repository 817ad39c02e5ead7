/*
 * Holds configurable names for the request, account and tenant id headers, plus the allowed header
 * list. allowed is filled once from the default names at construction, so changing an id header
 * name through its setter leaves allowed unchanged; the new name must be listed in allowed
 * separately.
 */
package org.zenritec.core.web.config;

import java.util.List;

import org.zenritec.core.logging.trace.TraceLoggingMDCFilter;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;

/**
 * Names of the id headers; allowed lists the headers kept for the platform service context and
 * starts with the three id headers.
 */
public class HttpContextHeadersInfo {

    private String requestId = TraceLoggingMDCFilter.HEADER_REQUEST_ID;
    private String accountId = "X-Account-ID";
    private String tenantId = "X-Tenant-ID";
    /**
     * Field initializers run top to bottom, so the three names are already set here.
     */
    private List<String> allowed = CollUtil.list(requestId, accountId, tenantId);

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public List<String> getAllowed() {
        return allowed;
    }

    public void setAllowed(List<String> allowed) {
        this.allowed = allowed;
    }
}
