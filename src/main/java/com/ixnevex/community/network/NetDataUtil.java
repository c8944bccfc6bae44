/*
 * Turns a failed request's Throwable into a display message and an error code. getMessage tests
 * the exception types in a fixed order and falls back to a generic message.
 */
package com.ixnevex.community.network;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class NetDataUtil {


    public static String getMessage(Throwable e) {
        String msg;
        if (e instanceof HttpException) {
            msg= e.getMessage();
        } else if (e instanceof DataException) {
            msg= ((DataException) e).getErrorMsg();
        } else if (e instanceof SocketTimeoutException) {
            msg="连接超时";
        } else if (e instanceof ConnectException) {
            msg="连接失败";
        } else if (e instanceof JsonSyntaxException || e instanceof UnsupportedOperationException ) {
            msg="数据异常";
        } else {
            msg="网络开小差了";
        }
        return msg;
    }

    public static int getErrorCode(Throwable e) {
        if (e instanceof DataException) {
            return ((DataException) e).getErrorCode();
        }

        // Only a DataException carries a server code, so any other failure yields -1.
        return -1;
    }
}
