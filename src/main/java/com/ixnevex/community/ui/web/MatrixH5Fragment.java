/*
 * Loads a web page in an AgentWeb view, adds the logged-in user's token and id to the URL, and
 * gives page JavaScript a bridge named tmObj. Pages report metadata through informationCallback.
 * Each report is stored in infoHashMap under the WebView's current URL and passed to the host's
 * H5Callback; back, share and reprint checks later look it up by whatever URL is current at that
 * moment. A login listener reloads the current page with fresh credentials, and when that page is
 * on the load URL's host it clears web history once. The WebViewClient records the last visited
 * URL for the bridge's host check and serves an injected font from the app's assets.
 */
package com.ixnevex.community.ui.web;

import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.WebUser;
import com.ixnevex.community.ui.activity.PersonalActivity;
import com.ixnevex.community.utils.AppConfiger;
import com.ixnevex.community.utils.DeviceIdUtils;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.Track;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.tmkit.dev.track2.TrackUtils;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.web.AndroidBug5497Workaround;
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient;

import java.io.IOException;
import java.util.HashMap;

/**
 * 通过AgentWeb 加载内容
 */
public class MatrixH5Fragment extends Fragment implements OnFragmentBack {
    /**
     * FONT_FAMILY is the family name injected into the page's CSS; APP_FONT_PATH is the asset file
     * returned for the placeholder font request.
     */
    private static final String FONT_FAMILY = "fcFont";
    private static final String APP_FONT_PATH = "Songti.ttc";


    private AgentWeb mAgentWeb;

    private H5Callback h5Callback;

    private Disposables disposables = new Disposables();

    /**
     * Set by handInnerLogin and used up by the next doUpdateVisitedHistory, which clears WebView
     * history once so back cannot return to the page as it was before login.
     */
    private boolean needClearHistory;

    /**
     * Page metadata keyed by the URL the WebView showed when informationCallback ran. A null value
     * can be stored when parsing yields null. Entries are removed on back and on the login reload.
     */
    private HashMap<String, JSInfo> infoHashMap = new HashMap<>();

    /**
     * Shared across pages and regenerated on each informationCallback; onKeyBack passes the latest
     * value to disDetail.
     */
    private String mUUID;

    /**
     * The argument URL without user parameters, used as the host reference for the trust check and
     * the login reload.
     */
    private String mLoadUrl;

    /**
     * Last URL from doUpdateVisitedHistory; it is volatile because the JavaScript bridge reads it
     * from a thread other than the UI thread.
     */
    private volatile String mPageUrl;


    /**
     * Arguments should carry the page URL under load_url; a missing bundle or key leaves the URL
     * null.
     */
    public static MatrixH5Fragment newInstance(Bundle bundle) {
        MatrixH5Fragment matrixH5Fragment = new MatrixH5Fragment();
        matrixH5Fragment.setArguments(bundle);
        return matrixH5Fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fc_community_layout_matrix_h5, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String url = null;
        if (bundle != null) {
            url = bundle.getString("load_url");
        }
        mLoadUrl = url;

        // appendParameter adds fc_token and user_id when a user is logged in; with no user the URL
        // loads unchanged.
        String loadUrl = appendParameter(UserManager.getInstance().getUser(), url);

        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用 AlertDialog ASK ， DISALLOW
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()//创建AgentWeb
                .ready()//设置 WebSettings
                .go(loadUrl);

        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();

        // The devkit user agent is appended only when the devkit is initialised and supplies a
        // non-empty value.
        if (TmDevkit.isInit() && !TextUtils.isEmpty(TmDevkit.getInstance().getUserAgent())) {
            webSettings.setUserAgentString(webSettings.getUserAgentString()
                    .concat(" agentweb/4.0.2 ")
                    .concat(" ")
                    .concat(TmDevkit.getInstance().getUserAgent()));
        }
        webSettings.setLoadWithOverviewMode(true); //未启用viewport之前，将网页内容等比适配到webview宽度
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true); //启用viewport
        webSettings.setDisplayZoomControls(false);
        // Pins page text zoom at 100 percent.
        webSettings.setTextZoom(100);

        // Exposes AndroidInterface to page JavaScript under the name tmObj.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("tmObj", new AndroidInterface(getContext()));

        // Registered here and removed in onDetach; onLogin uses mAgentWeb, which exists only after
        // this method has run.
        UserManager.getInstance().addOnLoginListener(onLoginListener);

