/*
 * Hosts a full-screen web page with no title bar inside an AgentWeb view, and exposes native
 * features to the page's JavaScript through an object registered as tmObj. onCreate builds the
 * page and swaps in an app font: after each page load it injects an @font-face rule, then answers
 * the matching font request from an app asset. It also adds saving an image on long press. The
 * bridge methods share activity state with the rest of the class: the recording flag, the QR
 * callback name and the web view that results are sent back into. File inputs go from the chrome
 * client's chooser callbacks through a permission request to the Matisse picker, and
 * onActivityResult hands the picked URIs to whichever pending callback is set.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import com.pelnelix.ventures.devkit.web.AndroidBug5497Workaround;
import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.ixnevex.fc.android.sdk.core.CustomPXDialog;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.matisse.Matisse;
import com.ixnevex.matisse.MimeType;
import com.ixnevex.matisse.internal.entity.CaptureStrategy;
import com.ixnevex.tmkit.dev.track2.TrackUtils;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.ixnevex.community.utils.DeviceIdUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.FootprintUtils;
import com.pelnelix.ventures.tm_qing_news.common.GSEventManager;
import com.pelnelix.ventures.tm_qing_news.common.JsonUtils;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.NewsGlide4Engine;
import com.pelnelix.ventures.tm_qing_news.common.ShareH5Utils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.NaviteParams;
import com.ixnevex.community.ui.web.OutLink;
import com.pelnelix.ventures.tm_qing_news.pojo.RecordJson;
import com.pelnelix.ventures.tm_qing_news.pojo.ShapeJs;
import com.pelnelix.ventures.tm_qing_news.pojo.WXAppResp;
import com.pelnelix.ventures.tm_qing_news.pojo.WebUser;
import com.xw.dlnaplayer.ui.SearchDialogActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.bravanex.android.devkit.utils.SPEditor;
import me.bravanex.android.permission.PermissionX;
import me.bravanex.android.permission.strategy.ReasonStrategy;

/**
 * 无标题栏的 H5 页面，通过 tmObj 向 JS 提供原生接口
 */
