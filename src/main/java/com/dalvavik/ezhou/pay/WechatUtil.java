/*
 * Wraps the WeChat OpenSDK for one Activity: app payment, mini program launch, and sharing of
 * text, images, web pages and mini programs. The image-based shares first get thumbnail bytes
 * through getImageData, which downloads a value starting with http into the cache directory or
 * reads a local file. They then build a SendMessageToWX request and pass it to shareObject.
 * shareObject registers a one-shot receiver for WXEntryActivity.ACTION_SHARE_RESULT before
 * sending, so the result broadcast later reaches the caller's OnFinishListener. If sending fails,
 * the receiver is removed and the caller gets a generic share failure.
 */
package com.dalvavik.ezhou.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalvavik.ezhou.R;
import com.dalvavik.ezhou.share.ShareItem;
import com.dalvavik.ezhou.ui.WXEntryActivity;
import com.dalvavik.ezhou.utils.FileUtil;
import com.dalvavik.ezhou.utils.ImageUtil;
import com.dalvavik.ezhou.utils.StringUtil;
import com.dalvavik.ezhou.utils.open.ZCHelper;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

public class WechatUtil {

    private Activity activity;
    private IWXAPI wxapi;

    public WechatUtil(Activity activity) {
        this.activity = activity;
        // One IWXAPI per instance, bound to the Activity and the app id from ZCHelper; every
        // instance method sends its request through it.
        wxapi = WXAPIFactory.createWXAPI(activity, ZCHelper.getInstance().getWxAppId());
    }

    public IWXAPI getIWXAPI() {
        return wxapi;
    }

    // 调起微信App支付
    public boolean doPay(String params) {
        PayReq req = new PayReq();
        try{
            // Parse errors are only printed. The request is still sent with whatever fields were
            // filled before the failure.
            JSONObject json = new JSONObject(params);
            req.appId = json.optString("appid");
            req.nonceStr = json.optString("noncestr");
            // The package value is a fixed constant rather than read from params.
            req.packageValue = "Sign=WXPay";
            req.sign = json.optString("sign");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.timeStamp = json.optString("timestamp");
        }catch(Exception e){
            e.printStackTrace();
        }
        // Returns the boolean from sendReq; the payment outcome itself is not part of this return
        // value.
        return wxapi.sendReq(req);
    }

    public boolean doPayMini(String miniuser, String minipath) {
        // Defaults to type 0, which the javadoc below lists as the release build.
        return doPayMini(miniuser, minipath, 0);
    }

    /**
     * programType 0 正式版
     * programType 1 测试版
     * programType 2 体验版
     * @param miniuser
     * @param minipath
     * @param programType
     * @return
     */
    public boolean doPayMini(String miniuser, String minipath, int programType) {
        WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
        launchMiniProgramReq.userName = miniuser;  //填小程序原始id
        launchMiniProgramReq.path = minipath;  //小程序页面路径
        launchMiniProgramReq.miniprogramType = programType;// 可选打开 开发版，体验版和正式版
        // programType is passed through unchecked; shareMini maps its string values onto these
        // same 0, 1 and 2.
        return wxapi.sendReq(launchMiniProgramReq);
    }

