/*
 * Routes taps on news items, banners, ads, recommendations and service entries to the screen that
 * shows them, and works out the type badge a list row displays. navigate reads an Information
 * record and checks three things in order: the video module, then a raw URL, then its type and
 * module name. It hands off to the H5 starters, the photo gallery, a fragment host, or reflective
 * starters. The reflective starters load helper classes from other modules by name at run time, so
 * a missing module only shows a failure toast. Nothing is stored between calls; the only outside
 * state read is static ServerConfig data.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.AdvertisResp;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.NavigateBean;
import com.pelnelix.ventures.tm_qing_news.pojo.RecommendInfo;
import com.pelnelix.ventures.tm_qing_news.pojo.WXAppResp;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsPhotosActivity;
import com.pelnelix.ventures.tm_qing_news.web.AdvertiseH5Activity;
import com.pelnelix.ventures.tm_qing_news.web.EZH5Activity;
import com.pelnelix.ventures.tm_qing_news.web.H5Activity;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Holds no fields of its own; every method is static and works only from its arguments, the
 * Context it is given and ServerConfig.
 */
public class NavigateUtils {

    /**
     * Returns at once for a null item. Otherwise the click is logged before any routing, so it is
     * counted even when nothing opens, for example a URL that has neither "http" nor "wx:" in it.
     */
    public static void navigate(Context context, Information info) {
        if (info == null) {
            LogUtils.e("navigate", "navigate information is null");
            return;
        }

        GSEventManager.getInstance(context).itemClickEvent(info.informationId, info.informationTitle);
        // moduleType is checked before url and type, so an fcvideo item always opens the video
        // screen keyed by informationId, whatever its url or type holds.
        if (!TextUtils.isEmpty(info.moduleType) && "fcvideo".equals(info.moduleType)) {
            navigate2Video(context, info.informationId);
            return;
        }
        // url不为空，跳转外置H5
        if (!TextUtils.isEmpty(info.url)) {
            // Any URL containing "http" anywhere opens as an external page and records a
            // footprint; the wx branch is tried only when this test fails.
            if (info.url.contains("http")) {
                navigate2ExternalH5(context, info.informationTitle, info.intro, info.url, info.thumbnail, info.informationId, info.is_reprint == 1);
                FootprintUtils.addExtUrlFootprint(context, info.informationId, "fcinformation", info.url);
                return;
            }
            // For a URL of the form "wx:" plus JSON, every "wx:" occurrence is removed and the
            // rest is parsed by Gson into WXAppResp. A non-empty URL matching neither marker
            // returns without opening anything.
            if (info.url.contains("wx:")) {
                String wxAppJson = info.url.replace("wx:", "");
                WXAppResp wxAppResp = new Gson().fromJson(wxAppJson, WXAppResp.class);
                ShareX.with(context).goWXApp(wxAppResp.userName, wxAppResp.path, wxAppResp.type);
            }
            return;
        }
        // 根据资讯类型跳转
        switch (info.type) {
            // 视频，音频，专题，直播，服务跳转
            case 0:
                // Type 0 items route by moduleName and pass used_id, not informationId, as the
                // target id. A module name not listed here falls through to break with no
                // navigation.
                if ("fcvideo".equals(info.moduleName)) {
                    // A videoInfo type of 2 marks audio; a null videoInfo is treated as video.
                    if (info.videoInfo != null && info.videoInfo.type == 2) {
                        navigate2Audio(context, info.used_id);
                    } else {
                        navigate2Video(context, info.used_id);
                    }
                } else if ("fcvideo_theme".equals(info.moduleName)) {
                    navigate2AudioAlbum(context, info.used_id);
                } else if ("fcfind".equals(info.moduleName)) {
                    TMNewsNavigateActivity.navigate2Service(context, info.used_id, info.informationId, info.thumbnail);
                } else if ("fcinformation_theme".equals(info.moduleName)) {
                    navigate2H5(context, info.informationTitle, info.intro, info.h5url, info.thumbnail, info.informationId);
                } else if ("fslive".equals(info.moduleName)) {
                    // A live item without moduleInfo has no share URL or id to open, so a toast is
                    // shown instead.
                    if (info.moduleInfo != null) {
                        navigate2Live(context, info.moduleInfo.share_url, info.moduleInfo.id, info.moduleInfo.showType);
                    } else {
                        ToastUtils.showToast(context, context.getResources().getString(R.string.tm_qing_news_live_content_null));
                    }

                }
                break;
            // H5
            case 1:
                navigate2H5(context, info.informationTitle, info.intro, info.h5url, info.thumbnail, info.informationId);
                break;
            // 图集
            case 2:
                navigate2Pic(context, info.informationId, 1, info.informationTitle);
                break;
            // 首页轮播
            case 3:
                // bannerUsedType==2，跳转时属于图集
                if ("fcvideo".equals(info.bannerModuleName)) {
                    // Banners (type 3) route by bannerModuleName and use bannerUsedId as the
                    // target. The audio test still reads the item's own videoInfo.
                    if (info.videoInfo != null && info.videoInfo.type == 2) {
                        navigate2Audio(context, info.bannerUsedId);
                    } else {
                        navigate2Video(context, info.bannerUsedId);
                    }
                } else if ("fcfind".equals(info.bannerModuleName)) {
                    TMNewsNavigateActivity.navigate2Service(context, info.bannerUsedId, info.informationId, info.thumbnail);
                } else if ("fcinformation".equals(info.bannerModuleName) && info.bannerUsedType == 2) {
                    navigate2Pic(context, info.bannerUsedId, 1, info.informationTitle);
                } else if ("fcinformation".equals(info.bannerModuleName) && info.bannerUsedType == 1) {
                    navigate2H5(context, info.informationTitle, info.intro, info.h5url, info.thumbnail, info.informationId);
                } else if ("fcinformation_theme".equals(info.bannerModuleName)) {
                    navigate2H5(context, info.informationTitle, info.intro, info.h5url, info.thumbnail, info.informationId);
                } else {
                    navigate2H5(context, info.informationTitle, info.intro, info.h5url, info.thumbnail, info.informationId);
                }
                break;
            // Any other type value opens nothing, though the click was already logged above.
            default:
                break;
        }
    }

