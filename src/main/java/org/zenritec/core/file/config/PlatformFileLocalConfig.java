/*
 * Holds the storage directory setting. Equality, hash code and text all derive from that single
 * value, so two instances with equal directories, or both with null, are equal.
 */
package org.zenritec.core.file.config;

import java.util.Objects;

/**
 * 本地存储配置
 */
public class PlatformFileLocalConfig {

    private String storageDirectory;

    public String getStorageDirectory() {
        return storageDirectory;
    }

    public void setStorageDirectory(String storageDirectory) {
        this.storageDirectory = storageDirectory;
    }

    @Override
    public int hashCode() {
        return Objects.hash(storageDirectory);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals a base one.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(storageDirectory, ((PlatformFileLocalConfig) obj).storageDirectory);
    }

    @Override
    public String toString() {
        return "PlatformFileLocalConfig [storageDirectory=" + storageDirectory + "]";
    }
}
