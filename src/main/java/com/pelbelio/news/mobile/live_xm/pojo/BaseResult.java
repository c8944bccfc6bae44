package com.pelbelio.news.mobile.live_xm.pojo;

/** The plain answer of a write call. */
public class BaseResult {
    public int code;
    public int status;
    public String msg;
    public String showMsg;
}
