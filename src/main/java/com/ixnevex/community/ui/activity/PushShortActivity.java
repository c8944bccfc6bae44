/*
 * Lets the user publish a short video: it takes a local video path from the launching intent,
 * shows a cover frame, and collects a title with @-mentions, topics and one group. It then uploads
 * the video and cover and posts the metadata to the server. onCreate reads the extras and calls
 * getFilePath to fill the cover, size and duration. The picker screens return into
 * onActivityResult, which updates topicPojos, groupId, remindPojos or the video itself. Tapping
 * publish runs pustToALY, whose upload callbacks swap placeholders in fileMap for URLs and call
 * post() once the needed uploads are done; post() sends one JSON body and closes the screen on a
 * 200 code.
 */
package com.ixnevex.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nex3z.flowlayout.FlowLayout;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.VideoInfo;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.ConfigData;
import com.ixnevex.community.pojo.GroupPojo;
import com.ixnevex.community.pojo.PostVideo;
import com.ixnevex.community.pojo.RemindPojo;
import com.ixnevex.community.pojo.TopicGroupDetails;
import com.ixnevex.community.pojo.TopicPojo;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.Config;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.GetUploaderConfig;
import com.ixnevex.community.utils.JumpUtils;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.community.view.MDProgressDialog;
import com.ixnevex.community.view.at_edit.AtRichParser;
import com.ixnevex.community.view.at_edit.RichEdittext;
import com.ixnevex.community.event.EventRefresh;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.matisse.Matisse;
import com.ixnevex.matisse.MimeType;
import com.ixnevex.matisse.engine.impl.GlideEngine;
import com.pelnelix.ventures.devkit.common.UploadListener;
import com.pelnelix.ventures.devkit.utils.UploadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 小视频发布
 */
