/*
 * Adds a code, request path and schema version to WrappedResult for remote API replies.
 */
package org.zenritec.core.web.remote.model;

import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;
import org.zenritec.commons.model.WrappedResult;

public interface RemoteApiResultWrapper<T> extends WrappedResult<T> {
    @NonNull
    String getCode();

    @NonNull
    default Integer getCodeNum() {
        return Integer.valueOf(getCode());
    }

    @Nullable
    String getPath();

    @NonNull
    default String getSchemaVersion() {
        return "";
    }
}
