// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.api;

import org.zenritec.commons.model.Result;

/**
 * Response result with static factories; JSON fields success, data, msg, statusCode.
 */
public class R<T> extends Result<T> {

    private static final long serialVersionUID = 1L;

    private R(boolean success, T data, String msg, int code) {
        super(success, data, msg);
        setStatusCode(code);
    }

    public static <T> R<T> data(T data) {
        return data(data, "success");
    }

    public static <T> R<T> data(T data, String msg) {
        return new R<>(true, data, msg, 200);
    }

    /**
     * success is true when code is a 2xx HTTP status.
     */
    public static <T> R<T> data(int code, T data, String msg) {
        return new R<>(code >= 200 && code < 300, data, msg, code);
    }

    public static <T> R<T> successWithMsg(String msg) {
        return new R<>(true, null, msg, 200);
    }

    public static <T> R<T> fail(String msg) {
        return new R<>(false, null, msg, 500);
    }

    public static <T> R<T> status(boolean flag) {
        return flag ? successWithMsg("success") : fail("failure");
    }
}
