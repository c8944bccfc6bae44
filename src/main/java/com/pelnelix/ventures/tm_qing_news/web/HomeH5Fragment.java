/*
 * Shows a web page in an AgentWeb view and connects it to native login, favourites, sharing,
 * recording, image saving and QR scanning. onViewCreated takes the URL from the arguments or from
 * a JSON bottom config, adds the user id, token and area code according to the recommend, internal
 * or external mode, then builds the web view with the custom clients and the "tmObj" JavaScript
 * object. The page reports article data through AndroidInterface, and that data is stored in
 * infoHashMap under the web view's current URL. Star, share, reprint and back handling later read
 * the entry for whatever URL is showing. A login listener reloads the page with credentials, and
 * the score-add JS call fires once, when the page has loaded and the fragment is visible,
 * whichever happens second.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import com.pelnelix.ventures.devkit.web.AndroidBug5497Workaround;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.ixnevex.fc.android.sdk.core.CustomPXDialog;
import com.ixnevex.fc.android.sdk.core.event.H5ToCommunityGroupEvent;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.tmkit.dev.track2.TrackUtils;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.ixnevex.community.utils.DeviceIdUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.FootprintUtils;
import com.pelnelix.ventures.tm_qing_news.common.JsonUtils;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.common.ShareH5Utils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.ixnevex.community.network.NetDataUtil;
import com.pelnelix.ventures.tm_qing_news.pojo.BaseResult;
import com.pelnelix.ventures.tm_qing_news.pojo.BottomConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.NaviteParams;
import com.ixnevex.community.ui.web.OutLink;
import com.pelnelix.ventures.tm_qing_news.pojo.RecordJson;
import com.pelnelix.ventures.tm_qing_news.pojo.ShapeJs;
import com.ixnevex.community.ui.web.Star;
import com.pelnelix.ventures.tm_qing_news.pojo.WebUser;
import com.xw.dlnaplayer.ui.SearchDialogActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.bravanex.android.devkit.utils.SPEditor;
import me.bravanex.android.permission.PermissionX;
import me.bravanex.android.permission.strategy.ReasonStrategy;

import org.greenrobot.eventbus.EventBus;

public class HomeH5Fragment extends BaseH5Fragment {

    /**
     * Argument key. When true and the bottom-bar mode applies, credentials go into the URL only as
     * query parameters through appendParameter, with no path segment added.
     */
    public static final String EXTERNAL="EXTERNAL";

    /**
     * Argument key for the recommend path. It is checked before EXTERNAL, so a recommended
     * external link still goes through handRecommend.
     */
    public static final String IS_RECOMMEND="is_recommend";
    private static final String FONT_FAMILY = "fcFont";
    /**
     * Asset path served for the placeholder font request. onViewCreated replaces it with the
     * "fc_h5_font" value from the "fc_web" preferences when that value is non-empty.
     */
    private String APP_FONT_PATH = "fcFont.ttf";
    private boolean isExternal;
    private boolean isRecommend;
    private AgentWeb mAgentWeb;
    private String mUUID;
    private H5Callback h5Callback;
    private Disposables disposables=new Disposables();
    /**
     * Keyed by the web view URL at the moment informationCallback ran. Every lookup uses the
     * current URL, so if the URL changes, for example on the reload after login, the stored info
     * is no longer found.
     */
    private HashMap<String, JSInfo> infoHashMap =new HashMap<>();
    /**
     * Last value passed to setUserVisibleHint. The chrome client reads it when deciding whether to
     * fire the score call.
     */
    private boolean isVisible;
    private boolean isComeFromEZ =false;
    /**
     * The URL as actually loaded, after parameters were added. It is also the host reference for
     * isOnHostOf and isPageOnHostOf and for the digital-paper check in shouldOverrideUrlLoading.
     */
    private String loadUrl=null;
    /**
     * Defaults to "yes", and only a BottomConfig can change it. Any other value turns off
     * parameter adding in onViewCreated and the URL rewrite on login.
     */
    private String noBottomParam="yes";
    /**
     * Filled from page JavaScript on the bridge thread and iterated on the UI thread in
     * shouldOverrideUrlLoading. The copy-on-write list lets an iteration run safely while entries
     * are being added.
     */
    private List<String> interList=new CopyOnWriteArrayList<>();

    /**
     * Fires the score call here only if the page already finished loading. Otherwise
     * onProgressChanged fires it when loading reaches 100 and the fragment is visible. isUpload
     * keeps it to one call per fragment instance.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible=isVisibleToUser;
        if (isVisibleToUser&&isLoadFinish&&!isUpload){
            //上传积分
            mAgentWeb.getJsAccessEntrace().quickCallJs("fctriggerScoreAdd","1");
            isUpload=true;
        }


    }

    /**
     * A load_url containing "application/tvradio/h5" yields a TVH5Fragment built from the URL
     * alone. Any other bundle, including one with no load_url, is handed whole to an H5Fragment.
     */
    public static BaseH5Fragment newInstance(Bundle bundle) {
        String load_url = bundle.getString("load_url");
        if (null != load_url && load_url.contains("application/tvradio/h5")) {
            return TVH5Fragment.newInstance(load_url);
        }

        H5Fragment fragment=new H5Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 拼入用户id和token
     */
    private String appendParameter(User user, String url){
        // Returns null for a null URL. With a user, a "fc_token=null" placeholder is replaced in
        // place; otherwise the token is added after "?" or "&", depending on whether a query
        // exists. user_id is always added with "&". Example: "h/a" with token T and id 5 gives
        // "h/a?fc_token=T&user_id=5". The area code is added, even without a user, only to
        // ArticleDetail URLs that lack area_code.
        if (url==null)return  null;

        if (user != null) {
            if (url.contains("fc_token=null")) {
                url=url.replace("fc_token=null", "fc_token="+user.getToken());
            } else if (url.contains("?")) {
                url+="&fc_token="+user.getToken();
            } else {
                url+="?fc_token="+user.getToken();
            }
            if (!TextUtils.isEmpty(user.getId())) {
                url+="&user_id="+user.getId();
            }
        }

        //如果本地地区码不能为空，而且url没有地区代码,跳转到正文的时候需要拼接加入地区码
        if (!TextUtils.isEmpty(ServerConfig.areaCode)&&url.contains("ArticleDetail")&&!url.contains("area_code")){
            url+="&area_code="+ServerConfig.areaCode;
        }

        return url;
    }

    /**
     * 去掉拼入的用户id、地区码和token
     */
    private String removeParameter(User user, String url) {
        // Undoes appendParameter by removing the last occurrence of user_id, then area_code, then
        // fc_token, trying the "?" form before the "&" form. Example: "h/a/5?fc_token=T&user_id=5"
        // loses "&user_id=5" and then "?fc_token=T", leaving "h/a/5". Without a user the URL is
        // returned unchanged.
        if (user != null) {
            if (url.contains("?user_id="+user.getId())) {
                url= replaceLast(url, "?user_id="+user.getId(), "");
            } else if (url.contains("&user_id="+user.getId())) {
                url=replaceLast(url, "&user_id="+user.getId(), "");
            }

            if (url.contains("?area_code="+ServerConfig.areaCode)) {
                url= replaceLast(url, "?area_code="+ServerConfig.areaCode, "");
            } else if (url.contains("&area_code="+ServerConfig.areaCode)) {
                url=replaceLast(url, "&area_code="+ServerConfig.areaCode, "");
            }

            if (url.contains("?fc_token="+user.getToken())) {
                url= replaceLast(url, "?fc_token="+user.getToken(), "");
            } else if (url.contains("&fc_token="+user.getToken())) {
                url=replaceLast(url, "&fc_token="+user.getToken(), "");
            }
        }
        return url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must provide view_state and container, because onViewCreated looks up both by
        // id.
        return inflater.inflate(R.layout.tm_qing_news_fragment_home_h5, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //初始化模块
        NewsUtils.initModule(getContext());

        // Without arguments, loadUrl stays null and noBottomParam stays "yes", so the parameter
        // step below still runs on a null URL.
        Bundle arguments = getArguments();
        FrameLayout viewState = view.findViewById(R.id.view_state);
        if (arguments != null) {
            loadUrl=arguments.getString("load_url");
            isExternal = arguments.getBoolean(EXTERNAL, false);
            isRecommend=arguments.getBoolean(IS_RECOMMEND,false);
            isComeFromEZ=arguments.getBoolean("isComeFromEZ",false);

            //主题色
            int statusColor = arguments.getInt("statusColor", 0);
            // The view_state bar is resized to the status bar height and painted only when
            // showStatus is set; otherwise it keeps its layout size.
            if (arguments.getBoolean("showStatus")){
                int statusBarHeight = (int) CommonUtils.getStatusBarHeight(getActivity());
                ViewGroup.LayoutParams layoutParams = viewState.getLayoutParams();
                layoutParams.height=statusBarHeight;
                viewState.setLayoutParams(layoutParams);
                viewState.setBackgroundColor(statusColor);
            }

            // When no load_url is given, the JSON bottom config supplies both the URL and
            // noBottomParam. If the JSON is absent, Gson returns null and loadUrl stays null.
            if (loadUrl==null){
                String jsonParameter = arguments.getString("json_parameter");
                BottomConfig bottomConfig = new Gson().fromJson(jsonParameter, BottomConfig.class);
                if (bottomConfig!=null){
                    loadUrl=bottomConfig.loadUrl;
                    noBottomParam=bottomConfig.noBottomParam;
                }
            }
        }

        //字体管理
        SPEditor sp = new SPEditor(view.getContext(),"fc_web");
        // An empty preference keeps the default font asset name.
        String allPath = sp.getString("fc_h5_font");
        if (!TextUtils.isEmpty(allPath))APP_FONT_PATH = allPath;

        //如果含有底部栏
        if (TextUtils.equals("yes",noBottomParam)&&!isComeFromEZ){
            //如果有token,拼入token
            User user = UserManager.getInstance().getUser();

            //0.推荐点进来的，
            if (isRecommend){
                loadUrl=handRecommend(loadUrl,user);
            }else if (!isExternal){
                //1.自家应用，直接拼在url,
                loadUrl=handInner(loadUrl,user);
            }else{
                //2.外链
                loadUrl=appendParameter(user,loadUrl);
            }
        }

        ViewGroup container = view.findViewById(R.id.container);
        // mWebViewClient and webChromeClient are field initialisers, so they already exist by the
        // time onViewCreated builds the web view here.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(loadUrl);

        WebSettings settings = mAgentWeb.getAgentWebSettings().getWebSettings();

        if (TmDevkit.isInit()){
            String userAgent = TmDevkit.getInstance().getUserAgent();
            if (!TextUtils.isEmpty(userAgent)){
                // Appends to the existing agent rather than replacing it. For example, "X" with
                // devkit agent "D" becomes "X agentweb/4.0.2  D", with two spaces before D.
                // Nothing changes when the devkit is not initialised or its agent is empty.
                String realUserAgent=settings.getUserAgentString().concat(" agentweb/4.0.2 ")
                        .concat(" ")
                        .concat(userAgent);
                settings.setUserAgentString(realUserAgent);
            }
        }

        // The page is laid out at full width with pinch zoom allowed, while the on-screen zoom
        // buttons stay hidden.
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        //设置文字大小
        settings.setTextZoom(100);

        // Exposes AndroidInterface to page script as window.tmObj. WebView calls its
        // @JavascriptInterface methods on a background bridge thread, which is why several of them
        // post work to the UI thread.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("tmObj",new AndroidInterface(getContext()));

        // Registered each time the view is created, and removed only in onDetach.
        UserManager.getInstance().addOnLoginListener(loginListener);

        AndroidBug5497Workaround.assistActivity(getActivity());

        WebView webView = mAgentWeb.getWebCreator().getWebView();
        webView.setLongClickable(true);
        // Only image hit types are handled. For those, the press is consumed at once, before the
        // permission result arrives. Any other type returns false so default long-press handling
        // continues.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult();
                if (result.getType()==WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE||result.getType()==WebView.HitTestResult.IMAGE_TYPE) {
                    List<String> perms=new ArrayList<>();
                    // From API 33 (TIRAMISU), READ_MEDIA_IMAGES replaces the two legacy storage
                    // permissions.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
                        perms.add(Manifest.permission.READ_MEDIA_IMAGES);
                    }else{
                        perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    PermissionX.with(HomeH5Fragment.this)
                            .permissions(perms)
                            .setReasonStrategy(ReasonStrategy.BeforeRequest)
                            .setReasonDialog(new CustomPXDialog(getContext(),"申请获取存储权限，用于保存图片，并完整使用其他与存储相关的功能","存储"))
                            .setAskInterval(172800000L)
                            .request((granted, grantedPermissions, deniedPermissions) -> {
                                if (granted){
                                    // For image hit types, getExtra holds the image URL. handler
                                    // goes along with it, and its handleMessage shows the saved
                                    // toast when it receives IMAGE_SAVED.
                                    String extra = result.getExtra();
                                    PopupWindowUtils.getInstance().show(view, extra,handler);
                                }else{
                                    Toast.makeText(getContext(),"请开启必要的权限",Toast.LENGTH_SHORT).show();
                                }
                            });

                    return true;

                }
                return false;
            }
        });
    }

    private void share(){
        // Uses the page title as both the share title and the content, with no picture.
        String title = mAgentWeb.getWebCreator().getWebView().getTitle();
        String webUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
        ShareH5Utils.share(this,title,webUrl,null,title);
    }

    /**
     * 自家应用跳转
     * @param url
     */
    private String handInner(String url,User user){
        //1.如果能获取用户，则拼入，否则拼入undefined
        if (user!=null&&!TextUtils.isEmpty(user.getId())){
            // Adds a user path segment and then the credentials. Example: "h/detail" with id 7 and
            // token T gives "h/detail/7?fc_token=T&user_id=7". Without a user the segment is
            // "/undefined", which handRecommend, handInnerLogin, getStar and getShareLoadUrl later
            // swap. ArticleDetail URLs then get only "?area_code=".
            url+="/"+user.getId();
            url=appendParameter(user,url);
        }else{
            url+="/undefined";
            if (!TextUtils.isEmpty(ServerConfig.areaCode)&&url.contains("ArticleDetail")){
                url+="?area_code="+ServerConfig.areaCode;
            }
        }
        return url;
    }

    /**
     * 推荐的处理
     */
    private String handRecommend(String url,User user){
        // Unlike handInner, this adds no segment. Only a trailing "/undefined" becomes the user
        // id, followed by the credentials. Without a user, the URL is returned untouched with no
        // area code.
        if (user!=null&&!TextUtils.isEmpty(user.getId())){
            if (url.endsWith("/undefined")){
                url=replaceLast(url, "/undefined", "/"+user.getId());
            }
            url=appendParameter(user,url);
        }
        return url;
    }

    /**
     * Set by handInnerLogin and consumed once in doUpdateVisitedHistory, so the back list no
     * longer holds the pre-login page.
     */
    private boolean needClearHistory;

    /**
     * 登录完事后的处理
     */
    private String handInnerLogin(String url){
        // String.replace swaps every "/undefined", not just the last one. The method reads the
        // current user without a null check, so it relies on being called from onLogin.
        needClearHistory=true;
        User user = UserManager.getInstance().getUser();
        url=url.replace("/undefined","/"+user.getId());
        url=appendParameter(user,url);
        return url;
    }


    /**
     * 用于监听登陆，然后把undefined替换为实际的id
     */
    private OnLoginListener loginListener=new OnLoginListener() {
        @Override
        public void onLogin(User user) {
            // Nothing happens unless ServerConfig reports a user id. The entry for the old URL is
            // dropped because the page is about to reload. Pages on loadUrl's host in bottom-bar
            // mode are rewritten with credentials, and any other page is reloaded unchanged.
            String tm_id = ServerConfig.getUserId(getActivity());
            if (!TextUtils.isEmpty(tm_id)){
                String url = mAgentWeb.getWebCreator().getWebView().getUrl();
                infoHashMap.remove(url);
                if (!TextUtils.isEmpty(url)){
                    if (TextUtils.equals("yes",noBottomParam)&&TmHttpsWebViewClient.isOnHostOf(url,loadUrl)){
                        url=handInnerLogin(url);
                        mAgentWeb.getUrlLoader().loadUrl(url);
                    }else {
                        mAgentWeb.getUrlLoader().loadUrl(url);
                    }
                }

            }
        }
    };

    /**
     * Once isLoadFinish is set, it is never cleared, so later navigations in the same view never
     * re-arm the score call.
     */
    private boolean isUpload=false;//标记是否上传过了，只要上传一次就好
    private boolean isLoadFinish=false;
    private WebChromeClient webChromeClient=new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress can report 100 more than once per page, and the isUpload check keeps the JS
            // call to a single firing.
            if (newProgress==100){
                isLoadFinish=true;
                if (isVisible){//如果可见，那么就往js上传积分
                    if (isLoadFinish&&!isUpload){
                        //上传积分
                        mAgentWeb.getJsAccessEntrace().quickCallJs("fctriggerScoreAdd","1");
                        isUpload=true;
                    }
                }
            }
        }
    };

    private TmHttpsWebViewClient mWebViewClient=new TmHttpsWebViewClient(){
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Clearing here, after the post-login URL is recorded, keeps that page as the only
            // history entry.
            super.doUpdateVisitedHistory(view, url, isReload);
            //当前url的历史都隐藏掉
            if (needClearHistory){
                needClearHistory=false;
                view.clearHistory();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Checks run in this order: ad pages go to AdvertiseH5Activity, then any URL
            // containing an interList fragment goes to HomeH5InterceptActivity. Returning true
            // stops this web view from loading the URL itself.
            if (url.contains("/web/fsad/h5.html")){
                Intent intent=new Intent(getActivity(),AdvertiseH5Activity.class);
                intent.putExtra("url",url);
                startActivity(intent);
                return true;
            }
            if (interList!=null&&interList.size()>0){
                for (String string:interList){
                    if (url.contains(string)){
                        Intent intent=new Intent(getActivity(), HomeH5InterceptActivity.class);
                        intent.putExtra("url",url);
                        startActivity(intent);
                        return true;
                    }
                }
            }

            if (url.contains("/pages/")){
                for (String string:interList){
                    if (url.contains(string)){
                        Intent intent=new Intent(getActivity(), NoTitleH5InterceptActivity.class);
                        intent.putExtra("url",url);
                        startActivity(intent);
                        return true;
                    }
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Injects a style whose @font-face source only has to contain "placeholder.ttc". The
            // browser's request for that file is caught in shouldInterceptRequest and answered
            // from the asset at APP_FONT_PATH.
            view.loadUrl("javascript:" + "!function(){" + "s=document.createElement('style');"
                    + "s.innerHTML=\"@font-face{font-family:" + FONT_FAMILY
                    + ";src:url('****/fonts/" + "placeholder.ttc" + "');}\";"
                    + "document.getElementsByTagName('head')[0].appendChild(s);"
                    + "document.getElementsByTagName('body')[0].style.fontFamily = \""
                    + FONT_FAMILY + "\";" + "}()");
            super.onPageFinished(view, url);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // This request-based overload runs in this order. First, once the first load has
            // finished and loadUrl is a digital-paper page, every navigation opens
            // OutChainH5Activity titled "数字报". The isLoadFinish check lets redirects during that
            // first load through. Next come interList matches, then any "/pages/" URL, which goes
            // to NoTitleH5InterceptActivity.
            if (request==null)return super.shouldOverrideUrlLoading(view, request);
            Uri url = request.getUrl();

            if (url==null)return super.shouldOverrideUrlLoading(view, request);
            String urlString = url.toString();
            //指定跳转处理
            if (isLoadFinish&&loadUrl.contains("/application/fcfind/dzb/")){
                Intent intent=new Intent(getActivity(),OutChainH5Activity.class);
                intent.putExtra("url",request.getUrl().toString());
                intent.putExtra("title","数字报");
                startActivity(intent);
                return true;
            }

            if (interList!=null&&interList.size()>0){

                for (String string:interList){
                    if (urlString.contains(string)){
                        Intent intent=new Intent(getActivity(), HomeH5InterceptActivity.class);
                        intent.putExtra("url",urlString);
                        startActivity(intent);
                        return true;
                    }
                }
            }

            if (urlString.contains("/pages/")){
                    Intent intent=new Intent(getActivity(), NoTitleH5InterceptActivity.class);
                    intent.putExtra("url",urlString);
                    startActivity(intent);
                    return true;
            }

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // WebView calls this off the UI thread. Only URLs containing "placeholder.ttc" are
            // replaced. If the asset cannot be opened, the IOException is printed and super's
            // response is returned instead.
            WebResourceResponse response = super.shouldInterceptRequest(view, request);
            String url = request.getUrl().toString();
            boolean contains = url.contains("placeholder.ttc");
            if (contains){
                try {
                    InputStream open = getActivity().getAssets().open(APP_FONT_PATH);
                    response = new WebResourceResponse(
                            "application/x-font-ttf",
                            "UTF8", open
                    );
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            return response;
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // h5Callback stays null unless the host activity implements H5Callback, and every
        // updateJsInfo call below is skipped in that case.
        if (getActivity() instanceof H5Callback){
            h5Callback= (H5Callback) getActivity();
        }
    }

    @Override
    public void onDetach() {
        // Unregisters the login listener and clears the tracked subscriptions, so no star, share
        // or login result runs against a detached fragment.
        UserManager.getInstance().removeOnLoginListener(loginListener);
        disposables.clear();
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Forwards the fragment's pause and resume to AgentWeb so the page's timers and media
        // follow the fragment.
        mAgentWeb. getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb. getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops any recording started from the page, so it does not outlive the view.
        if (isRecordStart) {
            isRecordStart = false;
            RecordUtils.getInstance().stopRecording();
        }
        mAgentWeb. getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    @Override
    public boolean webCanBack() {
        return false;
    }

    @Override
    public boolean onKeyBack() {
        //清除对应咨询
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        boolean back = mAgentWeb.back();
        if (back){//如果退出web，清除足迹
            JSInfo remove = infoHashMap.remove(url);
            if (remove!=null){
                Track.disDetail(remove.informationId,mUUID);
            }
            if (h5Callback!=null){
                //如果能消费，就把如一条信息给h5
                String currentUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
                JSInfo jsInfo = infoHashMap.get(currentUrl);
                h5Callback.updateJsInfo(jsInfo);
            }
        }

        return back;
    }

    private void putInfo(String url,JSInfo jsInfo){
        // The first report for a URL is stored as is, even when null. Later non-null reports are
        // merged into the stored object with update instead of replacing it.
        if (!infoHashMap.containsKey(url)) {
            infoHashMap.put(url, jsInfo);
        }else{
            if (jsInfo!=null){
                JSInfo savedInfo = infoHashMap.get(url);
                savedInfo.update(jsInfo);
            }
        }

    }

    @Override
    public float getPercent() {
        // Always 0 for this fragment.
        return 0;
    }

    @Override
    public void handleStar() {
        // Toggles the favourite for the current page. It silently returns unless stored info has a
        // non-zero informationId and a user is logged in. starId 0 means "add", any other value
        // means "delete", and type 1 selects the plain endpoints while other types use the theme
        // endpoints. The request runs on the io scheduler and its result is handled on the main
        // thread.
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        JSInfo jsInfo = infoHashMap.get(url);
        if (jsInfo==null||jsInfo.informationId==0){
            return;
        }
        User user = UserManager.getInstance().getUser();
        if (user==null){
           return;
        }

        String userId = user.getId();

        Observable<BaseResult> baseResultObservable;
        if (jsInfo.starId==0){
            Star star = getStar();
            if (jsInfo.type==1){
                int nine=1;
                baseResultObservable= Api.getInstance().service.addStar(jsInfo.informationId, userId, true,null, JsonUtils.toJson(star),nine);
            }else{
                baseResultObservable= Api.getInstance().service.addThemeStar(jsInfo.informationId, userId,"true",null, JsonUtils.toJson(star),1);
            }
        }else{
            if (jsInfo.type==1){
                baseResultObservable= Api.getInstance().service.deleteStar(jsInfo.informationId,userId);
            }else{
                baseResultObservable= Api.getInstance().service.deleteThemeinStar(jsInfo.informationId,userId);
            }
        }

        Disposable disposable = baseResultObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    // Only code 200 flips the local starId, to 0 or 1. Any other code shows a
                    // toast and leaves the state as it was.
                    if (baseResult.code!=200){
                        ToastUtils.showToast(getContext(),"网络错误");
                    }else{
                        if (jsInfo.starId>0){
                            //取消收藏
                            jsInfo.starId=0;
                            Track.disCollect(jsInfo.informationId);
                            ToastUtils.showToast(getContext(),"取消收藏成功");
                            if (h5Callback!=null){
                                h5Callback.updateJsInfo(jsInfo);
                            }
                        }else{
                            Track.collect(jsInfo.informationId);
                            //收藏成功
                            if (!TextUtils.isEmpty(baseResult.showMsg)){
                                ToastUtils.showToast(getContext(),baseResult.showMsg);
                            }else{
                                ToastUtils.showToast(getContext(),"收藏成功");
                            }
                            jsInfo.starId=1;
                            if (h5Callback!=null){
                                h5Callback.updateJsInfo(jsInfo);
                            }
                        }
                    }

                }, throwable -> {
                    // Transport errors show NetDataUtil's message and leave starId unchanged.
                    throwable.printStackTrace();
                    ToastUtils.showToast(getContext(), NetDataUtil.getMessage(throwable));
                    LogUtils.e("info","点赞或取消操作失败");

                });

        disposables.add(disposable);
    }


    @Override
    public void onReStart() {
    }

    @Override
    public void trackShareStatistics(int typeId,String url,String shareTypeCode) {

    }

    private Star getStar() {
        // h5url is the current URL with credentials removed and a trailing "/undefined" or
        // "/"+userId removed. Example: "h/detail/7?fc_token=T&user_id=7" becomes "h/detail/7" and
        // then "h/detail". With no user, or with neither suffix present, h5url stays unset.
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        Star star=new Star();

        if (!TextUtils.isEmpty(url)){
            User user = UserManager.getInstance().getUser();
            if (user!=null){
                url = removeParameter(user, url);

                String userId = user.getId();
                if (url.endsWith("/undefined")){
                    star.h5url=replaceLast(url, "/undefined", "");
                }else if (url.endsWith("/"+userId)){
                    star.h5url=replaceLast(url, "/"+userId, "");
                }
            }
        }

        return star;
    }

    @Override
    public void handleShareCallback() {
        // Counts a forward for the current article through UIUtils and tracks the share. When no
        // info is stored for the URL, the failure is only logged.
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        JSInfo jsInfo = infoHashMap.get(url);
        if (jsInfo!=null&&jsInfo.informationId!=0){
            Disposable disposable = UIUtils.incNum(getActivity(),jsInfo.informationId, "forward_num",jsInfo.type,2);
           disposables.add(disposable);
            Track.share(jsInfo.informationId);
        }else{
            LogUtils.e("TAGTAG","获取js信息失败");
        }
    }

    @Override
    public boolean canReprint() {
        // A page with no reported info defaults to allowing reprint; only isReprint 0 forbids it.
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        JSInfo jsInfo = infoHashMap.get(url);
        if (jsInfo==null){
            return true;
        }else{
            //返回一个是否能转载
            return jsInfo.isReprint != 0;
        }
    }

    @Override
    public String getShareLoadUrl() {
        // Gives the anonymous form of the link. Credentials are stripped and a trailing "/"+userId
        // goes back to "/undefined", so "h/detail/7?fc_token=T&user_id=7" becomes
        // "h/detail/undefined". Without a user, the raw URL is returned.
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        if (!TextUtils.isEmpty(url)){
            User user = UserManager.getInstance().getUser();
            if (user!=null){
                url = removeParameter(user, url);
                String userId = user.getId();
                if (!TextUtils.isEmpty(url)&&url.endsWith("/"+userId)){
                    url=replaceLast(url, "/"+userId, "/undefined");
                }
            }
        }
        return url;
    }

    /**
     * The second argument is matched literally through lastIndexOf, not as a pattern. Example:
     * replaceLast("a/5/x/5", "/5", "") gives "a/5/x". No match returns the text unchanged.
     */
    private static String replaceLast(String text, String regex, String replacement) {
        int pos=text.lastIndexOf(regex);
        if (pos>-1){
        return text.substring(0, pos) + replacement + text.substring(pos + regex.length());
        }else{
            return text;
        }
    }

    public String getWebTitle() {
        // Returns the title of the page currently shown, not of the first loaded URL.
        return mAgentWeb.getWebCreator().getWebView().getTitle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scanner result with request code 10001, the one fcJsQRCodeSearch uses, and result
        // code 10002 is passed on. Its qr_content goes to the JS function named in qrCallbackName.
        if (data==null) return;

        if (requestCode==10001&&resultCode==10002){
            String qr_content = data.getStringExtra("qr_content");
            mAgentWeb.getJsAccessEntrace().quickCallJs(qrCallbackName,qr_content);
        }
    }

    /**
     * Set by fcJsQRCodeSearch just before the scanner starts, and read when the result arrives.
     */
    private String qrCallbackName;

    /**
     * Shared by the start and stop bridge methods and onDestroyView, so only one recording runs at
     * a time.
     */
    private boolean isRecordStart=false;

    /**
     * Message code that fcJsSaveBitMap posts on success and the handler below checks.
     */
    private int IMAGE_SAVED=10011;
    /**
     * Bound to the looper of the thread that constructs the fragment, so save results reported
     * from any thread show their toast there.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==IMAGE_SAVED){
                ToastUtils.showToast(mAgentWeb.getWebCreator().getWebView().getContext(),"已保存到相册");
            }

        }
    };

    //接口
    private class AndroidInterface{

        /**
         * The context captured when the bridge is created in onViewCreated. Most methods check it
         * for null before using it.
         */
        private Context context;

        AndroidInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String getTMUser() {
            // Returns user JSON only when the current page is on loadUrl's host and a user is
            // logged in; otherwise it returns "". An empty site id is sent as "0".
            if (context != null && mWebViewClient.isPageOnHostOf(loadUrl)) {
                // 回调给H5登录用户信息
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
                    webUser.site_id = TextUtils.isEmpty(user.getSiteId()) ? "0" : user.getSiteId();

                    return new Gson().toJson(webUser);
                }
            }
            return "";
        }


        /**
         * 跳转到社区帖子群聊
         * @param threadId 帖子id
         */
        @JavascriptInterface
        public void h5ToCommunityGroup(int threadId){
            // Posts to the default EventBus and leaves the navigation to whichever subscriber
            // handles H5ToCommunityGroupEvent.
            H5ToCommunityGroupEvent event=new H5ToCommunityGroupEvent(threadId);
            EventBus.getDefault().post(event);
        }

        @JavascriptInterface
        public void goToLogin(){
            if (context != null) {
                // The implicit action is built from the package name; for package "a.b" it is
                // "a.b.usercenter.login".
                String action=context.getPackageName().concat(".usercenter.login");
                Intent intent=new Intent(action);
                context.startActivity(intent);
            }
        }

        /**
         * 进入图集详情
         */
        @JavascriptInterface
        public void imagesDetailCallback(int id, int img_type) {
            // An id of 0 is rejected with a toast before any navigation.
            if (id == 0) {
                Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }
            if (context != null) {
                NavigateUtils.navigate2Pic(context, id, img_type, "");
            }
        }

        /**
         * 进入视频详情
         */
        @JavascriptInterface
        public void videoDetailCallback(int id) {
            // Same zero-id guard as the image detail callback.
            if (id == 0) {
                Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }
            if (context != null) {
                NavigateUtils.navigate2Video(context, id);
            }
        }

        /**
         * 进入文章详情
         *
         * @param json
         */
        @JavascriptInterface
        public void informationCallback(String json) {
            // Moves to the UI thread because the web view's URL must be read there. The parsed
            // info updates the host, records a footprint with the getStar URL, and starts a new
            // tracking UUID that onKeyBack later uses. It is then stored under the current URL,
            // even when no host callback exists. Parse errors are only printed.
            LogUtils.e("TAGTAG",json);

            if (getActivity()==null)return;
            getActivity().runOnUiThread(()->{
                try {
                    WebView web = mAgentWeb.getWebCreator().getWebView();
                    JSInfo jsInfoSaved = JsonUtils.fromJson(json, JSInfo.class);

                    if (h5Callback!=null&&jsInfoSaved!=null){
                        h5Callback.updateJsInfo(jsInfoSaved);
                        FootprintUtils.addNewsFootprint(getStar(),jsInfoSaved.type,getContext(),jsInfoSaved.informationId,jsInfoSaved.title,jsInfoSaved.title);
                        mUUID=TrackUtils.createUUID();
                        Track.showDetail(jsInfoSaved.informationId,mUUID);
                    }

                    String url = web.getUrl();
                    putInfo(url,jsInfoSaved);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @JavascriptInterface
        public void outlinkCallback(String json){
            LogUtils.e("TAGTAG",json);
            // Runs on the bridge thread. Malformed JSON yields no footprint.
            OutLink outLink = JsonUtils.fromJson(json, OutLink.class);
            if (outLink!=null){
                FootprintUtils.addExtUrlFootprint(context,outLink.informationId,outLink.appId,outLink.url);
            }

        }

        @JavascriptInterface
        public void livenewsCallback(String json){
            // Only logs the payload.
            LogUtils.e("TAGTAG",json);
        }

        /**
         * 矩阵主页
         *
         * @param matrixId
         */
        @JavascriptInterface
        public void togoMatrix(int matrixId) {
            // Looks the target up by class name at run time, so a missing module ends in the
            // failure toast rather than a crash.
            if (context != null) {
                try {
                    Class<?> clazz = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");

                    Method method = clazz.getMethod("startPersonMatrix", Context.class, int.class);

                    method.invoke(method, context, matrixId);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(context,context.getResources().getString(R.string.tm_qing_news_turn_fail));
                }

            }
        }

        /**
         * 通码分享，点击回调
         *
         * @param title
         * @param url
         * @param pic
         * @param content
         */
        @JavascriptInterface
        public void tmShareCallBack(String title, String url, String pic, String content) {
            // Posted to the web view's UI thread because the share UI cannot start from the bridge
            // thread.
            mAgentWeb.getWebCreator().getWebView().post(()->{
                ShareH5Utils.share(HomeH5Fragment.this,title,url,pic,content);
            });

        }

        /**
         * 投屏
         */
        @JavascriptInterface
        public void miracast(String jsonInfo){
            // Only the url field of the payload is used. A blank or unparsable payload opens
            // nothing.
            JSInfo fromJson = JsonUtils.fromJson(jsonInfo, JSInfo.class);
            if (fromJson!=null&&!TextUtils.isEmpty(fromJson.url)){
                Intent intent=new Intent(getContext(),SearchDialogActivity.class);
                intent.putExtra("video_url",fromJson.url);
                startActivity(intent);
            }
        }

        /**
         * 开始录音
         */
        @JavascriptInterface
        public void fcJsStartRecord(){
            // The permission request runs on the UI thread. A second call while recording only
            // shows "正在录音", and a denial only shows a toast.
            String[] perms={Manifest.permission.RECORD_AUDIO};
            if (getActivity()==null)return;
            getActivity().runOnUiThread(()->PermissionX.with(HomeH5Fragment.this)
                    .permissions(perms)
                    .setReasonStrategy(ReasonStrategy.BeforeRequest)
                    .setReasonDialog(new CustomPXDialog(context,"申请获取录音权限，用于完整使用其他与录音相关的功能","录音"))
                    .setAskInterval(172800000L)
                    .request((granted, grantedPermissions, deniedPermissions) -> {
                        if (granted){
                            if (!isRecordStart){
                                isRecordStart=true;
                                ToastUtils.showToast(getActivity(),"开始录音");
                                RecordUtils.getInstance().startRecording();
                            }else{
                                ToastUtils.showToast(getActivity(),"正在录音");
                            }
                        }else{
                            Toast.makeText(getContext(),"请开启必要的权限",Toast.LENGTH_SHORT).show();
                        }
                    }));


        }

        /**
         * 结束录音,返回包含base64数据(data)和文件路径(path)的json
         */
        @JavascriptInterface
        public String fcJsStopRecord() throws Exception {
            // Runs synchronously on the bridge thread, so the page receives the JSON return value
            // directly. The result holds the file path and a data URI starting with
            // "data:audio/mpeg;base64,". When no recording is active, it returns null.
            if (isRecordStart){
                isRecordStart=false;
                ToastUtils.showToast(getActivity(),"停止录音");
                RecordJson recordJson=new RecordJson();
                recordJson.path=RecordUtils.getInstance().stopRecording();
                //转成base64
                String encodeBase64File = RecordUtils.encodeBase64File(recordJson.path);
                String head="data:audio/mpeg;base64,";
                recordJson.data=head+encodeBase64File;
                return new Gson().toJson(recordJson);
            }else{
                return null;
            }

        }

        /**
         * 删除对应录音
         *
         * @param path
         */
        @JavascriptInterface
        public void fcJsDeleteRecord(String path){
            // Removes the file at the path the page received from fcJsStopRecord.
            RecordUtils.getInstance().deleteRecord(path);
        }

        /**
         * 保存图片，结果通过 saveBitmapCallback 回调，1为成功，0为失败
         */
        @JavascriptInterface
        public void fcJsSaveBitMap(String filePath){
            // Uses the same permission set as the long-press image save. The page gets
            // saveBitmapCallback with 1 or 0 only after permission is granted; a denial just shows
            // a toast. The native toast is sent through handler on success only.
            List<String> perms=new ArrayList<>();
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
                perms.add(Manifest.permission.READ_MEDIA_IMAGES);
            }else{
                perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (getActivity()==null)return;
            getActivity().runOnUiThread(()->PermissionX.with(HomeH5Fragment.this)
                    .permissions(perms)
                    .setReasonStrategy(ReasonStrategy.BeforeRequest)
                    .setReasonDialog(new CustomPXDialog(getContext(),"申请获取存储权限，用于保存图片，并完整使用其他与存储相关的功能","存储"))
                    .setAskInterval(172800000L)
                    .request((granted, grantedPermissions, deniedPermissions) -> {
                        if (granted){
                            UIUtils.saveBitMape(getActivity(),filePath,result -> {
                                int isSuccess=0;
                                if (result){
                                    handler.sendEmptyMessage(IMAGE_SAVED);
                                    isSuccess=1;
                                }
                                mAgentWeb.getJsAccessEntrace().quickCallJs("saveBitmapCallback",String.valueOf(isSuccess));
                            });
                        }else{
                            Toast.makeText(getContext(),"请开启必要的权限",Toast.LENGTH_SHORT).show();
                        }
                    }));
        }

        /**
         * 老链跳转,写死方法
         *  h5 跳转原生页面
         * @param activityName  Activity类名
         * @param paramString  传递参数
         */
        @JavascriptInterface
        public void h5h5ToNative(String activityName, String paramString){
            // Only the two listed activity names are recognised, and any other name is ignored.
            // Extras are added only when paramString parsed. Bad JSON or a missing class is caught
            // and printed.
            if(TextUtils.isEmpty(activityName)){
                return;
            }
            //接收参数
            NaviteParams naviteParams = null;
            Intent intent = null;
            Class<?> cls = null;
            try {
                if(!TextUtils.isEmpty(paramString)){
                    Gson gson = new Gson();
                    naviteParams = gson.fromJson(paramString,NaviteParams.class);
                }
                if( "org.quavetor.app.ui.DiscloseJavaActivity".equals(activityName) ){
                    //报料页面
                    cls = Class.forName(activityName);
                    intent = new Intent(getActivity(),cls);
                    if(naviteParams != null) {
                        intent.putExtra("specID", naviteParams.specID);
                        intent.putExtra("disclose_type","create");
                    }
                    startActivity(intent);
                }else if( "org.quavetor.app.ui.VideoPlayJavaActivity".equals(activityName) ){
                    //视频播放页面
                    cls = Class.forName(activityName);
                    intent = new Intent(getActivity(),cls);
                    if(naviteParams != null) {
                        intent.putExtra("news_Id", naviteParams.newsId);
                    }
                    startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        /**
         * 追加需要拦截的url片段
         */
        @JavascriptInterface
        public void InterceptList(String srcList){
            // Entries accumulate for the fragment's lifetime, duplicates included. An empty string
            // adds nothing.
            if(!TextUtils.isEmpty(srcList)){
                Gson gson = new Gson();
                List<String> list = gson.fromJson(srcList,new TypeToken<List<String>>(){}.getType());
                interList.addAll(list);
            }

        }

        /**
         * Requests camera plus storage access. After permission is granted, the JS callback name
         * is saved and the scanner is started by class name with request code 10001, which
         * onActivityResult matches. A missing scanner class is only printed.
         */
        @JavascriptInterface
        public void fcJsQRCodeSearch(String shapeJson){
            List<String> perms=new ArrayList<>();
            perms.add(Manifest.permission.CAMERA);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
                perms.add(Manifest.permission.READ_MEDIA_IMAGES);
            }else{
                perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (getActivity()==null)return;
            getActivity().runOnUiThread(()->PermissionX.with(HomeH5Fragment.this)
                    .permissions(perms)
                    .setReasonStrategy(ReasonStrategy.BeforeRequest)
                    .setReasonDialog(new CustomPXDialog(context,"申请获取相机,存储权限，用于获取相机扫码或相册二维码图片，并完整使用其他与相机,存储相关的功能","相机,存储"))
                    .setAskInterval(172800000L)
                    .request((granted, grantedPermissions, deniedPermissions) -> {
                        if (granted){
                            try {
                                ShapeJs shapeJs = new Gson().fromJson(shapeJson, ShapeJs.class);
                                qrCallbackName=shapeJs.functionName;
                                Class<?> clazz = Class.forName("com.pelnelix.ventures.qrcode.QRActivity");
                                Intent intent=new Intent(context,clazz);
                                intent.putExtra("shape_hex",shapeJs.isCallback);
                                startActivityForResult(intent, 10001);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }else{
                            Toast.makeText(context,"请开启必要的权限",Toast.LENGTH_SHORT).show();
                        }

                    }));


        }

        @JavascriptInterface
        public void fcOpenWebview(String url){
            Intent intent=new Intent(getActivity(), NoTitleH5InterceptActivity.class);
            intent.putExtra("url",url);
            startActivity(intent);
        }

    }


}