    /**
     * Returns the badge a row shows for its content type, or null for no badge; info must be
     * non-null. The branches follow those in navigate so the badge matches where a tap leads, and
     * audio reuses the video icon. A type 1 (H5) item always yields null.
     */
    public static Type getNavigateType(Information info) {
        switch (info.type) {
            case 0:
                if ("fcvideo".equals(info.moduleName)) {
                    if (info.videoInfo != null && info.videoInfo.type == 2) {
                        return new Type("音频", R.mipmap.tm_qing_news_shipin);
                    }
                    return new Type("视频", R.mipmap.tm_qing_news_shipin);
                } else if ("fcinformation_theme".equals(info.moduleName)) {
                    // The topic badge appears when themeAlias is empty, or when the style is
                    // outside the six listed list styles. With themeAlias set, style
                    // "news_big_img" gives null and a style such as "card" gives the badge.
                    if (TextUtils.isEmpty(ServerConfig.themeAlias)
                            || !("news_list".equals(info.style)
                            || "news_right_img".equals(info.style)
                            || "news_big_img".equals(info.style)
                            || "round_left_43".equals(info.style)
                            || "round_right_43".equals(info.style)
                            || "round_big_169".equals(info.style))) {
                        return new Type("专题", R.mipmap.tm_qing_news_zhuanti);
                    }
                }
                // A type 0 item with any other module name, or a themed style that suppresses the
                // badge, ends here and returns null.
                break;
            case 2:
                return new Type("图集", R.mipmap.tm_qing_news_tuji);
            case 3:
                if ("fcvideo".equals(info.bannerModuleName)) {
                    if (info.videoInfo != null && info.videoInfo.type == 2) {
                        return new Type("音频", R.mipmap.tm_qing_news_shipin);
                    }
                    return new Type("视频", R.mipmap.tm_qing_news_shipin);
                } else if ("fcinformation".equals(info.bannerModuleName) && info.bannerUsedType == 2) {
                    return new Type("图集", R.mipmap.tm_qing_news_tuji);
                } else if ("fcinformation_theme".equals(info.bannerModuleName)) {
                    return new Type("专题", R.mipmap.tm_qing_news_zhuanti);
                }
                break;
        }
        return null;
    }

