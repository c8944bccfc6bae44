/*
 * Handles JPush callbacks. A tapped notification is routed by its extras JSON, and a custom
 * message opens MessageDialogActivity. Notification extras are parsed into JpushExtras. When
 * native is false, a web page activity is started with a JSON parameter string. Otherwise src is
 * loaded as a class name and opened as an Activity, or as a Fragment inside WrapActivity. Any
 * exception during notification routing is caught and printed, so a bad payload makes the tap do
 * nothing.
 */
package com.ixnevex.ez.fccomponent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnevex.fc.usercenter.ui.WrapActivity;

public class FcJpushReceiver extends JPushMessageReceiver {

    /**
     * 推送通知点击回调
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.d("info", "===推送内容==" + new Gson().toJson(message));
        try {
            String notificationExtras = message.notificationExtras;
            // Null or empty extras leave nothing to route.
            if (!TextUtils.isEmpty(notificationExtras)) {
                JpushExtras jpushExtras = new Gson().fromJson(notificationExtras, JpushExtras.class);
                if (jpushExtras != null) {
                    String notificationTitle = message.notificationTitle;
                    // A payload without the "native" key parses to false and takes the web path.
                    if (!jpushExtras.nativeB) {
                        //h5跳转
                        String h5url = "";
                        // h5url wins when set; otherwise src is used as the page address. For
                        // example, extras with only src set open src.
                        if (!TextUtils.isEmpty(jpushExtras.h5url)) {
                            h5url = jpushExtras.h5url;
                        } else {
                            h5url = jpushExtras.src;
                        }
                        // The web page gets one paramStr extra holding this JSON object, for
                        // example {"pic_type":1,"h5url":<address>,"ext_url":1}.
                        JsonObject params = new JsonObject();
                        params.addProperty("pic_type", 1);
                        params.addProperty("h5url", h5url);
                        params.addProperty("ext_url", 1);
                        try {
                            Class<?> aClass = Class.forName("com.pelnelix.ventures.tm_qing_news.web.H5Activity");
                            Intent intent = new Intent(context, aClass);
                            intent.putExtra("paramStr", params.toString());
                            // NEW_TASK is required because a receiver's context is not an
                            // Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The class is resolved before the name check. An unknown name therefore
                        // throws, and the outer catch swallows it.
                        Class<?> aClass = Class.forName(jpushExtras.src);
                        // Removes every backslash, so escaped quotes such as \" become plain
                        // quotes before forwarding.
                        String paramStr = jpushExtras.paramStr.replace("\\", "");

                        // The kind is chosen by substring of the class name. "Activity" is checked
                        // first, and a name with neither word opens nothing.
                        if (jpushExtras.src.contains("Activity")) {
                            Intent intent = new Intent(context, aClass);
                            intent.putExtra("paramStr", paramStr);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (jpushExtras.src.contains("Fragment")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("paramStr", paramStr);
                            // The fragment name goes to WrapActivity as its target, with paramStr
                            // in the argument bundle, a null title and the flag false.
                            WrapActivity.start(context, null, jpushExtras.src, bundle, false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //自定义消息对应处理代码
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        // Custom messages carry no notification, so the raw extra JSON is forwarded for the dialog
        // to parse into CustomJpushData.
        Intent intent = new Intent(context, MessageDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("message", customMessage.extra);
        context.startActivity(intent);
    }

}