public class NoTitleH5InterceptActivity extends BaseActivity {
    /**
     * Collects the RxJava subscriptions made by storeTips so that onDestroy can clear them all at
     * once.
     */
    private Disposables disposables = new Disposables();
    /**
     * Asset path opened when the injected font is requested. onCreate may replace it with the
     * value stored under fc_h5_font in the fc_web preferences. That replacement happens before
     * go(loadUrl), so even the first page's font request uses the stored path.
     */
    private String APP_FONT_PATH = "fcFont.ttf";
    /**
     * 注入页面的字体名称
     */
    private static final String FONT_FAMILY = "fcFont";
    /**
     * Besides the on-screen back action, this view's visibility also decides whether onKeyDown
     * lets key presses through. The page toggles it through fcShowBackBtn.
     */
    private ImageView imageBack;
    /**
     * Page URL taken from the "url" intent extra. getTMUser also uses it to decide whether the
     * current page may receive user data.
     */
    private String loadUrl;
    private AgentWeb mAgentWeb;
    /**
     * Holds the most recent payload parsed by informationCallback, and is overwritten on each
     * call.
     */
    private JSInfo callbackJsInfo;
    /**
     * A new id is created on each informationCallback and passed with the information id to
     * Track.showDetail.
     */
    private String mUUID;
    /**
     * Name of the page function that receives the QR scan text. It is set when the scanner opens
     * and read in onActivityResult, so only the latest request's name is kept.
     */
    private String qrCallbackName;
    /**
     * Registered in onCreate and removed in onDestroy. After a login it reloads the current page,
     * so the page can fetch the new user through getTMUser.
     */
    private OnLoginListener loginListener = new OnLoginListener() {

        @Override
        public void onLogin(User user) {
            // Reloads only when a user id is now stored and the web view already has a URL. An
            // empty URL means nothing is loaded yet, so nothing is reloaded.
            if (!TextUtils.isEmpty(ServerConfig.getUserId(NoTitleH5InterceptActivity.this))) {
                String url = mAgentWeb.getWebCreator().getWebView().getUrl();
                if (!TextUtils.isEmpty(url)) {
                    mAgentWeb.getUrlLoader().loadUrl(url);
                }
            }
        }
    };
    /**
     * 文件上传相关
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * The three openFileChooser overloads set the single-Uri callback, and onShowFileChooser sets
     * this array callback. Each is set back to null once it has been answered, so a later result
     * cannot reach a stale callback.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code passed to Matisse.forResult and matched again in onActivityResult and
     * onActivityResultAboveL.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10100;
    /**
     * Besides handling page loads, this client is asked by getTMUser whether the current page is
     * on the host of loadUrl.
     */
    private TmHttpsWebViewClient mWebViewClient = new TmHttpsWebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished load. It appends a style element that declares the fcFont
            // family with a font URL, then sets the body's font family to it. The page then
            // requests that URL, and shouldInterceptRequest answers it.
            view.loadUrl(//修改字体
                    "javascript:!function(){" +
                            "s=document.createElement('style');" +
                            "s.innerHTML=\"@font-face{font-family:fcFont;src:url('****/fonts/placeholder.ttc');}\";" +
                            "document.getElementsByTagName('head')[0].appendChild(s);" +
                            "document.getElementsByTagName('body')[0].style.fontFamily = \"fcFont\";" +
                            "}()");
            // On this one e-wallet page, reports to the server through storeTips each time the
            // page finishes loading.
            if (url.contains("https://ebiz.icbc.com.cn/icbc/ewallet/eaccount/main/eaccount_main.flowc")) {
                storeTips();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            // Starts from the superclass response, so every request other than the font keeps the
            // superclass's handling.
            WebResourceResponse webResourceResponse = super.shouldInterceptRequest(webView, request);
            // 用本地字体文件响应注入的字体请求
            if (request.getUrl().toString().contains("placeholder.ttc")) {
                // If the asset cannot be opened, the IOException is only printed and the
                // superclass response is returned unchanged.
                try {
                    webResourceResponse = new WebResourceResponse(
                            "application/x-font-ttf",
                            "UTF8",
                            getAssets().open(APP_FONT_PATH));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return webResourceResponse;
        }
    };

    /**
     * Guards against starting a second recording. It also tells fcJsStopRecord whether there is a
     * result to return, and tells onDestroy whether a recording left running must be stopped.
     */
    private boolean isRecordStart = false;

    /**
     * Message code sent by the image save callbacks after a successful save; the handler turns it
     * into a toast.
     */
    private int IMAGE_SAVED = 10011;
    /**
     * Created while the activity is being built on the main thread, so it is bound to the main
     * looper. This lets the save callbacks show their toast whatever thread they run on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == IMAGE_SAVED) {
                ToastUtils.showToast(NoTitleH5InterceptActivity.this, "已保存到相册");
            }
        }
    };


    /**
     * The order matters here. The font path override is read before the page starts loading, the
     * AgentWeb instance exists before getSetting and the tmObj registration use it, and the web
     * view is looked up for long-press handling only after AgentWeb has created it.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tm_qing_news_no_title_h5_intercept);
        // A white status bar with dark icons. Because the layout is full screen, content draws
        // under the status bar, which is why view_head is then given the status bar height as a
        // spacer.
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        LinearLayout linearContainer = findViewById(R.id.linear_contair);
        imageBack = findViewById(R.id.image_back);
        View viewHead = findViewById(R.id.view_head);
        int statusHeight = (int) CommonUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = viewHead.getLayoutParams();
        layoutParams.height = statusHeight;
        viewHead.setLayoutParams(layoutParams);
        // Goes back through the web history first, and closes the activity only when AgentWeb
        // reports there is no page to go back to.
        imageBack.setOnClickListener(v -> {
            if (!mAgentWeb.back()) {
                finish();
            }
        });
        String fontPath = new SPEditor(this, "fc_web").getString("fc_h5_font");
        if (!TextUtils.isEmpty(fontPath)) {
            APP_FONT_PATH = fontPath;
        }
        FrameLayout contentLayout = this.findViewById(R.id.common_content_ll);

        loadUrl = getIntent().getStringExtra("url");
        // Strict security checking is used, leaving for other apps asks the user first, and
        // unknown URL schemes are intercepted. go(loadUrl) starts loading right away, so a missing
        // "url" extra passes null to AgentWeb.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(getWebChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(loadUrl);

        getSetting();
        // The page's JavaScript reaches every @JavascriptInterface method of AndroidInterface
        // under the name tmObj.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("tmObj", new AndroidInterface(this));
        UserManager.getInstance().addOnLoginListener(loginListener);
        //解决软键盘弹出遮挡输入框问题：
        AndroidBug5497Workaround.assistActivity(this);

        WebView webView = mAgentWeb.getWebCreator().getWebView();
        webView.setLongClickable(true);
        // The listener always returns true, so every long press is consumed, including presses
        // that are not on images. Only image hits go on to the permission request.
        webView.setOnLongClickListener(v -> {
            final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            if (hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                    || hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                List<String> permissions = new ArrayList<>();
                // Android 13 (API 33) and later ask for READ_MEDIA_IMAGES; earlier versions ask
                // for both legacy storage permissions. The same split is repeated in
                // fcJsSaveBitMap, fcJsQRCodeSearch and openImageChooserActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                // The interval is 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which is two days. The
                // same value is used for every permission request in this class.
                PermissionX.with(this)
                        .permissions(permissions)
                        .setReasonStrategy(ReasonStrategy.BeforeRequest)
                        .setReasonDialog(new CustomPXDialog(NoTitleH5InterceptActivity.this, "申请获取存储权限，用于保存图片，并完整使用其他与存储相关的功能", "存储"))
                        .setAskInterval(2 * 24 * 60 * 60 * 1000L)// 每2天询问一次
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                // For image and image-anchor hits, getExtra returns the image's
                                // URL. The popup uses that URL and the handler, so a successful
                                // save can post IMAGE_SAVED.
                                String url = hitTestResult.getExtra();
                                PopupWindowUtils.getInstance().show(linearContainer, url, handler);
                            } else {
                                Toast.makeText(NoTitleH5InterceptActivity.this, "请开启必要的权限", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
            return true;
        });
    }

    /**
     * Called after AgentWeb is built, so these values replace the defaults of the WebSettings it
     * created.
     */
    private void getSetting() {
        final WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        webSettings.setTextZoom(100);//设置WebView字体大小，应用固话大小，不随系统字体大小改变
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕
        webSettings.setSupportZoom(true);//支持双击缩放/两根指头的缩放
    }

    /**
     * Fire-and-forget: the request runs on the io scheduler, the response is ignored, and errors
     * are only printed. The Disposable is kept so that onDestroy can cancel a request still in
     * flight.
     */
    @SuppressLint("CheckResult")
    private void storeTips() {
        Disposable d = Api.getInstance().service.storeTips("https://mall.example/addons/icbcpay/ewallet/status")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {

                    }, Throwable::printStackTrace);

        disposables.add(d);
    }


