/*
 * Hosts web pages in a stack of BSWebView instances inside layout.flWebView, starting with the URL
 * from the fragment arguments. Every view is set up by initWebView, which installs the chrome and
 * page clients, the JS bridge objects and a back-press hook. mWebView always points at the top of
 * mWebViews: page pop-ups push onto it, and doBack or onCloseWindow pop it. When a page asks for a
 * file, takePhoto checks permissions, doTakePhoto starts the camera or a picker, and
 * onActivityResult prepares the result off the main thread. chooseBelow or chooseAbove then hands
 * that result to whichever upload callback is pending. Payment results from PayUtil's receiver and
 * onResume are passed on to the listener that jsWorkSheetAPI holds.
 */
package com.dalvavik.ezhou.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.dalvavik.ezhou.R;
import com.dalvavik.ezhou.base.fragment.BaseMVCFragment;
import com.dalvavik.ezhou.databinding.FragmentH5Binding;
import com.dalvavik.ezhou.h5.dsbridge.BSWebView;
import com.dalvavik.ezhou.h5.jsapi.JSAPI_Device;
import com.dalvavik.ezhou.h5.jsapi.JSAPI_Map;
import com.dalvavik.ezhou.h5.jsapi.JSAPI_Media;
import com.dalvavik.ezhou.h5.jsapi.JSAPI_Page;
import com.dalvavik.ezhou.h5.jsapi.JSAPI_User;
import com.dalvavik.ezhou.h5.jsapi.JSWorkSheetAPI;
import com.dalvavik.ezhou.model.ItemClickBean;
import com.dalvavik.ezhou.pay.ErrorCode;
import com.dalvavik.ezhou.pay.OnFinishListener;
import com.dalvavik.ezhou.pay.PayUtil;
import com.dalvavik.ezhou.pay.WechatUtil;
import com.dalvavik.ezhou.utils.FileUtil;
import com.dalvavik.ezhou.utils.ImageUtil;
import com.dalvavik.ezhou.utils.KeyboardUtils;
import com.dalvavik.ezhou.utils.PhoneUtil;
import com.dalvavik.ezhou.utils.Utils;
import com.dalvavik.ezhou.utils.VersionUtil;
import com.dalvavik.ezhou.utils.open.ZCHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H5Fragment extends BaseMVCFragment {
    /**
     * Replaced in onCreate by the "url" argument; it stays empty when the no-argument constructor
     * was used and no arguments were set. onViewCreated loads it into the root WebView.
     */
    private String URL = "";
    /**
     * Created in onViewCreated and shared by every JS bridge object registered in initWebView, so
     * that object must exist before initWebView runs.
     */
    WeakReference<FragmentActivity> mActivityReference;
    private PayUtil payUtil;
    private WechatUtil wechatUtil;
    /**
     * Current top of the stack; after every push and pop in this class it equals the last element
     * of mWebViews, and initWebView, doBack, canGoBack and onDestroyView all act on it.
     */
    public BSWebView mWebView;
    public ProgressBar progressBar;
    public RelativeLayout rlTitleBar;
    public ImageView ivTitleBarBack, ivTitleBarClose;
    public TextView tvTitleBarTitle;
    public ImageView ivTitleBarMore;

    private FragmentH5Binding layout;
    /**
     * Stack of live WebViews: index 0 is the root made in onViewCreated, and each onCreateWindow
     * appends one.
     */
    private List<BSWebView> mWebViews = new ArrayList<>();
    /**
     * Default used when no arguments exist; onCreate reads it back with true as the fallback.
     */
    private boolean showTitleBar=true;

    /**
     * A public no-argument constructor lets the framework recreate the fragment; onCreate then
     * restores the fields from the saved arguments.
     */
    public H5Fragment() {

    }

    public H5Fragment(String url, boolean showTitleBar) {
        this.URL = url;
        this.showTitleBar=showTitleBar;
        //地址和标题栏放入arguments，页面重建时随fragment恢复
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putBoolean("showTitleBar", showTitleBar);
        // Both values are read back in onCreate, so a recreated instance loads the same page with
        // the same bar state even though its fields start at their defaults.
        setArguments(arguments);
    }

    /**
     * When shown, the bar is pushed below the status bar by the status bar height and the status
     * bar takes the title bar color. When hidden, the status bar becomes transparent with
     * rlTitleBar passed to the helper, and the bar is removed from layout with GONE.
     */
    public void setTitleBarVisible(Boolean show){
        if (show){
            BarUtils.addMarginTopEqualStatusBarHeight(rlTitleBar);
            setStatusBarColor(getResources().getColor(R.color.titlebar_bg),true);
            rlTitleBar.setVisibility(View.VISIBLE);
        }else{
            setStatusBarColor(Color.TRANSPARENT,true,rlTitleBar);
            rlTitleBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take priority over what the constructor assigned, since only the arguments
        // survive recreation.
        if (getArguments() != null) {
            URL = getArguments().getString("url");
            showTitleBar = getArguments().getBoolean("showTitleBar", true);
        }
        wechatUtil = new WechatUtil(getActivity());

        payUtil = new PayUtil(getActivity());
        // Registered here and unregistered in onDestroy; payFinishListener is a field initializer,
        // so it already exists at this point.
        payUtil.registerAliPayReceiver(payFinishListener);

        //用于修复android底部输入框被遮挡问题
        try {
            KeyboardUtils.fixAndroidBug5497(  getActivity() );
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Kept in a field because onViewCreated, onCreateWindow, onCloseWindow and doBack reach
        // the WebView container through it.
        layout = FragmentH5Binding.inflate(inflater);
        return layout;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
    private JSWorkSheetAPI jsWorkSheetAPI;
    @SuppressLint({"SetJavaScriptEnabled", "QueryPermissionsNeeded"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mActivityReference = new WeakReference(activity);

        // Built before the first initWebView call, because initWebView registers this single
        // instance on every WebView it configures.
        jsWorkSheetAPI=new JSWorkSheetAPI(mActivityReference,this);

        progressBar = layout.progressBar;
        rlTitleBar = layout.rlTitleBar;
        ivTitleBarBack = layout.ivTitleBarBack;
        ivTitleBarClose = layout.ivTitleBarClose;
        tvTitleBarTitle = layout.tvTitleBarTitle;
        ivTitleBarMore = layout.ivTitleBarMore;

        // The progress bar is hidden here and nothing in this class shows it again;
        // onProgressChanged only calls super.
        progressBar.setVisibility(View.GONE);
        ivTitleBarMore.setVisibility(View.INVISIBLE);


        //拦截titlebar的触屏事件
        rlTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        setTitleBarVisible(showTitleBar);


        // The root view is attached and fully configured before loadUrl, so the first load already
        // runs through the custom clients and JS objects.
        mWebView = new BSWebView(activity);
        layout.flWebView.addView(mWebView);
        mWebViews.add(mWebView);
        initWebView();
        mWebView.loadUrl(URL);

        ivTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                doBack();
            }
        });

        // Finishes the host activity at once, whatever the stack depth or history.
        ivTitleBarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

    }


    /**
     * 初始化WebView的设置
     */
    private void initWebView() {
        // Configures whichever view mWebView currently is, so onCreateWindow must assign the new
        // view to mWebView before calling this.
        WebSettings webSettings = mWebView.getSettings();
        //允许JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        //支持js交互
        webSettings.setJavaScriptEnabled(true);
        //允许使用本地文件系统
        webSettings.setAllowFileAccess(true);
        //数据库存储 API 打开
        webSettings.setDatabaseEnabled(true);
        //使用默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);


        //在UA后追加应用标识和版本号
        webSettings.setUserAgentString(webSettings.getUserAgentString()+String.format(";iezhou asez V%s Android", AppUtils.getAppVersionName()));

        mWebView.setWebChromeClient(new WebChromeClient() {

            // Only delegates; progress is not shown anywhere.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Because && binds tighter than ||, this reads (non-null and http) or (non-null
                // and https). Titles that look like URLs are skipped and the previous title stays.
                // A null title falls to the else branch and sets "".
                if (title != null && title.startsWith("http://") || title != null && title.startsWith("https://")) {
                    return;
                } else {
                    tvTitleBarTitle.setText(TextUtils.isEmpty(title) ? "" : title);
                }
            }


            // 未授予定位权限时先申请权限，再把结果回调给网页
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

                // Without the permission, an explanation dialog is shown and the request runs
                // through RxPermissions tied to the activity lifecycle. The page then gets the
                // real answer with retain set to true, and the dialog is closed. If the permission
                // is already granted, the origin is allowed at once without retaining.
                if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PhoneUtil.is_have_permission(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, "定位权限说明：用于获取用户周围站点信息");

                    RxPermissions rxPermissions = new RxPermissions(activity);
                    rxPermissions
                            .request(Manifest.permission.ACCESS_FINE_LOCATION)
                            .to(RxLife.toMain(activity))
                            .subscribe(granted -> {
                                callback.invoke(origin, granted, true);

                                PhoneUtil.close_dialog();
                            });
                } else {
                    callback.invoke(origin, true, false);
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }
            }

            // These three overloads carry no @Override. Each stores the single-Uri callback in
            // mUploadCallbackBelow and starts takePhoto with no capture flag and no accept filter.
            private void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.e("DevTag", "运行方法 openFileChooser-1");
                mUploadCallbackBelow = uploadMsg;
                takePhoto(false);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                Log.e("DevTag", "运行方法 openFileChooser-2 (acceptType: " + acceptType + ")");
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.e("DevTag", "运行方法 openFileChooser-3 (acceptType: " + acceptType + "; capture: " + capture + ")");
                openFileChooser(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                Log.e("DevTag", "运行方法 onShowFileChooser");
                // When capture is requested, doTakePhoto skips the menu and opens the photo camera
                // directly.
                boolean canCapture = fileChooserParams.isCaptureEnabled(); // 是否要求直接拍摄
                mUploadCallbackAboveL = uploadMsg;

                takePhoto(canCapture, fileChooserParams.getAcceptTypes());

                return true;
            }

            /*以新的WebView打开新页面*/
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                Log.e("DevTag", "运行方法 onCreateWindow");
                mWebView = new BSWebView(activity);
                layout.flWebView.addView(mWebView);
                mWebViews.add(mWebView);
                initWebView();

                WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
                webViewTransport.setWebView(mWebView);
                resultMsg.sendToTarget();

                return true;
            }

            /*关闭当前Web 销毁当前新建的web*/
            @Override
            public void onCloseWindow(WebView window) {
                Log.e("DevTag", "运行方法 onCloseWindow");
                if (mWebViews.size() > 1) {
                    mWebViews.remove(mWebView);
                    layout.flWebView.removeView(mWebView);
                    mWebView = mWebViews.get(mWebViews.size() - 1);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Every view shares the same close button, so the button reflects the history of
                // the view whose navigation fired last.
                if (view.canGoBack()) {// 可以后退时显示关闭按钮
                    ivTitleBarClose.setVisibility(View.VISIBLE);
                }else{
                    ivTitleBarClose.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("H5Fragment", "shouldOverrideUrlLoading : url = " + url);

                //第三方支付跳转
                if (url.startsWith("https://render.alipay.com/")||url.startsWith("alipays://")||url.startsWith("weixin://")||url.startsWith("tel:")) {
                    Utils.openBrowser(  activity , url);
                    return true;
                }
                //微信小程序跳转，格式 openxcx:///原始ID///页面路径
                if (url.startsWith("openxcx:///")) {
                    String xcxUrl=url.replaceFirst("openxcx:///","");
                    String[] xcxUrlArr =xcxUrl.split("///");
                    String userName = xcxUrlArr[0];
                    String path = xcxUrlArr.length > 1 ? "/"+xcxUrlArr[1] : "";
                    wechatUtil.doPayMini(userName,path, 2);
                    return true;
                }
                // The default implementation returns false, so every other URL loads inside the
                // same WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("H5Fragment", "onPageStarted : url = " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("H5Fragment", "onPageFinished : url = " + url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.i("H5Fragment", "onReceivedSslError : " + error.toString());
                // The default WebViewClient implementation cancels the load, so pages with
                // certificate errors do not load.
                super.onReceivedSslError(view, handler, error);
            }
        });
        // Needed for onGeolocationPermissionsShowPrompt above to be invoked at all.
        mWebView.getSettings().setGeolocationEnabled(true);
        // Each initWebView call registers new JSAPI_* objects for the new view, while every view
        // shares the same jsWorkSheetAPI instance.
        mWebView.addJavascriptObject(new JSAPI_Page(mActivityReference), "bangdao.page");
        mWebView.addJavascriptObject(new JSAPI_Device(mActivityReference), "bangdao.device");
        mWebView.addJavascriptObject(new JSAPI_Map(mActivityReference), "bangdao.map");
        mWebView.addJavascriptObject(new JSAPI_Media(mActivityReference), "bangdao.media");
        mWebView.addJavascriptObject(new JSAPI_User(mActivityReference), "bangdao.user");
        mWebView.addJavascriptObject(jsWorkSheetAPI, "ZCPlugins");

        if(activity instanceof OnBackPressedDispatcherOwner){
            // A callback is added on each initWebView call and bound to the view lifecycle. The
            // dispatcher invokes only the most recently added enabled callback, so one press still
            // triggers a single doBack. Passing true makes it consume the press before the
            // activity's default handling.
            activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true/*拦截返回键*/) {
                @Override
                public void handleOnBackPressed() {
                    doBack();
                }
            });
        }

    }

    /**
     * History inside the top view is used first. When the top view has no history and is a pop-up,
     * it is popped and the view below becomes current. When only the root remains and it has no
     * history, the host activity finishes. For example, with two views and a top view that has no
     * history, one press removes the pop-up, and a second press on a root with no history finishes
     * the activity.
     */
    public void doBack() {
        // Forward back button press event to webview object.
        // This is used for normal web page navigation.
        if (mWebViews.size() > 1) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                mWebViews.remove(mWebView);
                layout.flWebView.removeView(mWebView);
                mWebView = mWebViews.get(mWebViews.size() - 1);
            }
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                activity.finish();
            }

        }
    }

    /**
     * Reports only on the top view, not on whether a pop-up could still be popped.
     */
    public boolean canGoBack(){
        return mWebView.canGoBack();
    }

    /**
     * Pending upload callback from the openFileChooser overloads. chooseBelow answers it once and
     * clears it, and result handlers check it before mUploadCallbackAboveL.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Pending callback from onShowFileChooser. It must be answered exactly once, with null on
     * cancel, and chooseAbove clears it afterwards.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Target of a camera capture or the compressed copy built in onActivityResult. A null value
     * marks the file-picker path, so the returned Intent carries the result instead.
     */
    private Uri imageUri;

    private void takePhoto(boolean canCapture) {

        takePhoto(canCapture,null);
    }

    /**
     * Permissions are requested in a chain: camera first, then storage once the camera is granted.
     * The camera is required even when the user only wants to pick a file. A denial at either step
     * shows a dialog whose button answers the pending callback with RESULT_CANCELED, which
     * delivers null. Only when both are granted does doTakePhoto run. Each explanation dialog is
     * closed once its result arrives.
     */
    private void takePhoto(boolean canCapture,String[] acceptTypes) {

        PhoneUtil.is_have_permission(activity, new String[]{Manifest.permission.CAMERA}, "相机权限说明：用于拍照");
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
            if (!granted) {
                showMessageDialog("提示", getString(R.string.permission_open_camera), "我知道了", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        if (mUploadCallbackBelow != null) {
                            chooseBelow(Activity.RESULT_CANCELED, null);
                        } else if (mUploadCallbackAboveL != null) {
                            chooseAbove(Activity.RESULT_CANCELED, null);
                        }
                        return false;
                    }
                }, false);

                PhoneUtil.close_dialog();
                return;
            }

            PhoneUtil.close_dialog();

            PhoneUtil.is_have_permission(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "读写文件权限：用于获取读取手机文件和写入数据到手机等场景");

            new RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(storageGranted -> {

                        PhoneUtil.close_dialog();

                        if (!storageGranted) {
                            showMessageDialog("提示", getString(R.string.permission_open_external_storage), "我知道了", new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    if (mUploadCallbackBelow != null) {
                                        chooseBelow(Activity.RESULT_CANCELED, null);
                                    } else if (mUploadCallbackAboveL != null) {
                                        chooseAbove(Activity.RESULT_CANCELED, null);
                                    }
                                    return false;
                                }
                            }, false);
                        } else {
                            doTakePhoto(canCapture, acceptTypes);
                        }
                    });
        });
    }

    /**
     * One code is shared by photo capture, video capture, the picker and the manual cancel in the
     * chooser dialog, so onActivityResult tells them apart through imageUri and the returned
     * Intent.
     */
    private int REQUEST_CODE = 1234;

    private void doTakePhoto(boolean canCapture, String[] acceptTypes) {
        ItemClickBean tPhotoItemClickBean = new ItemClickBean();
        tPhotoItemClickBean.setName("相机拍照");
        tPhotoItemClickBean.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String out_file_path = getActivity().getCacheDir() + "/output_image.jpg";
                FileUtil.deleteFile(out_file_path);
                File file = new File(out_file_path);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                    imageUri = FileProvider.getUriForFile(getActivity(),
                            VersionUtil.getPackageName(ZCHelper.getInstance().getApplication()) + ".fileprovider", file);
                } else {
                    imageUri = Uri.fromFile(file);
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        // Same flow as the photo item but records video into output_video.mp4. It still stores the
        // target in imageUri, so onActivityResult treats it as a capture result.
        ItemClickBean tCameraItemClickBean = new ItemClickBean();
        tCameraItemClickBean.setName("相机摄像");
        tCameraItemClickBean.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String out_file_path = getActivity().getCacheDir() + "/output_video.mp4";
                FileUtil.deleteFile(out_file_path);
                File file = new File(out_file_path);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                    imageUri = FileProvider.getUriForFile(getActivity(),
                            VersionUtil.getPackageName(ZCHelper.getInstance().getApplication()) + ".fileprovider", file);
                } else {
                    imageUri = Uri.fromFile(file);
                }
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        if (canCapture) {
            tPhotoItemClickBean.getClickListener().onClick(null);
        } else {
            final List<ItemClickBean> list = new ArrayList<>();

            // Keys are top-level types and values are the last full type seen. For example,
            // ["image/png", "image/jpeg", "video/mp4"] gives image -> image/jpeg and video ->
            // video/mp4.
            Map<String,String> map=new HashMap<>();
            if(acceptTypes!=null){
                for (String type : acceptTypes) {
                    map.put(type.contains("/")?type.substring(0,type.indexOf("/")):type,type);
                }
            }
            if(map.isEmpty()||(map.size()==1&&("".equals(new ArrayList<>(map.keySet()).get(0))||"*/*".equals(new ArrayList<>(map.keySet()).get(0))||"*".equals(new ArrayList<>(map.keySet()).get(0))))){
                list.add(tPhotoItemClickBean);

                ItemClickBean openFileItemClickBean = new ItemClickBean();
                openFileItemClickBean.setName("从文件中选择");
                openFileItemClickBean.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing imageUri sends onActivityResult down the picker branch, which
                        // reads the returned Intent.
                        imageUri = null;
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
                list.add(openFileItemClickBean);
            }else{
                // A photo item appears only for an image key and a video item only for a video
                // key. The picker entry is always added, so the list is never empty.
                if(map.containsKey("image")){
                    list.add(tPhotoItemClickBean);
                }
                if(map.containsKey("video")){
                    list.add(tCameraItemClickBean);
                }
                ItemClickBean openFileItemClickBean = new ItemClickBean();
                openFileItemClickBean.setName("从文件中选择");
                openFileItemClickBean.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imageUri = null;
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        //文件源是类型过滤，图片类型排在前面
                        List<String> types = Arrays.asList(acceptTypes);
                        Collections.sort(types, new Comparator<String>() {
                            @Override
                            public int compare(String s1, String s2) {
                                if (s1.contains("image")) {
                                    return -1;
                                }
                                return 0;
                            }
                        });
                        if (types.size() == 1) {
                            intent.setType(types.get(0));
                        } else {
                            intent.setType("*/*");
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
                        }
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
                list.add(openFileItemClickBean);
            }

            String[] itemNames = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                itemNames[i] = list.get(i).getName();
            }

            // The dialog cannot be dismissed by tapping outside, so the user must pick an item or
            // press cancel. Cancel calls onActivityResult with RESULT_CANCELED so the pending
            // callback still gets an answer.
            new AlertDialog.Builder(activity)
                    .setTitle("请选择")
                    .setItems(itemNames, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            (list.get(which)).getClickListener().onClick(null);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, null);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching before destroy keeps the current view out of the hierarchy while it is stopped
        // and destroyed.
        ViewParent parent = mWebView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mWebView);
        }

        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume event to the worksheet payment listener if one is set, and does
        // nothing when the getter returns null.
        JSWorkSheetAPI.PayFinishListener payFinishListener=jsWorkSheetAPI.getPayFinishListener();
        if(payFinishListener!=null){
            payFinishListener.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate.
        payUtil.unregisterAliPayReceiver();
    }

    /**
     * Receives PayUtil results and passes them to jsWorkSheetAPI's current listener. Success is
     * passed on with null instead of o, and an error keeps its ErrorCode. Both do nothing when no
     * listener is set.
     */
    private OnFinishListener payFinishListener = new OnFinishListener() {
        @Override
        public void onSuccess(Object o) {
            JSWorkSheetAPI.PayFinishListener payFinishListener=jsWorkSheetAPI.getPayFinishListener();
            if(payFinishListener!=null){
                payFinishListener.onSuccess(null);
            }
        }

        @Override
        public void onError(ErrorCode code) {
            JSWorkSheetAPI.PayFinishListener payFinishListener=jsWorkSheetAPI.getPayFinishListener();
            if(payFinishListener!=null){
                payFinishListener.onError(code);
            }
        }
    };

    /**
     * Callers check mUploadCallbackBelow for null before calling. On RESULT_OK, a non-null Intent
     * delivers its data URI, which may be null, and a null Intent delivers imageUri. Any other
     * result code delivers null. The field is cleared in every case so the next chooser can store
     * a new callback.
     */
    private void chooseBelow(int resultCode, Intent data) {
        Log.e("DevTag", "返回调用方法--chooseBelow");
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();

            if (data != null) {
                // 这里是针对从文件中选图片的处理
                Uri uri = data.getData();
                if (uri != null) {
                    Log.e("DevTag", "系统返回URI：" + uri.toString());
                    mUploadCallbackBelow.onReceiveValue(uri);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                // 这里是针对拍照方式的处理
                Log.e("DevTag", "自定义结果：" + imageUri.toString());
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    /**
     * Mirrors chooseBelow for the array callback. A picker URI or imageUri is wrapped in a
     * one-element array, and a missing URI or any non-OK result delivers null.
     */
    private void chooseAbove(int resultCode, Intent data) {
        Log.e("DevTag", "返回调用方法--chooseAbove");
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();

            if (data != null) {
                // 这里是针对从文件中选图片的处理

                Uri results[];

                Uri uri = data.getData();

                if (uri != null) {
                    results = new Uri[]{uri};

                    for (Uri resultUri : results) {
                        Log.e("DevTag", "系统返回URI：" + resultUri.toString());
                    }
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                // 这里是针对拍照方式的处理
                Log.e("DevTag", "自定义结果：" + imageUri.toString());
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    private void updatePhotos() {
        // 该广播即使多发（即选取照片成功时也发送）也没有关系，只是唤醒系统刷新媒体文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Scans whatever imageUri currently holds, so the picker branch, which clears it,
        // broadcasts with that value.
        intent.setData(imageUri);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes are left to super.
        if (requestCode == REQUEST_CODE) {

            // 在IO线程压缩图片或转换视频路径，再回到主线程回调给网页
            Observable<Intent> observable = Observable.create(emitter -> {
                Intent data = intent;
                if (imageUri != null) {
                    String file_path = imageUri.getPath();
                    String file_type = FileUtil.getFileMimeType(file_path);
                    if (FileUtil.isImageFileType(file_type)) {
                        File file = new File(getActivity().getCacheDir(), "output_image.jpg");

                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        // Decoding uses the fixed cache file, which matches the capture target
                        // only for photo capture. The image is downsampled to fit 1080 by 1080 and
                        // written back as JPEG.
                        bitmap = ImageUtil.compressBySampleSize(bitmap, 1080, 1080);
                        ImageUtil.save(bitmap, file, Bitmap.CompressFormat.JPEG, true);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                            imageUri = FileProvider.getUriForFile(getActivity(),
                                    VersionUtil.getPackageName(ZCHelper.getInstance().getApplication()) + ".fileprovider", file);
                        } else {
                            imageUri = Uri.fromFile(file);
                        }
                    }
                    data = null;
                } else {
                    if (data != null && data.getData() != null) {
                        try {
                            String path = ImageUtil.getPathByUrl(activity, data.getData());
                            String file_type = FileUtil.getFileMimeType(path);
                            if (FileUtil.isImageFileType(file_type)) {
                                File file = new File(getActivity().getCacheDir(), "output_image.jpg");
                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                bitmap = ImageUtil.compressBySampleSize(bitmap, 1080, 1080);
                                ImageUtil.save(bitmap, file, Bitmap.CompressFormat.JPEG, true);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                                    imageUri = FileProvider.getUriForFile(getActivity(),
                                            VersionUtil.getPackageName(ZCHelper.getInstance().getApplication()) + ".fileprovider", file);
                                } else {
                                    imageUri = Uri.fromFile(file);
                                }
                                data = null;
                            } else if (FileUtil.isVideoFileType(file_type)) {
                                File file = new File(path);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                                    imageUri = FileProvider.getUriForFile(getActivity(),
                                            VersionUtil.getPackageName(ZCHelper.getInstance().getApplication()) + ".fileprovider", file);
                                } else {
                                    imageUri = Uri.fromFile(file);
                                }
                                data = null;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // A null Intent cannot travel through onNext in RxJava 3, so that case reaches the
                // error handler below. That handler also passes null, so the imageUri branch of
                // chooseBelow or chooseAbove is used either way.
                emitter.onNext(data);
                emitter.onComplete();
            });
            // The work runs on the IO scheduler and its result comes back on the main thread,
            // where the pending callback is answered.
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mUploadCallbackBelow != null) {
                                    chooseBelow(resultCode, response);
                                } else if (mUploadCallbackAboveL != null) {
                                    chooseAbove(resultCode, response);
                                } else {
                                    Toast.makeText(getActivity(), "发生错误", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }, throwable -> {
                        // A failure still answers whichever callback is pending, with null data,
                        // so the page is never left waiting. A toast is shown only when no
                        // callback is pending.
                        if (mUploadCallbackBelow != null) {
                            chooseBelow(resultCode, null);
                        } else if (mUploadCallbackAboveL != null) {
                            chooseAbove(resultCode, null);
                        } else {
                            Toast.makeText(getActivity(), "发生错误", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
