/*
 * Builds share payloads for live streams, H5 live pages, TV broadcasts and screenshots, and passes
 * them to ShareX. For web pages it picks the title, link, image and summary, with the configured
 * share logo and attachment images replacing the default image. Success callbacks then record a
 * forward count, an analytics share event and a statistics entry whose share type comes from
 * getStatisticsShareType. Screenshot sharing writes the image bytes to external storage before
 * sharing the file and requesting points. initSaasApi fetches the app config once and initializes
 * SaasApi from it.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.pelbelio.news.mobile.base.entity.Live;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.pojo.LiveH5Info;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.ixnevex.android.easysocial.base.Scene;
import com.ixnevex.android.easysocial.pojo.Image;
import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.fc.android.elive.network.SaasApi;
import com.ixnevex.fc.android.elive.utils.Utils;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class ShareUtil {
    public static void shareLive(final Context context, LiveDetailsRes live) {
        // Image priority, lowest to highest: station logo, configured share logo, then the URL of
        // the first attachment when it is non-empty.
        String imageUrl = live.getStation().getLogo();
        String content = live.getSummary();
        AppConfig.Config config = AppConfiger.getInstance().getConfig(context);
        if (config != null && !TextUtils.isEmpty(config.shareLogo)) {
            imageUrl = config.shareLogo;
        }
        if (live.getAttchments() != null && live.getAttchments().size() > 0) {
            Live.AttchmentsBean attachment = live.getAttchments().get(0);
            if(!TextUtils.isEmpty(attachment.getUrl())) {
                imageUrl = attachment.getUrl();
            }
        }

        WebPageObject webPageObject = WebPageObject.obtain(live.getTitle(),live.shareUrl,imageUrl,content);

        ShareX.with(context)
                .onCancel((scene) -> {
                })
                .onError((scene, throwable) -> {
                })
                .onSucceed((scene) -> {
                    LogUtils.d("info", "====分享成功===");
                    try {
                        // The catch also takes linkage errors, so if Utils.addForward can't be
                        // resolved at runtime the callback still goes on to tracking and
                        // statistics.
                        Utils.addForward(context, live.getId());
                    }catch (Exception | NoClassDefFoundError | NoSuchMethodError e){
                        e.printStackTrace();
                    }

                    GSEventManager.getInstance(context)
                            .trackShare(scene, live.getId(),
                                    live.getTitle(), live.shareUrl);

                    // The share type maps the scene to 0–3 for statistics; the mobile is "" when
                    // no user is logged in.
                    StatisticsManager.shareInfo(CommonUtils.getUserMobile(),String.valueOf(live.getId()),live.getTitle(),getStatisticsShareType(scene), 2);
                })
                .shareWebPage(webPageObject);
    }

    public static void sharePic(final Context context, String imagePath){
        Image image = Image.obtain(imagePath);
        ShareX.with(context).shareImage(image);
    }

    public static void shareLivePic(final Activity context, byte[] bytes, LiveDetailsRes live, int point) {
        String title = live.getTitle() + " ";
        String content = live.getSummary();

        long cTime = Calendar.getInstance().getTimeInMillis();
        // mkdir creates only the last directory, so this relies on the Pictures folder already
        // existing; the file name uses the current time in milliseconds.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Screenshots";
        try {
            if (!new File(filePath).exists()) {
                new File(filePath).mkdir();
            }
            File file = new File(filePath + "/VideoShot_" + cTime + ".jpg");
            try (FileOutputStream outS = new FileOutputStream(file)) {
                outS.write(bytes, 0, bytes.length);
                outS.flush();
            } catch (IOException e) {
                // A failed write deletes the partial file and rethrows, and the outer catch then
                // only prints it, so nothing is shared.
                file.delete();
                throw e;
            }
            if (file.exists()) {
                sharePic(context,file.getAbsolutePath());
                // The toast is posted to the UI thread, so the method also works when called from
                // a background thread.
                context.runOnUiThread(() -> ToastUtil.showToast("截屏成功请分享"));
                // The points request runs on the io scheduler and its result is handled on the
                // main thread; failures are only printed.
                Api.getInstance().service.addPoint(
                        ServerConfig.getUserId(context), point, "videoa01", 3
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                                    LogUtils.i("Tag","分享截图");
                                },
                                throwable -> {
                                    throwable.printStackTrace();
                                });
                // Type 3 is the "other" share type in getStatisticsShareType's scheme.
                StatisticsManager.shareInfo(CommonUtils.getUserMobile(),String.valueOf(live.getId()),live.getTitle(),3,2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareH5Live(Context context, LiveH5Info live, String url) {
        String content = live.intro;
        String title = live.title;
        AppConfig.Config config = AppConfiger.getInstance().getConfig(context);
        // Only the configured share logo can replace live.pic; there is no attachment step here.
        String imageUrl = config != null && !TextUtils.isEmpty(config.shareLogo)
                ? config.shareLogo
                : live.pic;
        WebPageObject webPageObject = WebPageObject.obtain(title,url,imageUrl,content);

        ShareX.with(context)
                .onCancel((scene) -> {
                })
                .onError((scene, throwable) -> {
                })
                .onSucceed((scene) -> {
                    LogUtils.d("info", "===分享成功==");
                    try{
                        Utils.addForward(context, live.newsId);
                    }catch (Exception | NoClassDefFoundError | NoSuchMethodError e){
                        e.printStackTrace();
                    }
                    VideoUtils.share(live.newsId, scene.name(), "直播");

                    // Tracking reports live.url, while the shared link is the url argument.
                    GSEventManager.getInstance(context)
                            .trackShare(scene, live.newsId,
                                    live.title, live.url);

                    StatisticsManager.shareInfo(CommonUtils.getUserMobile(), String.valueOf(live.newsId), live.title, getStatisticsShareType(scene),2);
                })
                .shareWebPage(webPageObject);
    }

    public static void shareTV(Activity activity, String content, String title, String imageUrl, String url){
        // The configured logo overrides imageUrl, and null becomes "".
        AppConfig.Config config = AppConfiger.getInstance().getConfig(activity);
        if (config != null && !TextUtils.isEmpty(config.shareLogo)) {
            imageUrl = config.shareLogo;
        } else if (imageUrl == null) {
            imageUrl = "";
        }

        if(TextUtils.isEmpty(title)) {
            title = "电视广播";
        }

        WebPageObject webPageObject = WebPageObject.obtain(title,url,imageUrl,content);

        ShareX.with(activity)
                .onCancel((scene) -> {
                })
                .onError((scene, throwable) -> {
                })
                .onSucceed((scene) -> {
                    LogUtils.d("info", "===分享成功==");
                })
                .shareWebPage(webPageObject);
    }

    /**
     * 统计用的分享类型：微信 0，微博 1，QQ 2，其他 3
     */
    public static int getStatisticsShareType(Scene scene) {
        // scene must be non-null, because equals is called on it.
        if (scene.equals(Scene.WXSession) || scene.equals(Scene.WXTimeline)) {
            return 0;
        }
        if (scene.equals(Scene.WEIBO) || scene.equals(Scene.WbClientOnly)) {
            return 1;
        }
        if (scene.equals(Scene.QQ) || scene.equals(Scene.Qzone)) {
            return 2;
        }
        return 3;
    }

    /**
     * 获取saas接口
     */
    public static void initSaasApi(){
        try {
            // Does nothing once SaasApi is initialized; otherwise it requests the app config
            // asynchronously and initializes only when the response arrives.
            if(!SaasApi.INSTANCE.isInitialize()) {
                com.ixnevex.fc.android.elive.network.Api.INSTANCE.getService().getAppConfig(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((tResp)-> {
                            String saasDomain = null;
                            String accessKey = null;
                            if (tResp != null && tResp.getData() != null && tResp.getData().config != null) {
                                saasDomain = tResp.getData().config.saasDomain;
                                accessKey = tResp.getData().config.accessKey;
                            }
                            // Both the domain and the access key must be present; if either is
                            // missing, SaasApi stays uninitialized and the next call requests
                            // again. The Config URL is set before SaasApi.initialize.
                            if (saasDomain != null && accessKey != null) {
                                Config.getInstance().setSaasUrl(saasDomain);
                                SaasApi.initialize(saasDomain,accessKey);
                            }

                        },(e)->{
                            e.printStackTrace();
                        });
            }
        }catch (Exception | NoSuchMethodError | NoClassDefFoundError e){
            e.printStackTrace();
        }
    }
}
