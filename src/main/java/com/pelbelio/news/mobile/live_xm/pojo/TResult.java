package com.pelbelio.news.mobile.live_xm.pojo;

/** An answer that carries data. */
public class TResult<T> {
    public int code;
    public String msg;
    public String showMsg;
    public T data;
}
