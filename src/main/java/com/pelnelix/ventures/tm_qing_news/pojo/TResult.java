package com.pelnelix.ventures.tm_qing_news.pojo;

/** A server answer carrying data. */
public class TResult<T> {
    public int code;
    public String showMsg;
    public String message;
    public T data;
}
