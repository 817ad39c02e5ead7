/*
 * Holds the configured HTTP path and derives from it, once, a normalized base path that is either
 * empty or begins with a slash.
 */
package org.zenritec.core.web.config;

import java.util.concurrent.atomic.AtomicBoolean;

import org.zenritec.commons.util.Strings;

/**
 * web http 配置
 *
 */

public class WebServerHttpInfo {

    private final AtomicBoolean basePathPopulated = new AtomicBoolean(false);
    private String path = "";
    private String basePath = null;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public final synchronized String getBasePath() {
        // Only the first call computes basePath; later calls return the cached value, even after
        // setPath. A path of "/" gives "", and "api" gives "/api".
        if (basePathPopulated.compareAndSet(false, true)) {
            String _path = Strings.trimToNull(path);
            basePath = null != _path && !"/".equals(_path) ? _path : "";
            if (!basePath.equals("") && !basePath.startsWith("/")) {
                basePath = String.format("/%s", basePath);
            }
        }
        return basePath;
    }
}
