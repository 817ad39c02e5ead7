/*
 * Loads a named resource through a class loader and wraps the found URL in a URLResource. The
 * class loader comes from setClassLoader or from the Spring loader given to setResourceLoader. If
 * neither has set one before init runs, the loader that loaded this class is used. getResource
 * calls the stored loader directly, so init or a setter must run before it.
 */
package org.zenritec.core.resource.loader;

import java.net.URL;
import java.util.Set;

import org.springframework.context.ResourceLoaderAware;
import org.zenritec.core.resource.Resource;
import org.zenritec.core.resource.ResourceLoader;
import org.zenritec.core.resource.ResourceLoaderContext;
import org.zenritec.core.resource.ResourceLoadingOption;
import org.zenritec.core.resource.ResourceLoadingService;
import org.zenritec.core.resource.support.URLResource;

/**
 * {@link ClasspathResourceLoader}用于通过指定的ClassLoader（默认为加载本类的ClassLoader）提取资源的资源加载器。
 */
public class ClasspathResourceLoader implements ResourceLoader, ResourceLoaderAware {

    private ClassLoader cl;

    public ClassLoader getClassLoader() {
        return cl;
    }

    /**
     * 设置类加载器。
     *
     * @param cl 指定的类加载器。
     * @return 设置类加载器后的{@link ClasspathResourceLoader}。
     */
    public ClasspathResourceLoader setClassLoader(ClassLoader cl) {
        this.cl = cl;
        return this;
    }

    /**
     * 经其实现的该方法{@link ResourceLoaderAware}将由应用程序的上下文（例如 {@link org.springframework.context.ApplicationContext}）自动调用。
     *
     * @param springLoader Spring的资源加载器，使用其类加载器作为本实例的类加载器。
     */
    @Override
    public void setResourceLoader(org.springframework.core.io.ResourceLoader springLoader) {
        // Replaces any loader set earlier; if this runs after init, it also overrides the fallback
        // chosen there.
        cl = springLoader.getClassLoader();
    }

    /**
     * 初始化资源加载器。
     *
     * @param resourceLoadingService the loading service.
     */
    @Override
    public void init(ResourceLoadingService resourceLoadingService) {
        // Only fills in a default, so a loader given earlier through either setter is kept.
        if (cl == null) {
            cl = this.getClass().getClassLoader();
        }
    }

    /**
     * 获取资源。
     *
     * @param context the current loading context.
     * @param options loading options.
     * @return 实现{@link Resource}接口。
     */
    @Override
    public Resource getResource(ResourceLoaderContext context, Set<ResourceLoadingOption> options) {
        String resourceName = context.substitute("");
        // ClassLoader.getResource expects names without a leading slash, so one is removed;
        // "/conf/a.xml" becomes "conf/a.xml", and only the first slash is stripped.
        if (resourceName.startsWith("/")) {
            resourceName = resourceName.substring(1);
        }

        URL resourceURL = cl.getResource(resourceName);
        if (resourceURL != null) {
            return new URLResource(resourceURL);
        }
        // Returns null rather than throwing when the class loader finds nothing under that name.
        return null;
    }

    @Override
    public String toString() {
        // Includes the class loader's own text, giving the form ClasspathResourceLoader[<loader>].
        return this.getClass().getSimpleName() + "[" + cl + "]";
    }

}