        AndroidBug5497Workaround.assistActivity(getActivity());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        //获取父类
        if (getActivity() instanceof H5Callback) {
            h5Callback = (H5Callback) getActivity();
        }
    }

    @Override
    public void onDetach() {
        UserManager.getInstance().removeOnLoginListener(onLoginListener);

        disposables.clear();
        super.onDetach();
    }

    @Override
    public void onPause() {
        // These lifecycle forwards rely on mAgentWeb having been built in onViewCreated.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    @Override
    public boolean onKeyBack() {
        // Read before going back so the metadata entry of the page being left can be removed and
        // its detail tracking ended.
        String currentUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
        // True when AgentWeb used the press; false lets FragmentBackHelper's caller handle it.
        boolean back = mAgentWeb.back();
        if (back) {
            JSInfo jsInfo = infoHashMap.remove(currentUrl);
            if (jsInfo != null) {
                Track.disDetail(jsInfo.informationId, mUUID);
            }
            if (h5Callback != null) {
                // The host gets the metadata of the page now shown, which is null if that page
                // never reported any, so the activity then shows the share button.
                String newUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
                JSInfo newJsInfo = infoHashMap.get(newUrl);
                h5Callback.updateJsInfo(newJsInfo);
            }
        }
        return back;
    }

    //===============================================================================

    /**
     * 设置H5的WebViewClient代理对象
     */
    private TmHttpsWebViewClient mWebViewClient = new TmHttpsWebViewClient() {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Kept for isTrustedPage, so the bridge checks the host of the page actually shown.
            mPageUrl = url;
            // Clears history only on the first history update after a login reload, then resets
            // the flag.
            if (needClearHistory) {
                needClearHistory = false;
                view.clearHistory();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //注入字体到H5底层
            view.loadUrl("javascript:!function(){s=document.createElement('style');" +
                    "s.innerHTML=\"@font-face{font-family:" + FONT_FAMILY + ";src:url('****/fonts/placeholder.ttc');}\";" +
                    "document.getElementsByTagName('head')[0].appendChild(s);" +
                    "document.getElementsByTagName('body')[0].style.fontFamily = \"" + FONT_FAMILY + "\";}()");
            super.onPageFinished(view, url);
        }

        /**
         * 拦截webview请求，加载APP内字体
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Any request whose URL contains placeholder.ttc is served from the app asset; if
            // opening the asset fails, the superclass response is returned.
            WebResourceResponse response = super.shouldInterceptRequest(view, request);
            String uri = request.getUrl().toString();
            if (uri != null && uri.contains("placeholder.ttc")) {
                try {
                    response = new WebResourceResponse("application/x-font-ttf", "UTF8", getActivity().getAssets().open(APP_FONT_PATH));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return response;
        }
    };


    //===============================================================================


    private OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public void onLogin(User user) {
            // The current page's metadata is dropped because the reloaded page will report it
            // again.
            String currentUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
            infoHashMap.remove(currentUrl);

            if (!TextUtils.isEmpty(currentUrl)) {
                // For a page on the load URL's host, /undefined is replaced by the user id,
                // credentials are appended and history is cleared; a page on another host is
                // reloaded unchanged.
                String loginUrl = TmHttpsWebViewClient.isOnHostOf(currentUrl, mLoadUrl) ? handInnerLogin(currentUrl) : currentUrl;
                mAgentWeb.getUrlLoader().loadUrl(loginUrl);
            }
        }
    };


    /**
     * Builds a Star whose h5url is the current URL with user parameters removed and a trailing
     * /undefined or /<user id> cut off; for user 42 with token t, "/a/42?fc_token=t&user_id=42"
     * gives "/a". Without a user, a URL or a matching suffix, h5url stays null.
     */
    private Star getStar() {
        String currentUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
        Star star = new Star();
        if (!TextUtils.isEmpty(currentUrl)) {
            User user = UserManager.getInstance().getUser();
            if (user != null) {
                String tempUrl = removeParameter(user, currentUrl);
                String id = user.getId();
                if (tempUrl.endsWith("/undefined")) {
                    star.h5url = replaceLast(tempUrl, "/undefined", "");
                } else if (tempUrl.endsWith("/" + id)) {
                    star.h5url = replaceLast(tempUrl, "/" + id, "");
                }
            }
        }
        return star;
    }

    /**
     * 分享回调处理
     */
    public void handleShareCallback() {
        // Records a share only when the current page reported a non-zero informationId; otherwise
        // it logs an error.
        String currentUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
        JSInfo jsInfo = infoHashMap.get(currentUrl);
        if (jsInfo != null && jsInfo.informationId != 0) {
            Track.share(jsInfo.informationId);
        } else {
            Log.e("TAGTAG", "获取js信息失败");
        }
    }

    /**
     * 获取是否可以分享转载
     * @return true 可以转载 false 不可转载
     */
    public boolean canReprint() {
        String currentUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
        JSInfo jsInfo = infoHashMap.get(currentUrl);
        // A page with no entry, or with a stored null, counts as reprintable; otherwise an
        // isReprint of 0 forbids it.
        if (jsInfo == null) return true;
        return jsInfo.isReprint != 0;
    }

    /**
     * 获取分享h5地址
     */
    public String getShareLoadUrl() {
        // Removes the user's token and id parameters and turns a trailing /<user id> into
        // /undefined, so the link carries neither credentials nor the sharer's id; for user 42,
        // "/a/42?fc_token=t&user_id=42" becomes "/a/undefined". With no logged-in user the current
        // URL is returned unchanged.
        String currentUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
        if (!TextUtils.isEmpty(currentUrl)) {
            User user = UserManager.getInstance().getUser();
            if (user != null) {
                String shareUrl = removeParameter(user, currentUrl);
                if (!TextUtils.isEmpty(shareUrl) && shareUrl.endsWith("/" + user.getId())) {
                    shareUrl = replaceLast(shareUrl, "/" + user.getId(), "/undefined");
                }
                return shareUrl;
            }
        }
        return currentUrl;
    }

    //=======================================================

    private class AndroidInterface {

        /**
         * The context from onViewCreated; the bridge methods that use it skip their work when it
         * is null.
         */
        private Context context;

        AndroidInterface(Context context) {
            this.context = context;
        }

        /**
         * Returns the logged-in user, including token and device id, as JSON, or an empty string
         * when there is no user, no context, or the last visited page is not on the load URL's
         * host.
         */
        @JavascriptInterface
        public String getTMUser() {
            String result = "";
            if (context != null && isTrustedPage()) {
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
                    webUser.device_code = DeviceIdUtils.getDeviceId();
                    Gson gson = new Gson();
                    result = gson.toJson(webUser);
                }
            }
            return result;
        }

        @JavascriptInterface
        public void goToLogin() {
            // Starts the activity registered for the implicit action <package>.usercenter.login;
            // after login, onLoginListener reloads the page.
            if (context != null) {
                String action = context.getPackageName() + ".usercenter.login";
                // 启动登录界面
                Intent intent = new Intent(action);
                context.startActivity(intent);
            }
        }

        @JavascriptInterface
        public void informationCallback(String json) {
            Log.e("TAGTAG", json);

            // The bridge runs off the UI thread, so parsing, the host update and the map write are
            // posted to the UI thread, where the WebView may be read; any failure is printed and
            // dropped.
            if (getActivity() == null) return;

            getActivity().runOnUiThread(() -> {
                try {
                    WebView webView = mAgentWeb.getWebCreator().getWebView();
                    Gson gson = new Gson();
                    JSInfo jsInfo = gson.fromJson(json, JSInfo.class);
                    // Tracking and the host update need both a host callback and a parsed object,
                    // but the entry is stored in either case.
                    if (h5Callback != null && jsInfo != null) {

                        h5Callback.updateJsInfo(jsInfo);

                        //统计
                        mUUID = TrackUtils.createUUID();
                        Track.showDetail(jsInfo.informationId, mUUID);
                    }

                    // The key is the URL at the moment this runs on the UI thread; later lookups
                    // must see the same URL to find it.
                    String currentUrl = webView.getUrl();
                    putInfo(currentUrl, jsInfo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @JavascriptInterface
        public void outlinkCallback(String json) {
            Log.e("TAGTAG", json);
            Gson gson = new Gson();
            OutLink outLink = gson.fromJson(json, OutLink.class);
        }


        @JavascriptInterface
        public void livenewsCallback(String livenews) {
            Log.e("TAGTAG", livenews);
        }

        @JavascriptInterface
        public void togoMatrix(int matrixId) {
            if (context != null) {
                Intent intent = new Intent(context, PersonalActivity.class);
                intent.putExtra("matrix_id", matrixId);
                context.startActivity(intent);
            }
        }

        /**
         * 分享回调
         *
         * @param title   标题
         * @param url     链接
         * @param picture 封面
         * @param content 摘要
         */
        @JavascriptInterface
        public void tmShareCallBack(String title, String url, String picture, String content) {
            // Empty content falls back to the title. The first comma-separated picture URL is
            // used; with no picture, the configured share logo is used if there is one.
            content = TextUtils.isEmpty(content) ? title : content;
            String picUrl = null;
            if (!TextUtils.isEmpty(picture)) {
                String[] split = picture.split(",");
                if (split.length >= 1) {
                    picUrl = split[0];
                }
            } else {
                AppConfig.Config config = AppConfiger.getInstance().getConfig(MatrixH5Fragment.this.getContext());
                if (config != null && !TextUtils.isEmpty(config.shareLogo)) {
                    picUrl = config.shareLogo;
                }
            }
            WebPageObject webPage = WebPageObject.obtain(title, url, picUrl, content);
            ShareX.with(getContext())
                    .onSucceed(scene -> {
                        Log.d("info", "===分享成功==");
                        // On success the share is recorded against the current page's stored
                        // metadata.
                        MatrixH5Fragment.this.handleShareCallback();
                    })
                    .shareWebPage(webPage);
        }
    }


    //===================================================================

    private String handInnerLogin(String url) {
        // Called only from onLogin, so a logged-in user is expected. Every /undefined is replaced
        // by the user id, so "/a/undefined" becomes "/a/42", and then credentials are appended.
        needClearHistory = true;
        User user = UserManager.getInstance().getUser();
        url = url.replace("/undefined", "/" + user.getId());
        return appendParameter(user, url);
    }


    private String appendParameter(User user, String url) {
        // A null URL passes through unchanged. An existing fc_token=null is filled in; otherwise
        // fc_token is added after ? or &. A non-empty user_id is then added with &, so "/p"
        // becomes "/p?fc_token=t&user_id=42".
        if (url == null) return null;
        if (user != null) {
            if (url.contains("fc_token=null")) {
                url = url.replace("fc_token=null", "fc_token=" + user.getToken());
            } else {
                if (url.contains("?")) {
                    url = url + "&fc_token=" + user.getToken();
                } else {
                    url = url + "?fc_token=" + user.getToken();
                }
            }
            if (!TextUtils.isEmpty(user.getId())) {
                url = url + "&user_id=" + user.getId();
            }
        }
        return url;
    }

    /**
     * Undoes appendParameter for this user's exact id and token: it removes the last ?user_id= or
     * &user_id= match, then the last ?fc_token= or &fc_token= match, so
     * "/p?x=1&fc_token=t&user_id=42" gives "/p?x=1". url must not be null when a user is given.
     */
    private String removeParameter(User user, String url) {
        if (user != null) {
            // 去除user_id 参数
            if (url.contains("?user_id=" + user.getId())) {
                url = replaceLast(url, "?user_id=" + user.getId(), "");
            } else if (url.contains("&user_id=" + user.getId())) {
                url = replaceLast(url, "&user_id=" + user.getId(), "");
            }

            if (url.contains("?fc_token=" + user.getToken())) {
                url = replaceLast(url, "?fc_token=" + user.getToken(), "");
            } else if (url.contains("&fc_token=" + user.getToken())) {
                //非第一个字段
                url = replaceLast(url, "&fc_token=" + user.getToken(), "");
            }
        }
        return url;
    }

    /**
     * Replaces only the last occurrence, so replaceLast("/a/42/42", "/42", "") gives "/a/42"; the
     * input is returned unchanged when there is no match.
     */
    private static String replaceLast(String string, String toReplace, String replacement) {
        int pos = string.lastIndexOf(toReplace);
        if (pos > -1) {
            return string.substring(0, pos)
                    + replacement
                    + string.substring(pos + toReplace.length());
        } else {
            return string;
        }
    }

    public String getWebTitle() {
        return mAgentWeb.getWebCreator().getWebView().getTitle();
    }

    private boolean isTrustedPage() {
        // Until a navigation is recorded, the page is the one loaded from load_url.
        return TmHttpsWebViewClient.isOnHostOf(mPageUrl, mLoadUrl);
    }

    /**
     * The first report for a URL stores the object itself, and later reports merge into it through
     * update, so existing references see the new values. A stored null is replaced by the next
     * report, and a null report never overwrites an entry.
     */
    private void putInfo(String url, JSInfo info) {
        if (infoHashMap.get(url) == null) {
            infoHashMap.put(url, info);
        } else {
            if (info != null) {
                JSInfo jsInfo = infoHashMap.get(url);
                jsInfo.update(info);
            }
        }
    }
}
