/*
 * Lets a component receive an IOResourceLoader through the standard ResourceLoaderAware callback.
 */
package org.zenritec.core.io;

import org.springframework.context.ResourceLoaderAware;

public interface IOResourceLoaderAware extends ResourceLoaderAware{


    /**
     * Delegates to setResourceLoader, so both loader kinds reach one setter.
     */
    default void setIOResourceLoader(IOResourceLoader resourceLoader){
        setResourceLoader(resourceLoader);
    };


}
