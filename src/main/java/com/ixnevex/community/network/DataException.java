package com.ixnevex.community.network;

import java.io.IOException;

/**
 * A response whose envelope reports a failure (code 500) or a body that could not be read.
 */
public class DataException extends IOException {

    private final int errorCode;
    private final String errorMsg;
    private final String json;

    public DataException(int errorCode, String errorMsg, String json) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.json = json;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getJson() {
        return json;
    }
}
