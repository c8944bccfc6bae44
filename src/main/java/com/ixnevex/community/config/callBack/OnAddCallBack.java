/*
 * Single-method callback that reports an add action at a list position.
 */
package com.ixnevex.community.config.callBack;

public interface OnAddCallBack {
    void addListener(int position);
}
