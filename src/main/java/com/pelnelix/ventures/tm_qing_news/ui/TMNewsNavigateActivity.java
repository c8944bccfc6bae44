/*
 * Picks one screen from its launch intent, shows it in the content container, and can share the
 * page being shown. The static navigate2 methods put extras under the private key constants.
 * onCreate reads them in a fixed order: a fragment class name first, then a positive service id,
 * then a positive plate id. The service id starts an async lookup, and toService turns its result
 * into a fragment, another activity or a WeChat mini-program jump. The plate id picks one of two
 * list fragments. Hosted pages report share details through updateJsInfo, and share prefers these
 * over the looked-up service info.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.tmkit.dev.track2.TrackUtils;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.callback.TMNewsNavigateCallback;
import com.ixnevex.community.utils.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.ServiceInfo;
import com.pelnelix.ventures.tm_qing_news.pojo.WXAppResp;
import com.pelnelix.ventures.tm_qing_news.web.BaseH5Fragment;
import com.ixnevex.community.ui.web.FragmentBackHelper;
import com.pelnelix.ventures.tm_qing_news.web.H5Callback;
import com.pelnelix.ventures.tm_qing_news.web.H5Fragment;
import com.pelnelix.ventures.tm_qing_news.web.JSInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Hosted fragments reach this activity through the two callback interfaces, for example to close
 * it with finishNavigate or to push share data with updateJsInfo.
 */
public class TMNewsNavigateActivity extends BaseActivity implements TMNewsNavigateCallback, H5Callback, View.OnClickListener {

    private View titleView;
    private TextView tvTitle;
    private ImageView share;
    /**
     * Holds the service lookup subscription so onDestroy can cancel it before a late result
     * reaches a destroyed activity.
     */
    private Disposables disposables = new Disposables();
    /**
     * Set only by the service lookup; share falls back to its name, intro and url.
     */
    private ServiceInfo info;

    /**
     * The keys are private, so callers can only build a matching intent through the static
     * navigate2 methods below.
     */
    private static final String TITLE_NAME = "title_name";
    private static final String SHOW_TITLE = "show_title";
    private static final String FRAGMENT_PATH = "fragment_path";
    private static final String FRAGMENT_ARGUMENTS = "fragment_arguments";
    private static final String SERVICE_ID = "service_id";
    private static final String INFORMATION_ID = "information_id";
    private static final String INFORMATION_THUMBNAIL = "information_thumbnail";
    private static final String PLATE_ID = "plate_id";
    private static final String IS_POLITICAL = "is_political";

    /**
     * Filled by updateJsInfo; if the title or the url is empty, share replaces all three text
     * fields with the service info.
     */
    private String titleStr, desStr;
    private String thumbnail, url;

    /**
     * The same UUID is passed to the show and dismiss track events, so the two can be matched.
     */
    private String mUUID;
    private String shareImage;
    private int mInfoId;

    /**
     * SHOW_TITLE is never set here, so onCreate reads its default of false and keeps the title bar
     * hidden.
     */
    public static void navigate2Discover(Context context){
        navigate2Fragment(context, "com.pelnelix.ventures.tm_discover.ui.TMDiscoverMainFragment", "发现", null);
    }

    public static void navigate2Matrixa(Context context){
        navigate2Fragment(context, "com.pelnelix.ventures.tm_qing_matrixa.views.TMMatrixaListFragment", "矩阵号", null);
    }

    public static void navigate2Live(Context context, String title){
        navigate2Fragment(context, "com.pelbelio.news.mobile.live_xm.LiveListFragment", title, null);
    }

    /**
     * The url goes in a nested arguments bundle under "load_url", so the hosted fragment reads it
     * from its own arguments.
     */
    public static void navigate2RadioTV(Context context, String title,  String load_url){
        Bundle bundle = new Bundle();
        bundle.putString("load_url", load_url);
        Intent intent = new Intent(context, TMNewsNavigateActivity.class);
        intent.putExtra(TITLE_NAME, title);
        intent.putExtra(FRAGMENT_PATH, "com.pelbelio.news.mobile.live_xm.AgentWebFragment");
        intent.putExtra(FRAGMENT_ARGUMENTS, bundle);
        context.startActivity(intent);
    }

