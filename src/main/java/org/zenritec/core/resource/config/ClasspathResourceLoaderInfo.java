/*
 * Holds one boolean setting, true by default, exposed through a plain getter and setter.
 */
package org.zenritec.core.resource.config;

public class ClasspathResourceLoaderInfo {

    private boolean useSpringLoader = true;

    public boolean isUseSpringLoader() {
        return useSpringLoader;
    }

    public void setUseSpringLoader(boolean useSpringLoader) {
        this.useSpringLoader = useSpringLoader;
    }
}
