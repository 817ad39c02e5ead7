/*
 * Groups an on/off flag, false by default, with four nested settings objects. Only the flag has a
 * setter; the nested objects are reached through getters and changed in place.
 */
package org.zenritec.core.resource.config;

public class ResourceLoadingInfo {

    private boolean enabled = false;
    /**
     * These final fields are never replaced, so a reference taken from a getter stays the one this
     * object uses, and all callers share the same instances.
     */
    private final ClasspathResourceLoaderInfo classpathLoader = new ClasspathResourceLoaderInfo();
    private final FileResourceLoaderInfo fileLoader = new FileResourceLoaderInfo();
    private final SuperResourceLoaderInfo superLoader = new SuperResourceLoaderInfo();
    private final ResourceMappingInfo mapping = new ResourceMappingInfo();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ClasspathResourceLoaderInfo getClasspathLoader() {
        return classpathLoader;
    }

    public FileResourceLoaderInfo getFileLoader() {
        return fileLoader;
    }

    public SuperResourceLoaderInfo getSuperLoader() {
        return superLoader;
    }

    public ResourceMappingInfo getMapping() {
        return mapping;
    }
}
