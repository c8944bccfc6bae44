/*
 * Result callback: an int status on success, or a message on failure.
 */
package com.ixnevex.community.config.callBack;

public interface IdentityCallBack {
    void onSuccess(int status);
    void onFailder(String msg);
}