    @Override
    public void onPause() {
        // Pauses the web view before the activity itself pauses; onResume resumes the web view
        // before calling super.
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
        // Stops a recording that the page never ended. The flag is reset first, so no later bridge
        // call sees a recording as running.
        if (isRecordStart) {
            isRecordStart = false;
            RecordUtils.getInstance().stopRecording();
        }
        mAgentWeb.getWebLifeCycle().onDestroy();
        // Removing the listener keeps UserManager from calling back into this finished activity.
        UserManager.getInstance().removeOnLoginListener(loginListener);
        // Disposes any storeTips request still pending.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * 标题
     */
    private String getWebTitle() {
        // Fallback title for addComment and starInfo when the page passes an empty title.
        return mAgentWeb.getWebCreator().getWebView().getTitle();
    }

    /**
     * 分享链接
     */
    public String getShareLoadUrl() {
        // Returns the web view's current URL, so it reflects redirects and navigation rather than
        // the original loadUrl.
        return mAgentWeb.getWebCreator().getWebView().getUrl();
    }

    /**
     * Bridge object registered as tmObj. WebView calls these methods on its own background thread,
     * not the main thread, so methods that show dialogs, start permission flows or change views
     * wrap that work in runOnUiThread.
     */
    private class AndroidInterface {
        private Context context;

        AndroidInterface(Context context) {
            this.context = context;
        }

        /**
         * 返回当前登录用户信息的 JSON，未登录时返回空串
         */
        @JavascriptInterface
        public String getTMUser() {

            // User data is returned only when the web view client reports that the current page is
            // on the host of loadUrl; in every other case the result is an empty string.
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
                    webUser.device_code = DeviceIdUtils.getDeviceId();
                    // When the user has no site id, "0" is sent instead of an empty value.
                    webUser.site_id = TextUtils.isEmpty(user.getSiteId()) ? "0" : user.getSiteId();
                    return new Gson().toJson(webUser);
                }
            }
            return "";
        }

