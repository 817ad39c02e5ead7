/*
 * Extends the shared multipart settings with setters that return this subtype, so chained calls
 * keep the servlet type, and turns the settings into a servlet MultipartConfigElement. Each
 * override only calls the parent setter and returns this. createMultipartConfig copies just four
 * values into a Spring Boot MultipartConfigFactory: the file-size threshold, the location, the
 * maximum request size and the maximum file size. The parent stores the other settings, but this
 * class does not read them.
 */
package org.zenritec.core.web.servlet;

import javax.servlet.MultipartConfigElement;

import org.springframework.boot.context.properties.PropertyMapper;
import org.springframework.boot.web.servlet.MultipartConfigFactory;
import org.springframework.util.unit.DataSize;
import org.zenritec.core.web.config.MultipartConfigInfo;

public class ServletMultipartConfigInfo extends MultipartConfigInfo {

    /**
     * Because the return type is covariant, a chain that starts here keeps a
     * ServletMultipartConfigInfo, so createMultipartConfig can still be called at the end of the
     * chain.
     */
    @Override
    public ServletMultipartConfigInfo setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        return this;
    }

    @Override
    public ServletMultipartConfigInfo setLocation(String location) {
        super.setLocation(location);
        return this;
    }

    @Override
    public ServletMultipartConfigInfo setMaxFileSize(DataSize maxFileSize) {
        super.setMaxFileSize(maxFileSize);
        return this;
    }

    @Override
    public ServletMultipartConfigInfo setMaxRequestSize(DataSize maxRequestSize) {
        super.setMaxRequestSize(maxRequestSize);
        return this;
    }

    @Override
    public ServletMultipartConfigInfo setFileSizeThreshold(DataSize fileSizeThreshold) {
        super.setFileSizeThreshold(fileSizeThreshold);
        return this;
    }

    @Override
    public ServletMultipartConfigInfo setResolveLazily(boolean resolveLazily) {
        super.setResolveLazily(resolveLazily);
        return this;
    }

    @Override
    public ServletMultipartConfigInfo setMaxMemorySizePerPart(DataSize maxMemorySizePerPart) {
        super.setMaxMemorySizePerPart(maxMemorySizePerPart);
        return this;
    }

    @Override
    public ServletMultipartConfigInfo setEnableRequestLogging(boolean enableRequestLogging) {
        super.setEnableRequestLogging(enableRequestLogging);
        return this;
    }

    @Override
    public ServletMultipartConfigInfo setMaxParts(int maxParts) {
        super.setMaxParts(maxParts);
        return this;
    }

    @Override
    public ServletMultipartConfigInfo setMaxDiskUsagePerPart(DataSize maxDiskUsagePerPart) {
        super.setMaxDiskUsagePerPart(maxDiskUsagePerPart);
        return this;
    }

    public MultipartConfigElement createMultipartConfig() {
        MultipartConfigFactory factory = new MultipartConfigFactory();
        // With alwaysApplyingWhenNonNull, a null getter result skips its factory setter, and the
        // factory keeps its own default for that value.
        PropertyMapper map = PropertyMapper.get().alwaysApplyingWhenNonNull();
        map.from(this.getFileSizeThreshold()).to(factory::setFileSizeThreshold);
        // A location that is null, empty or only whitespace is not passed to the factory.
        map.from(this.getLocation()).whenHasText().to(factory::setLocation);
        map.from(this.getMaxRequestSize()).to(factory::setMaxRequestSize);
        map.from(this.getMaxFileSize()).to(factory::setMaxFileSize);

        // Each call builds a new element, so setter changes made afterwards do not alter an
        // element already returned.
        return factory.createMultipartConfig();
    }
}
