/*
 * Hosts a web page inside an H5Fragment under a configurable title bar with back, close, share and
 * star controls. onCreate reads page parameters either from a JSON "paramStr" (or
 * "multi_window_arguments") extra parsed into Star, or from the Bundle built by startExternalH5.
 * It then adds the fragment under its class-name tag. The fragment reports back through
 * H5Callback: updateJsInfo toggles the share and star icons and replaces title, description and
 * share image, which share() later packs into a WebPageObject. When the info id is nonzero,
 * onCreate, onResume, reportTrack and onDestroy send view and stay events with the fragment's
 * percent and the elapsed seconds.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ConvertUtils;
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
import com.pelnelix.ventures.tm_qing_news.common.StatusBarUtils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.ixnevex.community.ui.web.Star;

/**
 * 外部H5
 */
public class EZH5Activity extends BaseActivity implements H5Callback, View.OnClickListener {

    /**
     * Bundle keys written by startExternalH5 and read back in onCreate; EXTERNAL is also reused as
     * the key in the fragment's own argument Bundle.
     */
    private static final String TITLE = "TITLE";
    private static final String LOAD_URL = "LOAD_URL";
    private static final String EXTERNAL_CAN_SHARE = "EXTERNAL_CAN_SHARE";
    private static final String EXTERNAL = "EXTERNAL";
    private static final String INFO_ID = "info_id";
    private static final String THUMBNAIL = "THUMBNAIL";
    private static final String DESCRIPTION = "DESCRIPTION";
    private static final String IS_FROM_EZHOU = "is_from_ezhou";
    private static final String IS_SHOW_HEADER = "IS_SHOW_HEADER";
    private static final String IS_SHOW_SHARE = "IS_SHOW_SHARE";
    /**
     * onResume, reportTrack, onBackPressed and onDestroy dereference this without a null check, so
     * they rely on onCreate having reached fragment setup; the tracking calls are additionally
     * guarded by mInfoId, which stays 0 on the early-exit paths.
     */
    private BaseH5Fragment h5Fragment;
    private ImageView imvShare, imvStar;
    private TextView tvBack, tvTitle;
    private String title;
    private String loadUrl;
    private boolean isExternal;
    /**
     * Zero means "no tracking": it is only filled from the Bundle path, so pages opened through
     * the JSON Star path send no detail or stay events.
     */
    private int mInfoId;
    private String mUUID;
    /**
     * Stamped at the end of onCreate; onDestroy subtracts it to get the whole seconds spent on the
     * page.
     */
    private long mComeInTime = 0;
    /**
     * Holds jsInfo.share_pic from updateJsInfo and is used by share() as the second choice for the
     * shared image.
     */
    private String shareUrl;
    private boolean isExternalShared;
    private String description;
    private String thumbnail;
    private int themeColor;
    private FrameLayout title_container;
    private View view_status;
    /**
     * When true, onCreate fixes the share icon from isShowShare and updateJsInfo never changes it
     * afterwards.
     */
    private boolean isFromEZ;
    private boolean isShowHeader;
    private boolean isShowShare;