        /**
         * 前往登录页面
         */
        @JavascriptInterface
        public void goToLogin() {
            if (context != null) {
                // Implicit intent whose action is the package name followed by
                // ".usercenter.login". For example, package "a.b" gives the action
                // "a.b.usercenter.login".
                String loginAction = context.getPackageName() + ".usercenter.login";
                Intent intent = new Intent(loginAction);
                context.startActivity(intent);
            }
        }

        //======================================================================== 新闻相关
        /**
         * 图集跳转详情
         *
         * @param informationId
         * @param img_type
         */
        @JavascriptInterface
        public void imagesDetailCallback(int informationId, int img_type) {
            // An id of 0 is rejected with a toast before the context check. Any other value,
            // negative numbers included, is passed on to navigation.
            if (informationId == 0) {
                Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }

            if (context != null) {
                NavigateUtils.navigate2Pic(context, informationId, img_type, "");
            }
        }

        /**
         * 视频跳转详情
         *
         * @param informationId
         */
        @JavascriptInterface
        public void videoDetailCallback(int informationId) {
            // Same check as imagesDetailCallback: an id of 0 is rejected and any other value is
            // used for navigation.
            if (informationId == 0) {
                Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }
            if (context != null) {
                NavigateUtils.navigate2Video(context, informationId);
            }
        }

