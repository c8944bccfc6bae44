/*
 * Scans a QR code and routes the decoded text by mode and content, either back to the caller, to a
 * promotion-registration request, to a reflected native screen, or into a whitelisted embedded web
 * page. onCreate starts two things at once: a server config load that fills the host whitelist,
 * and a permission request that launches the scanner. Both the config callback and
 * onActivityResult call initWeb with mContentRes, and it only builds the web view once the config
 * has loaded and a URL is known. The loaded page can read the signed-in user and trigger
 * navigation through the JavaScript bridge object. A login event reloads the page with the user's
 * token. The page can also report a cached URL that decides whether the native toolbar is shown.
 */
package com.pelnelix.ventures.qrcode;

import com.pelnelix.ventures.devkit.web.AndroidBug5497Workaround;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.ixnevex.fc.android.sdk.core.CustomPXDialog;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.matisse.Matisse;
import com.ixnevex.matisse.MimeType;
import com.ixnevex.matisse.engine.impl.GlideEngine;
import com.ixnevex.matisse.internal.entity.CaptureStrategy;
import com.pelnelix.ventures.devkit.ServerConfig;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient;
import com.pelnelix.ventures.qrcode.network.Api;
import com.pelnelix.ventures.qrcode.pojo.QAContentResp;
import com.pelnelix.ventures.tm_qing_news.pojo.WebUser;
import com.pelnelix.ventures.qrcode.utils.CommonUtils;
import com.pelnelix.ventures.qrcode.utils.NavigateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import me.bravanex.android.devkit.utils.StatusBarHelper;
import me.bravanex.android.permission.PermissionX;
import me.bravanex.android.permission.strategy.ReasonStrategy;

public class QRActivity extends AppCompatActivity {
    /**
     * Expected 9-character prefix of promotion codes; getNmTrack compares it against the first 9
     * characters of the scanned text.
     */
    private final static String startString = "Promotion";
    /**
     * Request code for the media picker, so onActivityResult can tell picker results from scanner
     * results.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10100;
    private final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private AgentWeb agentWeb;
    /**
     * Mode taken from the shape_hex extra: 1 and 2 hand the raw scan back to the caller with
     * result codes 10002 and 10003, and 0 (the default) runs the full routing.
     */
    private int shapeHex;
    private ViewGroup webContainer;
    private TextView tvContent;
    private TextView tvTitle;
    private View viewLine;
    private View toolbar;
    /**
     * Last scanned text waiting to be shown; stays null until a scan arrives, which makes initWeb
     * a no-op when the config finishes first.
     */
    private String mContentRes;
    /**
     * URL the web view was first opened with; the bridge compares the current page's host against
     * it before giving out user data.
     */
    private String mWebUrl;
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Host whitelist: null means the config failed and every URL is refused, and an empty list
     * means every URL is allowed (see isWhite).
     */
    private List<String> mWhiteList = new ArrayList<>();
    /**
     * Set once the config request has succeeded or failed, so initWeb knows the whitelist is
     * final.
     */
    private boolean mConfigLoaded;
    /**
     * 相册选择 图片/视频 回调
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * 相册选择 图片/视频 回调
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Set by the login listener and consumed by doUpdateVisitedHistory, so the first history
     * update after the token reload wipes the pre-login pages from back navigation.
     */
    private boolean needClearHistory;
    private final OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public void onLogin(User user) {
            if (agentWeb == null) {
                return;
            }
            String url = agentWeb.getWebCreator().getWebView().getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (!isWhite(url)) {
                return;
            }
            needClearHistory = true;
            url = url.replace("/undefined", "/" + user.getId());
            if (url.contains("?")) {
                url = url + "&fc_token=" + user.getToken();
            } else {
                url = url + "?fc_token=" + user.getToken();
            }
            agentWeb.getUrlLoader().loadUrl(url);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TmDevkit.init(this);
        setContentView(R.layout.qr_activity_qr);
        initToolBar();
        webContainer = findViewById(R.id.container);
        tvContent = findViewById(R.id.tv_content);
        viewLine = findViewById(R.id.view_line);
        // Missing extra gives 0, the general routing mode.
        shapeHex = getIntent().getIntExtra("shape_hex", 0);
        // Runs in parallel with the permission request below; whichever finishes last decides when
        // initWeb actually builds the page.
        getConfig();
        List<String> needRequest = new ArrayList<>();
        needRequest.add(Manifest.permission.CAMERA);
        // From API 33, READ_MEDIA_IMAGES is requested instead of the legacy external storage
        // permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            needRequest.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            needRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            needRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // Shows the reason dialog before the system prompt and waits 48 hours (1000*60*60*48 =
        // 172,800,000 ms) before asking again after a refusal. The scanner only starts if every
        // permission is granted; otherwise a toast is shown and the screen stays empty.
        PermissionX.with(this).permissions(needRequest).setReasonStrategy(ReasonStrategy.BeforeRequest).setReasonDialog(new CustomPXDialog(this, "申请获取相机,存储权限，用于获取相机扫码或相册二维码图片，并完整使用其他与相机,存储相关的功能", "相机,存储")).setAskInterval(1000 * 60 * 60 * 48).request((allGranted, grantedList, deniedList) -> {
            if (allGranted) {
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator
                        .setOrientationLocked(true)
                        .setCaptureActivity(QRScannerActivity.class)
                        .initiateScan();
            } else {
                Toast.makeText(this, "请开启必要的权限", Toast.LENGTH_SHORT).show();
            }
        });
        // Registered here and removed in onDestroy, because the anonymous listener holds a
        // reference to this activity.
        UserManager.getInstance().addOnLoginListener(onLoginListener);
        AndroidBug5497Workaround.assistActivity(this);
    }

