/*
 * Screen for posting one entry to a graphic live broadcast: the user types text, shown against a
 * 300-character counter, and may attach one image or video that is picked from the gallery or
 * captured, then submits. onCreate settles the request headers and calls getConfig, which builds
 * the uploader either at once or after fetching upload settings, so mUploader can still be null
 * when send runs. Picker and capture results arrive in onActivityResult, which records
 * mUploadFilePath and mFileType. send uploads that file first when one is set, then postLive
 * builds the request through newRequest and posts it. Subscriptions from getConfig and postLive go
 * into one container that is cleared in onDestroy.
 */
package com.pelbelio.news.mobile.live_xm;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.base.widget.dialog.LoadingDialog;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Api2;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.ImageRequest;
import com.pelbelio.news.mobile.live_xm.pojo.UploadImageConfig;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.view.Glide4Engine;
import com.pelbelio.news.mobile.live_xm.view.SelectPhotoBottom;
import com.pelbelio.news.mobile.live_xm.view.TakeVideoActivity;
import com.ixnevex.fc.android.sdk.core.CustomPXDialog;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.matisse.Matisse;
import com.ixnevex.matisse.MimeType;
import com.pelnelix.ventures.devkit.common.UploadListener;
import com.pelnelix.ventures.devkit.oss.OssConfig;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.devkit.utils.UploadUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bravanex.android.permission.PermissionX;
import me.bravanex.android.permission.strategy.ReasonStrategy;

/**
 * 创建图文直播界面
 */
public class CreateGraphicLiveActivity extends BaseActivity {

    /**
     * Collects the subscriptions started by getConfig and postLive so that onDestroy can clear
     * them all in one call.
     */
    private Disposables disposables = new Disposables();
    //返回选择的图片
    public static final int REQUEST_IMAGE = 1002;

    //返回选择的视频
    public static final int REQUEST_VIDEO = 1003;

    //返回拍摄的图片或视频
    public static final int REQUEST_TAKE_IMAGE_VIDEO = 1004;

    private ImageView imvCover;

    private EditText mEditText;

    private TextView mTvCount;

    private ImageView imageDelete;

    private SelectPhotoBottom mSelectPhotoBottom;

    /**
     * Local path or URI of the attached file. Null or empty means text-only, and send uses that to
     * decide whether to upload. The delete icon clears it, and each successful pick or capture
     * replaces it.
     */
    private String mUploadFilePath;

    /**
     * Headers sent with the live-config request. When an app config exists, this is replaced by
     * that config's header map; otherwise this map gets only a domain entry taken from the base
     * URL.
     */
    private Map<String, Object> header = new HashMap<>();

    /**
     * Built by getConfig, possibly only after a network round trip, so it stays null until then;
     * send checks for that before uploading.
     */
    private UploadUtils mUploader;

    /**
     * Content type code of the attachment, written in onActivityResult: 2 for an image and 4 for a
     * video. newRequest copies it into the second content item.
     */
    private int mFileType;
    private LoadingDialog mLoadingDialog;

    /**
     * Target broadcast, read from the live_id intent extra (0 when the extra is absent) and sent
     * as the request's liveId.
     */
    private int mLiveId;
    
