/*
 * Shows a web page in an AgentWeb container and connects it to the app's user session. Before
 * loading, the starting URL is rewritten from the current user: links containing
 * servicetype=shanhu get a signed query, and other links get fc_token and user_id parameters.
 * getLoadUrl strips those parameters back off the live URL. Page info reported through
 * informationCallback is kept per URL in infoHashMap, which onKeyBack and canReprint read. A login
 * listener reloads the page with fresh credentials and sets needClearHistory. The tmObj JavaScript
 * object offers user data, login, navigation and QR scanning, and scan results return through
 * onActivityResult.
 */
package com.pelnelix.ventures.tm_discover.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.ixnevex.community.ui.web.H5Callback;
import com.ixnevex.community.ui.web.JSInfo;
import com.ixnevex.fc.android.sdk.core.CustomPXDialog;
import com.ixnevex.fc.android.sdk.core.event.H5ToCommunityGroupEvent;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.fc.android.sdk.core.util.DeviceIdUtils;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.devkit.utils.UUIDUtils;
import com.pelnelix.ventures.devkit.web.AndroidBug5497Workaround;
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.common.CommonUtils;
import com.pelnelix.ventures.tm_discover.common.Disposables;
import com.pelnelix.ventures.tm_discover.common.NavigateUtils;
import com.pelnelix.ventures.tm_discover.pojo.ShapeJs;
import com.pelnelix.ventures.tm_discover.pojo.WebUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.bravanex.android.permission.PermissionX;
import me.bravanex.android.permission.strategy.ReasonStrategy;

import org.greenrobot.eventbus.EventBus;

public class H5Fragment extends BaseH5Fragment {


    /**
     * Argument key that onViewCreated reads into isExternal; the flag is false when the key is
     * absent.
     */
    public static final String EXTERNAL = "EXTERNAL";

    /**
     * Asset file that shouldInterceptRequest serves for any request whose URL contains
     * placeholder.ttc.
     */
    private static final String APP_FONT_PATH = "Songti.ttc";
    private static final String FONT_FAMILY = "fcFont";
    /**
     * Cleared in onDetach.
     */
    private Disposables disposables = new Disposables();

    /**
     * webview 容器
     */
    private AgentWeb mAgentWeb;

    /**
     * 是否外部跳转
     */
    private boolean isExternal;

    /**
     * Name of the page's JavaScript function that receives a scan result; fcJsQRCodeSearch sets it
     * and onActivityResult reads it for result code 10002.
     */
    private String qrCallbackName;

    /**
     * Page info keyed by WebView.getUrl() at the moment the page reported it. Entries for a URL
     * are removed on back navigation and on login, so a page must report again.
     */
    private HashMap<String, JSInfo> infoHashMap = new HashMap<>();

    /**
     * Set by the login listener; the next doUpdateVisitedHistory clears history once and resets
     * the flag, so back cannot return to pages from before login.
     */
    private boolean needClearHistory;

    /**
     * URL actually loaded at start, after rewriting; its host decides which pages may read user
     * data and which scan results get the access key.
     */
    private String loadUrl;

    /**
     * Stops goToLogin from opening more than one login screen until the fragment resumes again,
     * since onResume resets it.
     */
    private boolean isGoToLogined;

    /**
     * Non-null only when the host activity implements H5Callback.
     */
    private H5Callback h5Callback;

    private String[] permission = new String[]{Manifest.permission.CAMERA};

