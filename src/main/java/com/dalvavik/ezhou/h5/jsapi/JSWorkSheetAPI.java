/*
 * Bridges JavaScript calls from a web page to native Android features. Each @JavascriptInterface
 * method takes a message object from the page and a CompletionHandler, and most of them answer
 * through it with a JSON string or an org.json object carrying a resultCode. The host
 * FragmentActivity is held through a WeakReference and looked up again on each call, while the
 * H5Fragment receives title-bar changes and owns the download observer. Camera, location and
 * storage features move to the UI thread, ask for permissions through RxPermissions, then complete
 * the handler from the permission callback. Payment state lives in one PayFinishListener instance,
 * which stays armed between doPay and a later onResume call so the page can still get an answer
 * then.
 */
package com.dalvavik.ezhou.h5.jsapi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.dalvavik.ezhou.R;
import com.dalvavik.ezhou.h5.H5Activity;
import com.dalvavik.ezhou.h5.H5Fragment;
import com.dalvavik.ezhou.h5.dsbridge.CompletionHandler;
import com.dalvavik.ezhou.h5.jsapi.utils.ActivityResultUtil;
import com.dalvavik.ezhou.h5.jsapi.utils.device.SystemInfoAPI;
import com.dalvavik.ezhou.h5.jsapi.utils.qroce.ScanResultInterface;
import com.dalvavik.ezhou.model.UserInfoBean;
import com.dalvavik.ezhou.pay.ErrorCode;
import com.dalvavik.ezhou.pay.OnFinishListener;
import com.dalvavik.ezhou.pay.PayUtil;
import com.dalvavik.ezhou.pay.WechatUtil;
import com.dalvavik.ezhou.rxhttp.HttpUtil;
import com.dalvavik.ezhou.rxhttp.observer.BaseObserver;
import com.dalvavik.ezhou.rxhttp.param.HttpParam;
import com.dalvavik.ezhou.share.ShareItem;
import com.dalvavik.ezhou.share.ShareUtil;
import com.dalvavik.ezhou.utils.FileUtil;
import com.dalvavik.ezhou.utils.JsonUtil;
import com.dalvavik.ezhou.utils.LocationUtils;
import com.dalvavik.ezhou.utils.MessageUtil;
import com.dalvavik.ezhou.utils.NavigationUtil;
import com.dalvavik.ezhou.utils.PhoneUtil;
import com.dalvavik.ezhou.utils.StringUtil;
import com.dalvavik.ezhou.utils.UserUtils;
import com.dalvavik.ezhou.utils.VersionUtil;
import com.dalvavik.ezhou.utils.ViewUtil;
import com.dalvavik.ezhou.utils.open.ZCHelper;
import com.dalvavik.ezhou.widget.scanqrcode.ScanQrCodeActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

public class JSWorkSheetAPI {
    /**
     * Read again with get() inside each method, and every use dereferences the result directly, so
     * each call expects the activity to still be present.
     */
    private WeakReference<FragmentActivity> weakReference;
    private WechatUtil wechatUtil;
    private ShareUtil shareUtil;
    private PayUtil payUtil;
    /**
     * Single shared instance: each doPay call overwrites its handler, payload and type, and
     * getPayFinishListener gives outside code access to it.
     */
    private PayFinishListener payFinishListener = new PayFinishListener();
    private H5Fragment h5Fragment;

    //初始化
    public JSWorkSheetAPI(WeakReference<FragmentActivity> weakReference, H5Fragment h5Fragment) {
        // The three helpers are built from the activity present at construction and kept for the
        // object's life, unlike the per-call activity lookups elsewhere.
        this.weakReference = weakReference;
        this.h5Fragment = h5Fragment;
        wechatUtil = new WechatUtil(weakReference.get());
        shareUtil = new ShareUtil(weakReference.get());
        payUtil = new PayUtil(weakReference.get());
    }

