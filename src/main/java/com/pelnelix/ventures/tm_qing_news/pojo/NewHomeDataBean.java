package com.pelnelix.ventures.tm_qing_news.pojo;

/** The answer of the component home request; data is a HomeDataBean as JSON. */
public class NewHomeDataBean {
    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
