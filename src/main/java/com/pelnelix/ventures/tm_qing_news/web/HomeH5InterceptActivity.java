/*
 * Hosts a web page in an AgentWeb view and connects it to native app features. onCreate builds the
 * view with a WebViewClient that injects a font rule and serves the font from assets, a chrome
 * client that sends file inputs to a Matisse picker, and a JavaScript object "tmObj". Through that
 * object the page can read the logged-in user, open native pages, record audio, save images, share
 * and start QR scans. Several flows span calls: a file chooser callback or QR callback name is
 * stored in a field and answered later in onActivityResult. isRecordStart is shared by the start,
 * stop and onDestroy recording paths, and a login listener registered in onCreate reloads the page
 * and is removed in onDestroy.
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
import android.view.KeyEvent;
import android.view.View;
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
import com.pelnelix.ventures.tm_qing_news.common.FootprintUtils;
import com.pelnelix.ventures.tm_qing_news.common.GSEventManager;
import com.pelnelix.ventures.tm_qing_news.common.JsonUtils;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.NewsGlide4Engine;
import com.pelnelix.ventures.tm_qing_news.common.ShareH5Utils;
import com.pelnelix.ventures.tm_qing_news.common.StatisticsManager;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.NaviteParams;
import com.ixnevex.community.ui.web.OutLink;
import com.pelnelix.ventures.tm_qing_news.pojo.RecordJson;
import com.pelnelix.ventures.tm_qing_news.pojo.ShapeJs;
import com.pelnelix.ventures.tm_qing_news.pojo.WebUser;
import com.xw.dlnaplayer.ui.SearchDialogActivity;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.bravanex.android.devkit.utils.SPEditor;
import me.bravanex.android.permission.PermissionX;
import me.bravanex.android.permission.strategy.ReasonStrategy;

/**
 * The activity holds all page-to-native state in instance fields, so every bridge method and
 * callback below works against the single web view created in onCreate.
 */
public class HomeH5InterceptActivity extends BaseActivity {


