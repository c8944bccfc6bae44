package com.ixnevex.fc.android.elive.pojo;

/** An answer of the live service: code, messages and data. */
public class TResp<T> {
    public int code;
    public String message;
    public String showMsg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public T getData() {
        return data;
    }
}
