/*
 * Runtime exception carrying an integer error code. Given a message, it formats the code and the
 * message into the exception message.
 */
package org.zenritec.core.exception;

/**
 * 基于错误编码的异常.
 */
public class ErrorCodeRuntimeException extends RuntimeException {

    private static final long serialVersionUID = -5024148751987000133L;

    /**
     * For example, code 404 with "not found" gives "errCode: 404, errMsg: not found " with a
     * trailing space, and a null message prints as "null".
     */
    public static final String ERROR_MESSAGE_FORMAT = "errCode: %d, errMsg: %s ";

    private int errCode;

    /**
     * The exception message stays null here.
     */
    public ErrorCodeRuntimeException(int errCode) {
        this.errCode = errCode;
    }

    public ErrorCodeRuntimeException(int errCode, String errMsg) {
        super(String.format(ERROR_MESSAGE_FORMAT, errCode, errMsg));
        this.errCode = errCode;
    }

    public ErrorCodeRuntimeException(int errCode, Throwable throwable) {
        // Java sets the message to the cause's toString, or to null if there is no cause.
        super(throwable);
        this.errCode = errCode;
    }

    public ErrorCodeRuntimeException(int errCode, String errMsg, Throwable throwable) {
        super(String.format(ERROR_MESSAGE_FORMAT, errCode, errMsg), throwable);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    /**
     * Changing the code later does not change the message formatted at construction.
     */
    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