    @JavascriptInterface
    public void getSystemInfo(Object msg, CompletionHandler<String> handler) {
        Log.i("JSWorkSheetAPI", "getSystemInfo");
        FragmentActivity activity = weakReference.get();
        // SystemInfoAPI supplies the screen sizes, and the next three puts overwrite them and add
        // the status bar height, each converted with ViewUtil.px2dp.
        JSONObject result = SystemInfoAPI.getSystemInfo(weakReference.get());
        result.put("screenWidth", ViewUtil.px2dp(activity, result.getInteger("screenWidth")));
        result.put("screenHeight", ViewUtil.px2dp(activity, result.getInteger("screenHeight")));
        result.put("statusBarHeight", ViewUtil.px2dp(activity, BarUtils.getStatusBarHeight()));
        result.put("appVersion", VersionUtil.getVersionName(activity));
        // The page receives the converted sizes plus appVersion from VersionUtil as one JSON
        // string.
        handler.complete(result.toString());
        Log.i("JSWorkSheetAPI", "getSystemInfo result : " + result.toString());
    }

    @JavascriptInterface
    public void setTitleBarVisible(Object msg, CompletionHandler<String> handler) {
        Log.i("JSWorkSheetAPI", "setTitleBarVisible : " + msg);
        // The page must send a boolean; any other type makes this cast throw before anything is
        // posted to the UI thread.
        Boolean isVisible = (Boolean) msg;
        // The fragment change is posted to the UI thread because JavaScript interface methods are
        // called on a WebView background thread.
        weakReference.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                h5Fragment.setTitleBarVisible(isVisible);
            }
        });
    }

    /**
     * 回退上一页面
     */
    @JavascriptInterface
    public void goBack(Object data, CompletionHandler<String> handler) {
        Log.i("JSWorkSheetAPI", "goBack");
        // Finishes the host activity instead of stepping back in web history; the handler is not
        // completed.
        weakReference.get().finish();
    }

    /**
     * 打开App内页面
     *
     * @param data "url":跳转地址，"showTitleBar":是否显示返回栏
     */
    @JavascriptInterface
    public void openAppPage(Object data, CompletionHandler<String> handler) {
        Log.i("JSWorkSheetAPI", "openAppPage : " + data);
        org.json.JSONObject jsonObject = (org.json.JSONObject) data;
        // The url passes through HttpUtil.decode before any check, so the page may send it
        // encoded.
        String url = HttpUtil.decode(jsonObject.optString("url"));
        boolean showTitleBar = jsonObject.optBoolean("showTitleBar");

        if (StringUtil.isEmpty(url)) {
            ViewUtil.toastMsg(weakReference.get(), "url异常");
            return;
        }
        // A relative path becomes a hash route on the configured server: both 'order/list' and
        // '/order/list' end up as server address + '/#/order/list'.
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = ZCHelper.getInstance().getServerAddrUrl() + "/#" + (url.startsWith("/") ? "" : "/") + url;
        }
        // Urls with this prefix open a mini program through wechatUtil instead of an activity; the
        // query after the first '?' is carried over, so 'a=1&b=2' gives a path starting
        // '/pages/webview/webview?a=1&b=2&url=', sent with env value 2.
        if (url.startsWith("https://mini.example/homepage.html?")) {
            String query = url.substring(url.indexOf("?") + 1);
            wechatUtil.doPayMini(ZCHelper.getInstance().getWxUserName(), String.format("/pages/webview/webview?%s&url=https://mini.example/homepage.html", query), 2);
        } else {
            // Every other url opens in a new H5Activity that carries the url and showTitleBar
            // flag; the handler is not completed on this path.
            Activity activity = weakReference.get();
            Intent intent = new Intent();
            intent.setClass(activity, H5Activity.class);
            intent.putExtra("url", url);
            intent.putExtra("showTitleBar", showTitleBar);
            activity.startActivity(intent);
        }
    }

    /**
     * 扫码
     *
     * @param data    不传
     * @param handler {
     *                "resultCode":"1",
     *                "result":扫码结果,
     *                "client":"00",
     *                }
     */
    @JavascriptInterface
    public void scanQrcode(Object data, CompletionHandler<String> handler) {
        Log.i("JSWorkSheetAPI", "scanQrcode");
        // The result callback is registered with ActivityResultUtil before the scanner activity
        // starts, so the scan outcome has somewhere to go when it arrives.
        ActivityResultUtil.getInstance().setScanResultInterface(new ScanResultInterface() {
            @Override
            public void scanResult(JSONObject jsonObject) {
                try {
                    org.json.JSONObject result = new org.json.JSONObject();
                    // A missing data object still reports resultCode 1 and client 00, with an
                    // empty string as the result.
                    result.put("resultCode", "1")
                            .put("result", (jsonObject.getJSONObject("data") == null ? "" : jsonObject.getJSONObject("data").get("result")))
                            .put("client", "00");
                    handler.complete(result.toString());
                } catch (JSONException e) {
                    // An org.json failure while building the success payload turns into a failure
                    // answer with resultCode 0 and client 02.
                    e.printStackTrace();
                    org.json.JSONObject result = new org.json.JSONObject();
                    try {
                        result.put("resultCode", "0")
                                .put("msg", "扫码失败")
                                .put("client", "02");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    handler.complete(result.toString());
                }
            }
        });

        Activity activity = weakReference.get();
        Intent intent = new Intent(activity, ScanQrCodeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * app登录回传信息
     */
    @JavascriptInterface
    public void appEnter(Object msg, CompletionHandler<String> handler) {
        Log.i("JSWorkSheetAPI", "appEnter msg : " + msg.toString());
        // The message text is parsed into a UserInfoBean and stored by UserUtils; nothing is sent
        // back to the page.
        UserUtils.setUserInfo(weakReference.get(), (UserInfoBean) JsonUtil.stringToObject(msg.toString(), UserInfoBean.class));
    }

    /**
     * app退出登录，清除用户信息
     */
    @JavascriptInterface
    public void appLogout(Object msg, CompletionHandler<String> handler) {
        Log.i("JSWorkSheetAPI", "appLogout");
        UserUtils.clearUserInfo(weakReference.get());
    }

    /**
     * 打开权限
     *
     * @param msg     获取权限的 key(String)
     * @param handler 错误码
     */
    @JavascriptInterface
    public void openPermission(Object msg, CompletionHandler<String> handler) {
        Log.i("JSWorkSheetAPI", "openPermission msg : " + msg.toString());
        // Only a String is accepted; a null key becomes an empty string, so the contains check
        // below runs and matches no feature.
        String permission_key = (String) msg;
        if (permission_key == null) {
            permission_key = "";
        }
        FragmentActivity activity = weakReference.get();
        // Only keys containing 'camera' are handled; for any other key the handler is not
        // completed.
        if (permission_key.contains("camera")) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A reason text goes along with the request, and PhoneUtil.close_dialog is
                    // called once RxPermissions delivers the answer.
                    PhoneUtil.is_have_permission(activity, new String[]{Manifest.permission.CAMERA}, "相机权限说明：用于拍照");
                    new RxPermissions(activity).request(Manifest.permission.CAMERA).subscribe(granted -> {
                        PhoneUtil.close_dialog();
                        org.json.JSONObject result = new org.json.JSONObject();
                        try {
                            // Once the camera is granted, a second request follows for storage,
                            // and the return keeps the camera step from answering, so only the
                            // storage step replies.
                            if (granted) {
                                PhoneUtil.is_have_permission(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "读写文件权限：用于获取读写取手机文件");
                                new RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(storageGranted -> {
                                    PhoneUtil.close_dialog();
                                    org.json.JSONObject storageResult = new org.json.JSONObject();
                                    try {
                                        if (storageGranted) {
                                            storageResult.put("resultCode", "1");
                                        } else {
                                            storageResult.put("resultCode", "0")
                                                    .put("msg", "未授权读取权限");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    handler.complete(storageResult.toString());
                                });
                                return;
                            } else {
                                // A refused camera ends here with resultCode 0, and no storage
                                // request is made.
                                result.put("resultCode", "0")
                                        .put("msg", "未授权相机权限");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(result.toString());
                    });
                }
            });
        }
    }

    /**
     * 获取定位
     *
     * @param msg     不传
     * @param handler {
     *                "resultCode": "1",
     *                "latitude":纬度,
     *                "longitude":经度
     *                }
     */
    @JavascriptInterface
    public void getLocation(Object msg, CompletionHandler<String> handler) {
        Log.i("JSWorkSheetAPI", "getLocation msg : " + msg.toString());
        FragmentActivity activity = weakReference.get();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both location permissions must already be granted to skip the request; if either
                // one is missing, both are requested together.
                if (!(new RxPermissions(activity).isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && new RxPermissions(activity).isGranted(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                    PhoneUtil.is_have_permission(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, "定位权限说明：用于获取用户周围站点信息");
                    new RxPermissions(activity).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
                        // If location services are off, the dialog's button answers with the
                        // failure payload and opens the GPS settings, whatever the grant result
                        // was.
                        if (!LocationUtils.isLocationEnabled()) {
                            MessageUtil.showMessageDialog("提示", "为了确保APP正常使用，需要申请位置权限", "我知道了", new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog dialog, View v) {
                                    getLocationFail(handler);
                                    LocationUtils.openGpsSettings();
                                    PhoneUtil.close_dialog();
                                    return false;
                                }
                            }, false);
                            return;
                        }
                        // A grant registers a listener and starts the timed lookup; a refusal
                        // answers with the failure payload.
                        if (granted) {
                            initLocation();
                            startLocation(handler);
                            PhoneUtil.close_dialog();
                        } else {
                            getLocationFail(handler);
                            PhoneUtil.close_dialog();
                        }
                    });
                } else {
                    // Permissions that are already granted skip the dialog and go straight to
                    // starting the location lookup.
                    initLocation();
                    startLocation(handler);
                }
            }
        });
    }

    /**
     * Shared failure reply for location: resultCode 0 with a permission message, used for
     * refusals, disabled services and the timeout.
     */
    private void getLocationFail(CompletionHandler<String> handler) {
        org.json.JSONObject result = new org.json.JSONObject();
        try {
            result.put("resultCode", "0").put("msg", "未授权定位权限");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(result.toString());
        Log.i("JSWorkSheetAPI", "getLocation : result = " + result);
    }


    /**
     * Registers LocationUtils with the arguments 10 * 1000 and 0 and callbacks that do nothing;
     * the listener that actually answers the page is registered in startLocation.
     */
    private void initLocation() {
        LocationUtils.register(10 * 1000, 0, new LocationUtils.OnLocationChangeListener() {
            @Override
            public void getLastKnownLocation(Location location) {

            }

            @Override
            public void onLocationChanged(Location location) {

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
        });
    }

    /**
     * Set by the answering location callback; the 5000 ms timer reads it to decide whether it
     * still has to send the failure reply.
     */
    private boolean isLocationFinish;

    /**
     * 开启定位，5秒内未返回则回调失败
     */
    private void startLocation(CompletionHandler<String> handler) {
        // Reset before each attempt so that an earlier success does not suppress this call's
        // timeout.
        isLocationFinish = false;
        // If services are off or either permission is missing at this point, the call fails at
        // once and no timer is started.
        if (!LocationUtils.isLocationEnabled() || !PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || !PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            getLocationFail(handler);
            return;
        }
        FragmentActivity activity = weakReference.get();
        // One-shot timer: after 5000 ms it cancels itself and, if no location has been delivered,
        // posts the failure reply to the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (!isLocationFinish) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getLocationFail(handler);
                        }
                    });
                }
            }
        }, 5000);
        // Only getLastKnownLocation answers the page: it marks the lookup finished, unregisters
        // updates and replies with resultCode 1.
        LocationUtils.register(10 * 1000, 0, new LocationUtils.OnLocationChangeListener() {
            @Override
            public void getLastKnownLocation(Location location) {
                isLocationFinish = true;
                LocationUtils.unregister();
                String latitude = "30.495914";//纬度
                String longitude = "114.480549";//经度
                // A null location still reports success, using the fixed latitude and longitude
                // strings set just above.
                if (location != null) {
                    latitude = "" + location.getLatitude();
                    longitude = "" + location.getLongitude();
                }
                org.json.JSONObject result = new org.json.JSONObject();
                try {
                    result.put("resultCode", "1")
                            .put("latitude", latitude)
                            .put("longitude", longitude);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(result.toString());
                Log.i("JSWorkSheetAPI", "getLocation : result = " + result);
            }

            @Override
            public void onLocationChanged(Location location) {

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
        });
    }

    @JavascriptInterface
    public void openNavigation(Object msg, CompletionHandler<org.json.JSONObject> handler) {
        Log.i("JSWorkSheetAPI", "openNavigation : " + msg);
        // Fields are read with opt methods, so a missing name becomes an empty string and missing
        // coordinates become NaN; both go to NavigationUtil unchanged, and the handler is never
        // completed.
        org.json.JSONObject jsonObject = (org.json.JSONObject) msg;
        String calledby = jsonObject.optString("name");
        Double latitude = jsonObject.optDouble("latitude");
        Double longitude = jsonObject.optDouble("longitude");
        NavigationUtil.openNavigation(h5Fragment.getContext(), calledby, latitude, longitude);
    }

    /**
     * 下载文件
     *
     * @param data    {
     *                url:String,
     *                fileType:String,
     *                fileName:String,
     *                }
     * @param handler 错误码
     *                resultCode：-1=失败
     *                0=存储授权失败
     *                1=成功
     */
    @JavascriptInterface
    public void downloadFile(Object data, CompletionHandler<org.json.JSONObject> handler) {
        Log.i("JSWorkSheetAPI", "downloadFile : " + data);
        FragmentActivity activity = weakReference.get();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both storage permissions are requested in one call, and granted is true only
                // when every one of them was granted.
                new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        org.json.JSONObject jsonObject = (org.json.JSONObject) data;
                        // URLDecoder with utf-8 undoes percent encoding, so '%20' and '+' both
                        // become a space.
                        String url = URLDecoder.decode(jsonObject.optString("url"), "utf-8");
                        String fileType = jsonObject.optString("fileType");
                        String fileName = jsonObject.optString("fileName");
                        // A missing fileType is taken from the last path segment:
                        // '.../files/report.pdf' passes 'report.pdf' to FileUtil.getFileType,
                        // while a url ending in '/' or containing no '/' is passed whole.
                        if (StringUtil.isEmpty(fileType)) {
                            if (url.contains("/") && !url.endsWith("/")) {
                                fileType = FileUtil.getFileType(url.substring(url.lastIndexOf("/") + 1));
                            } else {
                                fileType = FileUtil.getFileType(url);
                            }
                        }
                        if (StringUtil.isEmpty(fileName)) {
                            // The fallback name is the current time in milliseconds, a dot and the
                            // type, for example that millisecond count followed by '.pdf'.
                            fileName = System.currentTimeMillis() + "." + fileType;
                        }
                        String downloadDir = Environment.getExternalStorageDirectory().getPath() + "/Download/";
                        String filePath = downloadDir + fileName;
                        // A fileName such as '../x.apk' resolves outside the Download folder, and
                        // the call then answers resultCode -1 before any request is made.
                        if (!isInsideFolder(new File(downloadDir), new File(filePath))) {
                            org.json.JSONObject result = new org.json.JSONObject();
                            try {
                                result.put("resultCode", "-1")
                                        .put("msg", "文件下载异常");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            handler.complete(result);
                            return;
                        }
                        // Downloads straight to filePath on the io scheduler; BaseObserver is
                        // given h5Fragment, and only httpSuccess is overridden here.
                        RxHttp.get(url)
                                .asDownload(filePath)
                                .subscribeOn(Schedulers.io())
                                .subscribe(new BaseObserver<String>(h5Fragment, false) {
                                    @Override
                                    public void httpSuccess(String s) {
                                        boolean successFlag = false;
                                        // Success needs both that the file exists and that
                                        // FileUtil.doOpenFile reports it opened; otherwise the
                                        // answer is resultCode -1 even if bytes were written.
                                        if (FileUtil.isFileExists(filePath)) {
                                            successFlag = FileUtil.doOpenFile(activity, filePath);
                                        }
                                        org.json.JSONObject result = new org.json.JSONObject();
                                        try {
                                            if (successFlag) {
                                                result.put("resultCode", "1")
                                                        .put("msg", "文件预览成功")
                                                        .put("filePath", filePath);
                                            } else {
                                                result.put("resultCode", "-1")
                                                        .put("msg", "文件下载异常");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        handler.complete(result);
                                    }
                                });
                    } else {
                        // On refusal a dialog is shown whose confirm and cancel buttons both
                        // answer with resultCode 0.
                        MessageUtil.showMessageDialog(activity.getString(R.string.hint), activity.getString(R.string.permission_open_external_storage), activity.getString(R.string.i_know), new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog dialog, View v) {
                                org.json.JSONObject result = new org.json.JSONObject();
                                try {
                                    result.put("resultCode", "0")
                                            .put("msg", "存储授权失败");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                handler.complete(result);
                                return false;
                            }
                        }, "取消", new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog dialog, View v) {
                                org.json.JSONObject result = new org.json.JSONObject();
                                try {
                                    result.put("resultCode", "0")
                                            .put("msg", "存储授权失败");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                handler.complete(result);
                                return false;
                            }
                        }, true);
                    }
                });
            }
        });

    }

    /**
     * Compares canonical paths, so '..' segments and symbolic links are resolved first; the
     * appended separator stops a sibling such as 'Download2' from matching 'Download'. An
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @JavascriptInterface
    public void openWechatMini(Object msg, CompletionHandler<org.json.JSONObject> handler) {
        Log.i("JSWorkSheetAPI", "openWechatMini : " + msg);
        org.json.JSONObject jsonObject = (org.json.JSONObject) msg;
        String userName = jsonObject.optString("userName");
        String path = jsonObject.optString("path");
        // Only the exact string 'trial' maps to 2; any other value, including a missing one, maps
        // to 0.
        int envVersion = "trial".equals(jsonObject.optString("envVersion")) ? 2 : 0;
        wechatUtil.doPayMini(userName, path, envVersion);
    }

    @JavascriptInterface
    public void shareByApp(Object msg, CompletionHandler<org.json.JSONObject> handler) {
        Log.i("JSWorkSheetAPI", "shareByApp : " + msg.toString());
        // The message text is mapped onto a ShareItem; the listener answers with resultCode 1, or
        // with the ErrorCode's code and message.
        ShareItem shareItem = (ShareItem) JsonUtil.stringToObject(msg.toString(), ShareItem.class);

        shareUtil.shareByApp(shareItem, new OnFinishListener() {
            @Override
            public void onSuccess(Object o) {
                // If building the JSON throws, the page is completed with null.
                org.json.JSONObject result = null;
                try {
                    result = new org.json.JSONObject()
                            .put("resultCode", "1");
                } catch (JSONException e) {
                }
                handler.complete(result);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                org.json.JSONObject result = null;
                try {
                    result = new org.json.JSONObject()
                            .put("resultCode", "" + errorCode.getErrorCode())
                            .put("msg", errorCode.getErrorMsg());
                } catch (JSONException e) {
                }
                handler.complete(result);
            }
        });
    }

    @JavascriptInterface
    public void doPay(Object msg, CompletionHandler<org.json.JSONObject> handler) {
        Log.i("JSWorkSheetAPI", "doPay : " + msg);
        // The handler is stored first, which also arms the listener, so even the parameter errors
        // below answer through it.
        payFinishListener.setHandler(handler);
        if (msg == null) {
            payFinishListener.onError(new ErrorCode(-1, "支付参数有误"));
            return;
        }
        org.json.JSONObject jsonObject = (org.json.JSONObject) msg;
        jsonObject.optString("orderId");
        String payType = jsonObject.optString("payType");
        String payInfo = jsonObject.optString("payInfo");
        org.json.JSONObject wechatPayJson = null;
        try {
            // payInfo must itself be JSON text; if parsing fails, wechatPayJson stays null and
            // payType '1' is rejected below.
            wechatPayJson = new org.json.JSONObject(payInfo);
        } catch (Exception e) {
        }

        if (StringUtil.isEmpty(payType)) {
            payFinishListener.onError(new ErrorCode(-1, "支付参数有误"));
            return;
        }
        // The listener later sends this whole request object back to the page, whether it is told
        // of success or of failure.
        payFinishListener.setPayObj(jsonObject);
        payFinishListener.setPayType(payType);

        if ("1".equals(payType)) {
            try {
                // A missing miniuser or minipath makes getString throw into the catch below; a
                // present but empty one gets the parameter error reply.
                if (wechatPayJson == null || StringUtil.isEmpty(wechatPayJson.getString("miniuser")) || StringUtil.isEmpty(wechatPayJson.getString("minipath"))) {
                    payFinishListener.onError(new ErrorCode(-1, "支付参数有误"));
                    return;
                } else {
                    //添加参数
                    String minipath = wechatPayJson.getString("minipath");
                    // Adds source=APP after '?' or '&', depending on whether minipath already has
                    // a query, then appends each key of the request in the object's iteration
                    // order, so 'pages/pay' can become
                    // 'pages/pay?source=APP&payType=1&payInfo=...'.
                    minipath += (minipath.contains("?") ? "&" : "?") + "source=APP";
                    for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                        String key = (String) iterator.next();
                        Object value = jsonObject.get(key);
                        String val;
                        if (value instanceof String) {
                            val = (String) value;
                        } else {
                            // Values that are not strings, such as numbers or nested objects, are
                            // serialized with JsonUtil before they are appended.
                            val = JsonUtil.objectToString(value);
                        }
                        minipath += ("&" + key + "=" + val);
                    }
                    wechatPayJson.put("minipath", minipath);
                    Log.i("JSWorkSheetAPI", "doPay : minipath = " + minipath);
                }
                // Only payType '1' reaches this call; the rewritten payInfo goes to payUtil along
                // with the shared listener.
                payUtil.doWechatPay(wechatPayJson.toString(), payFinishListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives outside code the shared listener, including its onResume method.
     */
    public PayFinishListener getPayFinishListener() {
        return payFinishListener;
    }

    /**
     * Holds the current payment's state and answers the page with the original request object, not
     * with a payment result, so success and failure reach the page the same way. isPayBegin is set
     * by setHandler and cleared by both onError and onResume, so onResume answers only if onError
     * has not run since the handler was stored.
     */
    public class PayFinishListener implements OnFinishListener {
        private org.json.JSONObject payObj;
        private String payType;
        private CompletionHandler<org.json.JSONObject> handler;
        private boolean isPayBegin;

        public void setHandler(CompletionHandler<org.json.JSONObject> handler) {
            this.handler = handler;
            isPayBegin = true;
        }

        public void setPayObj(org.json.JSONObject payObj) {
            this.payObj = payObj;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        @Override
        public void onSuccess(Object o) {
            // Success is routed through onError with code 1; the code is not read, so both paths
            // send payObj.
            onError(new ErrorCode(1, ""));
        }

        @Override
        public void onError(ErrorCode errorCode) {
            isPayBegin = false;
            if (handler != null) {
                handler.complete(payObj);
            }
            Log.i("JSWorkSheetAPI", "doPay : result = " + payObj);
        }

        /**
         * Answers only while a payment is armed, then disarms; after onError has run, this does
         * nothing.
         */
        public void onResume() {
            if (isPayBegin) {
                if (handler != null) {
                    handler.complete(payObj);
                }
                Log.i("JSWorkSheetAPI", "doPay : result = " + payObj);
            }
            isPayBegin = false;
        }
    }

    /**
     * 通过app发起http请求
     */
    @JavascriptInterface
    public void httpRequest(Object msg, CompletionHandler<org.json.JSONObject> handler) {
        Log.i("JSWorkSheetAPI", "msg : " + msg.toString());
        // The message text is mapped onto HttpParam; url and method are both required, and a
        // missing one gets resultCode -1 with its own message.
        HttpParam httpParam = (HttpParam) JsonUtil.stringToObject(msg.toString(), HttpParam.class);
        Activity activity = weakReference.get();
        if (StringUtil.isEmpty(httpParam.getUrl())) {
            org.json.JSONObject result = null;
            try {
                result = new org.json.JSONObject().put("resultCode", -1).put("msg", "url不能为空");
            } catch (JSONException e) {
            }
            handler.complete(result);
            return;
        }
        if (StringUtil.isEmpty(httpParam.getMethod())) {
            org.json.JSONObject result = null;
            try {
                result = new org.json.JSONObject().put("resultCode", -1).put("msg", "method不能为空");
            } catch (JSONException e) {
            }
            handler.complete(result);
            return;
        }
        Observable<Object> observable;
        String url = httpParam.getUrl();
        // The method is compared in upper case: 'GET' sends params as a query string, and any
        // other method, such as 'put' or 'DELETE', is sent as a JSON POST body.
        if ("GET".equals(httpParam.getMethod().toUpperCase())) {
            if (httpParam.getParams() != null) {
                // Params go through a JSON round trip to become a plain Map, which
                // HttpUtil.getCommonUrl merges into the url.
                url = HttpUtil.getCommonUrl(url, (Map) JsonUtil.stringToObject(JsonUtil.objectToString(httpParam.getParams()), Map.class));
            }
            RxHttpNoBodyParam rxHttp = RxHttp.get(url);
            if (httpParam.getHeaders() != null) {
                Map map = (Map) JsonUtil.stringToObject(JsonUtil.objectToString(httpParam.getHeaders()), Map.class);
                // An empty Authorization header is removed instead of being sent blank, and
                // addAllHeader is skipped when no headers are left.
                if (map.containsKey("Authorization") && StringUtil.isEmpty(map.get("Authorization").toString())) {
                    map.remove("Authorization");
                }
                if (map.size() > 0) {
                    rxHttp = rxHttp.addAllHeader(map);
                }
            }
            observable = rxHttp.asClass(Object.class);
        } else {
            RxHttpJsonParam rxHttp = RxHttp.postJson(url);
            if (httpParam.getParams() != null) {
                rxHttp = rxHttp.addAll((Map) JsonUtil.stringToObject(JsonUtil.objectToString(httpParam.getParams()), Map.class));
            }
            if (httpParam.getHeaders() != null) {
                Map map = (Map) JsonUtil.stringToObject(JsonUtil.objectToString(httpParam.getHeaders()), Map.class);
                if (map.containsKey("Authorization") && StringUtil.isEmpty(map.get("Authorization").toString())) {
                    map.remove("Authorization");
                }
                if (map.size() > 0) {
                    rxHttp = rxHttp.addAllHeader(map);
                }
            }
            observable = rxHttp.asClass(Object.class);
        }

        // Final copy of the possibly rewritten url so the observer can log it.
        String requestUrl = url;
        observable
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // With no connection the subscription is disposed, and the same onError
                        // path answers with the no-network message.
                        if (!NetworkUtils.isConnected()) {
                            d.dispose();
                            onError(new Throwable("暂无网络"));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        org.json.JSONObject result = new org.json.JSONObject();
                        try {
                            // The response is serialized back to text to pick its type: text
                            // starting with '[' becomes a JSONArray and anything else a
                            // JSONObject. A null response leaves data out, because put with a null
                            // value removes the key.
                            String jsonString = JsonUtil.objectToString(o);
                            result.put("resultCode", 1)
                                    .put("data", o == null ? null : (jsonString.startsWith("[") ? new JSONArray(jsonString) : new org.json.JSONObject(jsonString)));
                        } catch (JSONException e) {
                        }
                        handler.complete(result);
                        Log.i("JSWorkSheetAPI", "url = " + requestUrl + "\nresult = " + result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure answers resultCode -1 with the exception's message.
                        org.json.JSONObject result = new org.json.JSONObject();
                        try {
                            result.put("resultCode", -1)
                                    .put("msg", e.getMessage());
                        } catch (JSONException e1) {
                        }
                        handler.complete(result);
                        Log.i("JSWorkSheetAPI", "url = " + requestUrl + "\nresult = " + result);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
