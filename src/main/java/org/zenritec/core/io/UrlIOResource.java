/*
 * Adapts a URL to the platform's resource type by delegating each operation to one Spring
 * UrlResource, so existence, streams, description and file name follow that class's rules.
 */
package org.zenritec.core.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.springframework.core.io.UrlResource;

/**
 * {@link IOResource} for a URL location.
 */
public class UrlIOResource extends AbstractIOResource {

    /**
     * Built once in the constructor and never replaced; every method reads through it.
     */
    private final UrlResource resource;

    public UrlIOResource(URL url) {
        this.resource = new UrlResource(url);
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