public class PushShortActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the Matisse video picker opened from the cover; onActivityResult matches it
     * to reload the chosen video.
     */
    private static final int REQUEST_VIDEO = 1003;
    private String filePath = ""; //视频上传本地的地址
    private String imageFilePath; //封面上传的地址
    private String videoWidth;
    private String videoHeight;
    /**
     * Trimmed title captured when publish is tapped; post() reads it only after the uploads
     * finish, so it holds the text as it was at tap time.
     */
    private String comment;
    private FlowLayout flowLayout;
    private Button btnPush;
    private TextView tvTopic;
    private TextView tvCircle;
    private RichEdittext etComment;
    private ImageView imageCover;
    private CheckBox checkSave;
    private boolean isSaveToFile;
    private User tmUser;
    private MDProgressDialog mdProgressDialog;
    /**
     * Selected topics in pick order, kept free of duplicate ids by onActivityResult; setFlowLayout
     * draws one chip per entry and post() sends their ids.
     */
    private List<TopicPojo> topicPojos = new ArrayList<>();
    /**
     * Mentioned members in insertion order, at most one per memberId; post() sends the list as it
     * stands.
     */
    private List<RemindPojo> remindPojos = new ArrayList<>();
    private Map<String, String> fileMap = new HashMap<>(); //上传成功后，值替换为上传地址
    private Map<String, String> map = new HashMap<>(); //上传前，键值对
    private Disposables disposables = new Disposables();
    /**
     * Stays 0 until a group arrives in the details extra or from the group picker, and is sent as
     * is.
     */
    private int groupId;
    /**
     * Position and length of the last non-empty insertion, recorded in beforeTextChanged;
     * afterTextChanged uses them to spot a typed '@', and onActivityResult deletes that '@' at
     * startIndex.
     */
    private int startIndex = 0;
    private int textCount = 0;
    /**
     * Time of the last contact-picker launch, used to ignore a second '@' within 200 ms.
     */
    private long lastEditBack = 0;
    private UploadUtils uploadUtils;
    private GetUploaderConfig uploaderConfig;
    /**
     * May be null; setFlowLayout then uses its default chip colours.
     */
    private ConfigData configData;
    /**
     * A value above 60000 (one minute) blocks publishing in pustToALY.
     */
    private long duration;    //视频时长(毫秒)

    /**
     * @param context  context
     * @param filePath 视频的拍摄本地地址
     */
    public static void pushNewVideo(Context context, String filePath) {
        // Starts the screen with only the video path; no topic or group is preset.
        Intent intent = new Intent(context, PushShortActivity.class);
        intent.putExtra("filePath", filePath);
        context.startActivity(intent);
    }

    public static void pushNewVideo(Fragment fragment, String filePath) {
        // Same as the Context variant, but the intent is built from the fragment's context and
        // started from the fragment.
        Intent intent = new Intent(fragment.getContext(), PushShortActivity.class);
        intent.putExtra("filePath", filePath);
        fragment.startActivity(intent);
    }

    public static void pushNewVideo(Fragment fragment, String filePath, TopicGroupDetails details, String type) {
        // onCreate turns details into a preselected topic chip when type is "topic", and into the
        // selected group for any other type, including null.
        Intent intent = new Intent(fragment.getContext(), PushShortActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("details", details);
        intent.putExtra("type", type);
        fragment.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_community_activity_push_short);
        UITools.initSecondTitleBar(this, findViewById(R.id.push_short_frame));
        findId();
        configData = CommunityUtils.getConfigData(this);
        filePath = getIntent().getStringExtra("filePath");
        TopicGroupDetails details = (TopicGroupDetails) getIntent().getSerializableExtra("details");
        if (details != null) {
            if ("topic".equals(getIntent().getStringExtra("type"))) {
                TopicPojo topicPojo = new TopicPojo();
                topicPojo.id = details.id;
                topicPojo.name = details.name;
                topicPojos.add(topicPojo);
                setFlowLayout();
            } else {
                groupId = details.id;
                tvCircle.setText(details.name);
            }
        }
        // getFilePath needs imageCover bound by findId above, and may finish the activity when no
        // video path is found.
        getFilePath();
        uploaderConfig = new GetUploaderConfig(this);
        mdProgressDialog = new MDProgressDialog(this);
        tmUser = UserManager.getInstance().getUser();

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records only non-empty insertions whose length differs from the replaced text,
                // so deletions (after == 0) keep the previous values. Example: typing '@' at the
                // end of "hi" gives start 2, count 0, after 1, so startIndex = 2 and textCount =
                // 1.
                if (after > 0 && after != count) {
                    startIndex = start;
                    textCount = after;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString() + remindPojos.size();
                if (!TextUtils.isEmpty(content)) {
                    // Reads back the text just inserted; only a single inserted '@' opens the
                    // contact picker, whose result returns under request code 10021.
                    if (textCount > 0 && content.length() >= (startIndex + textCount)) {
                        String substring = String.valueOf(content.subSequence(startIndex, startIndex + textCount));
                        if (textCount == 1) {
                            if ("@".equals(substring)) {
                                // A second '@' within 200 ms of the last launch does not open
                                // another picker.
                                if (System.currentTimeMillis() - lastEditBack > 200) {
                                    lastEditBack = System.currentTimeMillis();
                                    Intent intent = new Intent(PushShortActivity.this, RemindActivity.class);
                                    startActivityForResult(intent, 10021);
                                }
                            }
                        }
                    }
                }
            }
        });

        // Keeps remindPojos in step with the text by removing the entry the edit text reports
        // through its delete callback, so a deleted mention is not sent with the post.
        etComment.setDelPos(pos -> remindPojos.remove(pos));

        // Tapping the field forces focus onto it and opens the soft keyboard.
        etComment.setOnClickListener(v -> {
            etComment.setFocusable(true);
            etComment.setFocusableInTouchMode(true);
            etComment.requestFocus();
            InputMethodManager inputManager =
                    (InputMethodManager) etComment.getContext().getSystemService(INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etComment, 0);
        });


    }

    /**
     * Fills the cover, size and duration from filePath; it runs at start and again after a new
     * video is picked.
     */
    private void getFilePath() {
        File file = new File(filePath);
        if (!file.exists()) { //文件不存在时，从视频目录中取本地视频
            filePath = UITools.getNewsShort(Config.VIDEO_STORAGE_DIR);
        }
        if (!TextUtils.isEmpty(filePath)) {
            VideoInfo videoInfo = UITools.getVideoThumbnail(filePath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            // The extracted frame is saved as an image file so it can be uploaded as the cover and
            // shown through Glide.
            imageFilePath = UITools.saveImageToGallery(this, videoInfo.getBitmap(), "short");
            Glide.with(this).load(imageFilePath).into(imageCover);
            videoWidth = videoInfo.getWidth();
            videoHeight = videoInfo.getHeight();
            duration=videoInfo.getVideoTime();
            // 60*1000 ms is one minute; a longer video only gets a warning here, and pustToALY
            // refuses it later. Example: 75000 ms > 60000, so the toast shows.
            if (duration>60*1000){
                UITools.toastShowLong(this,"只能上传1分钟以内的视频");
            }
        } else {
            // Without any video path the screen has nothing to publish, so it closes.
            UITools.toastShowLong(this, "没有获取到视频地址信息");
            finish();
        }
    }

    /**
     * Binds the views and routes cover, topic, group and publish taps to onClick.
     */
    private void findId() {
        ImageView imageBack = findViewById(R.id.image_media_back);
        TextView tvTitle = findViewById(R.id.image_media_title);
        UITools.setImageColor(imageBack);
        UITools.setTitleColor(tvTitle);
        tvTitle.setText("发布微视频");
        imageBack.setOnClickListener(v -> finish());

        imageCover = findViewById(R.id.short_cover);
        etComment = findViewById(R.id.et_comment);
        tvTopic = findViewById(R.id.tv_topic);
        tvCircle = findViewById(R.id.tv_circle);
        btnPush = findViewById(R.id.btn_push);
        checkSave = findViewById(R.id.check_save);
        flowLayout = findViewById(R.id.flowLayout);

        imageCover.setOnClickListener(this);
        tvTopic.setOnClickListener(this);
        tvCircle.setOnClickListener(this);
        btnPush.setOnClickListener(this);
        checkSave.setOnCheckedChangeListener((buttonView, isChecked) -> isSaveToFile = isChecked);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_topic) { //选择话题
            Intent intent = new Intent(this, AllTopicActivity.class);
            intent.putExtra("type", "select");
            // The picked topic comes back in onActivityResult under 10019.
            startActivityForResult(intent, 10019);
        } else if (id == R.id.tv_circle) { //选择圈子
            Intent group = new Intent(this, AllGroupActivity.class);
            group.putExtra("type", "select");
            // The picked group comes back in onActivityResult under 10018.
            startActivityForResult(group, 10018);
        } else if (id == R.id.btn_push) { //发布
            comment = etComment.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                UITools.toastShowLong(this, "标题不能为空");
                return;
            }
            // Without a logged-in user the tap does nothing further.
            if (tmUser != null) {
                pustToALY();
            }
        } else if (id == R.id.short_cover) {
            // Passes a type=modify pair to the picker through setKeyValues; the chosen video comes
            // back under REQUEST_VIDEO.
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("type", "modify");
            Matisse.from(this)
                    .choose(MimeType.ofVideo())
                    .showSingleMediaType(true)
                    .theme(R.style.Matisse_Dracula_ixnevex)
                    .countable(false)
                    .maxSelectable(1)
                    .imageEngine(new GlideEngine())
                    .setKeyValues(hashMap)
                    .forResult(REQUEST_VIDEO);
        }
    }

    /**
     * Starts the video and cover uploads and returns; post() is reached only from the upload
     * callbacks.
     */
    private void pustToALY() {
        uploadUtils = uploaderConfig.getUploader();
        // With no uploader from the configuration nothing can be sent, so it stops with a toast.
        if (uploadUtils == null) {
            UITools.toastShowLong(this, "上传失败");
            return;
        }

        // Same one-minute limit as in getFilePath, checked here so an overlong video never starts
        // uploading.
        if (duration>60*1000){
            UITools.toastShowLong(this,"只能上传1分钟以内的视频");
            return;
        }

        // map is a field, so each tap overwrites both keys with the current paths.
        map.put("video", filePath);
        map.put("img", imageFilePath);
        mdProgressDialog.show();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            // An empty cover path is skipped and gets no placeholder; the completion check below
            // treats a missing "img" as done.
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            // This id is passed to the uploader and kept as a placeholder. Matching later relies
            // on the returned URL containing it.
            // The key names the file, so the two uploads started in the same millisecond stay apart.
            String id = System.currentTimeMillis() + tmUser.getId() + entry.getKey();
            fileMap.put(entry.getKey(), id); //先用上传标识占位
            uploadUtils.uploadFiles(id, entry.getValue(), new UploadListener() {
                @Override
                public void uploadComplete(String url) {
                    //上传成功，用返回的地址替换上传标识
                    for (Map.Entry<String, String> entry : fileMap.entrySet()) {
                        if (url.contains(entry.getValue())) {
                            entry.setValue(url);
                            break;
                        }
                    }
                    // Both uploads run at once and may finish in either order. post() runs only
                    // when the video, and the cover if it was uploaded, hold an "http" URL.
                    String img = fileMap.get("img");
                    String video = fileMap.get("video");
                    // Example: the video finishes first, so "video" holds a URL while "img" still
                    // holds its placeholder without "http" and nothing is posted; the cover's
                    // callback then completes the pair and calls post().
                    if ((img == null || img.contains("http")) && video != null && video.contains("http")) {
                        post();
                    }
                }

                @Override
                public void uploadFail(String msg) {
                    // A failed upload only logs and hides the dialog; nothing is posted, and
                    // tapping publish again restarts both uploads with fresh placeholders.
                    Log.e("Create", msg);
                    mdProgressDialog.dismiss();
                }

                @Override
                public void updateProgress(int progress) {
                }
            });
        }
    }


    /**
     * Builds one PostVideo from the form state and the URLs in fileMap and sends it as JSON; the
     * request runs on the io scheduler and its result is handled on the main thread.
     */
    private void post() {
        List<Integer> topicIds = new ArrayList<>();
        for (TopicPojo topicPojo : topicPojos) {
            topicIds.add(topicPojo.id);
        }

        PostVideo postVideo = new PostVideo();
        postVideo.memberId = tmUser.getId();
        postVideo.title = comment;
        // Per the check in pustToALY, "video" is a URL here and "img" is a URL or null.
        postVideo.img = fileMap.get("img");
        postVideo.videoSrc = fileMap.get("video");
        postVideo.groupId = groupId;
        postVideo.videoWidth = videoWidth;
        postVideo.videoHeight = videoHeight;
        postVideo.topicId = topicIds;
        postVideo.duration=duration;
        postVideo.remindPojos = remindPojos;

        String json = new Gson().toJson(postVideo);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Disposable disposable = Api.getInstance().service.postVideo(requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(normalResult -> {
                    mdProgressDialog.dismiss();
                    // Only code 200 counts as success: it posts an EventRefresh on the default
                    // EventBus and closes the screen; any other code shows the server message and
                    // keeps the form for another try.
                    if (normalResult.code == 200) {
                        UITools.toastShowLong(this, "上传成功");
                        EventBus.getDefault().post(new EventRefresh());
                        finish();
                    } else {
                        UITools.toastShowLong(this, normalResult.message);
                    }
                }, throwable -> {
                    // Network or parsing errors show a generic failure and keep the form.
                    UITools.toastShowLong(this, "上传失败");
                    mdProgressDialog.dismiss();
                    throwable.printStackTrace();
                });
        // Kept so onDestroy can clear it.
        disposables.add(disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pickers that close without setting a result deliver null data, so nothing changes.
        if (data == null) return;

        if (requestCode == 10019) {
            TopicPojo topicPojo = (TopicPojo) data.getSerializableExtra("topic");
            if (topicPojo != null) {
                boolean isExit = false;
                // A linear scan by id keeps topicPojos free of duplicates; picking a topic already
                // chosen is ignored.
                for (int i = 0; i < topicPojos.size(); i++) {
                    if (topicPojos.get(i).id == topicPojo.id) {
                        isExit = true;
                        break;
                    }
                }
                if (!isExit) {
                    topicPojos.add(topicPojo);
                    setFlowLayout();
                }
            }
        } else if (requestCode == 10018) {
            GroupPojo groupPojo = (GroupPojo) data.getSerializableExtra("group");
            // A new group replaces any earlier one; only one groupId is sent.
            if (groupPojo != null) {
                tvCircle.setText(groupPojo.name);
                groupId = groupPojo.id;
            }

        } else if (requestCode == REQUEST_VIDEO) { //重新选择视频
            // The picker returns the path as a string under extra_result_video_uri; getFilePath
            // then refreshes the cover, size and duration.
            String path = data.getStringExtra("extra_result_video_uri");
            if (!TextUtils.isEmpty(path)){
                filePath=path;
                getFilePath();
            }
        }else if (requestCode==10021){
            RemindPojo remindPojo = data.getParcelableExtra("remind_data");
            if (remindPojo!=null){
                boolean isExit=false;
                // Members are matched by memberId, so each person is mentioned at most once; on a
                // repeat pick the typed '@' stays in the text.
                for (int i = 0; i < remindPojos.size(); i++) {
                    if (remindPojo.memberId==remindPojos.get(i).memberId){
                        isExit=true;
                        break;
                    }
                }
                if (!isExit){
                    //最新的一个添加在最后
                    remindPojos.add(remindPojo);
                    //删除输入的"@"，再插入@的用户
                    Editable editable = etComment.getText();
                    // startIndex still points at the '@' recorded by beforeTextChanged, so this
                    // removes exactly that character before the rich mention goes in. Example: in
                    // "hi @" the '@' is at 3, and delete(3, 4) leaves "hi ".
                    editable.delete(startIndex, startIndex + 1);
                    etComment.insertRichItem(remindPojo.member_nickname, new AtRichParser());
                }
            }
        }

    }

    /**
     * Rebuilds every topic chip from topicPojos, so it must run after each change to that list.
     * Colours come from configData when its fields are set, otherwise from fixed defaults;
     * Color.parseColor throws on a string it cannot parse.
     */
    private void setFlowLayout() {
        flowLayout.removeAllViews();
        for (TopicPojo topicPojo : topicPojos) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.fc_community_items_bottom_topic, null);
            textView.setText(String.format(getResources().getString(R.string.fc_community_topic_string), topicPojo.name));
            // The inflated item's background must be a GradientDrawable for this cast and setColor
            // to work.
            GradientDrawable drawable = (GradientDrawable) textView.getBackground();
            if (configData != null) {
                if (!TextUtils.isEmpty(configData.topicFontBgColor)) {
                    drawable.setColor(Color.parseColor(configData.topicFontBgColor));
                }else {
                    drawable.setColor(Color.parseColor("#EDF2FF"));
                }
                textView.setBackground(drawable);
                if (!TextUtils.isEmpty(configData.topicFontColor)) {
                    textView.setTextColor(Color.parseColor(configData.topicFontColor));
                } else {
                    textView.setTextColor(Color.parseColor("#3F77FF"));
                }
            } else {
                drawable.setColor(Color.parseColor("#EDF2FF"));
                textView.setBackground(drawable);
                textView.setTextColor(Color.parseColor("#3F77FF"));
            }

            textView.setOnClickListener(v -> JumpUtils.navigateTopic(this, topicPojo.id));
            flowLayout.addView(textView);
            // The layout is shown once at least one chip exists; an empty list leaves its
            // visibility as it was.
            flowLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the subscriptions gathered in post() before the base class teardown.
        disposables.clear();
        super.onDestroy();
    }
}