    /**
     * Picks the fragment by URL: a load_url containing application/tvradio/h5 goes to
     * TVH5Fragment, which receives only the URL under its own key. Any other bundle, including one
     * without load_url, goes unchanged to a new H5Fragment.
     */
    public static BaseH5Fragment newInstance(Bundle bundle) {
        String url = bundle.getString("load_url");
        if (url != null && url.contains("application/tvradio/h5")) {
            return TVH5Fragment.newInstance(url);
        } else {
            H5Fragment h5Fragment = new H5Fragment();
            h5Fragment.setArguments(bundle);
            return h5Fragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_discover_fragment_h5, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        String url = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("load_url");
            isExternal = arguments.getBoolean(EXTERNAL, false);
        }
        User user = UserManager.getInstance().getUser();
        if (url != null && url.contains("servicetype=shanhu") && user != null) {
            String[] split = url.split("&");
            if (split.length == 3) {
                String[] keyValue = split[2].split("=");
                if (keyValue.length > 1) {


                    //这里存在用户信息为空的情况
                    long timestamp = System.currentTimeMillis();
                    StringBuilder builder = new StringBuilder();
                    builder.append("account_id=").append(user.getId()).append(";");
                    builder.append("device_id=").append(UUIDUtils.getDeviceUUID(view.getContext())).append(";");
                    builder.append(keyValue[1]).append(timestamp);
                    String signString = builder.toString();
                    // MD5 of account_id=<id>;device_id=<uuid>;abc<timestamp>, with the third
                    // part's value placed before the timestamp.
                    signString = CommonUtils.parseStrToMd5L32(signString);

                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(split[0]).append("&");
                    stringBuffer.append("sign=").append(signString).append("&");
                    stringBuffer.append("login_key=").append(user.getToken()).append("&");
                    stringBuffer.append("account_id=").append(user.getId()).append("&");
                    stringBuffer.append("device_id=").append(UUIDUtils.getDeviceUUID(view.getContext())).append("&");
                    stringBuffer.append("_timestamp=").append(timestamp);
                    LogUtils.d("info", "===signString===珊瑚====" + signString);
                    url = stringBuffer.toString();
                }
            }
        } else if (user != null && !TextUtils.isEmpty(user.getId())) {
            url = appendParameter(user, url);
        }

        // The custom client below is attached here, so font injection, history clearing and
        // interception apply from the first load.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(url);
        // Kept after rewriting so later host checks compare against the page that was actually
        // requested.
        loadUrl = url;

        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        // Adds the devkit user agent only when TmDevkit is initialised and supplies a non-empty
        // value; otherwise the WebView default stays.
        if (TmDevkit.isInit() && !TextUtils.isEmpty(TmDevkit.getInstance().getUserAgent())) {
            webSettings.setUserAgentString(new StringBuilder(webSettings.getUserAgentString())
                    .append(" agentweb/4.0.2 ")
                    .append(" ")
                    .append(TmDevkit.getInstance().getUserAgent())
                    .toString());
        }

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        // A fixed 100 percent text zoom keeps page text from following the system font size.
        webSettings.setTextZoom(100);
        // Exposes AndroidInterface to page scripts as window.tmObj.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("tmObj", new AndroidInterface(getContext()));
        // Registered on every view creation and removed only in onDetach.
        UserManager.getInstance().addOnLoginListener(onLoginListener);

        AndroidBug5497Workaround.assistActivity(getActivity());

    }

    private String appendParameter(User user, String url) {
        StringBuilder builder = new StringBuilder(url);
        if (url.contains("?")) {
            builder.append("&").append("fc_token").append("=").append(user.getToken());
        } else {
            builder.append("?").append("fc_token").append("=").append(user.getToken());
        }
        if (!TextUtils.isEmpty(user.getId())) {
            builder.append("&").append("user_id").append("=").append(user.getId());
        }
        return builder.toString();
    }

    @Override
    public String getLoadUrl() {
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        if (!TextUtils.isEmpty(url)) {
            User user = UserManager.getInstance().getUser();
            if (user != null && !TextUtils.isEmpty(user.getId())) {
                String userId = "user_id" + "=" + user.getId();
                if (url.contains("?" + userId)) {
                    url = replaceLast(url, "?" + userId, "");
                } else if (url.contains("&" + userId)) {
                    url = replaceLast(url, "&" + userId, "");
                }
            }

            if (user != null && !TextUtils.isEmpty(user.getToken())) {
                String fcToken = "fc_token" + "=" + user.getToken();
                if (url.contains("?" + fcToken)) {
                    url = replaceLast(url, "?" + fcToken, "");
                } else if (url.contains("&" + fcToken)) {
                    url = replaceLast(url, "&" + fcToken, "");
                }
            }
        }
        return url;
    }

    /**
     * Finds regex as plain text with lastIndexOf, not as a regular expression, and replaces only
     * the last occurrence; text without a match comes back unchanged.
     */
    private static String replaceLast(String text, String regex, String replacement) {
        int index = text.lastIndexOf(regex);
        if (index > -1) {
            return text.substring(0, index) + replacement + text.substring(index + regex.length());
        }
        return text;
    }

