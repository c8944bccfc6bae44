/*
 * Hosts a live-stream H5 page in an X5 WebView. The page URL comes from the h5_url extra, or else
 * from a Live parsed out of the paramStr or multi_window_arguments JSON extra. A logged-in user's
 * token and id are appended before the page loads. Page script calls back through the object
 * registered as "tmObj" to read user data, open login, report page info that controls the share
 * button, cast a video or open a mini app. Stay events go out on each resume and on destroy with
 * the user parameters stripped. mPageUrl, set on each page start, and _h5Info, set from script,
 * are shared between WebView callbacks and UI handlers.
 */
package com.pelbelio.news.mobile.live_xm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.pojo.Live;
import com.pelbelio.news.mobile.live_xm.pojo.LiveH5Info;
import com.pelbelio.news.mobile.live_xm.pojo.WXAppResp;
import com.pelbelio.news.mobile.live_xm.pojo.WebUser;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.ixnevex.fc.android.sdk.core.util.DeviceIdUtils;
import com.pelnelix.ventures.devkit.web.AndroidBug5497Workaround;
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient;
import com.pelbelio.news.mobile.live_xm.util.JsonUtils;
import com.pelbelio.news.mobile.live_xm.util.ShareUtil;
import com.pelbelio.news.mobile.live_xm.util.TencentWebClient;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.tmkit.dev.track2.TrackUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.xw.dlnaplayer.ui.SearchDialogActivity;