    private void initToolBar() {
        // With a translucent status bar the layout draws under it, which is why the toolbar is
        // grown further down.
        StatusBarHelper.translucent(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        TextView tvBack = findViewById(R.id.back);
        tvBack.setOnClickListener(v -> finish());
        tvTitle = findViewById(R.id.dc_title_tv);
        // Config getters are guarded so that a theming failure leaves the default colours rather
        // than crashing startup.
        try {
            int textColor = Config.getInstance().getTitleTextColor();
            tvTitle.setTextColor(textColor);
            tvBack.setTextColor(textColor);
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.qr_back_img, null);
            if (drawable != null) {
                // The back arrow is tinted with the title colour and given explicit bounds, which
                // setCompoundDrawables needs in order to draw it.
                drawable.setTint(textColor);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvBack.setCompoundDrawablePadding(CommonUtils.dp2px(this, 2));
                tvBack.setCompoundDrawables(drawable, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar = findViewById(R.id.toolbar);
        int statusBarHeight = (int) CommonUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        // The toolbar gets taller by the status bar height and is padded by the same amount, so
        // its content sits below the status bar; for example, 144px plus a 72px status bar gives
        // 216px with 72px of top padding.
        layoutParams.height = layoutParams.height + statusBarHeight;
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        toolbar.setLayoutParams(layoutParams);
        Bitmap titleBarBgBitmap = Config.getInstance().getTitleBarBgBitmap();
        // A configured background bitmap takes priority over the plain title bar colour.
        if (titleBarBgBitmap != null) {
            Drawable drawable = new BitmapDrawable(getResources(), titleBarBgBitmap);
            toolbar.setBackground(drawable);
        } else {
            int color = Config.getInstance().getTitleBarColor();
            toolbar.setBackgroundColor(color);
        }
    }

    private void getConfig() {
        // Result is delivered on the main thread, because initWeb touches views.
        Disposable subscribe = ServerConfig.getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appConfig -> {
                    mConfigLoaded = true;
                    if (appConfig == null || appConfig.config == null) {
                        // A missing config turns the whitelist off entirely, so isWhite rejects
                        // every URL.
                        mWhiteList = null;
                    } else {
                        if (!appConfig.config.whiteList.isEmpty()) {
                            mWhiteList.addAll(appConfig.config.whiteList);
                        }
                    }
                    // If a scan already arrived while the config was loading, this is the call
                    // that actually opens it.
                    initWeb(mContentRes);
                }, e -> {
                    e.printStackTrace();
                    // On failure the whitelist is also nulled, so no web page is loaded; the flag
                    // is still set so plain-text results can be shown.
                    mWhiteList = null;
                    mConfigLoaded = true;
                    initWeb(mContentRes);
                });
        // Tracked so onDestroy can dispose it and the callback cannot touch views after the
        // activity is gone.
        disposable.add(subscribe);
    }

    @Override
    public void onPause() {
        // The web view is paused before super and resumed after it, so it is suspended for the
        // whole time the activity is not in the foreground.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view first, then cancels pending requests, so no late callback reaches
        // a destroyed page.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        disposable.clear();
        UserManager.getInstance().removeOnLoginListener(onLoginListener);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker reports null to whichever upload callback is pending, so the page can
        // open the chooser again; any other cancellation, such as leaving the scanner, closes this
        // screen.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == FILE_CHOOSER_RESULT_CODE) {
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                return;
            }
            finish();
            return;
        }
        IntentResult result;
        // With no data, the pending file-chooser callback is still answered with null so it is not
        // left open.
        if (intent == null) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
                return;
            }
            return;
        }
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A picker result with no pending callback is dropped.
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else {
                // The legacy single-URI callback only receives the first picked item.
                List<Uri> obtainResult = Matisse.obtainResult(intent);
                if (obtainResult.size() > 0) {
                    mUploadMessage.onReceiveValue(obtainResult.get(0));
                }
                mUploadMessage = null;
            }
        } else if (resultCode == 111111) {
            String s = intent.getStringExtra("qr_image_result");
            if (shapeHex == 1) {
                shopHexiao(s);
            } else if (shapeHex == 2) {
                // Mode 2 reads SCAN_RESULT rather than qr_image_result from this intent.
                String res = intent.getStringExtra("SCAN_RESULT");
                smartCanteen(res);
            } else {
                if (s.contains("application/fcmatrix/matrixmobile")) {
                    mediaPush(s);
                    return;
                }
                // Promotion codes are tried first, then sign-in links, then anything else is shown
                // in the page or as text.
                QAContentResp qaContentResp = getNmTrack(s);
                if (qaContentResp != null) {
                    saveDevice(CommonUtils.encrypt(new Gson().toJson(qaContentResp)));
                } else if (s.contains("fcstudy/appsign/addSign")) {
                    Intent data = new Intent();
                    data.putExtra("url", s);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    mContentRes = s;
                    initWeb(mContentRes);
                }
            }
        } else {
            // Standard scanner result. Modes 1 and 2 pass its contents through unchecked, while
            // the general mode stops on a null scan.
            result = IntentIntegrator.parseActivityResult(resultCode, intent);
            if (shapeHex == 1) {
                String res = result.getContents();
                shopHexiao(res);
            } else if (shapeHex == 2) {
                String res = result.getContents();
                smartCanteen(res);
            } else {
                if (result.getContents() == null) return;
                QAContentResp qaContentResp = getNmTrack(result.getContents());
                if (qaContentResp != null) {
                    saveDevice(CommonUtils.encrypt(new Gson().toJson(qaContentResp)));
                } else {
                    mContentRes = result.getContents();

                    // Sign-in URLs are returned to the caller as the url extra with RESULT_OK
                    // instead of being opened here.
                    if (mContentRes.contains("fcstudy/appsign/addSign")) {
                        Intent data = new Intent();
                        data.putExtra("url", mContentRes);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        if (mContentRes.contains("application/fcmatrix/matrixmobile")) {
                            mediaPush(mContentRes);
                            return;
                        }
                        initWeb(mContentRes);
                    }
                }
            }
        }
    }

    private void saveDevice(String data) {
        // Posts the encrypted promotion JSON. On success the server message is toasted and the
        // screen closes; on failure the screen stays open after a network error toast.
        Disposable subscribe = Api.getInstance().service.saveDevice(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Toast.makeText(QRActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                    finish();
                }, throwable -> {
                    throwable.printStackTrace();
                    Toast.makeText(QRActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                });
        disposable.add(subscribe);
    }

    /**
     * Turns the query string into extras for a native screen, with matrix_id as an int and every
     * other value as a String. For example, ...?matrix_id=7&tab=a gives matrix_id=7 and tab="a".
     * The target class is looked up by name at runtime.
     */
    private void mediaPush(String content) {
        try {
            String substring = content.split("[?]")[1];
            String[] split = substring.split("&");
            Class clazz = Class.forName("com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity");
            Intent intent = new Intent();
            intent.setClass(QRActivity.this, clazz);
            for (String item : split) {
                String[] pair = item.split("=");
                if (pair[0].equals("matrix_id")) {
                    intent.putExtra(pair[0], Integer.parseInt(pair[1]));
                } else {
                    intent.putExtra(pair[0], pair[1]);
                }
            }
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void shopHexiao(String res) {
        Intent data = new Intent();
        data.putExtra("qr_content", res);
        // The caller tells this mode apart from mode 2 by result code 10002, and gets the raw text
        // in qr_content.
        setResult(10002, data);
        finish();
    }

    private void smartCanteen(String res) {
        Intent data = new Intent();
        data.putExtra("qr_content", res);
        // Mode 2 uses result code 10003 with the same qr_content extra.
        setResult(10003, data);
        finish();
    }

    /**
     * Builds a promotion record from text such as Promotion~x~msg~code. The text must be longer
     * than 9 characters, start with the prefix and split on ~ into exactly 4 parts; parts 2 and 3
     * become the message and code, and everything else is device and app info. Any other shape
     * returns null.
     */
    private QAContentResp getNmTrack(String res) {
        if (res.length() > 9) {
            String substring = res.substring(0, 9);
            String[] split = res.split("~");
            if (startString.equals(substring)) {
                if (split.length == 4) {
                    QAContentResp qaContentResp = new QAContentResp();
                    // Timestamp in seconds since the epoch, not milliseconds.
                    qaContentResp.setTime(System.currentTimeMillis() / 1000);
                    qaContentResp.setDevice_id(CommonUtils.getDeviceId());
                    qaContentResp.setDevice_type("Android");
                    qaContentResp.setDevice_system_version(Build.VERSION.RELEASE);
                    qaContentResp.setApp_identifier(CommonUtils.getPackageName(this));
                    qaContentResp.setApp_name(CommonUtils.getAppName(this));
                    qaContentResp.setApp_version(CommonUtils.getVersionName(this));
                    qaContentResp.setPromotion_msg(split[2]);
                    qaContentResp.setPromotion_code(split[3]);
                    return qaContentResp;
                }
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // The web view's history is walked back first; the activity only closes when there is no
        // page or no history left.
        if (agentWeb == null || !agentWeb.back()) {
            super.onBackPressed();
        }
    }

    private void initWeb(String url) {
        // Returns quietly until both a scan result and a loaded config exist; the other of the two
        // callers retries later.
        if (url == null) return;
        if (!mConfigLoaded) return;
        // Any text without http in it is shown as plain text under the result title, with no
        // whitelist check.
        boolean notUrl = TextUtils.isEmpty(url) || !(url.contains("http") || url.contains("https"));
        if (notUrl) {
            tvTitle.setText(R.string.qr_title_res);
            tvContent.setText(url);
        } else {
            // Only the first URL builds a web view; later URL scans are ignored while the page
            // exists.
            if (agentWeb != null) {
                return;
            }
            // A URL off the whitelist shows a not-supported message instead of loading.
            if (!isWhite(url)) {
                tvTitle.setText(R.string.qr_title_res);
                tvContent.setText("暂不支持");
                return;
            }
            // Strict security checks, a confirmation before handing links to other apps, and
            // interception of unknown URL schemes are set up when the web view is built.
            agentWeb = AgentWeb.with(this)
                    .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .setWebViewClient(mWebViewClient)
                    .setWebChromeClient(mWebChromeClient)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                    .interceptUnkownUrl()
                    .createAgentWeb()
                    .ready()
                    .go(url);
            mWebUrl = url;
            WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDisplayZoomControls(false);
            // Fixed at 100 so the system font size setting does not rescale page text.
            webSettings.setTextZoom(100);
            // Pages reach the bridge as window.tmObj.
            agentWeb.getJsInterfaceHolder().addJavaObject("tmObj", new AndroidInterface(this));
        }
    }

    /**
     * Matches the URL's host against each whitelist entry exactly or as a subdomain. With the
     * entry example.com, m.news.example.com passes and badexample.com fails, because only a
     * ".example.com" suffix counts.
     */
    private boolean isWhite(String url) {
        if (mWhiteList == null) {
            return false;
        }
        if (mWhiteList.isEmpty()) {
            return true;
        }
        // Text that parses with no host, such as a bare path, is refused.
        String host = Uri.parse(url.trim()).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String item : mWhiteList) {
            String allowedHost = hostOf(item);
            if (TextUtils.isEmpty(allowedHost)) {
                continue;
            }
            if (host.equals(allowedHost) || host.endsWith("." + allowedHost)) {
                return true;
            }
        }
        return false;
    }

    private static String hostOf(String item) {
        if (item == null) {
            return null;
        }
        String value = item.trim().toLowerCase(Locale.ROOT);
        String host = Uri.parse(value).getHost();
        if (TextUtils.isEmpty(host)) {
            host = value.split("[/:?#]", 2)[0];
        }
        while (host.startsWith(".")) {
            host = host.substring(1);
        }
        return host;
    }

    private final TmHttpsWebViewClient mWebViewClient = new TmHttpsWebViewClient() {

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (needClearHistory) {
                needClearHistory = false;
                view.clearHistory();
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            String webTitle = webView.getTitle();
            if (!TextUtils.isEmpty(webTitle))
                tvTitle.setText(webTitle);
            // cachedUrl comes from the page via fcCacheCurrentUrl. The native toolbar is only
            // shown while the finished URL and the cached one contain each other.
            if (!TextUtils.isEmpty(cachedUrl)) {
                runOnUiThread(() -> {
                    if (s.contains(cachedUrl) || cachedUrl.contains(s)) {
                        toolbar.setVisibility(View.VISIBLE);
                        viewLine.setVisibility(View.GONE);
                    } else {
                        toolbar.setVisibility(View.GONE);
                        // With the toolbar hidden, viewLine is sized to the status bar height so
                        // page content is not drawn under the translucent status bar.
                        ViewGroup.LayoutParams layoutParams = viewLine.getLayoutParams();
                        layoutParams.height = (int) CommonUtils.getStatusBarHeight(QRActivity.this);
                        viewLine.setLayoutParams(layoutParams);
                        viewLine.setVisibility(View.VISIBLE);
                    }
                });
            }
            // Finishing this one specific e-wallet page fires a request whose response is ignored.
            if (s.contains("https://ebiz.icbc.com.cn/icbc/ewallet/eaccount/main/eaccount_main.flowc")) {
                storeTips();
            }
        }
    };
    /**
     * Accept type reported by the page's most recent file chooser request; it picks both the media
     * kind and the permission. It keeps its value across requests that give no accept type.
     */
    private String h5ChooseMediaType = "image";

    private void openImageChooserActivity() {
        Set<MimeType> mimeTypes;
        if (h5ChooseMediaType.contains("video")) {
            mimeTypes = MimeType.ofVideo();
        } else {
            mimeTypes = MimeType.ofImage();
        }
        List<String> needRequest = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (h5ChooseMediaType.contains("video")) {
                needRequest.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                needRequest.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            needRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            needRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        PermissionX.with(this).permissions(needRequest).setReasonStrategy(ReasonStrategy.BeforeRequest).setReasonDialog(new CustomPXDialog(this, "申请获取存储权限，用于获取相册图片、视频，并完整使用其他与存储相关的功能", "存储")).setAskInterval(1000 * 60 * 60 * 48).request((allGranted, grantedList, deniedList) -> {
            if (allGranted) {
                // Video picks are limited to 1 and image picks to 9; the picker also lets the user
                // capture new media, saved through the package's FileProvider authority.
                int max = h5ChooseMediaType.contains("video") ? 1 : 9;
                Matisse.from(this)
                        .choose(mimeTypes)
                        .countable(false)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, getPackageName() + ".ui.NewsFileProvider"))
                        .maxSelectable(max)
                        .showSingleMediaType(true)
                        .imageEngine(new GlideEngine())
                        .forResult(FILE_CHOOSER_RESULT_CODE);
            } else {
                Toast.makeText(this, "请开启必要的权限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Video results come as a path in extra_result_video_uri and are turned into a content Uri,
     * and an unresolvable path reports null. Image results are every URI the picker returned.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = new Uri[1];
        if (h5ChooseMediaType.contains("video")) {
            String path = intent.getStringExtra("extra_result_video_uri");
            Uri pathUri = CommonUtils.getMediaUriFromPath(this, path);
            if (pathUri != null) {
                results[0] = pathUri;
            } else {
                results = null;
            }
        } else {
            List<Uri> obtainResult = Matisse.obtainResult(intent);
            if (obtainResult.size() > 0) {
                results = obtainResult.toArray(new Uri[0]);
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        // Cleared after answering, because a WebView file callback must be answered exactly once.
        mUploadCallbackAboveL = null;
    }

    private void storeTips() {
        Disposable subscribe = Api.getInstance().service
                .storeTips("https://mall.example/addons/icbcpay/ewallet/status")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                }, Throwable::printStackTrace);
        disposable.add(subscribe);
    }

    /**
     * Set from the JavaScript bridge thread and read in onPageFinished to decide toolbar
     * visibility; empty means there is no toolbar switching.
     */
    private String cachedUrl = "";
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            if (fileChooserParams.getAcceptTypes().length > 0) {
                h5ChooseMediaType = fileChooserParams.getAcceptTypes()[0];
                openImageChooserActivity();
            } else {
                openImageChooserActivity();
            }
            // Returning true takes ownership of filePathCallback, which onActivityResult later
            // answers with the picked URIs or null.
            return true;
        }
    };

    /**
     * Object exposed to page JavaScript as tmObj. Its methods run on the WebView's bridge thread
     * rather than the UI thread.
     */
    private class AndroidInterface {
        private Activity context;

        AndroidInterface(Activity activity) {
            this.context = activity;
        }

        @JavascriptInterface
        public String getTMUser() {
            // User data is only returned while mWebViewClient.isPageOnHostOf(mWebUrl) accepts the
            // current page; otherwise, as when nobody is signed in, the page gets an empty string.
            if (context == null || !mWebViewClient.isPageOnHostOf(mWebUrl)) {
                return "";
            }
            User user = UserManager.getInstance().getUser();
            if (user == null) {
                return "";
            }
            WebUser webUser = new WebUser();
            webUser.head_pic = user.getPortrait();
            webUser.member_code = user.getCode();
            webUser.member_id = user.getId();
            webUser.member_name = user.getName();
            webUser.member_nickname = user.getName();
            webUser.member_real_name = user.getRealName();
            webUser.mobile = user.getMobile();
            webUser.token = user.getToken();
            // Name is used for both member_name and member_nickname. The token is included, so the
            // page can call authenticated APIs.
            return new Gson().toJson(webUser);
        }

        @JavascriptInterface
        public void goToLogin() {
            if (context == null) {
                return;
            }
            // Login is reached by an implicit action built from the package name; a completed
            // login comes back through onLoginListener, which reloads the page with the token.
            String action = context.getPackageName() + ".usercenter.login";
            Intent intent = new Intent(action);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void imagesDetailCallback(int id, int index) {
            // An id of 0 is rejected with a toast before any navigation.
            if (id == 0) {
                Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }
            if (context == null) {
                return;
            }
            NavigateUtils.navigate2Pic(context, id, index);
        }

        @JavascriptInterface
        public void videoDetailCallback(int id) {
            if (id == 0) {
                Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }
            if (context == null) {
                return;
            }
            NavigateUtils.navigate2Video(context, id);
        }

        @JavascriptInterface
        public void informationCallback(String info) {
            Log.e("TAGTAG", info);
        }

        @JavascriptInterface
        public void outlinkCallback(String info) {
            Log.e("TAGTAG", info);
        }

        @JavascriptInterface
        public void livenewsCallback(String info) {
            Log.e("TAGTAG", info);
        }

        @JavascriptInterface
        public void fcCacheCurrentUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            try {
                if (context instanceof QRActivity) {
                    ((QRActivity) context).cachedUrl = url;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