    private TmHttpsWebViewClient mWebViewClient = new TmHttpsWebViewClient() {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Clears history only once per login, on the first history update after the reload.
            if (needClearHistory) {
                needClearHistory = false;
                view.clearHistory();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after each page load. The injected font URL contains placeholder.ttc, which
            // shouldInterceptRequest answers from the app's assets, and the body is then switched
            // to that family.
            view.loadUrl("javascript:!function(){" +
                    "s=document.createElement('style');" +
                    "s.innerHTML=\"@font-face{" +
                    "font-family:" + FONT_FAMILY + ";" +
                    "src:url('****/fonts/placeholder.ttc');}\";" +
                    "document.getElementsByTagName('head')[0].appendChild(s);" +
                    "document.getElementsByTagName('body')[0].style.fontFamily = \"" + FONT_FAMILY + "\";}()");
            super.onPageFinished(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Starts from the parent client's response; only font requests replace it, and an
            // IOException keeps the parent's response.
            WebResourceResponse response = super.shouldInterceptRequest(view, request);
            String path = request.getUrl().toString();
            if (path != null && path.contains("placeholder.ttc")) {
                try {
                    response = new WebResourceResponse("application/x-font-ttf", "UTF8", getActivity().getAssets().open(APP_FONT_PATH));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return response;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("-------->>>>", "shouldOverrideUrlLoading  交给系统处理");
            return false;
        }
    };

    /**
     * Drops the stored info for the current page before reloading it. Only pages on loadUrl's host
     * get the new token and id appended; pages on other hosts reload unchanged. An empty URL loads
     * nothing.
     */
    private OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public void onLogin(User user) {
            String url = mAgentWeb.getWebCreator().getWebView().getUrl();
            infoHashMap.remove(url);
            if (!TextUtils.isEmpty(url)) {
                needClearHistory = true;
                url = TmHttpsWebViewClient.isOnHostOf(url, loadUrl) ? appendParameter(user, url) : url;
                mAgentWeb.getUrlLoader().loadUrl(url);
            }
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stays null when the activity does not implement H5Callback, and every callback use
        // checks for that.
        if (getActivity() instanceof H5Callback) {
            h5Callback = (H5Callback) getActivity();
        }
    }

    @Override
    public void onDetach() {
        // Pairs with the registration in onViewCreated, so a detached fragment no longer reloads
        // on login.
        UserManager.getInstance().removeOnLoginListener(onLoginListener);
        disposables.clear();
        super.onDetach();
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // resumeTimers acts on all WebViews in the process, so the call restarts JavaScript timers
        // that another screen may have paused.
        if (mAgentWeb.getWebCreator() != null && mAgentWeb.getWebCreator().getWebView() != null) {
            mAgentWeb.getWebCreator().getWebView().resumeTimers();
        }
        mAgentWeb.getWebLifeCycle().onResume();
        // Lets goToLogin open the login screen again after returning from it.
        isGoToLogined = false;
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    /**
     * Captures the URL before going back so that page's info can be dropped. After a successful
     * back, it sends the info of the page now shown, possibly null, to the callback. It returns
     * false when AgentWeb could not go back.
     */
    @Override
    public boolean onKeyBack() {
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        boolean isBack = mAgentWeb.back();
        if (isBack) {
            infoHashMap.remove(url);
            if (h5Callback != null) {
                url = mAgentWeb.getWebCreator().getWebView().getUrl();
                JSInfo jsInfo = infoHashMap.get(url);
                h5Callback.updateJsInfo(jsInfo);
            }
        }
        return isBack;
    }

    /**
     * Stores the first info for a URL as is, even when it is null. Later non-null info merges into
     * the stored object through JSInfo.update, and a later null is ignored when an entry exists.
     */
    private void putInfo(String url, JSInfo info) {
        if (infoHashMap.get(url) == null) {
            infoHashMap.put(url, info);
        } else {
            if (info != null) {
                infoHashMap.get(url).update(info);
            }
        }
    }

    /**
     * Only a stored isReprint of 0 blocks reprinting; a page with no reported info counts as
     * reprintable.
     */
    public boolean canReprint() {
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        JSInfo info = infoHashMap.get(url);
        return info == null || info.isReprint != 0;
    }

    /**
     * Goes back itself when it can. Unlike onKeyBack, it neither trims infoHashMap nor notifies
     * h5Callback.
     */
    public boolean webCanBack() {
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        if (webView.canGoBack()) {
            mAgentWeb.back();
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results carry no data, so nothing is sent to the page.
        if (data == null) return;
        // Request 10001 comes from fcJsQRCodeSearch. Result 10002 sends the scanned text to the
        // page's named function, and result 10003 loads the scanned text as a URL.
        if (requestCode == 10001 && resultCode == 10002) {
            String content = data.getStringExtra("qr_content");
            mAgentWeb.getJsAccessEntrace().quickCallJs(qrCallbackName, content);
        }
        else if(requestCode == 10001 && resultCode == 10003){
            String content = data.getStringExtra("qr_content");
            // The access key is appended only when the scanned URL is on the same host as loadUrl.
            if (TmHttpsWebViewClient.isOnHostOf(content, loadUrl)) {//秘钥只给本页的主机
                content = String.format("%s&access_key=%s", content, "ACCESS_KEY_PLACEHOLDER");//拼接接口秘钥
            }
            Log.e("-------------->>>", "智慧食堂扫码结果：" + data.getStringExtra("qr_content"));
            mAgentWeb.getUrlLoader().loadUrl(content);
        }
    }

    @Override
    public void handleShareCallback() {

    }

    @Override
    public void onReStart() {

    }

    /**
     * js交互
     */
    private class AndroidInterface {
        private Context context;

        AndroidInterface(Context context) {
            this.context = context;
        }

        /**
         * 获取当前用户信息
         */
        @JavascriptInterface
        public String getTMUser() {
            // Returns user data only while the current page is on loadUrl's host; other hosts, no
            // context or no user get an empty string.
            if (context != null && mWebViewClient.isPageOnHostOf(loadUrl)) {
                User user = UserManager.getInstance().getUser();
                if (user != null) {
                    WebUser webUser = new WebUser();
                    webUser.head_pic = user.getPortrait();
                    webUser.member_code = user.getCode();
                    webUser.member_id = user.getId();
                    webUser.member_name = user.getName();
                    webUser.member_nickname = user.getName();
                    webUser.member_real_name = user.getRealName();
                    webUser.mobile = user.getMobile();
                    webUser.token = user.getToken();
                    // site_id falls back to "0" when the user has none.
                    webUser.site_id = TextUtils.isEmpty(user.getSiteId()) ? "0" : user.getSiteId();
                    webUser.device_code = DeviceIdUtils.getDeviceId();
                    return new Gson().toJson(webUser);
                }
            }
            return "";
        }

        /**
         * 跳转登录界面
         */
        @JavascriptInterface
        public void goToLogin() {
            if (context != null) {
                if (!isGoToLogined) {
                    isGoToLogined = true;
                    // Opens the login screen by an implicit action built from the app's package
                    // name, <package>.usercenter.login.
                    String packageName = context.getPackageName();
                    String action = packageName + ".usercenter.login";
                    Intent intent = new Intent(action);
                    context.startActivity(intent);
                }
            }
        }

        /**
         * js回调页面信息
         *
         * @param jsonData
         */
        @JavascriptInterface
        public void informationCallback(String jsonData) {
            LogUtils.e("TAGTAG", jsonData);
            if (getActivity() == null) return;
            // Runs on the UI thread because WebView.getUrl must be called there. Any parse error
            // is printed and dropped, and null JSON stores null through putInfo.
            getActivity().runOnUiThread(() -> {
                try {
                    String url = mAgentWeb.getWebCreator().getWebView().getUrl();
                    JSInfo jsInfo = new Gson().fromJson(jsonData, JSInfo.class);
                    if (h5Callback != null && jsInfo != null) {
                        h5Callback.updateJsInfo(jsInfo);
                    }
                    putInfo(url, jsInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        /**
         * video详情
         *
         * @param videoContentId
         */
        @JavascriptInterface
        public void videoDetailCallback(int videoContentId) {
            // A zero id is rejected with a toast before any navigation.
            if (videoContentId == 0) {
                Toast.makeText(context, getString(R.string.tm_params_wrong), Toast.LENGTH_SHORT).show();
                return;
            }
            if (context != null) {
                NavigateUtils.navigate2Video(context, videoContentId);
            }
        }

        /**
         * 跳转到社群
         *
         * @param groupId 社群ID
         */
        @JavascriptInterface
        public void h5ToCommunityGroup(int groupId) {
            // Posted to EventBus without a host check; subscribers decide how to open the group.
            H5ToCommunityGroupEvent event = new H5ToCommunityGroupEvent(groupId);
            EventBus.getDefault().post(event);
        }

        /**
         * 扫码
         *
         * @param shapeJson
         */
        @JavascriptInterface
        public void fcJsQRCodeSearch(String shapeJson) {
            // Asks for the camera plus media image access on Android 13 and later, or read and
            // write storage on earlier versions.
            List<String> permission = new ArrayList<>();
            permission.add(Manifest.permission.CAMERA);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission.add(Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // Runs on the UI thread because this bridge call arrives on a background thread and
            // PermissionX shows dialogs.
            getActivity().runOnUiThread(() -> {
                PermissionX.with(H5Fragment.this)
                        .permissions(permission)
                        .setReasonStrategy(ReasonStrategy.BeforeRequest)
                        .setReasonDialog(new CustomPXDialog(requireContext(), getString(R.string.tm_qr_code_function_need_permission), getString(R.string.tm_photo_and_storage)))
                        .setAskInterval(172800000L)
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                try {
                                    Gson gson = new Gson();
                                    ShapeJs shapeJs = gson.fromJson(shapeJson, ShapeJs.class);
                                    // The function name is saved before launch so onActivityResult
                                    // can call it when the scanner returns.
                                    qrCallbackName = shapeJs.functionName;
                                    // Loads the scanner by class name. If that class is absent,
                                    // the exception is printed and nothing starts.
                                    Class aClass = Class.forName("com.pelnelix.ventures.qrcode.QRActivity");
                                    Intent intent = new Intent(context, aClass);
                                    intent.putExtra("shape_hex", shapeJs.isCallback);
                                    startActivityForResult(intent, 10001);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(context, R.string.tm_please_open_necessary_permission, Toast.LENGTH_SHORT).show();
                            }
                        });
            });
        }

    }

}
