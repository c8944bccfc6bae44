package org.quavetor.app.receiver;

/**
 * The answer of a points request.
 */
public interface DataResponse {
    void onSuccess(String content);

    void onFailer(String error);
}
