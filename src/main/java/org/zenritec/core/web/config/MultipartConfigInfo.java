/*
 * Plain holder for multipart upload settings. Besides the servlet limits, it carries
 * resolveLazily, per-part memory and disk limits, request logging and maxParts, which have no
 * default here and stay null, false or 0 until set. Getters return the stored values as they are,
 * and no setter checks its input.
 */
package org.zenritec.core.web.config;

import org.springframework.util.unit.DataSize;

/**
 * Multipart settings. The servlet limits keep the host's usual defaults (1MB per file, 10MB per
 * request, no threshold); every setter returns this so settings can be chained.
 */
public class MultipartConfigInfo {

    private boolean enabled = true;
    private String location;
    /**
     * ofMegabytes(1) is 1,048,576 bytes, since DataSize counts in powers of 1024; the 10MB request
     * limit below is 10,485,760 bytes.
     */
    private DataSize maxFileSize = DataSize.ofMegabytes(1);
    private DataSize maxRequestSize = DataSize.ofMegabytes(10);
    private DataSize fileSizeThreshold = DataSize.ofBytes(0);
    private boolean resolveLazily;
    /**
     * Null until set; no limit value is chosen here, and the same holds for maxDiskUsagePerPart.
     */
    private DataSize maxMemorySizePerPart;
    private boolean enableRequestLogging;
    /**
     * A primitive int, so an unset value reads as 0, not null, and a reader cannot tell an
     * explicit 0 from an unset one.
     */
    private int maxParts;
    private DataSize maxDiskUsagePerPart;

    public boolean isEnabled() {
        return enabled;
    }

    public MultipartConfigInfo setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public MultipartConfigInfo setLocation(String location) {
        this.location = location;
        return this;
    }

    public DataSize getMaxFileSize() {
        return maxFileSize;
    }

    /**
     * Accepts null; nothing here restores the 1MB default afterwards.
     */
    public MultipartConfigInfo setMaxFileSize(DataSize maxFileSize) {
        this.maxFileSize = maxFileSize;
        return this;
    }

    public DataSize getMaxRequestSize() {
        return maxRequestSize;
    }

    public MultipartConfigInfo setMaxRequestSize(DataSize maxRequestSize) {
        this.maxRequestSize = maxRequestSize;
        return this;
    }

    public DataSize getFileSizeThreshold() {
        return fileSizeThreshold;
    }

    public MultipartConfigInfo setFileSizeThreshold(DataSize fileSizeThreshold) {
        this.fileSizeThreshold = fileSizeThreshold;
        return this;
    }

    public boolean isResolveLazily() {
        return resolveLazily;
    }

    public MultipartConfigInfo setResolveLazily(boolean resolveLazily) {
        this.resolveLazily = resolveLazily;
        return this;
    }

    public DataSize getMaxMemorySizePerPart() {
        return maxMemorySizePerPart;
    }

    public MultipartConfigInfo setMaxMemorySizePerPart(DataSize maxMemorySizePerPart) {
        this.maxMemorySizePerPart = maxMemorySizePerPart;
        return this;
    }

    public boolean isEnableRequestLogging() {
        return enableRequestLogging;
    }

    public MultipartConfigInfo setEnableRequestLogging(boolean enableRequestLogging) {
        this.enableRequestLogging = enableRequestLogging;
        return this;
    }

    public int getMaxParts() {
        return maxParts;
    }

    public MultipartConfigInfo setMaxParts(int maxParts) {
        this.maxParts = maxParts;
        return this;
    }

    public DataSize getMaxDiskUsagePerPart() {
        return maxDiskUsagePerPart;
    }

    public MultipartConfigInfo setMaxDiskUsagePerPart(DataSize maxDiskUsagePerPart) {
        this.maxDiskUsagePerPart = maxDiskUsagePerPart;
        return this;
    }
}
