/*
 * Hosts a web page fragment under a title bar with back, close, star and share controls. Launch
 * arguments come either from a JSON string extra parsed into Star or from a Bundle filled by the
 * static start methods, and are copied into a separate argument bundle for the fragment. The
 * fragment side talks back through H5Callback: updateJsInfo sets star and share visibility and
 * replaces the title, description and share picture that share() later reads, and refreshCloseBtn
 * toggles the close text. When an information id is nonzero, onCreate, onResume, reportTrack and
 * onDestroy emit view and dwell statistics, with onDestroy reusing the mUUID and mComeInTime set
 * in onCreate.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.ixnevex.android.easysocial.base.Scene;
import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.ixnevex.tmkit.dev.track2.TrackUtils;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.ixnevex.community.utils.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.GSEventManager;
import com.pelnelix.ventures.tm_qing_news.common.JsonUtils;
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.common.StatisticsManager;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.ixnevex.community.ui.web.Star;

public class H5Activity extends BaseActivity implements H5Callback, View.OnClickListener {

    /**
     * Extra keys shared by the static start methods and onCreate; EXTERNAL and IS_RECOMMEND are
     * reused as keys in the fragment's own argument bundle.
     */
    private static final String TITLE = "TITLE";
    private static final String LOAD_URL = "LOAD_URL";
    private static final String EXTERNAL = "EXTERNAL";
    private static final String DESCRIPTION = "DESCRIPTION";
    private static final String THUMBNAIL = "THUMBNAIL";
    private static final String IS_RECOMMEND = "is_recommend";
    private static final String INFO_ID = "info_id";
    private static final String IS_FROM_EZHOU = "is_from_ezhou";
    private static final String EXTERNAL_CAN_SHARE = "EXTERNAL_CAN_SHARE";
    private String loadUrl;
    /**
     * Title and description start from the launch extras and are overwritten by updateJsInfo;
     * share() and the statistics calls read whichever value is current.
     */
    private String title;
    private boolean isFromEZ;
    private String description;
    private String thumbnail;
    /**
     * Decides which flag gates share(): external pages need isExternalShared, other pages need the
     * fragment's canReprint.
     */
    private boolean isExternal = false;
    private boolean isExternalShared = false;
    /**
     * Zero when the extra is absent or the JSON path is taken; zero turns off the tracking in
     * onResume, reportTrack and onDestroy, though the opening statistics call in onCreate still
     * runs.
     */
    private int mInfoId;
    /**
     * Holds the page's share picture, not a page link; share() uses it as an image fallback.
     */
    private String shareUrl;
    /**
     * mUUID pairs Track.showDetail in onCreate with Track.disDetail in onDestroy for one visit;
     * mComeInTime is the onCreate time in milliseconds used for the duration.
     */
    private String mUUID;
    private long mComeInTime = 0L;

    private BaseH5Fragment h5Fragment;

    private ImageView imvStar;
    private TextView tvTitle;
    private ImageView imvShare;
    private TextView tvBack;
    private FrameLayout title_container;

    private int themeColor;

    /**
     * 普通网页的打开方法
     */
    public static void startH5(Context context, String title, String loadUrl, String description, String thumbnail, int informationId) {
        Intent intent = new Intent(context, H5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(LOAD_URL, loadUrl);
        bundle.putString(DESCRIPTION, description);
        bundle.putString(THUMBNAIL, thumbnail);
        bundle.putInt(INFO_ID, informationId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Marks the page external, so canShare becomes the only gate in share(); the fragment's
     * canReprint is not consulted.
     */
    public static void startExternalH5(Context context, String title, String loadUrl, String description, String thumbnail, int informationId, boolean canShare) {
        Intent intent = new Intent(context, H5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(LOAD_URL, loadUrl);
        bundle.putString(DESCRIPTION, description);
        bundle.putString(THUMBNAIL, thumbnail);
        bundle.putBoolean(EXTERNAL, true);
        bundle.putInt(INFO_ID, informationId);
        bundle.putBoolean(EXTERNAL_CAN_SHARE, canShare);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as above, plus the flag that makes onCreate hide the share icon and show the passed
     * title in the title bar.
     */
    public static void startExternalH5(Context context, String title, String loadUrl, String description, String thumbnail, int informationId, boolean canShare, boolean isFromEZhou) {
        Intent intent = new Intent(context, H5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(LOAD_URL, loadUrl);
        bundle.putString(DESCRIPTION, description);
        bundle.putString(THUMBNAIL, thumbnail);
        bundle.putBoolean(EXTERNAL, true);
        bundle.putInt(INFO_ID, informationId);
        bundle.putBoolean(EXTERNAL_CAN_SHARE, canShare);
        bundle.putBoolean(IS_FROM_EZHOU, isFromEZhou);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Not marked external, so share() still depends on the fragment's canReprint; the recommend
     * flag makes onCreate show the share icon and is forwarded to the fragment.
     */
    public static void startRecommendH5(Context context, String title, String loadUrl, String description, String thumbnail, int informationId) {
        Intent intent = new Intent(context, H5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(LOAD_URL, loadUrl);
        bundle.putString(DESCRIPTION, description);
        bundle.putString(THUMBNAIL, thumbnail);
        bundle.putInt(INFO_ID, informationId);
        bundle.putBoolean(IS_RECOMMEND, true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_h5);
        title_container = findViewById(R.id.title_container);
        CommonUtils.initSecondTitleBar(this, title_container);

        imvStar = findViewById(R.id.star);
        tvTitle = findViewById(R.id.tvTitle);
        ImageView imvBack = findViewById(R.id.iv_back);
        imvShare = findViewById(R.id.share);
        tvBack = findViewById(R.id.back);
        ImageView ivLogo = findViewById(R.id.image_title_logo);
        tvBack.setOnClickListener(this);
        imvBack.setOnClickListener(this);
        imvShare.setOnClickListener(this);
        imvStar.setOnClickListener(this);
        CommonUtils.setTitleColor(tvBack);
        CommonUtils.setImageColor(imvBack);
        CommonUtils.setImageColor(imvShare);
        CommonUtils.setImageColor(imvStar);
        NewsUtils.initModule(this);
        AppConfig.Config config = AppConfiger.getInstance().getConfig(this);
        // The logo is shown only when a config exists and detailShowLogo is set; otherwise the
        // view is removed from layout.
        if (config != null && config.detailShowLogo) {
            Glide.with(this).load(config.siteHomeLogo).into(ivLogo);
            ivLogo.setVisibility(View.VISIBLE);
        } else {
            ivLogo.setVisibility(View.GONE);
        }
        boolean isRecommend = false;
        themeColor = Config.getInstance().getThemeColor();

        // 获取页面传过来的参数
        String paramStr = getIntent().getStringExtra("paramStr");
        // Falls back to the multi-window extra only when paramStr is absent or empty.
        if (TextUtils.isEmpty(paramStr)) {
            paramStr = getIntent().getStringExtra("multi_window_arguments");
        }
        // The JSON path takes only h5url and extUrl; title, description, thumbnail and the info id
        // stay null or zero, so tracking is off. For example extUrl 1 makes the page external, and
        // with isExternalShared left false such a page cannot be shared.
        if (!TextUtils.isEmpty(paramStr)) {
            Star star = JsonUtils.fromJson(paramStr, Star.class);
            // Unparsable JSON or an empty h5url aborts with a toast; returning after finish()
            // keeps the rest of onCreate from running with a null loadUrl.
            if (star == null || TextUtils.isEmpty(star.h5url)) {
                ToastUtils.showToast(H5Activity.this, "参数错误");
                finish();
                return;
            }
            loadUrl = star.h5url;
            isExternal = star.extUrl == 1;

        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                ToastUtils.showToast(H5Activity.this, "参数错误");
                finish();
                return;
            }
            title = bundle.getString(TITLE);
            isFromEZ = bundle.getBoolean(IS_FROM_EZHOU);
            loadUrl = bundle.getString(LOAD_URL);
            description = bundle.getString(DESCRIPTION);
            thumbnail = bundle.getString(THUMBNAIL);
            isExternal = bundle.getBoolean(EXTERNAL, false);
            isRecommend = bundle.getBoolean(IS_RECOMMEND, false);
            isExternalShared = bundle.getBoolean(EXTERNAL_CAN_SHARE, false);
            // Share visibility is changed only for external or recommend launches, otherwise it
            // stays at the layout default until updateJsInfo. An external launch with the EZhou
            // flag hides it; without the flag it is shown.
            if (isExternal || isRecommend) {
                if (isFromEZ) {
                    imvShare.setVisibility(View.GONE);
                } else {
                    imvShare.setVisibility(View.VISIBLE);
                }
            }
            mInfoId = bundle.getInt(INFO_ID, 0);
        }
        // isFromEZ is only ever set on the bundle path, so only those launches show the passed
        // title.
        if (isFromEZ) {
            CommonUtils.setTitleColor(tvTitle);
            tvTitle.setText(title);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment's arguments use their own key names; "plate_id" carries the information id.
        Bundle bundle = new Bundle();
        bundle.putString("load_url", loadUrl);
        bundle.putBoolean(EXTERNAL, isExternal);
        bundle.putBoolean(IS_RECOMMEND, isRecommend);
        bundle.putInt("plate_id", mInfoId);
        // Looking up by tag first reuses a fragment restored after recreation instead of adding a
        // second one; in that case the bundle built above is not used.
        h5Fragment = (BaseH5Fragment) fragmentManager.findFragmentByTag(H5Fragment.class.getName());
        if (h5Fragment == null) {
            h5Fragment = H5Fragment.newInstance(bundle);
            transaction.add(R.id.common_content_ll, h5Fragment, H5Fragment.class.getName());
        }

        transaction.commit();

        // A fresh UUID per creation; the same value is handed to disDetail in onDestroy.
        if (mInfoId != 0) {
            mUUID = TrackUtils.createUUID();
            Track.showDetail(mInfoId, mUUID);
        }

        mComeInTime = System.currentTimeMillis();
        // The "0" status and 0 duration sent here contrast with the "1" status, measured seconds
        // and timestamp sent from onDestroy.
        StatisticsManager.showDetails(
                ServerConfig.getUserMobile(),
                String.valueOf(mInfoId),
                title,
                "",
                "0",
                0,
                "4",
                "0",
                H5Activity.class.getName(),
                description
        );
    }

    @Override
    protected void onResume() {
        // Sends a dwell report with the flag false before resuming. The fragment is non-null
        // whenever mInfoId is nonzero, because both early exits in onCreate happen before mInfoId
        // is set.
        if (mInfoId != 0) {
            GSEventManager.getInstance(this).detailsStay(mInfoId, title, loadUrl, false, h5Fragment.getPercent());
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The arrow goes through onBackPressed, so it steps back in web history first; the close
        // text finishes the activity directly.
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.share) {
            share();
        } else if (id == R.id.star) {
            if (h5Fragment != null){
                h5Fragment.handleStar();
            }
        } else if (id == R.id.back) {
            finish();
        }
    }

    @Override
    public void refreshCloseBtn(final boolean show) {
        if (show) {
            tvBack.setVisibility(View.VISIBLE);
        } else {
            tvBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateJsInfo(JSInfo info) {
        // With no info or a zero informationId both icons are hidden and title, description and
        // shareUrl keep their previous values.
        if (info == null || info.informationId == 0) {
            imvStar.setVisibility(View.GONE);
            imvShare.setVisibility(View.GONE);
            return;
        }
        if (info.isShowShare == 0) {
            imvShare.setVisibility(View.GONE);
        } else {
            imvShare.setVisibility(View.VISIBLE);
        }
        if (info.isShowStar == 0) {
            imvStar.setVisibility(View.GONE);
        } else {
            imvStar.setVisibility(View.VISIBLE);
        }
        // The color filter is cleared before swapping the drawable and reapplied by setImageColor,
        // so the tint lands on the new yellow or white star.
        if (info.starId != 0) {
            imvStar.clearColorFilter();
            imvStar.setImageResource(R.mipmap.tm_qing_news_star_yellow);
            CommonUtils.setImageColor(imvStar);
        } else {
            imvStar.clearColorFilter();
            imvStar.setImageResource(R.mipmap.tm_qing_news_star_white);
            CommonUtils.setImageColor(imvStar);
        }
        // These replace the launch values; share() and the later dwell reports use the
        // page-provided ones.
        title = info.title;
        description = info.description;
        shareUrl = info.share_pic;
    }

    @Override
    public void reportTrack() {
        // Same dwell report as onDestroy, with the flag true and the fragment's current percent.
        if (mInfoId != 0) {
            GSEventManager.getInstance(this).detailsStay(mInfoId, title, loadUrl, true, h5Fragment.getPercent());
        }
    }

    @Override
    public void onBackPressed() {
        // The activity handles back only when webCanBack returns false, so web history is consumed
        // first.
        if (!h5Fragment.webCanBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mInfoId != 0) {
            Track.disDetail(mInfoId, mUUID);
            GSEventManager.getInstance(this).detailsStay(mInfoId, title, loadUrl, true, h5Fragment.getPercent());
            // Whole seconds, truncated: for example 65,400 ms after creation gives 65.
            int duration = ((int) ((System.currentTimeMillis() - mComeInTime) / 1000L));
            StatisticsManager.showDetails(
                    ServerConfig.getUserMobile(),
                    String.valueOf(mInfoId),
                    title,
                    "",
                    "1",
                    duration,
                    "4",
                    String.valueOf(System.currentTimeMillis()),
                    H5Activity.class.getName(),
                    description
            );
        }
        super.onDestroy();
    }

    private void share() {
        // Refusal shows a toast and returns before anything is built; the two branches use
        // different gates, as described at isExternal.
        if (!isExternal) {
            if (h5Fragment == null || !h5Fragment.canReprint()) {
                ToastUtils.showToast(H5Activity.this, "不允许分享");
                return;
            }
        } else {
            if (!isExternalShared) {
                ToastUtils.showToast(H5Activity.this, "不允许分享");
                return;
            }
        }
        // Locals capture the current values at share time for the share payload.
        final String description = this.description;
        String title = this.title;
        String url = h5Fragment.getShareLoadUrl();
        String imgUrl = null;
        AppConfig.Config config = AppConfiger.getInstance().getConfig(this);
        // Image order: config shareLogo, then the page share picture, then the first entry of the
        // comma-separated thumbnail, then config siteLogoDetail, else null. For example thumbnail
        // "a.jpg,b.jpg" with no logo or share picture gives "a.jpg".
        if (config != null && !TextUtils.isEmpty(config.shareLogo))
            imgUrl = config.shareLogo;
        else if (!TextUtils.isEmpty(shareUrl)) {
            imgUrl = shareUrl;
        } else if (!TextUtils.isEmpty(thumbnail)) {
            String[] urls = thumbnail.split(",");
            if (urls.length >= 1) {
                imgUrl = urls[0];
            }
        } else if (config != null) {
            imgUrl = config.siteLogoDetail;
        }

        WebPageObject webPageObject = WebPageObject.obtain(
                title,
                url,
                imgUrl,
                description
        );
        // Cancel and error are ignored; only success notifies the fragment and then records
        // tracking.
        ShareX.with(h5Fragment.getContext())
                .onCancel(scene -> {

                })
                .onError((scene, errorMessage) -> {

                })
                .onSucceed(scene -> {
                    LogUtils.d("info", "===分享成功==");
                    if (h5Fragment != null) {
                        h5Fragment.handleShareCallback();
                    }
                    trackShare(scene);
                }).shareWebPage(webPageObject);

    }

    private void trackShare(Scene scene) {
        // Maps the share scene to a share code for GSEventManager and a web type for the
        // fragment's statistics. For example QQ gives 6 and 2, Qzone 5 and 2; unlisted scenes give
        // 0 and 3.
        int shareType; // 7 表示复制链接
        int webType;
        if (scene.equals(Scene.WXSession)) {
            shareType = 1;
            webType = 0;
        } else if (scene.equals(Scene.WXTimeline)) {
            shareType = 2;
            webType = 0;
        } else if (scene.equals(Scene.WEIBO) || scene.equals(Scene.WbClientOnly)) {
            shareType = 3;
            webType = 1;
        } else if (scene.equals(Scene.QQ)) {
            shareType = 6;
            webType = 2;
        } else if (scene.equals(Scene.Qzone)) {
            shareType = 5;
            webType = 2;
        } else if (scene.equals(Scene.UNKNOWN)) {
            shareType = 7;
            webType = 3;
        } else {
            shareType = 0;
            webType = 3;
        }
        // Code 7, reached only through Scene.UNKNOWN, records a copy event instead of a share
        // event.
        if (shareType == 7) {
            GSEventManager.getInstance(this).copyEvent(mInfoId, title, loadUrl);
        } else {
            GSEventManager.getInstance(this).shareEvent(mInfoId, title, loadUrl, shareType);
        }

        h5Fragment.trackShareStatistics(webType, String.valueOf(mInfoId), title);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the title bar and portrait shows it; any other orientation value leaves
        // it unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            title_container.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            title_container.setVisibility(View.VISIBLE);
        }
    }
}
