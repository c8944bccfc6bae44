package com.pelbelio.news.mobile.base.entity;

/** An answer of the video/live service: code, messages and data. */
public class APIResult<T> {
    private int code;
    private String msg;
    private String show_msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getShow_msg() {
        return show_msg;
    }

    public T getData() {
        return data;
    }
}
