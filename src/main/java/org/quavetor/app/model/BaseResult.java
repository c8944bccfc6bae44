package org.quavetor.app.model;

/**
 * The envelope of the disclose answers: code, message and the data.
 */
public class BaseResult<T> {
    public int code;
    public String message;
    public T data;
}
