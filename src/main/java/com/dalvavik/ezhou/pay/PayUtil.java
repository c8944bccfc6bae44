/*
 * Starts payments for one Activity and receives their outcome. A WeChat payment is launched as a
 * mini program through WechatUtil, after checking that WeChat is installed. Other payment results
 * arrive as a broadcast with action ACTION_PAY, which registerAliPayReceiver turns into
 * OnFinishListener calls. The receiver is kept in a field so unregisterAliPayReceiver on the same
 * instance can remove it.
 */
package com.dalvavik.ezhou.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.dalvavik.ezhou.utils.VersionUtil;
import com.dalvavik.ezhou.utils.open.ZCHelper;

import org.json.JSONObject;

public class PayUtil {

    /**
     * Prefixed with this app's package name and evaluated once, when the class is first loaded.
     */
    public static final String ACTION_PAY = VersionUtil.getPackageName(ZCHelper.getInstance().getApplication()) + ".ACTION_PAY";

    private Activity activity;
    private WechatUtil wechatUtil;

    /**
     * Held so that unregisterAliPayReceiver can remove the receiver later.
     */
    private BroadcastReceiver broadcastReceiver;

    public PayUtil(Activity activity) {
        this.activity = activity;
        wechatUtil = new WechatUtil(activity);
    }

    public void doWechatPay(String params, OnFinishListener onFinishListener) {
        if (!WechatUtil.isWechatInstalled(activity)) {
            if (onFinishListener != null) {
                onFinishListener.onError(new ErrorCode(-1, "请安装微信！"));
            }
            return;
        }

        // Parse errors are swallowed, so malformed params leave both values null; missing keys
        // give empty strings from optString. The mini program launch is attempted either way, with
        // type 0, and onFinishListener is not called on this path.
        String userName = null;
        String path = null;
        try {
            JSONObject json = new JSONObject(params);
            userName = json.optString("miniuser");
            path = json.optString("minipath");
        } catch (Exception e) {
        }
        wechatUtil.doPayMini(userName, path, 0);
    }

    public void registerAliPayReceiver(OnFinishListener onFinishListener) {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This default is used only when the intent is null; otherwise it is replaced by
                // the serialized ErrorCode extra named result.
                ErrorCode code = new ErrorCode(-1, "支付失败");
                if (intent != null) {
                    code = (ErrorCode)intent.getSerializableExtra("result");
                }

                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();

                // Error code 0 means success, and the success callback receives an empty JSON
                // object.
                if (code.getErrorCode() == 0) {
                    //支付成功
                    Log.i("payByApp", "pay success");

                    if (onFinishListener != null) {
                        onFinishListener.onSuccess(jsonObject);
                    }
                } else {
                    //其他状态值则为支付失败
                    Log.i("payByApp", "pay failure for " + code.getErrorMsg());

                    if (onFinishListener != null) {
                        onFinishListener.onError(code);
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(ACTION_PAY);
        registerAppReceiver(activity, broadcastReceiver, intentFilter);
    }

    private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 (TIRAMISU) the receiver is registered as not exported, so broadcasts from
        // other apps do not reach it; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregisterAliPayReceiver() {
        if (broadcastReceiver != null) {
            try {
                // Exceptions, such as unregistering a receiver that is already gone, are ignored,
                // so repeated calls do nothing.
                activity.unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
            }
        }
    }
}
