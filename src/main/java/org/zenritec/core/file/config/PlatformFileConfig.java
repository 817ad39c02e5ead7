/*
 * Holds the file-service settings: an on/off flag that stays false until set, and a local-storage
 * section created with the object. The local section has no setter and is final, so callers change
 * it in place through the object getLocal returns. Equality, hash code and text form all cover
 * both the flag and the local section.
 */
package org.zenritec.core.file.config;

import java.util.Objects;

/**
 * 文件配置信息
 *
 */
public class PlatformFileConfig {
    /**
     * 是否启用
     */
    private boolean enabled = false;

    /**
     * 本地存储
     */
    private final PlatformFileLocalConfig local = new PlatformFileLocalConfig();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public PlatformFileLocalConfig getLocal() {
        return local;
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, local);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PlatformFileConfig other = (PlatformFileConfig) obj;
        return enabled == other.enabled && Objects.equals(local, other.local);
    }

    @Override
    public String toString() {
        return "PlatformFileConfig [enabled=" + enabled + ", local=" + local + "]";
    }

}
