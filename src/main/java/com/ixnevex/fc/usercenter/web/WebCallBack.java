/*
 * Single-method callback handing a message string to native handling.
 */
package com.ixnevex.fc.usercenter.web;

/**
 * 所有实现与webview交互的类都必须实现WebCallBack
 *
 */
public interface WebCallBack {
    void startNative(String msg);
}