    /**
     * When args is null the extra is left out, and toFragment then creates the fragment with no
     * arguments.
     */
    public static void navigate2Fragment(Context context, String path, String title, Bundle args){
        Intent intent = new Intent(context, TMNewsNavigateActivity.class);
        intent.putExtra(FRAGMENT_PATH, path);
        intent.putExtra(TITLE_NAME, title);
        if(args != null){
            intent.putExtra(FRAGMENT_ARGUMENTS, args);
        }
        context.startActivity(intent);
    }

    public static void navigate2Fragment(Context context, String path, String title, boolean showTitle, Bundle args){
        Intent intent = new Intent(context, TMNewsNavigateActivity.class);
        intent.putExtra(FRAGMENT_PATH, path);
        intent.putExtra(TITLE_NAME, title);
        intent.putExtra(SHOW_TITLE, showTitle);
        if(args != null){
            intent.putExtra(FRAGMENT_ARGUMENTS, args);
        }
        context.startActivity(intent);
    }

    /**
     * No FRAGMENT_PATH is set, so onCreate reaches the service branch. A non-zero info_id also
     * turns on detail tracking.
     */
    public static void navigate2Service(Context context, int sub_service_id, int info_id, String thumbnail){
        Intent intent = new Intent(context, TMNewsNavigateActivity.class);
        intent.putExtra(SERVICE_ID, sub_service_id);
        intent.putExtra(INFORMATION_ID, info_id);
        intent.putExtra(INFORMATION_THUMBNAIL, thumbnail);
        context.startActivity(intent);
    }

    /**
     * plateId must be above 0, or onCreate adds no fragment.
     */
    public static void navigate2News(Context context, int plateId, String title){
        Intent intent = new Intent(context, TMNewsNavigateActivity.class);
        intent.putExtra(PLATE_ID, plateId);
        intent.putExtra(TITLE_NAME, title);
        context.startActivity(intent);
    }

    /**
     * IS_POLITICAL sends onCreate to toPoliticalFragment instead of skipFragment for the same
     * plate id.
     */
    public static void navigate2Political(Context context, int object_id, String title){
        Intent intent = new Intent(context, TMNewsNavigateActivity.class);
        intent.putExtra(PLATE_ID, object_id);
        intent.putExtra(TITLE_NAME, title);
        intent.putExtra(IS_POLITICAL, true);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_navigate);
        titleView = findViewById(R.id.title_container);
        CommonUtils.initSecondTitleBar(this, titleView);
        // This only covers the initial state; toService can still show the bar later when the
        // service asks for it.
        boolean showTitle = getIntent().getBooleanExtra(SHOW_TITLE, false);
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        tvTitle = findViewById(R.id.title);

        ImageView back = findViewById(R.id.back);
        share = findViewById(R.id.share);
        CommonUtils.setImageColor(back);
        CommonUtils.setImageColor(share);
        CommonUtils.setTitleColor(tvTitle);
        back.setOnClickListener(this);
        share.setOnClickListener(this);

        String title = getIntent().getStringExtra(TITLE_NAME);
        tvTitle.setText(title);

        // A default of 0 means no information id was passed, and both track events are skipped.
        mInfoId = getIntent().getIntExtra(INFORMATION_ID, 0);
        thumbnail = getIntent().getStringExtra(INFORMATION_THUMBNAIL);
        if (mInfoId != 0) {
            mUUID = TrackUtils.createUUID();
            Track.showDetail(mInfoId, mUUID);
        }

