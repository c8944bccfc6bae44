package com.pelbelio.news.mobile.live_xm.pojo;

/** The answer of an unlike. */
public class DeletePraiseResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
