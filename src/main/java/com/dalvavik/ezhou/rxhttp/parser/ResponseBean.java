/*
 * Only msg has a setter, so code and data are read-only once the object is filled.
 */
package com.dalvavik.ezhou.rxhttp.parser;

/**
 * The server's envelope {"code":200,"msg":"","data":...}.
 */
public class ResponseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }
}
