package com.dalvavik.ezhou.h5.dsbridge;

/**
 * The answer of an asynchronous JS call: complete(value) sends value back to the page's callback.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);
}