    /**
     * Badge value holding the display text and a drawable resource id. The constructor is
     * package-private, so only code in this package creates badges.
     */
    public static class Type {
        public int resId;
        public String name;

        Type(String name, int resId) {
            this.resId = resId;
            this.name = name;
        }
    }

    /**
     * Opens a native screen named by a fully qualified class name in pageUrl. agent carries the
     * parameters, and its format depends on the branch taken. The two named cases also contain
     * "Activity", so they must stay ahead of the generic Activity test. Any failure, such as an
     * unknown class, a bad number or bad JSON, is caught and only printed, so the tap silently
     * does nothing.
     */
    public static void navigate2Native(Context context, String pageUrl, String agent , String title,
                                       boolean isEZHomeEdit) {
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        Class<?> clazz;
        try {
            if (pageUrl
                    .equals("com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity")) {
                // These defaults leave show_title true when agent is a plain number.
                int  plate_id = 0;
                boolean show_title = true;
                // In edit mode agent is JSON for NavigateBean; otherwise it must be a plain
                // integer. Agent "37" gives plate_id 37, while "abc" throws NumberFormatException
                // into the catch below.
                if (isEZHomeEdit) {
                    Gson gson = new Gson();
                    NavigateBean navigateBean  = gson.fromJson(agent,NavigateBean.class);
                    plate_id = navigateBean.getPlate_id();
                    show_title = navigateBean.isShow_title();
                } else {
                    plate_id = Integer.parseInt(agent);
                }
                clazz = Class.forName(pageUrl);
                Intent intent = new Intent(context, clazz);
                intent.putExtra("plate_id", plate_id);
                intent.putExtra("title_name", TextUtils.isEmpty(title) ? "" : title);
                intent.putExtra("show_title", show_title);
                context.startActivity(intent);
            } else if (pageUrl.contains("AllPeopleHotlineDealDetailActivity")) {
                // agent must be a JSON object here; if "id" is missing, optInt returns 0.
                JSONObject jsonObject = new JSONObject(agent);
                int detailId = jsonObject.optInt("id");
                clazz = Class.forName(pageUrl);
                Intent intent = new Intent(context, clazz);
                intent.putExtra("id", detailId);
                context.startActivity(intent);
            } else if (pageUrl.contains("Activity")) {
                clazz = Class.forName(pageUrl);
                Intent intent = new Intent(context, clazz);
                intent.putExtra("json_parameter", agent);
                context.startActivity(intent);
            } else {
                // A name without "Activity" is treated as a fragment class hosted by
                // TMNewsNavigateActivity. agent must parse as a JSON object, and a missing
                // show_title reads as false.
                JSONObject jsonObject = new JSONObject(agent);
                Bundle bundle = new Bundle();
                bundle.putString("json_parameter", jsonObject.toString());
                boolean show_title = jsonObject.optBoolean("show_title");
                TMNewsNavigateActivity.navigate2Fragment(context, pageUrl, TextUtils.isEmpty(title) ? "" : title, show_title, bundle);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 服务能力跳转
     * */
    public static void navigateForService(Context context, String title, String load_url, String thumbnail) {
        // load_url must be non-null, since contains is called on it directly. A wx prefix opens
        // the mini-program, and the hard-coded mall host opens in the fragment host with
        // isComeFromEZ set. Any other URL opens as an external page.
        if (load_url.contains("wx:")) {
            String wxAppJson = load_url.replace("wx:", "");
            WXAppResp wxAppResp = new Gson().fromJson(wxAppJson, WXAppResp.class);
            ShareX.with(context).goWXApp(wxAppResp.userName, wxAppResp.path, wxAppResp.type);
        } else if (load_url.contains("https://mallh5.sobeylingyun.com")) {
            Bundle bundle = new Bundle();
            bundle.putString("load_url", load_url);
            bundle.putBoolean("isComeFromEZ", true);//是否是从驿站中进入
            TMNewsNavigateActivity.navigate2Fragment(context, "com.pelnelix.ventures.tm_qing_news.web.HomeH5Fragment", title, true, bundle);
        } else {
            //需要进行判断是否是登录状态
            if (load_url.contains("servicetype=shanhu") && CommonUtils.toLogin(context) == null) {
                // Reached when the URL carries servicetype=shanhu and CommonUtils.toLogin returns
                // null; the page is not opened.
                return;
            }
            // Passes sharing off and the home template on, with informationId 0 and an empty
            // description, so the callee uses the title as the description.
            navigate2ExternalH5(context, title, "", load_url, thumbnail, 0, false, true);
        }
    }

    /**
     * Routes the same way as navigateForService, but the last branch opens EZH5Activity with
     * sharing on and the caller's header and share flags.
     */
    public static void ez2H5New(Context context, String title, String load_url, String thumbnail, boolean isShowHeader, boolean isShowShare) {
        if (load_url.contains("wx:")) {
            String wxAppJson = load_url.replace("wx:", "");
            WXAppResp wxAppResp = new Gson().fromJson(wxAppJson, WXAppResp.class);
            ShareX.with(context).goWXApp(wxAppResp.userName, wxAppResp.path, wxAppResp.type);
        } else if (load_url.contains("https://mallh5.sobeylingyun.com")) {
            Bundle bundle = new Bundle();
            bundle.putString("load_url", load_url);
            bundle.putBoolean("isComeFromEZ", true);//是否是从驿站中进入
            TMNewsNavigateActivity.navigate2Fragment(context, "com.pelnelix.ventures.tm_qing_news.web.HomeH5Fragment", title, true, bundle);
        } else {
            //需要进行判断是否是登录状态
            if (load_url.contains("servicetype=shanhu") && CommonUtils.toLogin(context) == null) {
                return;
            }
            ezNavigate2ExternalH5(context, title, "", load_url, thumbnail, 0, true, true, isShowHeader, isShowShare);
        }
    }

    /**
     * Returns at once for an empty URL, and an empty description falls back to the title. URLs
     * containing /web/fsad/h5.html go to the ad page, which receives no informationId; all others
     * go to H5Activity.
     */
    public static void navigate2H5(Context context, String title, String description, String loadUrl, String thumbnail, int informationId) {
        if (TextUtils.isEmpty(loadUrl)) {
            return;
        }
        if (TextUtils.isEmpty(description) || "".equals(description)) {
            description = title;
        }
        if (loadUrl.contains("/web/fsad/h5.html")) {
            Intent intent = new Intent(context, AdvertiseH5Activity.class);
            intent.putExtra("url", loadUrl);
            intent.putExtra("title", title);
            intent.putExtra("description", description);
            intent.putExtra("thumbnail", thumbnail);
            context.startActivity(intent);
        } else {
            H5Activity.startH5(context, title, loadUrl, description, thumbnail, informationId);
        }
    }

    /**
     * Unlike navigate2H5 this does not check loadUrl and has no ad-page branch, so every call goes
     * to the recommend starter.
     */
    public static void navigate2RecommendH5(Context context, String title, String description, String loadUrl, String thumbnail, int informationId) {
        if (TextUtils.isEmpty(description) || "".equals(description)) {
            description = title;
        }
        H5Activity.startRecommendH5(context, title, loadUrl, description, thumbnail, informationId);
    }

    /**
     * loadUrl must be non-null. Apart from the ad-path split, the arguments pass straight to
     * startExternalH5 along with the shared flag.
     */
    public static void navigate2ExternalH5(Context context, String title, String description, String loadUrl, String thumbnail, int informationId, boolean shared) {
        if (TextUtils.isEmpty(description) || "".equals(description)) {
            description = title;
        }
        if (loadUrl.contains("/web/fsad/h5.html")) {
            Intent intent = new Intent(context, AdvertiseH5Activity.class);
            intent.putExtra("url", loadUrl);
            intent.putExtra("title", title);
            intent.putExtra("description", description);
            intent.putExtra("thumbnail", thumbnail);
            context.startActivity(intent);
        } else {
            H5Activity.startExternalH5(context, title, loadUrl, description, thumbnail, informationId, shared);
        }
    }

    /**
     * Same as the seven-argument overload but also forwards isShowHomeTemplate; navigateForService
     * calls this one with true.
     */
    public static void navigate2ExternalH5(Context context, String title, String description, String loadUrl, String thumbnail, int informationId, boolean shared, boolean isShowHomeTemplate) {
        if (TextUtils.isEmpty(description) || "".equals(description)) {
            description = title;
        }
        if (loadUrl.contains("/web/fsad/h5.html")) {
            Intent intent = new Intent(context, AdvertiseH5Activity.class);
            intent.putExtra("url", loadUrl);
            intent.putExtra("title", title);
            intent.putExtra("description", description);
            intent.putExtra("thumbnail", thumbnail);
            context.startActivity(intent);
        } else {
            H5Activity.startExternalH5(context, title, loadUrl, description, thumbnail, informationId, shared, isShowHomeTemplate);
        }
    }

    /**
     * Keeps the same ad-page split, but non-ad pages open in EZH5Activity with header and share
     * visibility supplied by the caller.
     */
    public static void ezNavigate2ExternalH5(Context context, String title, String description, String loadUrl, String thumbnail, int informationId, boolean shared, boolean isShowHomeTemplate,boolean ezShowHeader, boolean ezShowShare) {
        if (TextUtils.isEmpty(description) || "".equals(description)) {
            description = title;
        }
        if (loadUrl.contains("/web/fsad/h5.html")) {
            Intent intent = new Intent(context, AdvertiseH5Activity.class);
            intent.putExtra("url", loadUrl);
            intent.putExtra("title", title);
            intent.putExtra("description", description);
            intent.putExtra("thumbnail", thumbnail);
            context.startActivity(intent);
        } else {
            EZH5Activity.startExternalH5(context, title, loadUrl, description, thumbnail, informationId, shared, isShowHomeTemplate,ezShowHeader,ezShowShare);
        }
    }

    // 处理广告跳转
    public static void navigate2Ad(Context context, AdvertisResp info) {
        // A null ad is ignored. jumpType 0 opens an external page and 1 a native screen; any other
        // value does nothing.
        if (info == null)
            return;
        String title = info.getTitle();
        // The external page uses the title as its description and resource_url as its thumbnail,
        // with informationId 0 and sharing on.
        if (info.jumpType == 0) {
            // 外置h5
            navigate2ExternalH5(context, info.getTitle(), title, info.getExternal_url(), info.getResource_url(), 0, true);
        } else if (info.jumpType == 1) {
            // 原生跳转
            try {
                // An exact TMNewsNavigateActivity name means androidParam is a plate id, and the
                // ad opens the non-lazy page fragment. Other names containing "Activity" start
                // that class directly, and the rest are treated as fragment names. A non-numeric
                // androidParam or an unknown class is caught and printed.
                Class<?> clazz;
                if ("com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity".equals(info.androidSrc)) {
                    int plate_id = Integer.parseInt(info.androidParam);
                    Bundle bundle = new Bundle();
                    bundle.putInt("plate_id", plate_id);
                    TMNewsNavigateActivity.navigate2Fragment(context,
                            "com.pelnelix.ventures.tm_qing_news.ui.TMNewsNoLazyPageFragment",
                            title, bundle);
                } else if (info.androidSrc != null && info.androidSrc.contains("Activity")) {
                    clazz = Class.forName(info.androidSrc);
                    Intent intent = new Intent(context, clazz);
                    intent.putExtra("json_parameter", info.androidParam);
                    context.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("json_parameter", info.androidParam);
                    TMNewsNavigateActivity.navigate2Fragment(context, info.androidSrc,
                            title, bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * type is forwarded as information_type; every call in this class passes 1.
     */
    public static void navigate2Pic(Context context, int informationId, int type, String informationTitle) {
        Intent intent = new Intent(context, TMNewsPhotosActivity.class);
        intent.putExtra("information_id", informationId);
        intent.putExtra("information_type", type);
        intent.putExtra("information_title", informationTitle);
        context.startActivity(intent);
    }

    /**
     * 音频
     */
    public static void navigate2Audio(Context context, int informationId) {
        // Looks up the helper class and its method by exact parameter types, so int.class must
        // match a primitive int parameter. A missing module, a changed signature or an exception
        // thrown by the target all end in the catch, which prints the stack trace and shows the
        // failure toast.
        try {
            Class<?> aClass = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
            Method startActivity = aClass.getMethod("startAudioDetailsActivity", Context.class, int.class);
            startActivity.invoke(startActivity, context, informationId);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 视频
     */
    public static void navigate2Video(Context context, int informationId) {
        try {
            // Same reflective pattern as navigate2Audio, calling startVideoActivity with the given
            // id.
            Class<?> aClass = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
            Method startActivity = aClass.getMethod("startVideoActivity", Context.class, int.class);
            startActivity.invoke(startActivity, context, informationId);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 短视频列表
     */
    public static void navigate2DY2(Context context, int currentIndex, int[] videoIds, int plate_id) {
        try {
            // Passes the start index, the whole id array and the plate id; the lookup needs an
            // exact int[] parameter.
            Class<?> aClass = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
            Method startActivity = aClass.getMethod("startDy2Activity", Context.class, int.class, int[].class, int.class);
            startActivity.invoke(startActivity, context, currentIndex, videoIds, plate_id);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 音频专辑
     */
    public static void navigate2AudioAlbum(Context context, int informationId) {
        try {
            // Same reflective pattern, calling startAudioActivity for an album id.
            Class<?> aClass = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
            Method startActivity = aClass.getMethod("startAudioActivity", Context.class, int.class);
            startActivity.invoke(startActivity, context, informationId);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds a row's audio control, or its tag labels when the item has no audio URL. Afterwards
     * exactly one of the two areas is visible.
     */
    public static void setAudioListState(TextView tvState, ImageView imageAudio, LinearLayout linearLabel, Information item) {
        if (!TextUtils.isEmpty(item.contentAudioUrl)) {
            // Icon and text are tinted with the theme color resolved from the view's context.
            imageAudio.setColorFilter(ServerConfig.getThemeColor(tvState.getContext()));
            tvState.setTextColor(ServerConfig.getThemeColor(tvState.getContext()));
            // isPlaying selects the playing icon with "暂停", otherwise the default icon with "播报".
            if (item.isPlaying) {
                imageAudio.setImageResource(R.mipmap.tm_qing_news_items_playing_icon);
                tvState.setText("暂停");
            } else {
                imageAudio.setImageResource(R.mipmap.tm_qing_news_items_play_default_icon);
                tvState.setText("播报");
            }
            imageAudio.setVisibility(View.VISIBLE);
            tvState.setVisibility(View.VISIBLE);
            linearLabel.setVisibility(View.GONE);
        } else {
            imageAudio.setVisibility(View.GONE);
            tvState.setVisibility(View.GONE);
            linearLabel.setVisibility(View.VISIBLE);
            // Cleared first so binding the same layout again does not stack new labels on old
            // ones.
            linearLabel.removeAllViews();
            if (!TextUtils.isEmpty(item.tagWords)) {
                // "[|]" is a character class, so the split is on a literal pipe, since a bare "|"
                // is regex alternation. "a|b|c" yields three labels in order, and trailing empty
                // parts are dropped.
                String[] words = item.tagWords.split("[|]");
                for (int i = 0; i < words.length; i++) {
                    // Inflated with attachToRoot false, so the parent's layout params apply while
                    // addView below sets the position.
                    View v = LayoutInflater.from(tvState.getContext()).inflate(R.layout.item_tm_qing_news_label_layout, linearLabel, false);
                    ((TextView) v.findViewById(R.id.lable_type)).setText(words[i]);
                    TagHelper.setBackGround(v);
                    linearLabel.addView(v, i);
                }
            }
        }
    }

    /**
     * 推荐列表
     */
    public static void recommendNavigate(Context context, RecommendInfo info) {
        // info must be non-null. itemType 1 opens H5 with the title as its description, 2 the
        // gallery and 4 video; any other value does nothing.
        if (info.getItemType() == 1) {
            // h5
            navigate2RecommendH5(context, info.getTitle(), info.getTitle(), info.getUrl(), info.getCoverUrl(), info.getItemId());
        } else if (info.getItemType() == 2) {
            // 图集
            navigate2Pic(context, info.getItemId(), 1, info.getTitle());
        } else if (info.getItemType() == 4) {
            // 视频
            navigate2Video(context, info.getItemId());
        }
    }

    /**
     * 直播
     */
    private static void navigate2Live(Context context, String h5Url, int liveId, int showType) {
        // showType 1 opens the native live room, whose starter takes a long id, so liveId is
        // widened. Any other showType opens the live H5 page with the share URL and an int id.
        try {
            if (showType == 1) {
                Class<?> aClass = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
                Method startActivity = aClass.getMethod("startLiveRoomActivity", Context.class, long.class);
                startActivity.invoke(startActivity, context, (long) liveId);
            } else {
                Class<?> aClass = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
                Method startActivity = aClass.getMethod("startLiveH5Activity", Context.class, String.class, int.class);
                startActivity.invoke(startActivity, context, h5Url, liveId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Recommendation badges: 4 is video and 2 is gallery. H5 items (1) and unknown types get null.
     */
    public static Type getRecommendType(RecommendInfo info) {
        if (info.getItemType() == 4) {
            return new Type("视频", R.mipmap.tm_qing_news_shipin);
        } else if (info.getItemType() == 2) {
            return new Type("图集", R.mipmap.tm_qing_news_tuji);
        }
        return null;
    }

    /* 稿件*/
    public static void navigateManuscript(Context mContext) {
        try {
            // Reflective call into a second helper class; on failure it shows a hard-coded message
            // instead of the string resource.
            Class<?> aClass = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            Method startActivity = aClass.getMethod("startManuscript", Context.class);
            startActivity.invoke(startActivity, mContext);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "跳转稿件失败", Toast.LENGTH_SHORT).show();
        }
    }

    /* 图集*/
    public static void navigatePic(Context mContext) {
        try {
            Class<?> aClass = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            // Passes the fixed "Atlas_type" string as the second argument.
            Method startActivity = aClass.getMethod("startAtlas", Context.class, String.class);
            startActivity.invoke(startActivity, mContext, "Atlas_type");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "跳转图集失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 人物矩阵首页
     */
    public static void navigatePersonMatrix(Context mContext, int isSpecial) {
        try {
            Class<?> aClass = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            // isSpecial passes straight through, so the target must take (Context, int).
            Method startActivity = aClass.getMethod("startPersonMatrix", Context.class, int.class);
            startActivity.invoke(startActivity, mContext, isSpecial);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 引领(资源) 首页
     */
    public static void navigateAsset(Context mContext) {
        try {
            Class<?> aClass = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            // Same reflective pattern, calling startAssetActivity with only the context.
            Method startActivity = aClass.getMethod("startAssetActivity", Context.class);
            startActivity.invoke(startActivity, mContext);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 小微首页
     */
    public static void navigateShort(Context mContext) {
        try {
            Class<?> aClass = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            // Same reflective pattern, calling startShortActivity with only the context.
            Method startActivity = aClass.getMethod("startShortActivity", Context.class);
            startActivity.invoke(startActivity, mContext);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 融合直播首页
     */
    public static void navigateLive(Context mContext, String class_type, int liveId) {
        try {
            Class<?> aClass = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            // class_type and liveId pass straight through; the signature must be (Context, String,
            // int).
            Method startActivity = aClass.getMethod("startLiveActivity", Context.class, String.class, int.class);
            startActivity.invoke(startActivity, mContext, class_type, liveId);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    // 融媒体首页
    public static void navigateMedia(Context mContext, String class_type) {
        try {
            Class<?> aClass = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            // class_type passes straight through to startMediaActivity.
            Method startActivity = aClass.getMethod("startMediaActivity", Context.class, String.class);
            startActivity.invoke(startActivity, mContext, class_type);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 单短视频播放页
     */
    public static void navigateDyPlayer(Context mContext, int contentId, int plate_id) {
        try {
            Class<?> aClass = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
            // contentId and plate_id pass straight through to startSmallVideo; both must be
            // primitive int parameters.
            Method startActivity = aClass.getMethod("startSmallVideo", Context.class, int.class, int.class);
            startActivity.invoke(startActivity, mContext, contentId, plate_id);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
