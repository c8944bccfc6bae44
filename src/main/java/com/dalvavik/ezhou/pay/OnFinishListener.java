/*
 * Completion callback: onSuccess receives a result of any type, and onError receives an ErrorCode.
 */
package com.dalvavik.ezhou.pay;

public interface OnFinishListener {
    void onSuccess(Object result);
    void onError(ErrorCode errorCode);
}
