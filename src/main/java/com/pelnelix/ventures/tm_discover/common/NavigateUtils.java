/*
 * Opens a Plates.Service or a bare URL in the matching place. A service whose serviceType is 1
 * goes to a native screen chosen from androidSrc; anything else is treated as a URL. Text
 * containing "wx:" has that marker removed, is parsed as a WXAppResp and is passed to ShareX's
 * goWXApp. A URL containing "servicetype=shanhu" first requires a logged-in user through
 * CommonUtils.toLogin. Remaining URLs open in CommonH5Activity. navigate2 follows the same path
 * but adds the isFromEZhou flag and uses navigate2Native2. Failures while opening a native screen
 * are printed, not thrown.
 */
package com.pelnelix.ventures.tm_discover.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.pojo.Plates;
import com.pelnelix.ventures.tm_discover.pojo.WXAppResp;
import com.pelnelix.ventures.tm_discover.ui.CommonActivity;
import com.pelnelix.ventures.tm_discover.ui.CommonH5Activity;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class NavigateUtils {

    public static void navigate(Context context, Plates.Service service) {
        // Any serviceType other than 1 is handled through service.url, which then has to be
        // non-null because it is searched with contains.
        boolean isNative = service.serviceType == 1;

        if (isNative) {
            navigate2Native(context, service);
        } else {
            String url = service.url;
            if (url.contains("wx:")) {
                // replace removes every "wx:" in the string, not only the leading one, leaving the
                // JSON text whose userName, path and type fields are read below.
                url = url.replace("wx:", "");
                Gson gson = new Gson();
                WXAppResp wxAppResp = gson.fromJson(url, WXAppResp.class);
                ShareX.with(context).goWXApp(wxAppResp.userName, wxAppResp.path, wxAppResp.type);
            } else {
                if (url.contains("servicetype=shanhu")) {
                    User user = CommonUtils.toLogin(context);
                    // toLogin has already opened the login screen or shown a toast, so navigation
                    // just stops here.
                    if (user == null) {
                        return;
                    }
                }
                // The H5 screen receives the service name as title, the URL as load_url and the
                // thumbnail.
                navigate2H5(context, service.serviceName, url, service.thumbnail);
            }
        }
    }

    /**
     * Same routing as navigate, except that it uses navigate2Native2 and passes isFromEZhou on to
     * the H5 screen.
     */
    public static void navigate2(Context context, Plates.Service service, boolean isFromEZhou) {
        boolean isNative = service.serviceType == 1;

        if (isNative) {

            navigate2Native2(context, service);
        } else {
            String url = service.url;
            if (url.contains("wx:")) {
                url = url.replace("wx:", "");
                Gson gson = new Gson();
                WXAppResp wxAppResp = gson.fromJson(url, WXAppResp.class);
                ShareX.with(context).goWXApp(wxAppResp.userName, wxAppResp.path, wxAppResp.type);
            } else {
                if (url.contains("servicetype=shanhu")) {
                    User user = CommonUtils.toLogin(context);
                    if (user == null) {
                        return;
                    }
                }
                navigate2H5(context, service.serviceName, url, service.thumbnail, isFromEZhou);
            }
        }
    }

    /**
     * For callers holding only a title, URL and image: there is no native branch, but the same
     * link and login rules apply before the H5 screen opens.
     */
    public static void navigateForService(Context context, String title, String url, String img) {

        if (url.contains("wx:")) {
            url = url.replace("wx:", "");
            Gson gson = new Gson();
            WXAppResp wxAppResp = gson.fromJson(url, WXAppResp.class);
            ShareX.with(context).goWXApp(wxAppResp.userName, wxAppResp.path, wxAppResp.type);
        } else {
            if (url.contains("servicetype=shanhu")) {
                User user = CommonUtils.toLogin(context);
                if (user == null) {
                    return;
                }
            }
            navigate2H5(context, title, url, img);
        }

    }


    /**
     * 跳转至H5页面
     *
     * @param context
     * @param title
     * @param url
     * @param img
     */
    private static void navigate2H5(Context context, String title, String url, String img) {
        Intent intent = new Intent(context, CommonH5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("load_url", url);
        bundle.putString("thumbnail", img);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转至H5页面
     *
     * @param context
     * @param title
     * @param url
     * @param img
     * @param isFromEZhou
     */
    private static void navigate2H5(Context context, String title, String url, String img, boolean isFromEZhou) {
        Intent intent = new Intent(context, CommonH5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("load_url", url);
        bundle.putString("thumbnail", img);
        bundle.putBoolean("isFromEZhou", isFromEZhou);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转至原生页面
     * @param context
     * @param service
     */
    private static void navigate2Native(Context context, Plates.Service service) {
        try {
            // Checked first because that class name also contains "Activity" and would otherwise
            // fall into the generic branch without plate_id.
            if ("com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity".equals(service.androidSrc)) {
                // androidConf must hold a plain integer here; otherwise Integer.valueOf throws
                // NumberFormatException, the catch below prints it, and nothing opens.
                int plateId = Integer.valueOf(service.androidConf);
                Intent intent = new Intent(context, Class.forName(service.androidSrc));
                intent.putExtra("plate_id", plateId);
                intent.putExtra("title_name", service.serviceName);
                context.startActivity(intent);
            } else if (service.androidSrc != null && (service.androidSrc.contains("Activity"))) {
                // Any androidSrc containing "Activity" is loaded as a class by name, with
                // androidConf passed through as raw text in json_parameter; an unknown class name
                // ends in the catch below.
                String androidSrc = service.androidSrc;
                String androidConf = service.androidConf;
                Intent intent = new Intent(context, Class.forName(androidSrc));
                intent.putExtra("json_parameter", androidConf);
                context.startActivity(intent);
            } else {
                // Remaining cases, including a null androidSrc, go to CommonActivity with
                // androidSrc, ak and androidConf as extras.
                Intent intent = new Intent(context, CommonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("android_src", service.androidSrc);
                bundle.putString("auth_key", service.ak);
                bundle.putString("json_parameter", service.androidConf);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void navigate2Native2(Context context, Plates.Service service) {
        try {
            // Specific class names are tested before the generic "Activity" check, which would
            // also match them. This variant also sets show_title to true.
            if ("com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity".equals(service.androidSrc)) {
                int plateId = Integer.valueOf(service.androidConf);
                Intent intent = new Intent(context, Class.forName(service.androidSrc));
                intent.putExtra("plate_id", plateId);
                intent.putExtra("title_name", service.serviceName);
                intent.putExtra("show_title", true);
                context.startActivity(intent);
            } else if (service.androidSrc != null && service.androidSrc.contains("AllPeopleHotlineDealDetailActivity")) {
                //我的处置单
                JSONObject conf = new JSONObject(service.androidConf);
                Intent intent = new Intent(context, Class.forName(service.androidSrc));
                // androidConf is parsed as a JSON object, and optInt puts 0 in the "id" extra when
                // the field is absent; invalid JSON ends in the catch below.
                intent.putExtra("id", conf.optInt("id"));
                context.startActivity(intent);
            } else if (service.androidSrc != null && (service.androidSrc.contains("Activity"))) {
                String androidSrc = service.androidSrc;
                String androidConf = service.androidConf;
                Intent intent = new Intent(context, Class.forName(androidSrc));
                intent.putExtra("json_parameter", androidConf);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, CommonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("android_src", service.androidSrc);
                bundle.putString("auth_key", service.ak);
                bundle.putString("json_parameter", service.androidConf);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转视频详情
     *
     * @param context
     * @param contentId
     */
    public static void navigate2Video(Context context, int contentId) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
            Method startVideoActivity = clazz.getMethod("startVideoActivity", Context.class, Integer.TYPE);
            // The method is looked up as static, taking a Context and a primitive int; for a
            // static method, invoke ignores the receiver argument. If the class or method is
            // missing or the call throws, the failure is printed and a toast reports it.
            startVideoActivity.invoke(startVideoActivity, context, contentId);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.tm_video_jump_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
