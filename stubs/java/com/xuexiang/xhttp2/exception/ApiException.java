// Stand-in for XHttp2 (com.github.xuexiangjys:XHttp2, not served): the members the shell calls.
package com.xuexiang.xhttp2.exception;

public class ApiException extends Exception {
    private final int code;

    public ApiException(Throwable cause, int code) {
        super(cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() { return code; }
}