        /**
         * 记录新闻足迹并埋点
         * <p>
         * {"informationId":519,"type":8,"title":"..."}
         *
         * @param jsonInfo
         */
        @JavascriptInterface
        public void informationCallback(String jsonInfo) {
            LogUtils.e("TAGTAG", jsonInfo);
            // Parsing, the footprint and tracking run on the UI thread, and any exception from
            // them is only printed. A payload that does not parse leaves callbackJsInfo null, and
            // nothing is recorded.
            runOnUiThread(() -> {
                try {
                    callbackJsInfo = JsonUtils.fromJson(jsonInfo, JSInfo.class);
                    if (callbackJsInfo != null) {

                        //添加足迹
                        FootprintUtils.addNewsFootprint(null, callbackJsInfo.type, NoTitleH5InterceptActivity.this, callbackJsInfo.informationId, callbackJsInfo.title, callbackJsInfo.title);

                        //埋点
                        mUUID = TrackUtils.createUUID();
                        Track.showDetail(callbackJsInfo.informationId, mUUID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }


        /**
         * 新闻点击跳转链接
         *
         * @param jsonInfo appId  informationId  url
         */
        @JavascriptInterface
        public void outlinkCallback(String jsonInfo) {
            LogUtils.e("TAGTAG", jsonInfo);
            // If the JSON cannot be parsed into an OutLink, the result is null and no footprint is
            // added.
            OutLink outLink = JsonUtils.fromJson(jsonInfo, OutLink.class);
            if (outLink != null) {
                FootprintUtils.addExtUrlFootprint(context, outLink.informationId, outLink.appId, outLink.url);
            }
        }


        /**
         * 去号主页
         *
         * @param matrixId
         */
        @JavascriptInterface
        public void togoMatrix(int matrixId) {
            if (context != null) {
                try {
                    // The target class is looked up by name at run time. If it or its method
                    // cannot be found, or the call fails, the only result is a failure toast.
                    Class<?> aClass = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
                    Method startInfoGroup = aClass.getMethod("startPersonMatrix", new Class[]{Context.class, int.class});
                    startInfoGroup.invoke(startInfoGroup, context, matrixId);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(context, context.getResources().getString(R.string.tm_qing_news_turn_fail));
                }
            }
        }


//===================================================================================分享

        /**
         * 被调用时，以弹框的方式分享。
         */
        @JavascriptInterface
        public void tmShareCallBack(String title, String content, String imgUrl, String description) {
            // The four strings are passed on unchanged and unchecked, so empty values reach
            // ShareH5Utils as they are.
            ShareH5Utils.share(NoTitleH5InterceptActivity.this, title, content, imgUrl, description);
        }

//===================================================================================

        /**
         * 接收 JS 传入的视频信息，用于投屏到电视播放
         */
        @JavascriptInterface
        public void miracast(String videoInfoJson) {
            // The payload is parsed into JSInfo, and only its url field is used. A payload that
            // does not parse, or has an empty url, opens nothing.
            JSInfo jsInfo = JsonUtils.fromJson(videoInfoJson, JSInfo.class);
            if (jsInfo != null && !TextUtils.isEmpty(jsInfo.url)) {
                Intent intent = new Intent(NoTitleH5InterceptActivity.this, SearchDialogActivity.class);//弹框形式
                intent.putExtra("video_url", jsInfo.url);
                startActivity(intent);
            }
        }


        //===================================================================================

        /**
         * 开始录音
         */
        @JavascriptInterface
        public void fcJsStartRecord() {
            // The whole permission flow is moved to the UI thread because PermissionX shows
            // dialogs.
            runOnUiThread(() -> PermissionX.with(NoTitleH5InterceptActivity.this)
                    .permissions(Manifest.permission.RECORD_AUDIO)
                    .setReasonStrategy(ReasonStrategy.BeforeRequest)
                    .setReasonDialog(new CustomPXDialog(context, "申请获取录音权限，用于完整使用其他与录音相关的功能", "录音"))
                    .setAskInterval(2 * 24 * 60 * 60 * 1000L)// 每2天询问一次
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            // A second start while recording only shows a toast; the recording
                            // that is running continues.
                            if (!isRecordStart) {
                                isRecordStart = true;
                                ToastUtils.showToast(NoTitleH5InterceptActivity.this, "开始录音");
                                RecordUtils.getInstance().startRecording();
                            } else {
                                ToastUtils.showToast(NoTitleH5InterceptActivity.this, "正在录音");
                            }
                        } else {
                            Toast.makeText(NoTitleH5InterceptActivity.this, "请开启必要的权限", Toast.LENGTH_SHORT).show();
                        }
                    }));
        }

        /**
         * 结束录音
         */
        @JavascriptInterface
        public String fcJsStopRecord() throws Exception {
            // Returns JSON holding the file path and the file as a data URL built by prefixing
            // "data:audio/mpeg;base64," to the Base64 text. When no recording is running it
            // returns null. An exception from stopping or encoding propagates out of the bridge
            // call.
            if (isRecordStart) {
                isRecordStart = false;
                ToastUtils.showToast(NoTitleH5InterceptActivity.this, "停止录音");
                RecordJson recordJson = new RecordJson();
                recordJson.path = RecordUtils.getInstance().stopRecording();
                recordJson.data = "data:audio/mpeg;base64," + RecordUtils.encodeBase64File(recordJson.path);
                return new Gson().toJson(recordJson);
            }
            return null;
        }

        @JavascriptInterface
        public void fcJsDeleteRecord(String pathRecord) {
            // The path comes straight from the page and is passed to RecordUtils as it is.
            RecordUtils.getInstance().deleteRecord(pathRecord);
        }

        /**
         * 保存图片
         */
        @JavascriptInterface
        public void fcJsSaveBitMap(String pathImages) {
            // The permission list is built on the bridge thread; only the request itself is moved
            // to the UI thread.
            List<String> permissions = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            runOnUiThread(() -> PermissionX.with(NoTitleH5InterceptActivity.this)
                    .permissions(permissions)
                    .setReasonStrategy(ReasonStrategy.BeforeRequest)
                    .setReasonDialog(new CustomPXDialog(context, "申请获取存储权限，用于保存图片，并完整使用其他与存储相关的功能", "存储"))
                    .setAskInterval(2 * 24 * 60 * 60 * 1000L)// 每2天询问一次
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            // The page's saveBitmapCallback always receives "1" on success or "0"
                            // on failure. Only a success also posts IMAGE_SAVED for the toast.
                            UIUtils.saveBitMape(NoTitleH5InterceptActivity.this, pathImages, result -> {
                                int isSuccess = 0;
                                if (result) {
                                    isSuccess = 1;
                                    handler.sendEmptyMessage(IMAGE_SAVED);
                                }
                                mAgentWeb.getJsAccessEntrace().quickCallJs("saveBitmapCallback", String.valueOf(isSuccess));
                            });
                        } else {
                            Toast.makeText(NoTitleH5InterceptActivity.this, "请开启必要的权限", Toast.LENGTH_SHORT).show();
                        }
                    }));
        }

        /**
         * 根据类名打开指定的原生页面
         */
        @JavascriptInterface
        public void h5h5ToNative(String activityName, String navParams) {
            // Only the two activity names below are handled; any other name is silently ignored.
            // Params are parsed first, so malformed JSON lands in the catch block and opens
            // nothing.
            if (TextUtils.isEmpty(activityName)) {
                return;
            }
            NaviteParams naviteParams = null;
            try {
                if (!TextUtils.isEmpty(navParams)) {
                    naviteParams = new Gson().fromJson(navParams, NaviteParams.class);
                }
                // Extras are added only when params were given. This activity gets the specID and
                // a fixed "create" type, and the video activity below gets newsId as news_Id.
                if ("org.quavetor.app.ui.DiscloseJavaActivity".equals(activityName)) {
                    Class<?> clazz = Class.forName(activityName);
                    Intent intent = new Intent(NoTitleH5InterceptActivity.this, clazz);
                    if (naviteParams != null) {
                        intent.putExtra("specID", naviteParams.specID);
                        intent.putExtra("disclose_type", "create");
                    }
                    startActivity(intent);
                } else if ("org.quavetor.app.ui.VideoPlayJavaActivity".equals(activityName)) {
                    Class<?> clazz = Class.forName(activityName);
                    Intent intent = new Intent(NoTitleH5InterceptActivity.this, clazz);
                    if (naviteParams != null) {
                        intent.putExtra("news_Id", naviteParams.newsId);
                    }
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //===================================================================================

        /**
         * 评论
         */
        @JavascriptInterface
        public void addComment(int informationId, String title, String imageUrl) {
            // Empty arguments fall back to the page title and the current URL. The local loadUrl
            // here hides the field of the same name.
            String webTitle = TextUtils.isEmpty(title) ? getWebTitle() : title;
            String loadUrl = TextUtils.isEmpty(imageUrl) ? getShareLoadUrl() : imageUrl;
            GSEventManager.getInstance(NoTitleH5InterceptActivity.this).addCommentEvent(informationId, webTitle, loadUrl);
        }

        /**
         * 点赞
         */
        @JavascriptInterface
        public void starInfo(int informationId, String title, String imageUrl) {
            String webTitle = TextUtils.isEmpty(title) ? getWebTitle() : title;
            String loadUrl = TextUtils.isEmpty(imageUrl) ? getShareLoadUrl() : imageUrl;
            GSEventManager.getInstance(NoTitleH5InterceptActivity.this).like(informationId, webTitle, loadUrl);
        }

        /**
         * 启动扫码扫码页面
         */
        @JavascriptInterface
        public void fcJsQRCodeSearch(String shapeHex) {
            // The camera permission is always requested, together with the storage permissions for
            // the SDK level. The dialog text covers both.
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            runOnUiThread(() -> PermissionX.with(NoTitleH5InterceptActivity.this)
                    .permissions(permissions)
                    .setReasonStrategy(ReasonStrategy.BeforeRequest)
                    .setReasonDialog(new CustomPXDialog(context, "申请获取相机,存储权限，用于获取相机扫码或相册二维码图片，并完整使用其他与相机,存储相关的功能", "相机,存储"))
                    .setAskInterval(2 * 24 * 60 * 60 * 1000L)// 每2天询问一次
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            try {
                                // The JSON's functionName becomes qrCallbackName, and its
                                // isCallback value is passed as the shape_hex extra.
                                // onActivityResult then expects request code 10001 and result code
                                // 10002.
                                ShapeJs shapeJs = new Gson().fromJson(shapeHex, ShapeJs.class);
                                qrCallbackName = shapeJs.functionName;
                                Class<?> aClass = Class.forName("com.pelnelix.ventures.qrcode.QRActivity");
                                Intent intent = new Intent(context, aClass);
                                intent.putExtra("shape_hex", shapeJs.isCallback);
                                startActivityForResult(intent, 10001);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(context, "请开启必要的权限", Toast.LENGTH_SHORT).show();
                        }
                    }));
        }

        @JavascriptInterface
        public void fcCloseWebView() {
            // Finishing must happen on the UI thread, which is why the call is posted there
            // instead of running on the bridge thread.
            runOnUiThread(() -> {
                finish();
            });
        }

        @JavascriptInterface
        public void fcShowBackBtn(int isBack) {
            runOnUiThread(() -> {
                // Only 0 hides the button, and hiding it also makes onKeyDown consume key presses.
                // Any other value shows it.
                if (isBack == 0) {
                    imageBack.setVisibility(View.GONE);
                } else {
                    imageBack.setVisibility(View.VISIBLE);
                }
            });

        }

        @JavascriptInterface
        public void openminiapp(String appId) {
            // The argument holds JSON with userName, path and type, not a bare id. A payload that
            // does not parse makes appResp null, and the next line then fails.
            WXAppResp appResp = new Gson().fromJson(appId, WXAppResp.class);
            ShareX.with(context).goWXApp(appResp.userName, appResp.path, appResp.type);
        }
    }

    /**
     * While the back button is hidden, every key-down event is consumed, not just back. Otherwise
     * AgentWeb may use the key for web history before the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回按钮隐藏时，返回键不可用
        if (imageBack.getVisibility() == View.GONE) {
            return true;
        }

        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 设置 h5 选择文件可选的范围
     */
    private String h5ChooseMediaType = "image";

    /**
     * The three openFileChooser overloads keep a single-Uri callback and ignore any accept type or
     * capture argument. onShowFileChooser keeps the array callback and records the first accept
     * type.
     */
    private WebChromeClient getWebChromeClient = new WebChromeClient() {
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            // For example, an accept type of "video/mp4" switches the chooser to videos. An empty
            // accept-type array keeps the previous h5ChooseMediaType.
            if (fileChooserParams.getAcceptTypes().length > 0) {
                h5ChooseMediaType = fileChooserParams.getAcceptTypes()[0];
                openImageChooserActivity();
            } else {
                openImageChooserActivity();
            }
            // Returning true means the app will answer filePathCallback itself: after a pick, a
            // cancel or a denied permission.
            return true;
        }

    };


    private void openImageChooserActivity() {

        Set<MimeType> mimeTypeSet;
        if (h5ChooseMediaType.contains("video")) {
            mimeTypeSet = MimeType.ofVideo();
        } else {
            mimeTypeSet = MimeType.ofImage();
        }

        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (h5ChooseMediaType.contains("video")) {
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        PermissionX.with(this)
                .permissions(permissions)
                .setReasonStrategy(ReasonStrategy.BeforeRequest)
                .setReasonDialog(new CustomPXDialog(NoTitleH5InterceptActivity.this, "申请获取存储权限，用于获取相册视频，并完整使用其他与存储相关的功能", "存储"))
                .setAskInterval(2 * 24 * 60 * 60 * 1000L)// 每2天询问一次
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        // Video mode allows one file; image mode allows up to 9.
                        int maxSelectable = h5ChooseMediaType.contains("video") ? 1 : 9;
                        Matisse.from(NoTitleH5InterceptActivity.this)
                                .choose(mimeTypeSet)
                                .countable(false)//默认false ；  true:选中后显示数字;false:选中后显示对号
                                .capture(true)//是否显示拍照图片，默认false
                                .captureStrategy(new CaptureStrategy(true, this.getPackageName() + ".ui.NewsFileProvider"))
                                .maxSelectable(maxSelectable)//可选的最大数
                                .showSingleMediaType(true)//只支持图片或者视频
                                .imageEngine(new NewsGlide4Engine())//图片加载引擎
                                .forResult(FILE_CHOOSER_RESULT_CODE);
                    } else {
                        Toast.makeText(NoTitleH5InterceptActivity.this, "请开启必要的权限", Toast.LENGTH_SHORT).show();
                        // On denial, both pending callbacks receive null and are cleared. The
                        // page's file input is released that way and can open the chooser again.
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent, as when the picker returns no data, answers the array callback with null
        // before any request-code check. The single-Uri callback is left as it is.
        if (intent == null) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
            return;
        }
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else {
                // The legacy callback only ever gets the first picked URI. An empty result leaves
                // it unanswered but still clears it.
                List<Uri> obtainResult = Matisse.obtainResult(intent);
                if (obtainResult.size() > 0) {
                    Uri result = obtainResult.get(0);
                    mUploadMessage.onReceiveValue(result);
                }
                mUploadMessage = null;
            }
        } else if (requestCode == 10001 && resultCode == 10002) {
            String qrStr = intent.getStringExtra("qr_content");
            mAgentWeb.getJsAccessEntrace().quickCallJs(qrCallbackName, qrStr);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (h5ChooseMediaType.contains("video")) {
            results = new Uri[1];
            String videoPath = intent.getStringExtra("extra_result_video_uri");
            Uri mediaUriFromPath = UIUtils.getMediaUriFromPath(this, videoPath);
            if (mediaUriFromPath != null) {
                results[0] = mediaUriFromPath;
            } else {
                results = null;
            }
        } else {
            List<Uri> obtainResult = Matisse.obtainResult(intent);
            results = new Uri[obtainResult.size()];
            for (int i = 0; i < obtainResult.size(); i++) {
                results[i] = obtainResult.get(i);
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }
}