    /**
     * Always stores EXTERNAL as true, so pages opened here go through the external branch of
     * share(), where external_can_share alone decides whether sharing is allowed.
     */
    public static void startExternalH5(Context context, String title, String loadUrl, String description,
                                       String thumbnail, int informationId, boolean external_can_share,
                                       boolean isFromEz, boolean isShowHeader, boolean isShowShare) {
        Intent intent = new Intent(context, EZH5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(LOAD_URL, loadUrl);
        bundle.putString(DESCRIPTION, description);
        bundle.putString(THUMBNAIL, thumbnail);
        bundle.putBoolean(EXTERNAL, true);
        bundle.putInt(INFO_ID, informationId);
        bundle.putBoolean(EXTERNAL_CAN_SHARE, external_can_share);
        bundle.putBoolean(IS_FROM_EZHOU, isFromEz);
        bundle.putBoolean(IS_SHOW_HEADER, isShowHeader);
        bundle.putBoolean(IS_SHOW_SHARE, isShowShare);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_ez_activity_h5);
        title_container = findViewById(R.id.title_container);

        // The status bar is made translucent before the title bar is sized and coloured, so the
        // bar is laid out for that mode.
        StatusBarUtils.translucentStatusBar(this, true);

        initSecondTitleBar(this, title_container);

        imvStar = findViewById(R.id.star);
        tvTitle = findViewById(R.id.tvTitle);

        ImageView back = findViewById(R.id.iv_back);
        tvBack = findViewById(R.id.back);
        ImageView logoIV = findViewById(R.id.image_title_logo);


        tvBack.setOnClickListener(this);
        back.setOnClickListener(this);
        imvShare = findViewById(R.id.share);
        imvShare.setOnClickListener(this);
        imvStar.setOnClickListener(this);

        CommonUtils.setTitleColor(tvBack);
        CommonUtils.setImageColor(back);
        CommonUtils.setImageColor(imvShare);
        CommonUtils.setImageColor(imvStar);
        NewsUtils.initModule(this);

        AppConfig.Config config = AppConfiger.getInstance().getConfig(this);
        // Only the Bundle path can set this, from an "is_recommend" extra that startExternalH5
        // never writes; otherwise the fragment receives false.
        boolean isRecommend = false;
        if (config != null && config.detailShowLogo) {
            Glide.with(this)
                    .load(config.siteHomeLogo)
                    .into(logoIV);
            logoIV.setVisibility(View.VISIBLE);
        } else {
            logoIV.setVisibility(View.GONE);
        }


        themeColor = Config.getInstance().getThemeColor();
        // A JSON parameter takes precedence over Bundle extras; "multi_window_arguments" is tried
        // only when "paramStr" is empty, and the Bundle is read only when both are empty.
        String paramStr = getIntent().getStringExtra("paramStr");
        if (TextUtils.isEmpty(paramStr)) {
            paramStr = getIntent().getStringExtra("multi_window_arguments");
        }
        if (!TextUtils.isEmpty(paramStr)) {
            Star star = JsonUtils.fromJson(paramStr, Star.class);
            // Without a usable URL the activity toasts and finishes; the return stops the fragment
            // from being created with a null URL.
            if (star == null || TextUtils.isEmpty(star.h5url)) {
                ToastUtils.showToast(this, "参数错误");
                finish();
                return;
            }
            loadUrl = star.h5url;
            // extUrl of exactly 1 marks the page as external. On this path the title bar is always
            // shown, while title, info id and share icon visibility are left untouched.
            isExternal = star.extUrl == 1;
            title_container.setVisibility(View.VISIBLE);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                ToastUtils.showToast(this, "参数错误");
                finish();
                return;
            }
            title = bundle.getString(TITLE);
            isFromEZ = bundle.getBoolean(IS_FROM_EZHOU);

            isShowHeader = bundle.getBoolean(IS_SHOW_HEADER);
            isShowShare = bundle.getBoolean(IS_SHOW_SHARE);

            loadUrl = bundle.getString(LOAD_URL);
            description = bundle.getString(DESCRIPTION);
            thumbnail = bundle.getString(THUMBNAIL);
            isExternal = bundle.getBoolean(EXTERNAL, false);
            isRecommend = bundle.getBoolean("is_recommend", false);
            isExternalShared = bundle.getBoolean(EXTERNAL_CAN_SHARE, false);
            if (isShowHeader) {
                title_container.setVisibility(View.VISIBLE);
            } else {
                title_container.setVisibility(View.GONE);
            }
            // Share icon rules: with isExternal true, isFromEZ true and isShowShare false it is
            // hidden; with isFromEZ false it is shown whatever isShowShare says. When the page is
            // neither external nor recommended, the layout's default is kept.
            if (isExternal || isRecommend) {
                if (isFromEZ) {
                    if (isShowShare) {
                        imvShare.setVisibility(View.VISIBLE);
                    } else {
                        imvShare.setVisibility(View.GONE);
                    }
                } else {
                    imvShare.setVisibility(View.VISIBLE);
                }
            }
            mInfoId = bundle.getInt(INFO_ID, 0);
        }
        // The page title is written into the bar only for isFromEZ launches; otherwise tvTitle
        // keeps its layout text.
        if(isFromEZ){
            CommonUtils.setTitleColor(tvTitle);
            tvTitle.setText(title);
        }


        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putString("load_url", loadUrl);
        fragmentBundle.putBoolean(EXTERNAL, isExternal);
        fragmentBundle.putBoolean("is_recommend", isRecommend);
        fragmentBundle.putInt("plate_id", mInfoId);
        // After the activity is recreated, the fragment restored under this tag is reused instead
        // of adding a second one; in that case fragmentBundle is not applied.
        h5Fragment = (BaseH5Fragment) getSupportFragmentManager().findFragmentByTag(H5Fragment.class.getName());
        if (h5Fragment == null) {
            h5Fragment = H5Fragment.newInstance(fragmentBundle);

            fragmentTransaction.add(R.id.common_content_ll, h5Fragment, H5Fragment.class.getName());
            fragmentTransaction.commit();
        }

