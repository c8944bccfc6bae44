/*
 * Shares a web page through ShareX from an H5 fragment, an activity or a plain context. Each
 * overload picks the thumbnail the same way: the configured share logo first, then the first
 * comma-separated entry of the logo argument, then the configured site detail logo, and otherwise
 * null. The overloads differ only in how they report the result. The fragment overload calls
 * handleShareCallback on success. The activity overload only logs. The context overload posts a
 * ShareListenerEvent on the default EventBus for success, cancel or error, tagged with the
 * caller's shareID.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import com.ixnevex.community.utils.AppConfiger;
import android.content.Context;
import android.text.TextUtils;

import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_qing_news.web.BaseH5Fragment;

import org.greenrobot.eventbus.EventBus;

public class ShareH5Utils {

    public static void share(BaseH5Fragment fragment, String title, String url, String logo, String remark) {
        AppConfig.Config config = AppConfiger.getInstance().getConfig(fragment.getContext());
        String images = null;
        // The configured share logo wins even when the caller passes its own logo.
        if (config != null && !TextUtils.isEmpty(config.shareLogo)) {
            images = config.shareLogo;
        } else if (!TextUtils.isEmpty(logo)) {
            // "a.png,b.png" gives "a.png"; a logo made only of commas, such as ",", splits to an
            // empty array and leaves images null.
            String[] imgs = logo.split(",");
            if (imgs.length >= 1) {
                images = imgs[0];
            }
        } else if (config != null) {
            // Reached only when the caller's logo is empty, so the site detail logo is the last
            // fallback.
            images = config.siteLogoDetail;
        }

        WebPageObject object = WebPageObject.obtain(title, url, images, remark);

        ShareX.with(fragment.getContext())
                .onCancel((scene) -> {
                })
                .onError((scene, message) -> {
                })
                .onSucceed((scene) -> {
                    LogUtils.d("info", "===分享成功==");
                    // Runs only on success; cancel and error leave the fragment untouched.
                    fragment.handleShareCallback();
                })
                .shareWebPage(object);
    }

    public static void share(BaseActivity baseActivity, String title, String url, String logo, String remark) {
        AppConfig.Config config = AppConfiger.getInstance().getConfig(baseActivity);
        String images = null;
        if (config != null && !TextUtils.isEmpty(config.shareLogo)) {
            images = config.shareLogo;
        } else if (!TextUtils.isEmpty(logo)) {
            String[] imgs = logo.split(",");
            if (imgs.length >= 1) {
                images = imgs[0];
            }
        } else if (config != null) {
            images = config.siteLogoDetail;
        }

        WebPageObject object = WebPageObject.obtain(title, url, images, remark);

        ShareX.with(baseActivity)
                .onCancel((scene) -> {

                })
                .onError((scene, message) -> {

                })
                .onSucceed((scene) -> {
                    LogUtils.d("info", "===分享成功==");
                })
                .shareWebPage(object);
    }

    public static void share(Context context, int shareID, String title, String url, String logo, String remark) {
        AppConfig.Config config = AppConfiger.getInstance().getConfig(context);
        String images = null;
        if (config!=null&&!TextUtils.isEmpty(config.shareLogo)){
            images = config.shareLogo;
        }else if (!TextUtils.isEmpty(logo)){
            String[] imgs = logo.split(",");
            if (imgs.length >= 1) {
                images = imgs[0];
            }
        }else if (config!=null) {
            images = config.siteLogoDetail;
        }
        WebPageObject object = WebPageObject.obtain(title, url, images, remark);

        ShareX.with(context)
                .onCancel((scene) ->{
                    // Result codes used by this overload: 1 success, 2 cancel, 3 error; shareID
                    // lets subscribers match the event to their own share.
                    EventBus.getDefault().post(new ShareListenerEvent(2,shareID));
                })
                .onError((scene, message) ->{
                    EventBus.getDefault().post(new ShareListenerEvent(3,shareID));
                })
                .onSucceed((scene) ->{
                    LogUtils.d("info","===分享成功==");
                    EventBus.getDefault().post(new ShareListenerEvent(1,shareID));
                })
                .shareWebPage(object);

    }
}
