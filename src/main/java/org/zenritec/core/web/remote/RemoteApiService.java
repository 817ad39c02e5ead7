/*
 * Gives implementing services default helpers that build R response envelopes, each forwarding its
 * arguments to the matching R factory.
 */
package org.zenritec.core.web.remote;

import org.zenritec.commons.api.R;

public interface RemoteApiService {

    default <T> R<T> data(T data) {
        return R.data(data);
    }

    default <T> R<T> data(T data, String msg) {
        return R.data(data, msg);
    }

    /**
     * R.data takes the status first, so the arguments are reordered here.
     */
    default <T> R<T> data(T data, String msg, int httpStatus) {
        return R.data(httpStatus, data, msg);
    }

    default <T> R<T> success(String msg) {
        return R.successWithMsg(msg);
    }

    default <T> R<T> fail(String msg) {
        return R.fail(msg);
    }

    default <T> R<T> status(boolean flag) {
        return R.status(flag);
    }

}
