/*
 * Narrows ResourceLoader so that getResource returns IOResource handles.
 */
package org.zenritec.core.io;

import org.springframework.core.io.ResourceLoader;

/**
 * Extended interface to ResourceLoader.
 *
 */
public interface IOResourceLoader extends ResourceLoader {


    @Override
    IOResource getResource(String location);
}
