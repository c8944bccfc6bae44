/*
 * Hosts an external H5 page in an AgentWeb view placed inside the layout's container, reading the
 * URL from the H5_URL intent extra and closing with a toast when it is absent or empty. The
 * activity registers itself as the JavaScript object tmObj, so page scripts can call getTMUser to
 * get a JSON description of the logged-in user or goToLogin to open the login screen. On one fixed
 * page path a back press closes at once; on every other page it first steps back through web
 * history. Pause, resume and destroy are forwarded to AgentWeb's lifecycle.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelnelix.ventures.devkit.web.AndroidBug5497Workaround;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.WebUser;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.ixnevex.fc.android.sdk.core.util.DeviceIdUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient;

/**
 * 使用h5打开外部页面
 */
public class ExternalH5Activity extends BaseActivity implements View.OnClickListener {

    private AgentWeb _agentWeb;
    private String _h5Url;
    /**
     * Created together with the activity so that getTMUser can ask it about the page's host; the
     * same instance is handed to AgentWeb as its WebViewClient.
     */
    private final TmHttpsWebViewClient _webViewClient = new TmHttpsWebViewClient();
    private TextView _tvTitle;
    private ImageView _shareView;
    private ImageView star;
    /**
     * Intent extra key under which callers pass the page URL; it is read once in onCreate.
     */
    public static final String H5_URL = "h5_url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_h5_layout);
        CommonUtils.initSecondTitleBar(this, findViewById(R.id.title_container));
        ViewGroup container = findViewById(R.id.container);
        _tvTitle = findViewById(R.id.dc_title_tv);
        _shareView = findViewById(R.id.share);
        ImageView backView = findViewById(R.id.back);
        TextView close = findViewById(R.id.tv_close);
        _shareView.setOnClickListener(this);
        close.setOnClickListener(v -> finish());
        backView.setOnClickListener(v -> finish());
        star = findViewById(R.id.star);
        CommonUtils.setImageColor(backView);
        CommonUtils.setImageColor(_shareView);
        CommonUtils.setImageColor(star);
        CommonUtils.setTitleColor(_tvTitle);
        CommonUtils.setTitleColor(close);
        _h5Url = getIntent().getStringExtra(H5_URL);
        // Null and empty strings both take this branch, because TextUtils.isEmpty treats them
        // alike.
        if (TextUtils.isEmpty(_h5Url)) {
            ToastUtil.showToast("参数错误");
            finish();
            return;
        }
        // Builds the web view inside container with strict security checks and interception of
        // unknown URLs, then starts loading _h5Url; go returns the AgentWeb instance that every
        // later method uses.
        _agentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(_webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(_h5Url);
        // Exposes this activity to page scripts under the name tmObj; of its methods, only
        // getTMUser and goToLogin carry @JavascriptInterface.
        _agentWeb.getJsInterfaceHolder().addJavaObject("tmObj", this);
        // A wide viewport with overview mode fits the page width to the screen, and pinch zoom
        // stays on while the on-screen zoom buttons are hidden. Text zoom is fixed at 100 so the
        // system font size does not rescale the page.
        WebSettings webSettings = _agentWeb.getAgentWebSettings().getWebSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);  //支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小

        webSettings.setDisplayZoomControls(false);
        webSettings.setTextZoom(100);

        AndroidBug5497Workaround.assistActivity(this);
    }


    @Override
    public void onBackPressed() {
        // On a URL containing this path the activity closes without walking back through web
        // history. On any other page AgentWeb goes back a step, and only when back returns false
        // does the default back behaviour run.
        if (_h5Url.contains("/web/fsad/h5.html")) {
            finish();
        } else {
            if (!_agentWeb.back()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own onPause and resumed before its
        // onResume.
        _agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        _agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 参数错误时onCreate提前结束，_agentWeb未创建
        if (_agentWeb != null) {
            _agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }


    @JavascriptInterface
    public String getTMUser() {
        // The result is an empty string when no user is logged in or when isPageOnHostOf rejects
        // _h5Url, so page scripts must treat an empty result as no user.
        User user = UserManager.getInstance().getUser();
        String result = "";
        if (user != null && _webViewClient.isPageOnHostOf(_h5Url)) {
            WebUser webUser = new WebUser();
            webUser.head_pic = user.getPortrait();
            webUser.member_code = user.getCode();
            webUser.member_id = user.getId();
            webUser.member_name = user.getName();
            webUser.member_nickname = user.getName();
            webUser.member_real_name = user.getRealName();
            webUser.mobile = user.getMobile();
            webUser.token = user.getToken();
            // Besides the profile fields, the JSON carries the session token and the device id.
            webUser.device_code = DeviceIdUtils.getDeviceId();
            result = new Gson().toJson(webUser);
        }
        return result;
    }


    @JavascriptInterface
    public void goToLogin() {
        // The login screen is reached through an implicit action built from the package name plus
        // ".usercenter.login", so it opens only if some activity declares that action.
        Intent intent = new Intent(getPackageName() + ".usercenter.login");
        startActivity(intent);
    }
    @Override
    public void onClick(View v) {
    }


}