    /**
     * 创建图文直播界面
     * 功能：显示图文直播编辑界面，包含文字输入和图片/视频选择功能
     * 实现思路：
     * 1. 初始化主题色和标题栏
     * 2. 获取配置信息用于上传文件
     * 3. 初始化UI组件（按钮、输入框、图片选择等）
     * 4. 设置点击事件监听器
     * 5. 初始化图片选择底部弹窗
     * @param savedInstanceState Activity重建时保存的状态数据
     * 注意事项：
     * - 加载对话框设置为不可取消状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_graphic_live);
        mLiveId = getIntent().getIntExtra("live_id",0);
        //初始化主题颜色
        int colorPrimary = Config.getInstance().getThemeColor();
        //初始化标题栏
        CommonUtils.initSecondTitleBar(this, findViewById(R.id.graphic_frame));
        // The headers must be settled before getConfig runs, because the V2 config request sends
        // this map.
        AppConfig.Config appConfig = AppConfiger.getInstance().getConfig(this);
        if(appConfig != null){
            header = appConfig.header;
        } else {
            header.put("domain", Config.getInstance().getBaseUrl());
        }
        getConfig();
        // Made non-cancelable so it cannot be dismissed while an upload or post is running; the
        // success and failure callbacks of send and postLive dismiss it.
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCancelable(false);
        Button mBtnCommit = findViewById(R.id.create_btn);
        imvCover = findViewById(R.id.choose_image);
        mEditText = findViewById(R.id.edit_review);
        View mBack = findViewById(R.id.graphic_back_text);
        mTvCount = findViewById(R.id.tv_count);
        imageDelete = findViewById(R.id.image_delete);
        mBtnCommit.setBackgroundColor(colorPrimary);
        mBtnCommit.setOnClickListener(v -> {
            send();
        });
        // mSelectPhotoBottom is created by initSelectPhoto at the end of onCreate, so it already
        // exists before any tap can arrive here.
        imvCover.setOnClickListener(v -> {
            mSelectPhotoBottom.show();
        });
        mBack.setOnClickListener(v -> {
            finish();
        });
        // Restores the placeholder and clears the path so send goes back to text-only. mFileType
        // keeps its old value, but it only matters while a path is set.
        imageDelete.setOnClickListener(v -> {
            imvCover.setImageResource(R.mipmap.live_img_choose_photo);
            mUploadFilePath = null;
            imageDelete.setVisibility(View.GONE);
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 300; for example, 12 typed characters display
                // 12/300.
                mTvCount.setText(editable.length() + "/300");
            }
        });
        initSelectPhoto();
    }

    /**
     * Decides how uploads are configured. With no config, or when liveVersion is not exactly V2,
     * the default uploader is built at once. For V2 the live config is fetched first, and the
     * uploader is built in the callback.
     */
    private void getConfig() {
        AppConfig.Config appConfig = AppConfiger.getInstance().getConfig(this);
        //根据配置项选择直播项目
        if (appConfig == null || TextUtils.isEmpty(appConfig.liveVersion) || !appConfig.liveVersion.equals("V2")) {
            mUploader = new UploadUtils(this);
            return;
        }
        Disposable disposable = Api2.getService().getLiveConfig(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveImageConfig -> {
                    UploadImageConfig uploadImageConfig = null;
                    // Checks the nested response one level at a time, so a missing data,
                    // tenantInfo or configJson leaves uploadImageConfig null instead of throwing.
                    if (liveImageConfig != null && liveImageConfig.data != null && liveImageConfig.data.tenantInfo != null && liveImageConfig.data.tenantInfo.configJson != null) {
                        uploadImageConfig = liveImageConfig.data.tenantInfo.configJson.uploadConfig;
                    }
                    // The custom storage config is used only when endpoint, bucket and STS URL are
                    // all non-empty. Otherwise, as on a request error, the default uploader is
                    // built, so mUploader is set on every outcome of this request.
                    if(uploadImageConfig != null && !TextUtils.isEmpty(uploadImageConfig.endPoint) && !TextUtils.isEmpty(uploadImageConfig.bucket) && !TextUtils.isEmpty(uploadImageConfig.stsUrl)){
                        OssConfig ossConfig = new OssConfig();
                        ossConfig.endPoint = "http://" + uploadImageConfig.endPoint;
                        ossConfig.bucket = uploadImageConfig.bucket;
                        ossConfig.stsUrl = uploadImageConfig.stsUrl;
                        ossConfig.ecloudDomain = uploadImageConfig.ecloudDomain;
                        ossConfig.ecloudAccessKeyId = uploadImageConfig.ecloudAccessKeyId;
                        ossConfig.ecloudBucket = uploadImageConfig.ecloudBucket;
                        ossConfig.ecloudEndpoint = uploadImageConfig.ecloudEndpoint;
                        ossConfig.ecloudSecretAccessKey = uploadImageConfig.ecloudSecretAccessKey;
                        ossConfig.obsAccessKeyId = uploadImageConfig.huaweiObsAccessKeyId;
                        ossConfig.obsBucket = uploadImageConfig.huaweiObsBucket;
                        ossConfig.obsSecretAccessKey = uploadImageConfig.huaweiObsSecretAccessKey;
                        ossConfig.obsServer = uploadImageConfig.huaweiObsServer;
                        mUploader = new UploadUtils(CreateGraphicLiveActivity.this, ossConfig);
                    }else{
                        mUploader = new UploadUtils(this);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    mUploader = new UploadUtils(this);
                });
        disposables.add(disposable);
    }


    /**
     * 选择视频
     * 功能：申请读取视频权限后打开视频选择器
     * 实现思路：
     * 1. 通过PermissionX库动态申请读取视频权限
     * 2. 权限申请成功后使用Matisse库打开视频选择器
     * 3. 配置最大选择数量为1，只选择单个视频文件
     * 注意事项：
     * - 需要处理用户拒绝权限的情况
     * - 视频选择完成后会通过onActivityResult回调结果
     */
    private void pickVideo() {
        // From Android 13 (TIRAMISU), storage read access is split into per-media permissions, so
        // newer devices are asked for video read access and older ones for general external
        // storage read.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        PermissionX.with(this)
                .permissions(permission)
                .setReasonStrategy(ReasonStrategy.BeforeRequest)
                .setReasonDialog(new CustomPXDialog(this, "申请获取存储权限,用于完整使用图文直播相关的功能","存储"))
                .setAskInterval(172800000L)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        // Matisse delivers the chosen video to onActivityResult under
                        // REQUEST_VIDEO.
                        Matisse.from(CreateGraphicLiveActivity.this)
                                .choose(MimeType.ofVideo())
                                .showSingleMediaType(true)
                                .maxSelectable(1)
                                .showSingleMediaType(true)
                                .imageEngine(new Glide4Engine())
                                .forResult(REQUEST_VIDEO);
                    } else {
                        Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 选择图片
     * 功能：申请读取图片权限后打开图片选择器
     * 实现思路：
     * 1. 通过PermissionX库动态申请读取图片权限
     * 2. 权限申请成功后使用Matisse库打开图片选择器
     * 3. 配置最大选择数量为1，只选择单张图片
     * 注意事项：
     * - 需要处理用户拒绝权限的情况
     * - 图片选择完成后会通过onActivityResult回调结果
     */
    private void pickPhoto() {
        // Same version split as pickVideo, except that Android 13 and later are asked for image
        // read access.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        PermissionX.with(this)
                .permissions(permission)
                .setReasonStrategy(ReasonStrategy.BeforeRequest)
                .setReasonDialog(new CustomPXDialog(this, "申请获取存储权限,用于完整使用图文直播相关的功能","存储"))
                .setAskInterval(172800000L)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        Matisse.from(CreateGraphicLiveActivity.this)
                                .choose(MimeType.ofImage())
                                .showSingleMediaType(true)
                                .maxSelectable(1)
                                .imageEngine(new Glide4Engine())
                                .forResult(REQUEST_IMAGE);
                    } else {
                        Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 初始化选择图片
     * 功能：初始化图片选择底部弹窗，配置选择监听器
     * 实现思路：
     * 1. 创建SelectPhotoBottom底部弹窗实例
     * 2. 设置选择监听器，处理拍摄、选择照片、选择视频的回调
     * 3. 拍摄功能需要动态申请相机、录音、存储权限
     * 4. 选择照片和视频功能直接调用对应的选择方法
     * 注意事项：
     * - Android 13及以上申请READ_MEDIA_VIDEO，以下申请读写存储权限
     * - 所有权限都授予后才启动拍摄Activity
     */
    private void initSelectPhoto() {
        mSelectPhotoBottom = new SelectPhotoBottom(this);
        mSelectPhotoBottom.setOnSelectListener(new SelectPhotoBottom.OnSelectedListener() {
            @Override
            public void onTakePhoto() {
                // Capture needs camera and microphone access plus storage access that differs by
                // version: media video read on Android 13 and later, and read plus write external
                // storage below that.
                List<String> perimssionList = new ArrayList<>();
                perimssionList.add(Manifest.permission.CAMERA);
                perimssionList.add(Manifest.permission.RECORD_AUDIO);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    perimssionList.add(Manifest.permission.READ_MEDIA_VIDEO);
                } else {
                    perimssionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    perimssionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                PermissionX.with(CreateGraphicLiveActivity.this)
                        .permissions(perimssionList)
                        .setReasonStrategy(ReasonStrategy.BeforeRequest)
                        .setReasonDialog(new CustomPXDialog(CreateGraphicLiveActivity.this, "申请获取相机,录音,存储权限,用于完整使用拍摄视频相关的功能","相机,录音,存储"))
                        .setAskInterval(172800000L)
                        .request((allGranted, grantedList, deniedList) -> {
                            // The size comparison means the camera screen opens only when the
                            // granted list holds as many entries as were requested; for example,
                            // the 4 permissions requested on older devices need 4 grants.
                            if (allGranted && grantedList.size() == perimssionList.size()) {
                                TakeVideoActivity.start(CreateGraphicLiveActivity.this, REQUEST_TAKE_IMAGE_VIDEO);
                            } else {
                                Toast.makeText(CreateGraphicLiveActivity.this, "获取权限失败", Toast.LENGTH_SHORT).show();
                            }
                        });

            }

            @Override
            public void onPickPhoto() {
                pickPhoto();
            }

            @Override
            public void onPickVideo() {
                pickVideo();
            }
        });
    }

    /**
     * 处理Activity结果回调
     * 功能：处理图片选择、视频选择、拍摄完成后的结果回调
     * 实现思路：
     * 1. 判断操作结果是否成功
     * 2. 根据请求码区分不同的操作类型
     * 3. 记录文件路径和文件类型（2为图片，4为视频）
     * 4. 使用Glide加载预览并显示删除按钮
     * @param requestCode 请求码，用于区分不同的操作
     * @param resultCode 操作结果码，判断是否成功
     * @param data Intent数据包，包含选择或拍摄的结果
     * 注意事项：
     * - 只有在RESULT_OK时才处理结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker or capture returns here and leaves the previous attachment unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_IMAGE) {
            // Only the first path is used, since the picker allows one item.
            List<String> images = Matisse.obtainPathResult(data);
            if (images != null && !images.isEmpty()) {
                mUploadFilePath = images.get(0);
                mFileType = 2;
            }
        } else if(requestCode == REQUEST_VIDEO) {
            if (data != null) {
                // Reads the video location from the extra_result_video_uri string extra; with a
                // null intent, the previous path and type stay.
                mUploadFilePath = data.getStringExtra("extra_result_video_uri");
                mFileType = 4;
            }
        } else if (requestCode == REQUEST_TAKE_IMAGE_VIDEO) {
            if (data == null) return;
            // The capture screen can return either a photo or a video, so the type is decided from
            // the returned path.
            mUploadFilePath = TakeVideoActivity.obtain(data);
            if (TakeVideoActivity.isPicture(mUploadFilePath)) {
                mFileType = 2;
            } else {
                mFileType = 4;
            }
        }
        // Glide loads the preview from the path for both images and videos, replacing the
        // placeholder.
        Glide.with(this)
                .load(mUploadFilePath)
                .into(imvCover);
        if (imageDelete.getVisibility() == View.GONE) {
            imageDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发送直播内容
     * 功能：处理文字内容和文件上传，最终发送到服务器
     * 实现思路：
     * 1. 获取当前登录用户信息
     * 2. 如果有文件，先上传，上传完成后再发送
     * 3. 如果只有文字，直接发送内容
     * 4. 文字和文件都没有时提示内容为空
     * 注意事项：
     * - 上传文件名由时间戳和用户ID拼接而成
     * - 上传失败时关闭加载对话框
     */
    public void send() {
        // The user is read once and shared by the file name, the upload callback and postLive.
        User user = UserManager.getInstance().getUser();
        if (!TextUtils.isEmpty(mUploadFilePath)) {
            // In V2 mode the uploader appears only after the config request returns, so an early
            // tap gets a retry hint instead of dereferencing null.
            if (mUploader == null) {
                Toast.makeText(this, "上传配置加载中，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            mLoadingDialog.show();
            String fileName = System.currentTimeMillis() + user.getId();
            mUploader.uploadFiles(fileName, mUploadFilePath, new UploadListener() {
                @Override  public void updateProgress(int i) {  }
                // s is the uploaded file's address, which postLive puts into the second content
                // item. The loading dialog stays open until postLive's result arrives.
                @Override public void uploadComplete(String s) {
                    postLive(user, s);
                }

                @Override
                public void uploadFail(String s) {
                    LogUtils.e("Create", s);
                    mLoadingDialog.dismiss();
                }
            });
        } else {
            // With no attachment, only zero-length text is refused; text made only of whitespace
            // still passes TextUtils.isEmpty and is posted.
            if (!TextUtils.isEmpty(mEditText.getText())) {
                mLoadingDialog.show();
                postLive(user, null);
            } else {
                Toast.makeText(this, "发送内容为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 创建图文直播请求对象
     * 功能：构建图文直播请求对象，包含用户信息、直播ID和内容列表
     * 实现思路：
     * 1. 设置用户头像、用户ID、直播ID和用户名
     * 2. 内容列表第一个元素为文字内容（类型1）
     * 3. 如果有上传后的文件地址，按mFileType添加到内容列表中
     * @param user 当前登录用户信息
     * @param path 上传后的文件地址，可能为null
     * @return ImageRequest 构建好的图文直播请求对象
     */
    private ImageRequest newRequest(User user, String path) {
        // The text item always comes first with type 1, even when it is empty and a file is
        // attached. For example, text hi plus an uploaded image gives [type 1 [hi], type 2 [url]].
        ImageRequest request = new ImageRequest();
        request.avatar = user.getPortrait();
        request.memberId = user.getId();
        request.liveId = mLiveId;
        request.userName = CommonUtils.getUserName(user);
        List<ImageRequest.Content> contentList = new ArrayList<>();
        ImageRequest.Content firstContent = new ImageRequest.Content();
        firstContent.type = 1;
        firstContent.contentStr = new ArrayList<>();
        String text = mEditText.getText().toString();
        firstContent.contentStr.add(text);
        contentList.add(firstContent);
        if (!TextUtils.isEmpty(path)) {
            ImageRequest.Content content = new ImageRequest.Content();
            // mFileType comes from the most recent pick or capture, so it matches the file that
            // was uploaded.
            content.type = mFileType;
            content.contentStr = new ArrayList<>();
            content.contentStr.add(path);
            contentList.add(content);
        }
        request.contentList = contentList;
        return request;
    }

    /**
     * 发布图文直播内容
     * 功能：构建请求对象并发送图文直播内容到服务器
     * 实现思路：
     * 1. 调用newRequest方法构建ImageRequest请求对象
     * 2. 根据liveVersion配置选择V1或V2版本的接口
     * 3. 在io线程执行网络请求，主线程处理结果
     * 4. 发送成功关闭Activity，失败显示错误提示
     * @param user 当前登录用户信息
     * @param url 上传后的文件地址，可能为空
     */
    private void postLive(User user, String url) {
        ImageRequest request = newRequest(user, url);
        // Repeats the V2 check from getConfig: exactly V2 calls the V2 endpoint with the config's
        // own header map, and anything else calls the other endpoint without headers.
        AppConfig.Config appConfig = AppConfiger.getInstance().getConfig(this);
        Observable<?> observable = null;
        if (appConfig != null && !TextUtils.isEmpty(appConfig.liveVersion) && appConfig.liveVersion.equals("V2")) {
            observable = Api2.getService().sendLiveImageV2(appConfig.header, request);
        } else {
            observable = Api.getInstance().service.sendLiveImage(request);
        }

        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    mLoadingDialog.dismiss();
                    Toast.makeText(CreateGraphicLiveActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    finish();
                }, throwable -> {
                    mLoadingDialog.dismiss();
                    throwable.printStackTrace();
                    Toast.makeText(CreateGraphicLiveActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                });
        disposables.add(disposable);
    }

    /**
     * 销毁Activity时清理所有网络请求订阅，防止销毁后仍执行回调
     */
    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
