/*
 * Like OnFcCallBack, except that success also passes an int type alongside the result.
 */
package com.ixnevex.community.config.callBack;

public interface OnFcCallBack2 {
    void onSuccess(String result,int type);
    void onFailder(String errormsg);
}
