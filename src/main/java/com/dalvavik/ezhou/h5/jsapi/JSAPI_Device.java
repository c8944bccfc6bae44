/*
 * Exposes device functions to page scripts through JavascriptInterface methods, each reading the
 * host activity from the shared weak reference at the time of the call. Methods that take a
 * CompletionHandler answer the page asynchronously. System info completes at once, while QR
 * scanning passes the handler to H5ActivityUtil, and the scan screen's callback completes it
 * later. The remaining methods are one-way actions: they read the raw message as a string or JSON
 * object and return nothing to the script.
 */
package com.dalvavik.ezhou.h5.jsapi;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.dalvavik.ezhou.h5.dsbridge.CompletionHandler;
import com.dalvavik.ezhou.h5.jsapi.utils.H5ActivityUtil;
import com.dalvavik.ezhou.h5.jsapi.utils.device.SystemInfoAPI;
import com.dalvavik.ezhou.widget.scanqrcode.ScanQrCodeActivity;

import java.lang.ref.WeakReference;

public class JSAPI_Device {

    /**
     * Held weakly so the bridge does not keep a finished activity alive; each method calls get()
     * again instead of caching the activity.
     */
    private WeakReference<FragmentActivity> weakReference;

    public JSAPI_Device(WeakReference<FragmentActivity> weakReference) {
        this.weakReference = weakReference;
    }

    /**
     * 获取系统信息接口
     */
    @JavascriptInterface
    public void getSystemInfo(Object msg, CompletionHandler<JSONObject> handler) {
        JSONObject jsonObject = SystemInfoAPI.getSystemInfo(weakReference.get());
        handler.complete(jsonObject);
    }

    /**
     * 扫描二维码
     */
    @JavascriptInterface
    public void scanCode(Object msg, CompletionHandler<JSONObject> handler) {
        // Nothing is returned here; the handler is completed later by the scan listener that
        // H5ActivityUtil registers after starting the screen.
        H5ActivityUtil.startActivity(weakReference.get(), ScanQrCodeActivity.class, handler);
    }

    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void callPhone(Object msg) {
        PhoneUtils.dial(msg.toString());
    }

    /**
     * 发送短信
     */
    @JavascriptInterface
    public void sendSms(Object msg) {
        // The message is parsed once per field and must be an object such as {"phoneNumber":
        // "...", "message": "..."}.
        PhoneUtils.sendSms(
                JSON.parseObject(msg.toString()).getString("phoneNumber"),
                JSON.parseObject(msg.toString()).getString("message"));
    }

    /**
     * 设备震动
     */
    @JavascriptInterface
    public void startVibrate(Object msg) {
        // The message is ignored and the vibration always lasts 200 ms.
        VibrateUtils.vibrate(200);
    }

    /**
     * 设置剪切板内容
     */
    @JavascriptInterface
    public void copyToClipboard(Object msg) {
        ClipboardUtils.copyText(msg.toString());
    }


    /**
     * 切换屏幕方向
     */
    @JavascriptInterface
    public void rotateScreen(Object msg) {
        String type = JSON.parseObject(msg.toString()).getString("screenOrientation"); //landscape-切换为横屏，portrait-切换为竖屏
        // Only the exact string "landscape" selects landscape; other values, such as "portrait",
        // select portrait.
        if (type.equals("landscape")) {
            ScreenUtils.setLandscape(weakReference.get());
        } else {
            ScreenUtils.setPortrait(weakReference.get());
        }
    }


}