    private String buildTransaction(final String type) {
        // Concatenates the type and the current milliseconds; for example, type textshare at time
        // 12345 gives textshare12345. A null type yields only the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Produces thumbnail bytes and delivers them only through the callback. A value starting with
     * http (which also covers https) is downloaded on an io thread and finished on the UI thread.
     * Any other value is a local path, handled at once on the calling thread, so the callback
     * fires before this method returns. Success passes a byte[]; every failure passes a -1
     * ErrorCode.
     */
    private void getImageData(ShareItem shareItem, OnFinishListener onFinishListener) {
        if (shareItem.getThumbData().startsWith("http")) {
            // Each remote thumbnail is saved under the same name, share.jpg, in the cache
            // directory.
            String thumbData = activity.getCacheDir().getPath() + File.separator + "share.jpg";
            RxHttp.get(shareItem.getThumbData())
                .asDownload(thumbData)
                .subscribeOn(Schedulers.io())
                .subscribe(s -> {
                            // The download completes on a background scheduler, so the work moves
                            // to the UI thread before shareItem is changed and callbacks run.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (FileUtil.isFileExists(thumbData)) {
                                        // The item's thumb value is replaced with the local path,
                                        // so later reads get the file instead of the URL.
                                        shareItem.setThumbData(thumbData);
                                        byte[] thumbDataBitmap = getThumbDataBitmap(shareItem.getThumbData());
                                        if (thumbDataBitmap != null) {
                                            if (onFinishListener != null) {
                                                onFinishListener.onSuccess(thumbDataBitmap);
                                            }
                                            // Returning skips the error callback below, which runs
                                            // only when the file is missing or no bytes came back.
                                            return;
                                        }
                                    }

                                    if (onFinishListener != null) {
                                        onFinishListener.onError(new ErrorCode(-1, "图片异常"));
                                    }
                                }
                            });
                        }
                        , (Throwable throwable) -> {
                            // Download errors call onError directly, without switching to the UI
                            // thread.
                            if (onFinishListener != null) {
                                onFinishListener.onError(new ErrorCode(-1, "图片异常"));
                            }
                        });
        } else {
            byte[] thumbData = getThumbDataBitmap(shareItem.getThumbData());
            if (thumbData == null) {
                if (onFinishListener != null) {
                    onFinishListener.onError(new ErrorCode(-1, "图片异常"));
                }
            } else {
                if (onFinishListener != null) {
                    onFinishListener.onSuccess(thumbData);
                }
            }
        }
    }

    /**
     * The bytes returned come from the 200x200, 32 KB bitmap made from the file. An empty path, an
     * undecodable image or an unreadable file all fall back to the launcher icon's bytes.
     */
    public byte[] getThumbDataBitmap(String filePath) {
        Bitmap bitmap = null;
        byte[] result = null;
        if (!StringUtil.isEmpty(filePath)) {
            bitmap = ImageUtil.getThumbData(filePath, 200, 200, 32 * 1024L);
            if (bitmap != null) {
                result = ImageUtil.bmpToByteArray(bitmap, false);
                // The bitmap is no longer needed once its bytes are taken, so its memory is
                // released right away.
                bitmap.recycle();
                // This only requests a collection; the bytes already copied into result are
                // unaffected.
                System.gc();
            }
        }

        if (result == null) {
            return ImageUtil.bmpToByteArray(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher), true);
        }
        return result;
    }

    /**
     * 软件分享的结果通过广播返回
     * @param request
     * @param onFinishListener
     * @return
     */
    private boolean shareObject(SendMessageToWX.Req request, OnFinishListener onFinishListener) {
        // One-shot receiver: it unregisters itself on the first broadcast, so each share waits for
        // a single result.
        BroadcastReceiver wxShareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    activity.unregisterReceiver(this);
                } catch (Exception e) {
                }
                // A null intent produces no callback at all.
                if (intent != null) {
                    ErrorCode onShareResult = (ErrorCode) intent.getSerializableExtra("result");
                    // Code 0 is success and onSuccess receives null; any other code is passed
                    // unchanged to onError.
                    if (onShareResult.getErrorCode() == 0) {
                        if (onFinishListener != null) {
                            onFinishListener.onSuccess(null);
                        }
                    } else if (onFinishListener != null) {
                        onFinishListener.onError(onShareResult);
                    }
                }
            }
        };

        // Registered before sendReq so that a result broadcast arriving right after dispatch finds
        // a listener.
        registerAppReceiver(activity, wxShareReceiver, new IntentFilter(WXEntryActivity.ACTION_SHARE_RESULT));
        boolean result = wxapi.sendReq(request);
        // When sendReq returns false, the receiver is removed here, and the false return makes the
        // share method report its own generic failure.
        if (!result) {
            try {
                activity.unregisterReceiver(wxShareReceiver);
            } catch (Exception e) {
            }
        }
        return result;
    }

    private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Same rule as in PayUtil: from API 33 the receiver is not exported; earlier versions use
        // the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * The same text is used as both the body and the description. A successful send returns early
     * and leaves the result to the broadcast. Any exception, or a send that returns false, falls
     * through to a single generic -1 error.
     */
    public void shareText(ShareItem shareItem, OnFinishListener onFinishListener) {
        try {
            WXTextObject textObj = new WXTextObject();
            textObj.text = shareItem.getText();

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = shareItem.getText();

            SendMessageToWX.Req request = new SendMessageToWX.Req();
            request.transaction = buildTransaction("textshare");
            request.message = msg;
            request.scene = shareItem.getShareTargetValue();
            boolean result = shareObject(request, onFinishListener);
            if (result) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (onFinishListener != null) {
            onFinishListener.onError(new ErrorCode(-1, "分享失败"));
        }
    }

    /**
     * shareItem 的缩略图可以是本地图片路径，也可以是网络地址
     *
     * @param shareItem
     * @param onFinishListener
     */
    public void shareImage(final ShareItem shareItem, OnFinishListener onFinishListener) {
        // The wrapped callback runs on whichever thread getImageData completes on.
        getImageData(shareItem, new OnFinishListener() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The same bytes serve as both the full image and the thumbnail, so the image
                    // shared is the reduced 200x200 version from getThumbDataBitmap, not the
                    // original file.
                    byte[] thumbData = (byte[])result;
                    WXImageObject imageObj = new WXImageObject(thumbData);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.title = shareItem.getTitle();
                    msg.description = shareItem.getDescription();
                    msg.mediaObject = imageObj;
                    msg.thumbData = thumbData;
                    SendMessageToWX.Req request = new SendMessageToWX.Req();
                    request.transaction = buildTransaction("imgshareappdata");
                    request.message = msg;
                    request.scene = shareItem.getShareTargetValue();
                    boolean shareResult = shareObject(request, onFinishListener);
                    if (shareResult) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (onFinishListener != null) {
                    onFinishListener.onError(new ErrorCode(-1, "分享失败"));
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                // Thumbnail errors are forwarded unchanged, so the caller sees the image error
                // instead of the share error.
                if (onFinishListener != null) {
                    onFinishListener.onError(errorCode);
                }
            }
        });
    }

    /**
     * Works like shareImage, except that the message wraps a web page URL and the fetched bytes
     * are used only as its thumbnail.
     */
    public void shareWeb(final ShareItem shareItem, OnFinishListener onFinishListener) {
        getImageData(shareItem, new OnFinishListener() {
            @Override
            public void onSuccess(Object result) {
                try {
                    byte[] thumbData = (byte[])result;
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareItem.getWebpageUrl();

                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = shareItem.getTitle();
                    msg.description = shareItem.getDescription();
                    msg.thumbData = thumbData;

                    SendMessageToWX.Req request = new SendMessageToWX.Req();
                    request.transaction = buildTransaction("webpage");
                    request.message = msg;
                    request.scene = shareItem.getShareTargetValue();

                    boolean shareResult = shareObject(request, onFinishListener);
                    if (shareResult) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (onFinishListener != null) {
                    onFinishListener.onError(new ErrorCode(-1, "分享失败"));
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (onFinishListener != null) {
                    onFinishListener.onError(errorCode);
                }
            }
        });
    }

    /**
     * 分享小程序，分享目标由 shareItem.getShareTargetValue() 决定
     * @param shareItem
     * @param onFinishListener
     */
    public void shareMini(final ShareItem shareItem, OnFinishListener onFinishListener) {
        getImageData(shareItem, new OnFinishListener() {
            @Override
            public void onSuccess(Object result) {
                try {
                    byte[] thumbData = (byte[])result;
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = StringUtil.isEmpty(shareItem.getWebpageUrl()) ? shareItem.getPath() : shareItem.getWebpageUrl(); // 兼容低版本的网页链接
                    miniProgramObj.userName = shareItem.getUserName();     // 小程序原始id
                    miniProgramObj.path = shareItem.getPath();

                    // Only the exact strings 1 and 2 select types 1 and 2; null, empty or any
                    // other value gives 0.
                    if ("1".equals(shareItem.getMiniProgramType())) {
                        miniProgramObj.miniprogramType = 1;// 可选打开 开发版，体验版和正式版
                    } else if ("2".equals(shareItem.getMiniProgramType())) {
                        miniProgramObj.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
                    } else {
                        miniProgramObj.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                    }

                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = shareItem.getTitle();
                    msg.description = shareItem.getDescription();
                    msg.thumbData = thumbData;

                    SendMessageToWX.Req request = new SendMessageToWX.Req();
                    // Reuses the webpage transaction prefix; the id still differs per call through
                    // the millisecond suffix.
                    request.transaction = buildTransaction("webpage");
                    request.message = msg;
                    request.scene = shareItem.getShareTargetValue();

                    boolean shareResult = shareObject(request, onFinishListener);
                    if (shareResult) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (onFinishListener != null) {
                    onFinishListener.onError(new ErrorCode(-1, "分享失败"));
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (onFinishListener != null) {
                    onFinishListener.onError(errorCode);
                }
            }
        });
    }

    /**
     * Asks the SDK first and, only if it reports false, falls back to scanning installed packages
     * for the WeChat package name.
     */
    public static boolean isWechatInstalled(Context context) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, ZCHelper.getInstance().getWxAppId());
        boolean result = iwxapi.isWXAppInstalled();
        if (!result) {
            return isAppInstalled(context, "com.tencent.mm");
        }
        return result;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);

                // Returns on the first match, so the check after the loop runs only when the scan
                // found no match.
                if(pn.equals(packageName)){
                    return true;
                }
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }
}
