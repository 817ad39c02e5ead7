/*
 * Unchecked exception carrying a remote API error code, message, optional payload and HTTP status
 * for code that reports failures.
 */
package org.zenritec.core.web.remote.exception;

public class RemoteApiException extends RuntimeException{


    private static final long serialVersionUID = -1801728959297812850L;


	private String errorCode;

	private String errorMessage;

	/**
	 * Stays 0 unless a constructor taking an HTTP status is used.
	 */
	private int httpStatus;

	private Object data;


    /**
     * Uses errorMessage alone as the exception message, and leaves httpStatus at 0 and data null.
     */
    public RemoteApiException(Throwable cause,String errorCode,String errorMessage) {
        super(errorMessage,cause);

        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }


    /**
     * The exception message joins code and text, so code "E01" and message "bad input" give "E01:
     * bad input". The shorter constructors delegate here with a null cause, and most of them pass
     * status 0.
     */
    public RemoteApiException(String errorCode,String errorMessage,Object data,int httpStatus,Throwable cause) {
        super(String.format("%s: %s",errorCode,errorMessage),cause);

        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.httpStatus = httpStatus;
        this.data = data;
    }


	public RemoteApiException(String errorCode, String errorMessage, Object data, int httpStatus) {
		this(errorCode, errorMessage, data, httpStatus, null);
	}


	public RemoteApiException(String errorCode, String errorMessage, Object data) {
		this(errorCode,errorMessage,data,0,null);
	}


	public RemoteApiException(String errorCode, String errorMessage) {
		this(errorCode,errorMessage,null,0,null);
	}


	public String getErrorCode() {
		return errorCode;
	}


	public String getErrorMessage() {
		return errorMessage;
	}


	public int getHttpStatus() {
		return httpStatus;
	}


	public Object getData() {
		return data;
	}

}
