package com.dalvavik.ezhou.pay;

import java.io.Serializable;

/**
 * Result of a pay or share: 0 is success, anything else an error with its message.
 */
public class ErrorCode implements Serializable {
    private final int errorCode;
    private final String errorMsg;

    public ErrorCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
