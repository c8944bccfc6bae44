package com.pelnelix.ventures.tm_qing_news.pojo;

/** A server answer: code 200 on success, showMsg to show, data. */
public class BaseResult<T> {
    public int code;
    public String showMsg;
    public String message;
    public T data;
}