        // The UUID pairs this showDetail with the disDetail call in onDestroy for the same visit.
        if (mInfoId != 0) {
            mUUID = TrackUtils.createUUID();
            Track.showDetail(mInfoId, mUUID);
        }
        mComeInTime = System.currentTimeMillis();
        // Entry record: "0" marks the entry and the zero time; onDestroy sends the matching exit
        // with "1", the elapsed seconds and a timestamp.
        StatisticsManager.showDetails(ServerConfig.getUserMobile(), String.valueOf(mInfoId), title, "", "0", 0, "4", "0", "com.pelnelix.ventures.tm_qing_news.web.H5Activity", description);
    }


    @Override
    protected void onResume() {
        // Sends a stay event with false as its flag each time the page resumes, before the
        // superclass runs; reportTrack and onDestroy send the same event with true.
        if (mInfoId != 0) {
            GSEventManager.getInstance(this).detailsStay(mInfoId, title, loadUrl, false, h5Fragment.getPercent());
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The arrow goes through onBackPressed so the web page gets first chance to handle it,
        // while the "back" text view closes the activity outright.
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.share) {
            share();
        } else if (id == R.id.star) {
            if (h5Fragment != null) {
                h5Fragment.handleStar();
            }
        } else if(id == R.id.back){
            finish();
        }
    }

    @Override
    public void refreshCloseBtn(boolean display) {
        // Lets the fragment show or hide the close text, which finishes the activity in one tap.
        if (display) {
            tvBack.setVisibility(View.VISIBLE);
        } else {
            tvBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateJsInfo(JSInfo jsInfo) {
        // Without JS info, or with an informationId of 0, the star is hidden; the share icon is
        // hidden too unless isFromEZ has fixed it.
        if (jsInfo == null || jsInfo.informationId == 0) {
            imvStar.setVisibility(View.GONE);
            if (!isFromEZ) {
                imvShare.setVisibility(View.GONE);
            }
        } else {
            if (jsInfo.isShowShare == 0) {
                if (!isFromEZ) {
                    imvShare.setVisibility(View.GONE);
                }
            } else {
                if (!isFromEZ) {
                    imvShare.setVisibility(View.VISIBLE);
                }
            }
            if (jsInfo.isShowStar == 0) {
                imvStar.setVisibility(View.GONE);
            } else {
                imvStar.setVisibility(View.VISIBLE);
            }
            // A nonzero starId shows the yellow icon, otherwise the white one; the colour filter
            // is cleared before swapping the image and the theme tint is applied again afterwards.
            if (jsInfo.starId != 0) {
                imvStar.clearColorFilter();
                imvStar.setImageResource(R.mipmap.tm_qing_news_star_yellow);
                CommonUtils.setImageColor(imvStar);
            } else {
                imvStar.clearColorFilter();
                imvStar.setImageResource(R.mipmap.tm_qing_news_star_white);
                CommonUtils.setImageColor(imvStar);
            }
            // These values replace what was passed at launch, so later shares and stay events use
            // the page's own title and description.
            this.title = jsInfo.title;
            this.description = jsInfo.description;
            this.shareUrl = jsInfo.share_pic;
        }
    }
    @Override
    public void reportTrack() {
        // Called by the fragment to report a stay event with true as its flag.
        if (mInfoId != 0) {
            GSEventManager.getInstance(this).detailsStay(mInfoId, title, loadUrl, true, h5Fragment.getPercent());
        }
    }

    @Override
    public void onBackPressed() {
        // The activity's own back handling runs only when webCanBack returns false.
        if (!h5Fragment.webCanBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mInfoId != 0) {
            Track.disDetail(mInfoId, mUUID);
            GSEventManager.getInstance(this).detailsStay(mInfoId, title, loadUrl, true, h5Fragment.getPercent());
            // Integer division truncates: entering at 1,000 ms and leaving at 96,400 ms gives 95
            // seconds.
            int time = (int) ((System.currentTimeMillis() - mComeInTime) / 1000);
            StatisticsManager.showDetails(ServerConfig.getUserMobile(), String.valueOf(mInfoId), title, "", "1", time, "4", String.valueOf(System.currentTimeMillis()), "com.pelnelix.ventures.tm_qing_news.web.H5Activity", description);
        }
        super.onDestroy();
    }

    private void share() {
        // Internal pages need the fragment's canReprint permission; external pages need the
        // EXTERNAL_CAN_SHARE flag from launch.
        if (!isExternal) {//不是外部H5
            if (h5Fragment == null || !h5Fragment.canReprint()) {
                ToastUtils.showToast(this, "不允许分享");
                return;
            }
        } else {//外部H5
            if (!isExternalShared) {//判断是否支持分享
                ToastUtils.showToast(this, "不允许分享");
                return;
            }
        }
        String title = this.title;

        String url = h5Fragment.getShareLoadUrl();
        String firstContentImage = null;
        // Image choice order: configured shareLogo, then the page's share_pic, then the first
        // comma-separated thumbnail, then siteLogoDetail. "a.jpg,b.jpg" yields "a.jpg".
        AppConfig.Config sConfig = AppConfiger.getInstance().getConfig(this);
        if (sConfig != null && !TextUtils.isEmpty(sConfig.shareLogo)) {
            firstContentImage = sConfig.shareLogo;
        } else if (!TextUtils.isEmpty(shareUrl)) {
            firstContentImage = shareUrl;
        } else if (!TextUtils.isEmpty(thumbnail)) {
            String[] split = thumbnail.split(",");
            // The length check matters because a thumbnail of only commas, such as ",", splits
            // into an empty array.
            if (split.length >= 1) {
                firstContentImage = split[0];
            }

        } else if (sConfig != null) {
            firstContentImage = sConfig.siteLogoDetail;
        }
        WebPageObject textObject = WebPageObject.obtain(title, url, firstContentImage, description);
        // Only success has an effect: it notifies the fragment and records the share; cancel and
        // error are ignored.
        ShareX.with(h5Fragment.getContext())
                .onCancel(scene -> {
                })
                .onError((scene, errMsg) -> {
                })
                .onSucceed(scene -> {
                    LogUtils.d("info", "===分享成功==");
                    if (h5Fragment != null) {
                        h5Fragment.handleShareCallback();
                    }
                    trackShare(scene);
                })
                .shareWebPage(textObject);
    }
    /**
     * Maps the chosen share target to an event type and a fragment statistics position. WeChat
     * chat gives position 0 and type 1, Weibo gives position 1 and type 3, and QQ gives position 2
     * and type 6.
     */
    private void trackShare(Scene s) {
        int type = 0;
        int position = 3;
        if (s.equals(Scene.WXSession)) {
            position = 0;
            type = 1;
        } else if (s.equals(Scene.WXTimeline)) {
            position = 0;
            type = 2;
        } else if (s.equals(Scene.WEIBO) || s.equals(Scene.WbClientOnly)) {
            position = 1;
            type = 3;
        } else if (s.equals(Scene.QQ)) {
            position = 2;
            type = 6;
        } else if (s.equals(Scene.Qzone)) {
            position = 2;
            type = 5;
        } else if (s.equals(Scene.UNKNOWN)) {
            // UNKNOWN keeps position 3 and becomes type 7, recorded as a copy-link event. Any
            // other scene keeps type 0 and position 3 and is sent as an ordinary share.
            type = 7;
        }
        //分享后统计
        if (type == 7) {
            //复制链接
            GSEventManager.getInstance(this).copyEvent(mInfoId, title, loadUrl);
        } else {
            GSEventManager.getInstance(this).shareEvent(mInfoId, title, loadUrl, type);
        }
        h5Fragment.trackShareStatistics(position, String.valueOf(mInfoId), title);
    }
    private void initSecondTitleBar(Activity activity, View titleBar) {
        // When the second config flag is set, the main title bar styling is used. Otherwise the
        // bar gets the same 48 dp height and a colour parsed from the configured header string.
        if (Config.getInstance().getSecondConfig()) {
            initTitleBar(activity, titleBar);
        } else {
            int height = 0;
            // Converted to pixels for the current screen; at a density of 3, 48 dp becomes 144 px.
            int titleBarHeight = ConvertUtils.dp2px(48.0F);
            height += titleBarHeight;
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            params.height = height;
            titleBar.setLayoutParams(params);
            titleBar.setBackgroundColor(Color.parseColor(Config.getInstance().getSecondHeadBg()));
        }
    }
    private void initTitleBar(Activity activity, View titleBar) {
        int height = 0;
        int titleBarHeight = ConvertUtils.dp2px(48.0F);
        height += titleBarHeight;

        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        params.height = height;
        titleBar.setLayoutParams(params);

        // A title bar type of 1 uses the configured bitmap as the background; any other type uses
        // the plain title bar colour.
        if (Config.getInstance().getTitleBarType() == 1) {
            Bitmap bmp = Config.getInstance().getTitleBarBgBitmap();
            titleBar.setBackground(new BitmapDrawable(activity.getResources(), bmp));
        } else {
            titleBar.setBackgroundColor(Config.getInstance().getTitleBarColor());
        }
    }
}
