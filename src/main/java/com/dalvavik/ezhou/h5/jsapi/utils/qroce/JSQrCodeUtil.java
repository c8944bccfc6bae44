/*
 * Bridges QR-code work to JavaScript callers. Each method starts a new thread, either encodes text
 * into a QR bitmap or decodes a Base64 image, and then reports back through the given
 * CompletionHandler as a ResultJson object. The caller never blocks, and the handler is invoked on
 * that worker thread.
 */
package com.dalvavik.ezhou.h5.jsapi.utils.qroce;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.alibaba.fastjson.JSONObject;
import com.dalvavik.ezhou.h5.dsbridge.CompletionHandler;
import com.dalvavik.ezhou.h5.jsapi.utils.ResultJson;
import com.dalvavik.ezhou.utils.Base64Util;
import com.dalvavik.ezhou.utils.qrcode.QrCodeUtil;

public class JSQrCodeUtil {

    public static void syncEncodeQRCodeByBase64(String str, CompletionHandler<JSONObject> handler) {
        new Thread() {
            @Override
            public void run() {
                // Encodes at size 200. The bitmap is turned into Base64 and sent as the data field
                // with an empty message.
                Bitmap bitmap = QrCodeUtil.syncEncodeQRCode(str, 200);
                String base64 = Base64Util.bitmapToBase64(bitmap);
                handler.complete(new ResultJson(ResultJson.SUCCESS_CODE, "", base64).getJsonObj());
            }
        }.start();
    }

    public static void syncDecodeQRCodeByBase64(String base64Str, CompletionHandler<JSONObject> handler) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = Base64Util.base64ToBitmap(base64Str);
                    // Decoding sits inside the try, so a bad Base64 string or an unreadable image
                    // ends in the exception branch instead of ending the thread.
                    String decode = QRCodeDecoder.syncDecodeQRCode(bitmap);
                    // A null or empty decode result means no code was read, and it is reported as
                    // a failure with empty data.
                    if (!TextUtils.isEmpty(decode)) {
                        handler.complete(new ResultJson(ResultJson.SUCCESS_CODE, "", decode).getJsonObj());
                    } else {
                        handler.complete(new ResultJson(ResultJson.FAIL_CODE, "解析失败", "").getJsonObj());
                    }
                } catch (Exception e) {
                    handler.complete(new ResultJson(ResultJson.FAIL_CODE, "解析异常", "").getJsonObj());
                }
            }
        }.start();
    }
}