public class LiveH5Activity extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;
    private ImageView _shareView;
    private ImageView back;

    /**
     * Holds the token and user_id query parameters once onCreate has appended them; the share
     * click strips them from this field in place.
     */
    private String _h5Url;
    /**
     * URL of the page most recently started, written by the WebView client and read by
     * script-interface calls, hence volatile; null until the first onPageStarted.
     */
    private volatile String mPageUrl;

    /**
     * Page info reported by livenewsCallback; while null, sharing is allowed and onDestroy skips
     * the dismiss tracking.
     */
    private LiveH5Info _h5Info;

    /**
     * Extra key also used by onLoginListener to restart this activity with the current URL.
     */
    public static final String H5_URL = "h5_url";

    private ProgressBar mProgressBar;
    private FrameLayout titleContainer;

    /**
     * Created once per open and passed to both the show-details and the dismiss tracking calls.
     */
    private String mUUID;
    private String liveTitle;
    /**
     * Defaults to 0 when the live_id extra is absent; overwritten by Live.liveId when the URL
     * comes from the JSON extra.
     */
    private int liveId;

    private ImageView star;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.live_h5_activity);
        // Follows the device sensor so the page can be turned to landscape, where
        // onConfigurationChanged hides the title bar.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        VideoUtils.initModule(this);

        titleContainer = findViewById(R.id.title_container);
        CommonUtils.initSecondTitleBar(this, titleContainer);


        mWebView = findViewById(R.id.webview);

        mProgressBar = findViewById(R.id.progress_bar);

        _shareView = findViewById(R.id.share);
        back = findViewById(R.id.back);
        TextView close = findViewById(R.id.tv_close);
        _shareView.setOnClickListener(this);
        close.setOnClickListener(this);
        star = findViewById(R.id.star);
        ImageView title_logo = findViewById(R.id.image_title_logo);

        CommonUtils.setImageColor(back);
        CommonUtils.setImageColor(_shareView);
        CommonUtils.setImageColor(star);
        CommonUtils.setTitleColor(close);

        ShareUtil.initSaasApi();

        // 设置标题栏logo
        AppConfig.Config config = AppConfiger.getInstance().getConfig(this);
        if (config != null && !TextUtils.isEmpty(config.siteHomeLogo) && config.detailShowLogo){
            Glide.with(this).load(config.siteHomeLogo).into(title_logo);
            title_logo.setVisibility(View.VISIBLE);
        } else {
            title_logo.setVisibility(View.GONE);
        }

        back.setOnClickListener(this);

        _h5Url = getIntent().getStringExtra(H5_URL);

        mUUID = TrackUtils.createUUID();
        liveId = getIntent().getIntExtra("live_id", 0);
        liveTitle = getIntent().getStringExtra("live_title");

        try{
            // Falls back to the JSON extras: paramStr first, multi_window_arguments if that is
            // empty. A null parse or an empty h5Url shows the error toast and closes. Example: a
            // live_id extra of 5 plus a Live whose liveId is 12 leaves liveId at 12.
            if (TextUtils.isEmpty(_h5Url)){
                String param_str = getIntent().getStringExtra("paramStr");

                if(TextUtils.isEmpty(param_str)){
                    param_str = getIntent().getStringExtra("multi_window_arguments");
                }

                Live live = JsonUtils.fromJson(param_str, Live.class);
                if (null==live||TextUtils.isEmpty(live.h5Url)) {
                    ToastUtil.showToast("参数错误");
                    finish();
                    return;
                }
                _h5Url = live.h5Url;
                liveId = live.liveId; //直播id
            }
        } catch (Exception e){
            e.printStackTrace();
            finish();
            return;
        }

        // Runs after the fallback, so it reports the resolved liveId.
        VideoUtils.trackShowDetails(liveId, "直播", mUUID);

        VideoUtils.closeAudio();

        User user = UserManager.getInstance().getUser();
        // Only a user with a non-empty token gets parameters. This is done before loadUrl so that
        // the first request already carries them.
        if (user != null && !TextUtils.isEmpty(user.getToken())) {
            _h5Url = appendParameter(user, _h5Url);
        }

        // Settings, clients and the tmObj interface must be in place before loadUrl, or the first
        // page would load without them.
        initWebView(LiveH5Activity.this);

        initFullScreen();

        //监听登录
        UserManager.getInstance().addOnLoginListener(onLoginListener);

        AndroidBug5497Workaround.assistActivity(this);

        mWebView.loadUrl(_h5Url);
    }

    /**
     * Sets caching, storage, zoom and user-agent options, tracks page starts and load progress,
     * and exposes this activity to page script.
     */
    private void initWebView(Context context) {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setTextZoom(100);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setAllowContentAccess(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabasePath(context.getFilesDir().getAbsolutePath()
                + "/databases");
        webSetting.setAppCacheMaxSize(32L * 1024 * 1024);
        webSetting.setAppCachePath(context.getFilesDir().getAbsolutePath()
                + "/cache");
        webSetting.setAppCacheEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);


        // Alpha 1 out of 255 makes the background almost fully transparent black rather than
        // opaque white.
        mWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 2: 兼容模式，允许混合内容
            webSetting.setMixedContentMode(2);
        }

        // Appends the devkit agent only when the devkit is initialised and reports a non-empty
        // agent. The result is "<default> AgentWeb/4.1.3  <devkit agent>", with two spaces before
        // the devkit part.
        if (TmDevkit.isInit() && !TextUtils.isEmpty(TmDevkit.getInstance().getUserAgent())) {
            String userString = webSetting.getUserAgentString();
            webSetting.setUserAgentString(userString.concat(" AgentWeb/4.1.3 ")
                    .concat(" ").concat(TmDevkit.getInstance().getUserAgent()));
        }

        mWebView.requestFocus(View.FOCUS_DOWN);
        mWebView.setWebViewClient(new TencentWebClient(LiveH5Activity.this) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded before delegating, so a getTMUser call from the new page compares
                // against the new URL.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // The animated setProgress overload exists only from API 24.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mProgressBar.setProgress(progress, true);
                } else {
                    mProgressBar.setProgress(progress);
                }

                // The bar disappears once progress passes 90, for example at 91. No code here
                // makes it visible again for later navigations.
                if (progress > 90) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });

        // Every @JavascriptInterface method below becomes callable from page script as
        // tmObj.<method>.
        mWebView.addJavascriptInterface(this, "tmObj");
    }
    /**
     * Does nothing when getX5WebViewExtension returns null. Otherwise it asks the extension to
     * play video in its own fullscreen mode with the lite window off.
     */
    private void initFullScreen() {
        if (mWebView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);// 1: 全屏
            mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }
    //添加用户和token参数
    private String appendParameter(User user, String url) {
        // The token joins with "?" or "&" depending on an existing query, and user_id always
        // follows with "&", and only when the id is non-empty. Example: "page?a=1" with token t
        // and id 7 becomes "page?a=1&token=t&user_id=7".
        if (url.contains("?")) {
            url = url + "&token=" + user.getToken();
        } else {
            url = url + "?token=" + user.getToken();
        }
        if (!TextUtils.isEmpty(user.getId())) {
            url = url + "&user_id=" + user.getId();
        }
        return url;
    }
    //移除用户和token参数
    private String removeParameter(User user, String url) {
        // Strips user_id first, then the token, each at its last occurrence. Example:
        // "page?a=1&token=t&user_id=7" loses "&user_id=7" and then "&token=t", giving "page?a=1".
        if (url.contains("?user_id=" + user.getId())) {
            url = replaceLast(url, "?user_id=" + user.getId(), "");
        } else if (url.contains("&user_id=" + user.getId())) {
            url = replaceLast(url, "&user_id=" + user.getId(), "");
        }
        if (url.contains("?token=" + user.getToken())) {
            url = replaceLast(url, "?token=" + user.getToken(), "");
        }else if (url.contains("&token=" + user.getToken())) {
            url = replaceLast(url, "&token=" + user.getToken(), "");
        }
        return url;
    }

    /**
     * Replaces only the last match and returns the input unchanged when there is none. Example:
     * replaceLast("a&x=1&x=1", "&x=1", "") gives "a&x=1".
     */
    private static String replaceLast(String string, String substring,
                                      String replacement) {
        int index = string.lastIndexOf(substring);
        if (index > -1) {
            return string.substring(0, index) + replacement
                    + string.substring(index + substring.length());
        }
        return string;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the title bar and goes fullscreen, and portrait reverses both. Any other
        // orientation value leaves the layout as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 显示横屏布局
            titleContainer.setVisibility(View.GONE);
            if (getWindow() != null){
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 显示竖屏布局
            titleContainer.setVisibility(View.VISIBLE);
            if (getWindow() != null){
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first, then steps back through the page history, and closes the
        // activity only when there is no history left.
        CommonUtils.hideSoftInput(LiveH5Activity.this, back);
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        mWebView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mWebView.resumeTimers();
        // Fires on every resume, including the first one after onCreate, with isEndEvent false.
        stayEvent(false);
        super.onResume();
    }

    /**
     * Sends the URL without the current user's token and user_id. When no user id is known, the
     * URL goes as stored.
     */
    private void stayEvent(boolean isEndEvent){
        User user = UserManager.getInstance().getUser();
        String finalUrl = _h5Url;
        if (user != null && !TextUtils.isEmpty(user.getId()) && _h5Url != null) {
            finalUrl = removeParameter(user, _h5Url);
        }
        GSEventManager.getInstance(LiveH5Activity.this).detailsStay(liveId, liveTitle, finalUrl, isEndEvent);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        //取消监听登录
        UserManager.getInstance().removeOnLoginListener(onLoginListener);
        // The end event follows the WebView destroy and listener removal. It uses only fields, so
        // it does not need the WebView.
        stayEvent(true);
        // Dismiss tracking needs the newsId that only the page can report, so it is skipped when
        // the page never called livenewsCallback.
        if (_h5Info != null) {
            VideoUtils.disDetails(_h5Info.newsId, "直播", mUUID);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.share) {
            if (!TextUtils.isEmpty(_h5Url)) {
                // Sharing is refused only when the page reported info with isReprint equal to 0.
                // Stripping the parameters changes _h5Url itself, so a later login restart passes
                // the stripped URL and onCreate appends them again.
                if (_h5Info == null || _h5Info.isReprint != 0) {
                    User user = UserManager.getInstance().getUser();
                    if (user != null && !TextUtils.isEmpty(user.getId())) {
                        _h5Url = removeParameter(user, _h5Url);
                    }
                    ShareUtil.shareH5Live(LiveH5Activity.this, _h5Info, _h5Url);
                } else {
                    Toast.makeText(this, "不允许分享", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.tv_close) {
            finish();
        }
    }

    /**
     * Passes the latest started URL and _h5Url to TmHttpsWebViewClient.isOnHostOf. getTMUser hands
     * out user data only when this returns true.
     */
    private boolean isTrustedPage() {
        // Until a page starts, the one shown is the one loaded from _h5Url.
        return TmHttpsWebViewClient.isOnHostOf(mPageUrl, _h5Url);
    }

    /**
     * Returns an empty string when nobody is logged in or the host check fails, and otherwise the
     * WebUser as JSON. member_name and member_nickname both carry getName(), and the device id is
     * added.
     */
    @JavascriptInterface
    public String getTMUser() {
        String data = "";
        User user = UserManager.getInstance().getUser();
        if (user != null && isTrustedPage()) {
            WebUser webUser = new WebUser();
            webUser.head_pic = user.getPortrait();
            webUser.member_code = user.getCode();
            webUser.member_id = user.getId();
            webUser.member_name = user.getName();
            webUser.member_nickname = user.getName();
            webUser.member_real_name = user.getRealName();
            webUser.mobile = user.getMobile();
            webUser.token = user.getToken();
            webUser.device_code = DeviceIdUtils.getDeviceId();
            Gson gson = new Gson();
            data = gson.toJson(webUser);
        }
        return data;
    }

    @JavascriptInterface
    public void goToLogin() {
        String uri = getPackageName() + ".usercenter.login";
        startActivity(new Intent(uri));
    }

    /**
     * Stores the info on the calling thread and posts the share-button change to the UI thread,
     * because views may only be touched there. hideShare 1 hides the button and any other value
     * shows it, while JSON that parses to null is ignored.
     */
    @JavascriptInterface
    public void livenewsCallback(String json) {
        LogUtils.e("TAGTAG", json);
        LiveH5Info info = JsonUtils.fromJson(json, LiveH5Info.class);
        if (info != null){
            _h5Info = info;
            runOnUiThread(() -> {
                if (info.hideShare == 1) {
                    _shareView.setVisibility(View.GONE);
                } else {
                    _shareView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Opens the search dialog with the video URL and the live flag set, and does nothing when the
     * parsed info has no url.
     */
    @JavascriptInterface
    public void miracast(String json) {
        LiveH5Info info = JsonUtils.fromJson(json, LiveH5Info.class);
        if (info != null && !TextUtils.isEmpty(info.url)){
            Intent dlnaSearch = new Intent(this, SearchDialogActivity.class);
            dlnaSearch.putExtra("video_url", info.url);
            dlnaSearch.putExtra("is_live_show", true);
            this.startActivity(dlnaSearch);
        }
    }

    /**
     * An empty string is ignored. Otherwise the parsed userName, path and type go to
     * ShareX.goWXApp on the UI thread.
     */
    @JavascriptInterface
    public void openminiapp(String json) {
        if(!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            WXAppResp resp = gson.fromJson(json, WXAppResp.class);
            runOnUiThread(() -> ShareX.with(this).goWXApp(resp.userName, resp.path, resp.type));
        }
    }

    /**
     * A login with a non-empty id restarts this activity with the current _h5Url and finishes this
     * instance, so the new onCreate appends the new user's token.
     */
    private OnLoginListener onLoginListener = new OnLoginListener() {

        @Override
        public void onLogin(User user) {
            if (!TextUtils.isEmpty(user.getId())) {
                VideoUtils.setUser(LiveH5Activity.this);
                Intent intent = new Intent(LiveH5Activity.this, LiveH5Activity.class);
                intent.putExtra(LiveH5Activity.H5_URL, _h5Url);
                startActivity(intent);
                finish();
            }
        }
    };
}
