/*
 * Extends the common Result with a code, error text, request path and timestamp, so a remote API
 * reply can be built in one chained expression. The constructors are protected, so callers use the
 * static success and failure factories. Each factory builds the base result and then fills the
 * extra fields through the fluent setters. The overridden parent setters return this class rather
 * than the parent, which keeps chains on RemoteApiResult, and getCode and getPath satisfy
 * RemoteApiResultWrapper.
 */
package org.zenritec.core.web.remote.model;

import java.util.Objects;

import org.zenritec.commons.model.Result;

public class RemoteApiResult<T> extends Result<T> implements RemoteApiResultWrapper<T> {

	private static final long serialVersionUID = -1495437280002012476L;
	String code;
	/**
	 * Starts as an empty string rather than null, so success results report "" unless setError is
	 * called.
	 */
	String error = "";
	String path;
	/**
	 * Stays 0 unless set, which includes the factories that take no time argument.
	 */
	long time;

	protected RemoteApiResult(boolean success, T data, String message) {
		super(success, data,  message);
	}

	protected RemoteApiResult(boolean success, String message) {
		super(success, message);
	}

	protected RemoteApiResult(boolean success, T data) {
		super(success, data);
	}

	protected RemoteApiResult(boolean success) {
		super(success);
	}

	/**
	 * Overridden only to narrow the return type, so a call like setSuccess(true).setCode("200")
	 * keeps chaining.
	 */
	@Override
	public RemoteApiResult<T> setSuccess(boolean success) {
		super.setSuccess(success);
		return this;
	}

	@Override
	public RemoteApiResult<T> setMsg(String message) {
		super.setMsg(message);
		return this;
	}

	@Override
	public RemoteApiResult<T> setData(T data) {
		super.setData(data);
		return this;
	}

	@Override
	public String getCode() {
		return code;
	}

	public RemoteApiResult<T> setCode(String code) {
		this.code = code;
		return this;
	}

	@Override
	public String getError() {
		return error;
	}

	public RemoteApiResult<T> setError(String error) {
		this.error = error;
		return this;
	}

	@Override
	public String getPath() {
		return path;
	}

	public RemoteApiResult<T> setPath(String path) {
		this.path = path;
		return this;
	}

	public long getTime() {
		return time;
	}

	public RemoteApiResult<T> setTime(long time) {
		this.time = time;
		return this;
	}
	

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Mixes the parent's hash with the same four extra fields that equals compares, so equal
		// results hash alike.
		result = prime * result + Objects.hash(code, error, path, time);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Runs only after the parent's check passes and requires the exact same runtime class, so
		// a subclass instance never equals a plain RemoteApiResult even when the fields match.
		if (getClass() != obj.getClass())
			return false;
		RemoteApiResult other = (RemoteApiResult) obj;
		return Objects.equals(code, other.code) 
				&& Objects.equals(error, other.error)
				&& Objects.equals(path, other.path) 
				&& time == other.time;
	}

	@Override
	public String toString() {
		return "RemoteApiResult [code=" + code + ", error=" + error + ", path=" + path + 
				", time=" + time + ", getStatusCode()=" + getStatusCode() + ", isSuccess()=" + isSuccess()
				+ ", getData()=" + getData() + ", getMsg()=" + getMsg() + "]";
	}

	/**
	 * Success results never call setError, so error keeps its "" default. For example,
	 * success(user, "ok", "/u/1", "200", t) gives success true, code "200", path "/u/1" and time
	 * t.
	 */
	public static <T> RemoteApiResult<T> success(T data, String message, String path, String code, long time) {
		return new RemoteApiResult<T>(true, data, message).setTime(time).setPath(path).setCode(code);
	}

	public static <T> RemoteApiResult<T> success(T data, String message, String path, String code) {
		return new RemoteApiResult<T>(true, data, message).setPath(path).setCode(code);
	}

	public static <T> RemoteApiResult<T> failure(String error, T data, String message, String path, String code, long time) {
		return new RemoteApiResult<T>(false, data, message).setError(error).setTime(time).setPath(path).setCode(code);
	}

	/**
	 * Built through the message-only parent constructor, so no data is set; time comes from the
	 * caller.
	 */
	public static <T> RemoteApiResult<T> failure(String error, String message, String path, String code, long time) {
		return new RemoteApiResult<T>(false, message).setError(error).setTime(time).setPath(path).setCode(code);
	}

	/**
	 * Leaves time at 0.
	 */
	public static <T> RemoteApiResult<T> failure(String error, T data, String message, String path, String code) {
		return new RemoteApiResult<T>(false, data, message).setError(error).setPath(path).setCode(code);
	}

	public static <T> RemoteApiResult<T> failure(String error, String message, String path, String code) {
		return new RemoteApiResult<T>(false, message).setError(error).setPath(path).setCode(code);
	}





}
