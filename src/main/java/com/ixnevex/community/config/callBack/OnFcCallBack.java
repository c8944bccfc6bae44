/*
 * Generic string callback: a result string on success, or an error message.
 */
package com.ixnevex.community.config.callBack;

/**
 * Func: 自定义接口回调
 */
public interface OnFcCallBack {
    void onSuccess(String result);
    void onFailder(String errormsg);
}
