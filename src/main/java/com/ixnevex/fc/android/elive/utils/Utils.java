/*
 * Static helpers for the live module's screens, which read shared state from the Config,
 * UserManager and SaasApi singletons. The title bar methods set a view's height to the status bar
 * height plus 48dp, then colour it from Config. A successful share calls addForward to report the
 * forward. If SaaS is not yet initialized, addForward first fetches the app config, initializes
 * SaaS and then calls itself again.
 */
package com.ixnevex.fc.android.elive.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.fc.android.elive.network.Api;
import com.ixnevex.fc.android.elive.network.SaasApi;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 一些共用方法
 */

public class Utils {

    /**
     * @Description: 是否登陆，未登录时跳转登录页并返回 null
     */
    public static User toLogin(Context context) {
        // A user counts as logged out when there is no user or the id is empty; in both cases the
        // method returns null, so callers must check for null before use.
        User user = UserManager.getInstance().getUser();
        if (user == null || TextUtils.isEmpty(user.getId())) {
            try {
                // This is an implicit intent whose action is the package name plus
                // ".usercenter.login". If no activity handles it, startActivity throws and the
                // toast below is shown instead.
                context.startActivity(new Intent(context.getPackageName() + ".usercenter.login"));
            } catch (Exception e) {
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            }
            user = null;
        }
        return user;
    }

    /**
     * @Description: 设置沉浸式标题栏
     */
    public static void initTitleBar(Activity activity, View view) {
        StatusBarUtils.translucentStatusBar(activity, true);
        // getStatusBarHeight gives pixels as a float and is truncated, then 48dp is added. For
        // example, a 72.0px status bar at density 3.0 gives 72 + 144 = 216px.
        int height = (int) getStatusBarHeight(activity) + dip2px(activity.getApplicationContext(), 48);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
        //设置背景样式，1 为图片背景
        if (Config.getInstance().getTitleBarType() == 1) {
            Bitmap bitmap = Config.getInstance().getTitleBarBgBitmap();
            Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
            view.setBackground(drawable);
        } else {
            view.setBackgroundColor(Config.getInstance().getTitleBarColor());
        }
    }

    /**
     * @Description: 设置二级页面标题栏
     */
    public static void initSecondTitleBar(Activity activity, View view) {
        // When the second-level config flag is set, sub pages reuse the main title bar style;
        // otherwise they use the second-header background string from Config.
        if (Config.getInstance().getSecondConfig()) {
            initTitleBar(activity, view);
        } else {
            StatusBarUtils.translucentStatusBar(activity, true);
            int height = (int) getStatusBarHeight(activity) + dip2px(activity.getApplicationContext(), 48);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
            // Color.parseColor throws on a string it cannot parse, and this method does not catch
            // it.
            view.setBackgroundColor(Color.parseColor(Config.getInstance().getSecondHeadBg()));
        }
    }

    public static void setTitleColor(TextView textView) {
        // Unlike initSecondTitleBar, a bad colour string is caught here, so the text keeps its
        // current colour.
        try {
            if (Config.getInstance().getSecondConfig()) {
                textView.setTextColor(Config.getInstance().getTitleTextColor());
            } else {
                textView.setTextColor(Color.parseColor(Config.getInstance().getSecondHeadColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageColor(ImageView imageview) {
        try {
            // Tints the icon with the same colour source that setTitleColor uses, so icons and
            // title text match.
            if (Config.getInstance().getSecondConfig()) {
                imageview.setColorFilter(Config.getInstance().getTitleTextColor());
            } else {
                imageview.setColorFilter(Color.parseColor(Config.getInstance().getSecondHeadColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
        // example, 48dp at density 1.5 is 72.0 + 0.5 = 72.5, which becomes 72.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float getStatusBarHeight(Context context) {
        float height = 0;
        try {
            //状态栏高度
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                height =  context.getResources().getDimension(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns 0 if the resource is missing or the lookup fails, so the title bar then gets
        // only its 48dp content height.
        return height;
    }

    /**
     * 分享H5网页分享
     */
    public static void share(Context mContext, String title, String descr, String picUrl, String url, long id) {
        // An empty description is replaced by the title followed by a space.
        WebPageObject object = WebPageObject.obtain(title, url, picUrl, !TextUtils.isEmpty(descr) && !"".equals(descr) ? descr : title + " ");

        // Cancel and error callbacks do nothing; only a successful share triggers the forward
        // report.
        ShareX.with(mContext)
                .onCancel(platform -> {
                })
                .onError((platform, errorCode) -> {
                })
                .onSucceed(platform -> {
                    Log.d("info", "====分享成功===");
                    addForward(mContext, id);//分享成功后上报转发
                })
                .shareWebPage(object);
    }

    /**
     * @Description: 添加分享量
     */
    public static void addForward(Context context,long id) {
        try {
            if (SaasApi.INSTANCE.isInitialize()) {
                // The request runs on the IO scheduler and is observed on the main thread, so the
                // Toast in the callback runs on the UI thread.
                SaasApi.INSTANCE.getService().forward("fslive", id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                            // A message is shown only for code 200 with a non-empty show message;
                            // other responses are silently ignored.
                            if (resp.getCode() == 200 && !TextUtils.isEmpty(resp.getShowMsg())) {
                                Toast.makeText(context, resp.getShowMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                        });
            } else {
                //SaaS 未初始化时先拉取配置并初始化
                Api.INSTANCE.getService().getAppConfig(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                            // This branch initializes SaaS from the app config and then sends
                            // the forward for this id once SaaS reports it is initialized.
                            String url = null, accessKey = null;
                            if (resp != null && resp.getData() != null && resp.getData().config != null) {
                                url = resp.getData().config.saasDomain;
                                accessKey = resp.getData().config.accessKey;
                            }
                            // If the config lacks either value, SaaS stays uninitialized and this
                            // forward is not sent.
                            if (url != null && accessKey != null) {
                                Config.getInstance().setSaasUrl(url);
                                SaasApi.initialize(url, accessKey);
                                if (SaasApi.INSTANCE.isInitialize()) {
                                    // This recursive call takes the initialized branch above. It
                                    // runs only after the check confirms initialization, so it
                                    // cannot loop back into another config fetch.
                                    addForward(context, id);
                                }
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoSuchMethodError noSuchMethodError) {
            noSuchMethodError.printStackTrace();
        }
    }
}