    private ImageView imageClose, share;
    /**
     * Replaced with a fresh value on each informationCallback and passed to Track.showDetail
     * together with the reported informationId.
     */
    private String mUUID;
    /**
     * Last info object the page reported through informationCallback; share() reads the picture
     * and description from it and falls back to null for both until the page has reported.
     */
    private JSInfo callbackJsInfo;
    private AgentWeb mAgentWeb;
    private String loadUrl;
    /**
     * Asset file name that shouldInterceptRequest opens for the font request; onCreate overwrites
     * it with the stored "fc_h5_font" preference when that is non-empty.
     */
    private String APP_FONT_PATH = "fcFont.ttf";
    private static final String FONT_FAMILY = "fcFont";
    /**
     * Registered with the UserManager in onCreate and removed in onDestroy; after a login it
     * reloads the page so the page can read the new user again through getTMUser.
     */
    private OnLoginListener loginListener = new OnLoginListener() {
        @Override
        public void onLogin(User user) {
            // The reload only happens when ServerConfig reports a non-empty user id, so a login
            // event without a stored id leaves the page as it is.
            if (!TextUtils.isEmpty(ServerConfig.getUserId(HomeH5InterceptActivity.this))) {
                // Uses the URL currently shown rather than loadUrl, so a page reached by
                // navigation inside the view is reloaded in place; an empty URL means nothing has
                // loaded yet and no reload is done.
                String currentUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
                if (!TextUtils.isEmpty(currentUrl)) {
                    mAgentWeb.getUrlLoader().loadUrl(currentUrl);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home_h5_intercept);
        View titleContainer = findViewById(R.id.title_container);
        CommonUtils.initSecondTitleBar(this, titleContainer);
        ImageView back = findViewById(R.id.iv_back);
        imageClose = findViewById(R.id.image_close);
        share = findViewById(R.id.share);
        LinearLayout linearLayout = findViewById(R.id.linear_contair);
        CommonUtils.setImageColor(back);
        CommonUtils.setImageColor(imageClose);
        CommonUtils.setImageColor(share);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back() returns false when the web view has no history to go back to, and only
                // then is the activity closed.
                if (!mAgentWeb.back()) {
                    finish();
                }
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing ignores the web view history and always ends the activity.
                finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
        FrameLayout mFrameLayout = findViewById(R.id.common_content_ll);

        // The font override is read before the web view is built, so the first intercepted font
        // request already opens the overridden asset.
        SPEditor spEditor = new SPEditor(this, "fc_web");
        String fontPath = spEditor.getString("fc_h5_font");
        if (!TextUtils.isEmpty(fontPath)) APP_FONT_PATH = fontPath;
        Intent intent = getIntent();
        // The "url" extra is both the first page loaded and the reference passed to isPageOnHostOf
        // in getTMUser.
        loadUrl = intent.getStringExtra("url");
        // Field initializers run when the activity is constructed, before onCreate, so
        // mWebViewClient and getWebChromeClient are already set here; go(loadUrl) starts loading
        // at once.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mFrameLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(getWebChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(loadUrl);
        // Settings are applied after go() has started the load.
        getSetting();
        // Page scripts reach the AndroidInterface methods marked @JavascriptInterface under the
        // name "tmObj".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("tmObj", new AndroidInterface(this));
        UserManager.getInstance().addOnLoginListener(loginListener);
        AndroidBug5497Workaround.assistActivity(this);
        WebView mWebView = mAgentWeb.getWebCreator().getWebView();
        mWebView.setLongClickable(true);
            // long press on an image offers to save it once storage permission is granted
            mWebView.setOnLongClickListener(view -> {
                // The hit test result describes what was under the last touch, so it is read
                // inside the long click handler.
                WebView.HitTestResult result = mWebView.getHitTestResult();
                // Only a plain image or an image inside a link starts the save flow; any other hit
                // type does nothing but is still consumed below.
                if (result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE || result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    List<String> permissions = new ArrayList<>();
                    // From API 33 the single media-images permission is requested; older versions
                    // ask for both external storage permissions instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    PermissionX.with(this)
                            .permissions(permissions)
                            .setReasonStrategy(ReasonStrategy.BeforeRequest)
                            .setReasonDialog(new CustomPXDialog(this, "\u7533\u8bf7\u83b7\u53d6\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u56fe\u7247\uff0c\u5e76\u5b8c\u6574\u4f7f\u7528\u5176\u4ed6\u4e0e\u5b58\u50a8\u76f8\u5173\u7684\u529f\u80fd", "\u5b58\u50a8"))
                            .setAskInterval(24 * 60 * 60 * 1000 * 2L)
                            .request((allGranted, grantedList, deniedList) -> {
                                if (allGranted) {
                                    // For the two image hit types Android puts the image URL in
                                    // getExtra.
                                    String imgUrl = result.getExtra();
                                    PopupWindowUtils popupWindowUtils = PopupWindowUtils.getInstance();
                                    // The popup is anchored to linear_contair and is passed the
                                    // same handler whose IMAGE_SAVED message shows the saved
                                    // toast.
                                    popupWindowUtils.show(linearLayout, imgUrl, handler);
                                } else {
                                    Toast.makeText(this, "\u8bf7\u5f00\u542f\u5fc5\u8981\u7684\u6743\u9650", Toast.LENGTH_SHORT).show();
                                }
                            });

                }
                // Returning true consumes every long press, so the web view's default long-press
                // handling never runs, even for non-image hits.
                return true;
            });


    }

    /**
     * Title and URL always come from the live web view; only the picture and description depend on
     * what the page reported.
     */
    private void share() {
        String shareImg = null;
        String description = null;
        if (callbackJsInfo != null) {
            shareImg = callbackJsInfo.share_pic;
            description = callbackJsInfo.description;
        }
        ShareH5Utils.share(this, getWebTitle(), getShareLoadUrl(), shareImg, description);
    }

    private void getSetting() {
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        // Text zoom is fixed at 100 percent, so page text is drawn at its CSS size.
        webSettings.setTextZoom(100);
        // Wide viewport together with overview mode lays the page out at its full width and zooms
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
    }


    @Override
    public void onPause() {
        // The web view is paused before the activity's own pause, and resumed before the
        // activity's own resume below.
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
        // A recording started by the page is stopped here so it does not outlive the activity; the
        // flag is cleared first, as in fcJsStopRecord.
        if (isRecordStart) {
            isRecordStart = false;
            RecordUtils.getInstance().stopRecording();
        }
        // The web view is destroyed, then the login listener is removed so the UserManager
        // singleton no longer refers to this activity.
        mAgentWeb.getWebLifeCycle().onDestroy();
        UserManager.getInstance().removeOnLoginListener(loginListener);
        super.onDestroy();
    }


    private String getWebTitle() {
        return mAgentWeb.getWebCreator().getWebView().getTitle();
    }

    public String getShareLoadUrl() {
        return mAgentWeb.getWebCreator().getWebView().getUrl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb handles the key, for example Back with page history, the event stops here;
        // otherwise the activity's default handling applies.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Methods exposed to the page's JavaScript as "tmObj".
     */
    private class AndroidInterface {

        /**
         * The activity itself, passed in from onCreate; every method that uses it checks it for
         * null or uses the outer activity instead.
         */
        private Context context;

        AndroidInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String getTMUser() {
            // User data is returned only when a user is logged in and isPageOnHostOf(loadUrl) is
            // true; in all other cases the result is an empty string, never null.
            if (context != null && mWebViewClient.isPageOnHostOf(loadUrl)) {
                User user = UserManager.getInstance().getUser();
                if (user != null) {
                    WebUser webUser = new WebUser();
                    webUser.head_pic = user.getPortrait();
                    webUser.member_code = user.getCode();
                    webUser.member_id = user.getId();
                    webUser.member_name = user.getName();
                    // member_name and member_nickname both take getName, since the user object is
                    // read for a single name here.
                    webUser.member_nickname = user.getName();
                    webUser.member_real_name = user.getRealName();
                    webUser.mobile = user.getMobile();
                    webUser.token = user.getToken();
                    webUser.device_code = DeviceIdUtils.getDeviceId();
                    // An empty site id is sent as "0", so the page always receives a value for
                    // site_id.
                    webUser.site_id = TextUtils.isEmpty(user.getSiteId()) ? "0" : user.getSiteId();
                    Gson gson = new Gson();
                    return gson.toJson(webUser);
                }
            }
            return "";
        }

        @JavascriptInterface
        public void goToLogin() {
            if (context != null) {
                // The login page is opened by an implicit action built from the package name; for
                // a package "a.b" the action is "a.b.usercenter.login".
                String action = context.getPackageName() + ".usercenter.login";
                Intent intent = new Intent(action);
                context.startActivity(intent);
            }
        }

        @JavascriptInterface
        public void imagesDetailCallback(int informationId, int info_type) {
            // An id of 0 is treated as invalid: a toast is shown and no page is opened.
            if (informationId == 0) {
                Toast.makeText(context, "\u53c2\u6570\u9519\u8bef", Toast.LENGTH_SHORT).show();
                return;
            }
            if (context != null) {
                NavigateUtils.navigate2Pic(context, informationId, info_type, "");
            }

        }

        @JavascriptInterface
        public void videoDetailCallback(int informationId) {
            // Same rule as for images: id 0 shows the toast and returns.
            if (informationId == 0) {
                Toast.makeText(context, "\u53c2\u6570\u9519\u8bef", Toast.LENGTH_SHORT).show();
                return;
            }
            if (context != null) {
                NavigateUtils.navigate2Video(context, informationId);
            }

        }

        @JavascriptInterface
        public void informationCallback(String info) {
            LogUtils.e("TAGTAG", info);
            // Bridge methods are called on a background thread, so parsing and the state update
            // are posted to the UI thread, where share() also reads callbackJsInfo.
            runOnUiThread(() -> {
                try {
                    // Any exception from parsing, the footprint or tracking is caught and only
                    // printed, so a bad payload does not reach the page.
                    callbackJsInfo = JsonUtils.fromJson(info, JSInfo.class);
                    if (callbackJsInfo != null) {
                        // The title is passed twice, once in each title position of
                        // addNewsFootprint.
                        FootprintUtils.addNewsFootprint(null, callbackJsInfo.type, HomeH5InterceptActivity.this,
                                callbackJsInfo.informationId, callbackJsInfo.title, callbackJsInfo.title);
                        mUUID = TrackUtils.createUUID();
                        Track.showDetail(callbackJsInfo.informationId, mUUID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @JavascriptInterface
        public void outlinkCallback(String info) {
            LogUtils.e("TAGTAG", info);
            // Unlike informationCallback this runs directly on the bridge thread, and a null parse
            // result adds no footprint.
            OutLink outLink = JsonUtils.fromJson(info, OutLink.class);
            if (outLink != null) {
                FootprintUtils.addExtUrlFootprint(context, outLink.informationId, outLink.appId, outLink.url);
            }
        }

        @JavascriptInterface
        public void togoMatrix(int columnId) {
            if (context != null) {
                try {
                    // the matrix module is optional, so it is reached by reflection
                    Class c = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
                    // Looks up a public method taking a Context and a primitive int; the column id
                    // from the page is passed through unchanged.
                    Method method = c.getMethod("startPersonMatrix", Context.class, Integer.TYPE);
                    method.invoke(method, context, columnId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including the class or method not being present, shows the
                    // turn-fail string instead of opening a page.
                    ToastUtils.showToast(context, context.getResources().getString(R.string.tm_qing_news_turn_fail));
                }
            }
        }

        @JavascriptInterface
        public void tmShareCallBack(String shareTitle, String shareLink, String share_image_url, String share_image_desc) {
            // Unlike share(), every value here comes from the page, not from the web view title
            // and URL.
            ShareH5Utils.share(HomeH5InterceptActivity.this, shareTitle, shareLink, share_image_url, share_image_desc);
        }

        @JavascriptInterface
        public void miracast(String info) {
            // Only the url field of the payload is used; a missing or empty url opens nothing.
            JSInfo callMemberBindUrlInfo = JsonUtils.fromJson(info, JSInfo.class);
            if (callMemberBindUrlInfo != null && !TextUtils.isEmpty(callMemberBindUrlInfo.url)) {
                Intent intent = new Intent(HomeH5InterceptActivity.this, SearchDialogActivity.class);
                intent.putExtra("video_url", callMemberBindUrlInfo.url);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void fcJsStartRecord() {
            // The permission request and the start are posted to the UI thread because this bridge
            // method runs on a background thread.
            runOnUiThread(() -> PermissionX.with(HomeH5InterceptActivity.this)
                    .permissions(Manifest.permission.RECORD_AUDIO)
                    .setReasonStrategy(ReasonStrategy.BeforeRequest)
                    .setReasonDialog(new CustomPXDialog(context, "\u7533\u8bf7\u83b7\u53d6\u5f55\u97f3\u6743\u9650\uff0c\u7528\u4e8e\u5b8c\u6574\u4f7f\u7528\u5176\u4ed6\u4e0e\u5f55\u97f3\u76f8\u5173\u7684\u529f\u80fd", "\u5f55\u97f3"))
                    .setAskInterval(24 * 60 * 60 * 1000 * 2L)
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            // isRecordStart prevents a second start: a repeated call only shows a
                            // toast and leaves the running recording alone.
                            if (!isRecordStart) {
                                isRecordStart = true;
                                ToastUtils.showToast(HomeH5InterceptActivity.this, "\u5f00\u59cb\u5f55\u97f3");
                                RecordUtils.getInstance().startRecording();
                            } else {
                                ToastUtils.showToast(HomeH5InterceptActivity.this, "\u6b63\u5728\u5f55\u97f3");
                            }
                        } else {
                            Toast.makeText(HomeH5InterceptActivity.this, "\u8bf7\u5f00\u542f\u5fc5\u8981\u7684\u6743\u9650", Toast.LENGTH_SHORT).show();
                        }
                    }));

        }

        /**
         * Stops the recording and returns its path and base64 data as JSON, or null if none is running.
         */
        @JavascriptInterface
        public String fcJsStopRecord() throws Exception {
            // The flag is cleared before stopping, so a failure while stopping or encoding still
            // leaves the state as not recording; such exceptions leave this method, which declares
            // throws Exception.
            if (isRecordStart) {
                isRecordStart = false;
                ToastUtils.showToast(HomeH5InterceptActivity.this, "\u505c\u6b62\u5f55\u97f3");
                String path = RecordUtils.getInstance().stopRecording();
                RecordJson recordJson = new RecordJson();
                recordJson.path = path;
                String baseBase64 = RecordUtils.encodeBase64File(path);
                // The base64 file content is prefixed to form a data URI, so the page can use
                // recordJson.data directly as an audio source.
                recordJson.data = "data:audio/mpeg;base64," + baseBase64;
                return new Gson().toJson(recordJson);
            } else {
                return null;
            }

        }

        @JavascriptInterface
        public void fcJsDeleteRecord(String filePath) {
            // The path comes from the page, usually the path returned by fcJsStopRecord.
            RecordUtils.getInstance().deleteRecord(filePath);
        }

        @JavascriptInterface
        public void fcJsSaveBitMap(String base64ImgString) {
            // Permissions follow the same API 33 split as the long-press save in onCreate.
            List<String> permissions = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            runOnUiThread(() -> PermissionX.with(HomeH5InterceptActivity.this)
                    .permissions(permissions)
                    .setReasonStrategy(ReasonStrategy.BeforeRequest)
                    .setReasonDialog(new CustomPXDialog(context, "\u7533\u8bf7\u83b7\u53d6\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u56fe\u7247\uff0c\u5e76\u5b8c\u6574\u4f7f\u7528\u5176\u4ed6\u4e0e\u5b58\u50a8\u76f8\u5173\u7684\u529f\u80fd", "\u5b58\u50a8"))
                    .setAskInterval(24 * 60 * 60 * 1000 * 2L)
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            // The save reports a boolean through the callback; only on success is
                            // IMAGE_SAVED sent to the handler to show the saved toast.
                            UIUtils.saveBitMape(HomeH5InterceptActivity.this, base64ImgString, isSucces -> {
                                int success = 0;
                                if (isSucces) {
                                    success = 1;
                                    handler.sendEmptyMessage(IMAGE_SAVED);
                                }

                                // The page's saveBitmapCallback always receives a result, "1"
                                // after a successful save and "0" otherwise.
                                mAgentWeb.getJsAccessEntrace().quickCallJs("saveBitmapCallback", String.valueOf(success));
                            });
                        } else {
                            Toast.makeText(HomeH5InterceptActivity.this, "\u8bf7\u5f00\u542f\u5fc5\u8981\u7684\u6743\u9650", Toast.LENGTH_SHORT).show();

                        }
                    }));
        }

        /**
         * Opens one of the supported native pages.
         *
         * @param className fully qualified activity name
         * @param params    JSON parameters for the page
         */
        @JavascriptInterface
        public void h5h5ToNative(String className, String params) {
            // An empty class name is ignored without opening anything.
            if (TextUtils.isEmpty(className)) {
                return;
            }
            // params is optional; without it the accepted pages are still opened, only without
            // extras.
            NaviteParams parameterNaviteJs = null;
            try {
                if (!TextUtils.isEmpty(params)) {
                    parameterNaviteJs = new Gson().fromJson(params, NaviteParams.class);
                }

                // Only these two exact class names are accepted; any other name falls through and
                // is ignored silently.
                if ("org.quavetor.app.ui.DiscloseJavaActivity".equals(className)) {
                    Class cls = Class.forName(className);
                    Intent intent = new Intent(HomeH5InterceptActivity.this, cls);
                    if (parameterNaviteJs != null) {
                        // The first accepted page gets specID from the params plus a fixed
                        // disclose_type of "create".
                        intent.putExtra("specID", parameterNaviteJs.specID);
                        intent.putExtra("disclose_type", "create");
                    }
                    startActivity(intent);
                } else if ("org.quavetor.app.ui.VideoPlayJavaActivity".equals(className)) {
                    Class cls = Class.forName(className);
                    Intent intent = new Intent(HomeH5InterceptActivity.this, cls);
                    if (parameterNaviteJs != null) {
                        // The second accepted page gets only newsId, under the extra key
                        // "news_Id".
                        intent.putExtra("news_Id", parameterNaviteJs.newsId);
                    }
                    startActivity(intent);
                }
            } catch (Exception e) {
                // Loading the class, parsing the JSON or starting the activity may fail; all such
                // failures are only printed.
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void addComment(int contentId, String title, String url) {
            // An empty title or URL from the page falls back to the current web view title and
            // URL, so both events always carry a value.
            if (TextUtils.isEmpty(title)) {
                title = getWebTitle();
            }
            if (TextUtils.isEmpty(url)) {
                url = getShareLoadUrl();
            }
            GSEventManager.getInstance(HomeH5InterceptActivity.this).addCommentEvent(contentId, title, url);
            // The comment is recorded twice: once as a GSEventManager event and once through
            // StatisticsManager with the user's mobile and the id as a string.
            StatisticsManager.commentAry(ServerConfig.getUserMobile(), String.valueOf(contentId), title, "", 4);
        }

        @JavascriptInterface
        public void starInfo(int contentId, String title, String url) {
            if (TextUtils.isEmpty(title)) {
                title = getWebTitle();
            }
            if (TextUtils.isEmpty(url)) {
                url = getShareLoadUrl();
            }
            GSEventManager.getInstance(HomeH5InterceptActivity.this).like(contentId, title, url);
            // Likes follow the same pattern as addComment, using the like event and thumbsUp.
            StatisticsManager.thumbsUp(ServerConfig.getUserMobile(), String.valueOf(contentId), title, 1, 4);
        }

        @JavascriptInterface
        public void fcJsQRCodeSearch(String shape) {
            List<String> permissions = new ArrayList<>();
            // The camera is needed for scanning, and storage or media access for picking a QR
            // image from the album.
            permissions.add(Manifest.permission.CAMERA);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            runOnUiThread(() ->
                    PermissionX.with(HomeH5InterceptActivity.this)
                            .permissions(permissions)
                            .setReasonStrategy(ReasonStrategy.BeforeRequest)
                            .setReasonDialog(new CustomPXDialog(context, "\u7533\u8bf7\u83b7\u53d6\u76f8\u673a,\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u83b7\u53d6\u76f8\u673a\u626b\u7801\u6216\u76f8\u518c\u4e8c\u7ef4\u7801\u56fe\u7247\uff0c\u5e76\u5b8c\u6574\u4f7f\u7528\u5176\u4ed6\u4e0e\u76f8\u673a,\u5b58\u50a8\u76f8\u5173\u7684\u529f\u80fd", "\u76f8\u673a,\u5b58\u50a8"))
                            .setAskInterval(24 * 60 * 60 * 1000 * 2L)
                            .request((allGranted, grantedList, deniedList) -> {
                                if (allGranted) {
                                    try {
                                        Gson gson = new Gson();
                                        // shape is JSON whose functionName names the page function
                                        // that onActivityResult calls with the scan result.
                                        ShapeJs shapeJs = gson.fromJson(shape, ShapeJs.class);
                                        qrCallbackName = shapeJs.functionName;
                                        // The QR activity is loaded by name; if the class is
                                        // absent the error is only printed and no scan starts.
                                        Class<?> qrActivity = Class.forName("com.pelnelix.ventures.qrcode.QRActivity");
                                        Intent qrIntent = new Intent(context, qrActivity);
                                        // isCallback from the payload is passed on to the QR
                                        // activity under "shape_hex".
                                        qrIntent.putExtra("shape_hex", shapeJs.isCallback);
                                        // Request code 10001 is matched in onActivityResult, which
                                        // forwards the content only when the result code is 10002.
                                        startActivityForResult(qrIntent, 10001);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    Toast.makeText(context, "\u8bf7\u5f00\u542f\u5fc5\u8981\u7684\u6743\u9650", Toast.LENGTH_SHORT).show();

                                }
                            }));
        }
    }

    /**
     * Set by fcJsQRCodeSearch and used when the QR result arrives; it stays null until a scan has
     * been requested.
     */
    private String qrCallbackName;
    /**
     * Besides the font handling this client also supplies isPageOnHostOf, which getTMUser uses to
     * decide whether to return user data.
     */
    private TmHttpsWebViewClient mWebViewClient = new TmHttpsWebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // inject a @font-face rule so the page uses the app font
            String fontFamily = FONT_FAMILY;
            // Runs after every finished page, including reloads and in-page navigations; the
            // injected rule's src URL contains "placeholder.ttc", which shouldInterceptRequest
            // answers with the app font.
            view.loadUrl("javascript:!function(){s=document.createElement('style');"
                    + "s.innerHTML=\"@font-face{font-family:" + fontFamily + ";src:url('****/fonts/placeholder.ttc');}\";"
                    + "document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"" + fontFamily + "\";}()");
            super.onPageFinished(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The parent client's response is computed first and kept as the result unless the
            // request is for the font.
            WebResourceResponse response = super.shouldInterceptRequest(view, request);
            // serve the injected font from the app assets
            if (request.getUrl().toString().contains("placeholder.ttc")) {
                try {
                    // If the asset cannot be opened, the IOException is printed and the parent
                    // client's response is returned instead.
                    response = new WebResourceResponse("application/x-font-ttf", "UTF8", getAssets().open(APP_FONT_PATH));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return response;
        }
    };

    /**
     * Single-URI callback used by the openFileChooser overloads; it is answered and cleared in
     * onActivityResult or on permission denial.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Array callback from onShowFileChooser; it is preferred over mUploadMessage when both are
     * set.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code passed to Matisse and matched in onActivityResult.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10100;
    private WebChromeClient getWebChromeClient = new WebChromeClient() {

        // All three openFileChooser variants store the single-URI callback and open the picker
        // with whatever h5ChooseMediaType currently holds.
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

        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            // Only the first accept type is stored; when none is given the previous value stays,
            // which is "image" until a page sets another.
            if (fileChooserParams.getAcceptTypes().length > 0) {
                h5ChooseMediaType = fileChooserParams.getAcceptTypes()[0];
                openImageChooserActivity();
            } else {
                openImageChooserActivity();
            }
            // Returning true means the app takes responsibility for answering filePathCallback.
            return true;
        }
    };
    private String h5ChooseMediaType = "image";

    /**
     * Opens the media picker for the page's file input.
     */
    private void openImageChooserActivity() {
        // The MIME set is chosen before the permission request and captured by the result lambda,
        // so a later change of h5ChooseMediaType does not affect this picker.
        Set<MimeType> mimeType = h5ChooseMediaType.contains("video") ? MimeType.ofVideo() : MimeType.ofImage();
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later only the media permission matching the type is requested.
            if (h5ChooseMediaType.contains("video"))
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            else permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        PermissionX.with(this)
                .permissions(permissions)
                .setReasonStrategy(ReasonStrategy.BeforeRequest)
                .setReasonDialog(new CustomPXDialog(this, "\u7533\u8bf7\u83b7\u53d6\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u83b7\u53d6\u76f8\u518c\u89c6\u9891\uff0c\u5e76\u5b8c\u6574\u4f7f\u7528\u5176\u4ed6\u4e0e\u5b58\u50a8\u76f8\u5173\u7684\u529f\u80fd", "\u5b58\u50a8"))
                .setAskInterval(24 * 60 * 60 * 1000 * 2L)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        // Video picks are limited to 1 item and image picks to 9.
                        int maxSize = h5ChooseMediaType.contains("video") ? 1 : 9;
                        Matisse.from(this)
                                .choose(mimeType)
                                .countable(false)
                                .capture(true)
                                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".ui.NewsFileProvider"))
                                .maxSelectable(maxSize)
                                .showSingleMediaType(true)
                                .imageEngine(new NewsGlide4Engine())
                                .forResult(FILE_CHOOSER_RESULT_CODE);
                    } else {
                        // A denial answers and clears both pending callbacks with null, so the
                        // page's file input is not left waiting.
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                        Toast.makeText(this, "\u8bf7\u5f00\u542f\u5fc5\u8981\u7684\u6743\u9650", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled picker, answers only the array callback with
        // null and returns, whatever the request code.
        if (data == null) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
            return;
        }
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // When neither callback is pending there is nothing to answer, so the result is
            // dropped.
            if (null == mUploadMessage && null == this.mUploadCallbackAboveL) {
                return;
            }
            if (null != this.mUploadCallbackAboveL) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else {
                List<Uri> uriList = Matisse.obtainResult(data);
                // The single-URI callback receives only the first picked item; with an empty list
                // it is cleared without being answered.
                if (uriList.size() > 0) {
                    Uri uri = uriList.get(0);
                    mUploadMessage.onReceiveValue(uri);
                }
                mUploadMessage = null;
            }
        } else if (requestCode == 10001 && resultCode == 10002) {
            // The scanned text is passed as the argument to the page function named in
            // qrCallbackName.
            String qr_content = data.getStringExtra("qr_content");
            mAgentWeb.getJsAccessEntrace().quickCallJs(qrCallbackName, qr_content);
        }
    }

    /**
     * Hands the picked media to the file chooser callback.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // This guard repeats the checks made in onActivityResult, so the method does nothing when
        // called on its own for another request.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        // Video results come as a path string under "extra_result_video_uri"; if it cannot be
        // turned into a media URI the page receives null instead of an array.
        if (h5ChooseMediaType.contains("video")) {
            results = new Uri[1];
            String videoUrl = intent.getStringExtra("extra_result_video_uri");
            Uri uri = UIUtils.getMediaUriFromPath(this, videoUrl);
            if (uri != null) {
                results[0] = uri;
            } else {
                results = null;
            }

        } else {
            // Image results copy every picked URI into the array, in the order Matisse returns
            // them.
            List<Uri> uriList = Matisse.obtainResult(intent);
            results = new Uri[uriList.size()];
            for (int i = 0; i < uriList.size(); i++) {
                results[i] = uriList.get(i);
            }
        }
        // The callback is cleared after answering, so each file chooser request is answered at
        // most once.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * Shared by fcJsStartRecord, fcJsStopRecord and onDestroy; true only between a start and the
     * next stop or destroy.
     */
    private boolean isRecordStart = false;
    /**
     * Message code sent after a successful image save; the handler below checks for it.
     */
    private int IMAGE_SAVED = 10011;
    /**
     * Created with the constructing thread's looper, which for an activity is the main thread, so
     * the toast it shows runs on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == IMAGE_SAVED)
                ToastUtils.showToast(HomeH5InterceptActivity.this, "\u5df2\u4fdd\u5b58\u5230\u76f8\u518c");
        }
    };
}
