package org.zenritec.core.web.remote;

import java.util.function.BiConsumer;

import org.zenritec.core.web.remote.model.RemoteApiResultWrapper;

/**
 * Last look at a wrapped remote API result before it is written.
 */
@FunctionalInterface
public interface RemoteApiResponseFilter {

    /**
     * @param result the wrapped result
     * @param headerWriter sets a response header (name, value)
     * @return the result to write, possibly replaced
     */
    Object filter(RemoteApiResultWrapper<?> result, BiConsumer<String, String> headerWriter);

}
