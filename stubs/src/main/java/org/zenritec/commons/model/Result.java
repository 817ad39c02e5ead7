// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A result with a success flag, data, message and status code.
 */
public class Result<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    private T data;
    private String msg;
    private int statusCode;

    /**
     * statusCode is 200 on success, else 500.
     */
    protected Result(boolean success, T data, String msg) {
        this.success = success;
        this.data = data;
        this.msg = msg;
        this.statusCode = success ? 200 : 500;
    }

    protected Result(boolean success, String msg) {
        this(success, null, msg);
    }

    protected Result(boolean success, T data) {
        this(success, data, null);
    }

    protected Result(boolean success) {
        this(success, null, null);
    }

    /**
     * Leaves statusCode unchanged.
     */
    public Result<T> setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public Result<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Result<T> setData(T data) {
        this.data = data;
        return this;
    }

    protected Result<T> setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(success, data, msg, statusCode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Result<?> other = (Result<?>) obj;
        return success == other.success
                && statusCode == other.statusCode
                && Objects.equals(data, other.data)
                && Objects.equals(msg, other.msg);
    }
}