        String path = getIntent().getStringExtra(FRAGMENT_PATH);
        // A fragment path wins, and the return skips the service and plate branches even if those
        // extras are also set.
        if(!TextUtils.isEmpty(path)){
            Bundle args = getIntent().getBundleExtra(FRAGMENT_ARGUMENTS);
            toFragment(path, args);
            return;
        }
        int sub_service_id = getIntent().getIntExtra(SERVICE_ID, -1);
        // The lookup runs on the io scheduler and the result is handled on the main thread,
        // because toService changes views and fragments.
        if(sub_service_id > 0){
            Disposable disposable = Api.getInstance().service
                    .serviceInfo(sub_service_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // If the result carries no data, nothing is shown and the activity stays
                        // open with an empty container.
                        info = (ServiceInfo) result.data;
                        if(info != null){
                            toService(info);
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        // A failed lookup shows a toast and closes the activity, so the user never
                        // sees a blank screen from it.
                        Toast.makeText(this, getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
                        finish();
                    });
            disposables.add(disposable);
            return;
        }
        // A missing or non-positive plate id leaves the container empty.
        int plateId = getIntent().getIntExtra(PLATE_ID, -1);
        if(plateId > 0) {
            if (getIntent().getBooleanExtra(IS_POLITICAL, false)) {
                toPoliticalFragment(plateId);
            } else {
                skipFragment(plateId);
            }
        }
    }

    /**
     * Called both from onCreate and from toService's async path. commitAllowingStateLoss lets a
     * commit that happens after state is saved go through instead of throwing, but the change is
     * lost if the activity is restored.
     */
    private void skipFragment(int plateId){
        Fragment fragment = new TMNewsNoLazyPageFragment();
        Bundle args = new Bundle();
        args.putInt(PLATE_ID, plateId);
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_ll, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void toPoliticalFragment(int plateId){
        Fragment fragment = new TMPoliticalInfoNoLazyFragment();
        Bundle args = new Bundle();
        args.putInt(PLATE_ID, plateId);
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_ll, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Closes the detail event opened in onCreate, under the same UUID.
        if (mInfoId != 0) {
            Track.disDetail(mInfoId, mUUID);
        }
        // Cancels a pending service lookup so its callbacks never run after destruction.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.share) {
            share();
        }
    }

    private void share(){

        // Both a title and a url from the page are needed. If either is missing, all three text
        // fields come from the service info together.
        if(TextUtils.isEmpty(titleStr) || TextUtils.isEmpty(url)){
            desStr = info.service_intro;
            titleStr = info.serviceName;
            url = info.url;
        }
        // Image priority: config shareLogo, then the page or intent thumbnail, then
        // siteLogoDetail. If config is null and there is no thumbnail, shareImage keeps its previous
        // value.
        AppConfig.Config config = AppConfiger.getInstance().getConfig(this);
        if(config != null && !TextUtils.isEmpty(config.shareLogo)){
            shareImage = config.shareLogo;
        }else {
            if(!TextUtils.isEmpty(thumbnail)){
                shareImage = thumbnail;
            }else {
                if(config != null)
                    shareImage = config.siteLogoDetail;
            }
        }

        WebPageObject webPage = WebPageObject.obtain(titleStr, url, shareImage, desStr);
        // The cancel and error callbacks do nothing; only a successful share is logged.
        ShareX.with(this)
                .onCancel(scene -> {

                }).onError((scene, throwable) -> {

        }).onSucceed(scene -> {
            LogUtils.d("info","===分享成功==");
        }).shareWebPage(webPage);
    }

