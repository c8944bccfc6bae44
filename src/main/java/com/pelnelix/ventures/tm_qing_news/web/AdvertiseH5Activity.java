/*
 * Shows a web page inside AgentWeb under a title bar with back and share buttons. onCreate reads
 * the url, title, thumbnail and description extras, builds AgentWeb in strict security mode inside
 * the content frame and loads the url, then adjusts the web settings and exposes AndroidInterface
 * to page scripts as "android". The pause, resume and destroy callbacks forward to AgentWeb's web
 * lifecycle. share() sends those extras as a web-page share, and the script bridge can return the
 * logged-in user as JSON, open login, or start a share with values the page supplies.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient;
import com.pelnelix.ventures.tm_qing_news.R;
import com.ixnevex.community.utils.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.ixnevex.community.utils.DeviceIdUtils;
import com.pelnelix.ventures.tm_qing_news.common.ShareH5Utils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.WebUser;

public class AdvertiseH5Activity extends BaseActivity {
    private boolean isRecordStart = false;

    private AgentWeb mAgentWeb;
    private final TmHttpsWebViewClient mWebViewClient = new TmHttpsWebViewClient();

    private String loadUrl;
    private String thumbnail;
    private String title;
    private String description;

    /**
     * Only messages whose what equals this code show the saved-to-album toast; any other message
     * is ignored.
     */
    private int IMAGE_SAVED = 10011;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == IMAGE_SAVED) {
                ToastUtils.showToast(AdvertiseH5Activity.this, "已保存到相册");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise_h5);
        // 设置标题栏
        CommonUtils.initSecondTitleBar(this, findViewById(R.id.title_container));

        ImageView backView = findViewById(R.id.iv_back);
        ImageView shareView= findViewById(R.id.share);
        CommonUtils.setImageColor(backView);
        CommonUtils.setImageColor(shareView);

        // 返回
        backView.setOnClickListener(v-> finish());
        // 分享
        shareView.setOnClickListener(v-> share());

        FrameLayout contentLayout = findViewById(R.id.common_content_ll);
        // Any extra may be absent and is then null; loadUrl is also the host reference that
        // getTMUser compares against.
        loadUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        thumbnail = getIntent().getStringExtra("thumbnail");
        description = getIntent().getStringExtra("description");
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator(Color.argb(255, 20, 121, 215), 2)//使用默认进度条
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的scheme
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(loadUrl);
        // Must run after createAgentWeb, because it reads the web settings from the AgentWeb
        // instance.
        getSetting();
        // Page scripts reach the bridge as window.android, and only its @JavascriptInterface
        // methods are callable from them.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(this));
    }

    /**
     * 分享
     */
    private void share() {
        String content = description;
        // The local title shadows the field and holds the same value.
        String title = this.title;
        String url = loadUrl;
        AppConfig.Config config = AppConfiger.getInstance().getConfig(this);
        // The image used follows this order: config.shareLogo first, even over a thumbnail extra,
        // then the extra, then config.siteLogoDetail. E.g. with no shareLogo and an empty extra,
        // siteLogoDetail is used. The field is overwritten, so later shares reuse the chosen
        // image.
        if (config != null && !TextUtils.isEmpty(config.shareLogo)) {
            thumbnail = config.shareLogo;
        } else if (TextUtils.isEmpty(thumbnail) && config != null) {
            thumbnail = config.siteLogoDetail;
        }
        WebPageObject object = WebPageObject.obtain(title, url, thumbnail, content);
        // Cancel and error are ignored; success is only logged.
        ShareX.with(this)
                .onCancel(scene -> {
                })
                .onError((scene, message) -> {
                })
                .onSucceed(scene -> {
                    LogUtils.d("info", "===分享成功==");
                }).shareWebPage(object);
    }


    private void getSetting() {

        WebSettings mWebSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        // Text zoom is fixed at 100 percent, and the wide viewport with overview mode fits the
        // page to the screen width.
        mWebSettings.setTextZoom(100);
        mWebSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        mWebSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebSettings.setSupportZoom(true);         //支持缩放

    }

    @Override
    public void onPause() {
        // Each lifecycle callback hands the same event to AgentWeb, so the embedded web view
        // pauses, resumes and is released along with the activity.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * Inner class so its methods can read the activity's loadUrl and mWebViewClient, and pass the
     * activity to ShareH5Utils.
     */
    private class AndroidInterface {
        private Context context;

        AndroidInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String getTMUser() {
            // User data is returned only while the current page is on the host of loadUrl and a
            // user is logged in; otherwise the result is an empty string. member_name and
            // member_nickname both take getName(), and an empty site id becomes "0".
            if (context != null && mWebViewClient.isPageOnHostOf(loadUrl)) {
                User loginUser = UserManager.getInstance().getUser();
                if (loginUser != null) {
                    WebUser user = new WebUser();
                    user.head_pic = loginUser.getPortrait();
                    user.member_code = loginUser.getCode();
                    user.member_id = loginUser.getId();
                    user.member_name = loginUser.getName();
                    user.member_nickname = loginUser.getName();
                    user.member_real_name = loginUser.getRealName();
                    user.mobile = loginUser.getMobile();
                    user.token = loginUser.getToken();
                    user.device_code = DeviceIdUtils.getDeviceId();
                    user.site_id = TextUtils.isEmpty(loginUser.getSiteId()) ? "0" : loginUser.getSiteId();
                    return new Gson().toJson(user);
                }
            }
            return "";
        }


        @JavascriptInterface
        public void goToLogin() {
            if (context != null) {
                // Starts an implicit intent whose action is the package name plus
                // ".usercenter.login"; context is this activity, so no new-task flag is needed.
                String action = context.getPackageName() + ".usercenter.login";
                Intent intent = new Intent(action);
                context.startActivity(intent);
            }
        }

        @JavascriptInterface
        public void tmShareCallBack(String title, String url, String thumbUrl, String description) {
            // The share uses the title, link, image and description supplied by the page script,
            // not the intent extras that share() uses.
            ShareH5Utils.share(AdvertiseH5Activity.this, title, url, thumbUrl, description);
        }
    }
}
