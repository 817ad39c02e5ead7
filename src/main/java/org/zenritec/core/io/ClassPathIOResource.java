package org.zenritec.core.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.springframework.core.io.ClassPathResource;

/**
 * {@link IOResource} for a class path resource. A null class loader means the default class
 * loader; a leading slash of the path is dropped.
 */
public class ClassPathIOResource extends AbstractIOResource {

    private final ClassPathResource resource;

    public ClassPathIOResource(String path, ClassLoader classLoader) {
        this.resource = new ClassPathResource(path, classLoader);
    }

    public String getPath() {
        return resource.getPath();
    }

    public ClassLoader getClassLoader() {
        return resource.getClassLoader();
    }

    @Override
    public boolean exists() {
        return resource.exists();
    }

    @Override
    public URL getURL() throws IOException {
        return resource.getURL();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return resource.getInputStream();
    }

    @Override
    public String getDescription() {
        return resource.getDescription();
    }

    @Override
    public String getFilename() {
        return resource.getFilename();
    }
}
