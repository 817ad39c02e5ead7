/*
 * A mutable holder of multipart upload settings, with defaults set in the field initializers: an
 * on/off switch, a cap on parts, per-part disk and in-memory size limits, and a request logging
 * flag. The getters and setters read and write the fields directly with no validation. The equals,
 * hashCode and toString methods all cover the same five fields, so two instances are equal exactly
 * when every setting matches.
 */
package org.zenritec.core.web.reactive;

import org.springframework.util.unit.DataSize;

public class ReactiveMultipartInfo {

    private boolean enabled = true;

    /**
     * Defaults to a single part; the setter accepts any int, including zero or negative values,
     * unchecked.
     */
    private int maxParts = 1;

    /**
     * DataSize counts kilobytes in binary units, so this default is 256 × 1024 = 262144 bytes.
     */
    private DataSize maxDiskUsagePerPart = DataSize.ofKilobytes(256);

    /**
     * The default is 100 × 1024 = 102400 bytes.
     */
    private DataSize maxMemorySize = DataSize.ofKilobytes(100);

    private boolean enableRequestLogging = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMaxParts() {
        return maxParts;
    }

    public void setMaxParts(int maxParts) {
        this.maxParts = maxParts;
    }

    public DataSize getMaxDiskUsagePerPart() {
        return maxDiskUsagePerPart;
    }

    /**
     * Null is accepted here; equals, hashCode and toString each handle a null size.
     */
    public void setMaxDiskUsagePerPart(DataSize maxDiskUsagePerPart) {
        this.maxDiskUsagePerPart = maxDiskUsagePerPart;
    }



    public DataSize getMaxMemorySize() {
        return maxMemorySize;
    }

    public void setMaxMemorySize(DataSize maxMemorySize) {
        this.maxMemorySize = maxMemorySize;
    }

    public boolean isEnableRequestLogging() {
        return enableRequestLogging;
    }

    public void setEnableRequestLogging(boolean enableRequestLogging) {
        this.enableRequestLogging = enableRequestLogging;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false, which keeps this
        // consistent with boxed booleans.
        result = prime * result + (enableRequestLogging ? 1231 : 1237);
        result = prime * result + (enabled ? 1231 : 1237);
        result = prime * result + (maxDiskUsagePerPart == null ? 0 : maxDiskUsagePerPart.hashCode());
        result = prime * result + (maxMemorySize == null ? 0 : maxMemorySize.hashCode());
        result = prime * result + maxParts;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // base instance, even with identical settings.
        if (getClass() != obj.getClass())
            return false;
        ReactiveMultipartInfo other = (ReactiveMultipartInfo) obj;
        if (enableRequestLogging != other.enableRequestLogging)
            return false;
        if (enabled != other.enabled)
            return false;
        // Two null sizes count as equal; a null is never equal to a non-null size.
        if (maxDiskUsagePerPart == null) {
            if (other.maxDiskUsagePerPart != null)
                return false;
        } else if (!maxDiskUsagePerPart.equals(other.maxDiskUsagePerPart))
            return false;
        if (maxMemorySize == null) {
            if (other.maxMemorySize != null)
                return false;
        } else if (!maxMemorySize.equals(other.maxMemorySize))
            return false;
        if (maxParts != other.maxParts)
            return false;
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ReactiveMultipartInfo [enabled=");
        builder.append(enabled);
        builder.append(", maxParts=");
        builder.append(maxParts);
        builder.append(", maxDiskUsagePerPart=");
        // StringBuilder renders a null size as the text "null" and any other size through
        // DataSize's own toString.
        builder.append(maxDiskUsagePerPart);
        builder.append(", maxMemorySize=");
        builder.append(maxMemorySize);
        builder.append(", enableRequestLogging=");
        builder.append(enableRequestLogging);
        builder.append("]");
        return builder.toString();
    }

}