    /**
     * Fragment.instantiate creates the class by reflection, so a wrong or missing class name
     * throws. The catch turns that into a toast and closes the activity.
     */
    private void toFragment(String className, Bundle bundle) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = Fragment.instantiate(this, className);
            if(bundle != null){
                fragment.setArguments(bundle);
            }
            transaction.replace(R.id.content_ll, fragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * serviceType 1 means a native screen named by androidSrc. Any other type opens info.url in a
     * web fragment. A showTitle of 1 shows the title bar, which onCreate may have hidden.
     */
    private void toService(ServiceInfo info) {
        int type = info.serviceType;
        boolean isFragmentType = (type == 1);

        boolean showTitle = (info.showTitle == 1);
        if(showTitle){
            CommonUtils.initSecondTitleBar(this, titleView);
            titleView.setVisibility(View.VISIBLE);
        }

        this.tvTitle.setText(info.serviceName);
        if(isFragmentType){
            try {
                if("com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity".equals(info.androidSrc))
                {
                    // When the target is this activity itself, androidConf holds a plate id. A
                    // non-numeric value throws NumberFormatException, which the catch below
                    // handles.
                    skipFragment(Integer.valueOf(info.androidConf));
                }else {
                    // Class names containing "Activity" are started as activities with androidConf
                    // under "json_parameter". This host then finishes, so it does not stay in the
                    // back stack.
                    if (info.androidSrc != null && info.androidSrc.contains("Activity")) {
                        Intent intent = new Intent(this, Class.forName(info.androidSrc));
                        intent.putExtra("json_parameter", info.androidConf);
                        startActivity(intent);
                        finish();
                        return;
                    }

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    Fragment fragment = Fragment.instantiate(this, info.androidSrc);
                    if (info.androidSrc.contains("TMOCRFragment")) {
                        // This fragment gets info.ak through its setAKSK method, called by
                        // reflection with null as the second value, instead of an arguments
                        // bundle.
                        fragment.getClass().getMethod("setAKSK", String.class, String.class).invoke(fragment, info.ak, null);
                    } else {
                        Bundle args = new Bundle();
                        args.putString("json_parameter", info.androidConf);
                        fragment.setArguments(args);
                    }
                    transaction.replace(R.id.content_ll, fragment);
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
                finish();
            }
        }else {
            String url = info.url;
            // For a value like "wx:{...}", every "wx:" is removed and the rest is read as JSON. It
            // then opens the WeChat mini-program and closes this activity.
            if(url.contains("wx:")){
                url = url.replace("wx:", "");
                WXAppResp wxApp = (new Gson()).fromJson(url, WXAppResp.class);
                ShareX.with(this).goWXApp(wxApp.userName, wxApp.path, wxApp.type);
                finish();
                return;
            }
            User user = UserManager.getInstance().getUser();
            Bundle bundle = new Bundle();

            // Type 2 is marked external and gets no user id. For other types with a user code, the
            // id is added with "&" if the url already has a query, else with "?". For example,
            // "page?x=1" becomes "page?x=1&user_id=7".
            if(info.serviceType == 2){
                bundle.putBoolean("EXTERNAL", true);
            }else if(user.getCode() != null){
                if(url.contains("?")){
                    url = url + "&user_id=" + user.getId();
                }else {
                    url = url + "?user_id=" + user.getId();
                }
            }
            bundle.putString("load_url", url);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            BaseH5Fragment fragment = H5Fragment.newInstance(bundle);
            transaction.replace(R.id.content_ll, fragment);
            transaction.commitAllowingStateLoss();
            // The share button is made visible only for web pages, since share needs a url.
            share.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reportTrack() {
    }

    @Override
    public void finishNavigate() {
        finish();
    }

    /**
     * Playing videos are released first. Fragments then get the first chance to handle back, and
     * only an unhandled back closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (GSYVideoManager.instance().isPlaying()) {
            GSYVideoManager.releaseAllVideos();
        }
        if(!FragmentBackHelper.handleBackPress(this)){
            super.onBackPressed();
        }
    }

    @Override
    public void updateJsInfo(JSInfo jsInfo) {
        // A null jsInfo leaves the earlier values in place. Otherwise thumbnail is replaced, so
        // the page's share picture wins over the one from the intent.
        if(jsInfo != null){
            titleStr = jsInfo.title;
            desStr = jsInfo.description;
            thumbnail = jsInfo.share_pic;
            url = jsInfo.url;
        }
    }
}
