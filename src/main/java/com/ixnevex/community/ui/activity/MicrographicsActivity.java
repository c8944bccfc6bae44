/*
 * Lets a logged-in user compose and publish a post of text, up to nine images, topics, one group
 * and @-mentions. Picker screens are opened with startActivityForResult and their results are
 * merged in onActivityResult, while a text watcher opens the mention picker when a single "@" is
 * typed. On publish, postImage uploads local images first, matching each upload result back to its
 * file by MD5, and only then calls post. post sends one JSON request and closes the screen on
 * success. Pending requests are held in disposables and cleared in onDestroy.
 */
package com.ixnevex.community.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nex3z.flowlayout.FlowLayout;
import com.ixnevex.community.R;
import com.ixnevex.community.binder.adapter.CheckImageAdapter;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.ConfigData;
import com.ixnevex.community.pojo.GroupPojo;
import com.ixnevex.community.pojo.MicPojo;
import com.ixnevex.community.pojo.RemindPojo;
import com.ixnevex.community.pojo.TopicPojo;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.FileUtils;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class MicrographicsActivity extends BaseActivity implements View.OnClickListener {

    private RichEdittext etComment;
    private TextView tvTopic;
    private TextView tvCircle;
    private ConfigData configData;

    /**
     * Collects the request subscription from post, so onDestroy can clear it.
     */
    private Disposables disposables = new Disposables();

    private Button btnPush;
    /**
     * Stays 0 unless a group arrives in the launch intent or from the group picker.
     */
    private int groupId;
    private List<TopicPojo> topicPojos = new ArrayList<>();
    private List<RemindPojo> remindPojos = new ArrayList<>();

    private RecyclerView mRecycler;
    private CheckImageAdapter checkImageAdapter;
    /**
     * Picked image entries, shared with checkImageAdapter; entries containing "http" are treated
     * as already uploaded and are not uploaded again.
     */
    private List<String> imageStrings = new ArrayList<>();

    /**
     * Comma-terminated list of image URLs sent as img, rebuilt on each publish.
     */
    private String imagePaths;
    /**
     * Maps the MD5 of each local image file to its path, and after upload to its returned URL;
     * insertion order fixes the order of the final URL list.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();

    private GetUploaderConfig uploaderConfig;
    private UploadUtils uploadUtils;
    private MDProgressDialog mdProgressDialog;
    private User tmUser;
    /**
     * Counts upload results matched to a map entry; compared with allImageLenght to know when
     * every local image is done.
     */
    private int uploadImageNum = 0;
    private String comment;
    private int startIndex = 0;//在整个输入文本中插入@符号的位置
    private int textCount = 0;//输入@符号长度
    private long lastEditBack = 0;//处理快速点击发生多次跳转
    private int allImageLenght = 0;

    private FlowLayout flowLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_community_activity_micrographics);
        View view = findViewById(R.id.push_short_frame);
        UITools.initSecondTitleBar(this, view);
        findId();
        uploaderConfig = new GetUploaderConfig(this);
        mdProgressDialog = new MDProgressDialog(this);
        tmUser = UserManager.getInstance().getUser();
        configData = CommunityUtils.getConfigData(this);
        // Either extra may be absent; a passed group preselects the target and a passed topic
        // becomes the first chip.
        GroupPojo groupPojo = (GroupPojo) getIntent().getSerializableExtra("group");
        TopicPojo topicPojo = (TopicPojo) getIntent().getSerializableExtra("topic");
        if (groupPojo != null) {
            groupId = groupPojo.id;
            tvCircle.setText(groupPojo.name);
        }
        if (topicPojo != null) {
            topicPojos.add(topicPojo);
            setFlowLayout();
        }
        setListener();
    }

    private void setListener() {
        tvTopic.setOnClickListener(this);
        tvCircle.setOnClickListener(this);
        btnPush.setOnClickListener(this);

        checkImageAdapter.setOnCheckImageListener(new CheckImageAdapter.OnCheckImageListener() {
            @Override
            public void onItemClick(int position) {
                // Only the trailing add cell, whose index equals the list size, or any cell when
                // the list is empty, opens the picker. maxSelectable keeps the total at nine: with
                // 4 images already chosen, up to 5 more can be picked.
                if (imageStrings.size() == 0 || position == imageStrings.size()) {
                    Matisse.from(MicrographicsActivity.this)
                            .choose(MimeType.ofImage())
                            .theme(R.style.Matisse_Dracula_ixnevex)
                            .showSingleMediaType(true)
                            .countable(false)//不显示数量
                            .maxSelectable(9 - imageStrings.size())
                            .imageEngine(new GlideEngine())
                            .forResult(10020);
                }
            }

            @Override
            public void onItemDelete(int position) {
                // Removing from imageStrings is enough, because the adapter was built on this same
                // list.
                imageStrings.remove(position);
                checkImageAdapter.notifyDataSetChanged();
            }
        });

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records where the last insertion starts and how long it is; deletions (after 0)
                // and same-length replacements keep the previous values. Typing "@" at index 5
                // gives startIndex 5 and textCount 1.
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
                // Appending remindPojos.size() makes content at least one character longer than
                // the text. With no mentions, a lone "@" becomes "@0".
                String content = s.toString() + remindPojos.size();
                if (TextUtils.isEmpty(content) || textCount <= 0 || content.length() < startIndex + textCount) {
                    return;
                }
                // Opens the mention picker only when the single inserted character is "@", and at
                // most once per 200 ms, so a burst of changes cannot start it twice.
                if (textCount == 1 && "@".equals(String.valueOf(content.subSequence(startIndex, startIndex + textCount)))
                        && System.currentTimeMillis() - lastEditBack > 200) {
                    lastEditBack = System.currentTimeMillis();
                    Intent intent = new Intent(MicrographicsActivity.this, RemindActivity.class);
                    MicrographicsActivity.this.startActivityForResult(intent, 10021);
                }
            }
        });

        // Keeps remindPojos in step when the edit text reports a mention removed from the text, so
        // deleted mentions are not sent with the post.
        etComment.setDelPos(integer -> remindPojos.remove(integer));

        // Tapping the field forces focus and shows the soft keyboard.
        etComment.setOnClickListener(view -> {
            etComment.setFocusable(true);
            etComment.setFocusableInTouchMode(true);
            etComment.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) etComment.getContext().getSystemService(INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etComment, 0);
        });

    }

    private void findId() {
        ImageView ivBack = findViewById(R.id.image_media_back);
        TextView tvTitle = findViewById(R.id.image_media_title);
        UITools.setTitleColor(tvTitle);
        UITools.setImageColor(ivBack);
        tvTitle.setText("发布微图文");
        ivBack.setOnClickListener(view -> finish());

        etComment = findViewById(R.id.et_comment);
        tvTopic = findViewById(R.id.tv_topic);
        tvCircle = findViewById(R.id.tv_circle);
        btnPush = findViewById(R.id.btn_push);

        mRecycler = findViewById(R.id.recycler_image);
        // Images are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecycler.setLayoutManager(layoutManager);
        checkImageAdapter = new CheckImageAdapter(imageStrings);
        mRecycler.setAdapter(checkImageAdapter);

        flowLayout = findViewById(R.id.flowLayout);

    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The topic and group pickers open in select mode; their results come back under request
        // codes 10019 and 10018.
        if (i == R.id.tv_topic) {
            Intent intent = new Intent(this, AllTopicActivity.class);
            intent.putExtra("type", "select");
            startActivityForResult(intent, 10019);
        } else if (i == R.id.tv_circle) {
            Intent intent = new Intent(this, AllGroupActivity.class);
            intent.putExtra("type", "select");
            startActivityForResult(intent, 10018);
        } else if (i == R.id.btn_push) {
            // The trimmed text is kept in comment for post; an empty text only shows a toast, and
            // without a logged-in user the press does nothing.
            comment = etComment.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                UITools.toastShowLong(this, "标题不能为空");
                return;
            }
            if (tmUser != null) {
                postImage();
            }
        }
    }

    private void postImage() {
        // State from an earlier attempt is reset, so each press rebuilds the URL list and the
        // upload map from imageStrings.
        allImageLenght = 0;
        imagePaths = "";
        map.clear();
        for (int i = 0; i < imageStrings.size(); i++) {
            // A path counts as local unless it contains "http"; local files are keyed by their MD5
            // and counted, while remote ones go straight into imagePaths, for example "u1,u2,".
            if (!imageStrings.get(i).contains("http")) {
                String key = FileUtils.getFileMD5(new File(imageStrings.get(i)));
                map.put(key, imageStrings.get(i));
                allImageLenght++;
            } else {
                imagePaths = imagePaths + imageStrings.get(i) + ",";
            }
        }
        // With nothing to upload, the post is sent at once with the remote URLs, or with an empty
        // string when there are no images.
        if (allImageLenght == 0) {
            mdProgressDialog.show();
            post(imagePaths);
        } else {
            uploadUtils = uploaderConfig.getUploader();
            // Without an uploader, no request is made and the progress dialog is never shown.
            if (uploadUtils == null) {
                UITools.toastShowLong(this, "上传失败");
                return;
            }
            mdProgressDialog.show();
            uploadImageNum = 0;
            // One upload starts per map entry, and each reports back through its own listener.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                uploadUtils.uploadFiles(entry.getKey(), entry.getValue(), new UploadListener() {
                    @Override
                    public void updateProgress(int i) {

                    }

                    @Override
                    public void uploadComplete(String s) {
                        Log.d("info", "====上传地址===" + s);
                        // The returned URL is matched to its entry because it contains that file's
                        // MD5 key, and that entry's value becomes the URL.
                        for (Map.Entry<String, String> entry1 : map.entrySet()) {
                            if (s.contains(entry1.getKey())) {
                                entry1.setValue(s);
                                uploadImageNum++;
                                break;
                            }
                        }
                        // With a single local image, imagePaths is replaced by that URL alone,
                        // with no trailing comma, and posted at once.
                        if (allImageLenght == 1) {
                            imagePaths = s;
                            post(imagePaths);
                            uploadImageNum = 0;
                        } else if (uploadImageNum == allImageLenght) {
                            for (Map.Entry<String, String> entry1 : map.entrySet()) {
                                imagePaths = imagePaths + entry1.getValue() + ",";
                            }
                            post(imagePaths);
                            uploadImageNum = 0;
                        }

                    }

                    @Override
                    public void uploadFail(String s) {
                        // A failed upload only logs and hides the dialog; the post is not sent,
                        // and a later press starts over from the reset in postImage.
                        Log.e("Create", s);
                        mdProgressDialog.dismiss();
                    }
                });
            }
        }
    }

    private void post(String imagePaths) {
        // Collects the ids of the chosen topics, to be sent as topidId.
        List<Integer> strings = new ArrayList<>();
        for (TopicPojo topicPojo : topicPojos) {
            strings.add(topicPojo.id);
        }
        MicPojo pojo = new MicPojo();
        pojo.content = comment;
        pojo.memberId = tmUser.getId();
        pojo.groupId = groupId;
        pojo.img = imagePaths;
        pojo.position = null;
        pojo.topidId = strings;
        pojo.remindPojos = remindPojos;
        Gson gson = new Gson();
        String jsonString = gson.toJson(pojo);
        // Serialises the whole MicPojo with Gson and sends it as a UTF-8 JSON body.
        RequestBody data = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the dialog and the toasts are touched.
        Disposable subscribe = Api.getInstance().service.postMic(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    mdProgressDialog.dismiss();
                    // Only code 200 counts as success: an EventRefresh is posted on the default
                    // EventBus and this screen closes; any other code shows the server's message
                    // and keeps the screen open.
                    if (res.code == 200) {
                        UITools.toastShowLong(this, "上传成功");
                        EventBus.getDefault().post(new EventRefresh());
                        finish();
                    } else {
                        UITools.toastShowLong(this, res.message);
                    }
                }, throwable -> {
                    UITools.toastShowLong(this, "上传失败");
                    mdProgressDialog.dismiss();
                    throwable.printStackTrace();
                });
        disposables.add(subscribe);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored for every request code.
        if (data == null) return;
        if (requestCode == 10019) {
            TopicPojo topic = (TopicPojo) data.getSerializableExtra("topic");
            if (topic != null) {
                boolean hit = false;
                // A topic already chosen, compared by id, is not added twice, so the chips are
                // only rebuilt for a new one.
                for (int i = 0; i < topicPojos.size(); i++) {
                    if (topicPojos.get(i).id == topic.id) {
                        hit = true;
                        break;
                    }
                }
                if (!hit) {
                    topicPojos.add(topic);
                    setFlowLayout();
                }
            }
        } else if (requestCode == 10018) {
            GroupPojo groupPojo = (GroupPojo) data.getSerializableExtra("group");
            if (groupPojo != null) {
                tvCircle.setText(groupPojo.name);
                groupId = groupPojo.id;
            }
        } else if (requestCode == 10020) {
            // Picked paths are appended, so repeated picks add to the grid instead of replacing
            // it.
            List<String> pathList = Matisse.obtainPathResult(data);
            if (pathList == null || pathList.isEmpty()) return;
            imageStrings.addAll(pathList);
            checkImageAdapter.notifyDataSetChanged();
        } else if (requestCode == 10021) {
            RemindPojo topic = data.getParcelableExtra("remind_data");
            if (topic != null) {
                boolean hit = false;
                for (int i = 0; i < remindPojos.size(); i++) {
                    // A member already mentioned is skipped, and the typed "@" then stays in the
                    // text as plain text.
                    if (topic.memberId == remindPojos.get(i).memberId) {
                        hit = true;
                        break;
                    }
                }
                if (!hit) {
                    remindPojos.add(topic);
                    // The "@" typed at startIndex is deleted first, so the rich item inserted next
                    // takes its place.
                    etComment.getText().delete(startIndex, startIndex + 1);
                    etComment.insertRichItem(topic.member_nickname, new AtRichParser());
                }
            }
        }
    }

    private void setFlowLayout() {
        // All chips are rebuilt from topicPojos on each call, so adding a topic redraws the whole
        // row.
        flowLayout.removeAllViews();
        for (TopicPojo name : topicPojos) {
            View topic = LayoutInflater.from(MicrographicsActivity.this).inflate(R.layout.fc_community_items_bottom_topic, null);
            TextView textView = (TextView) topic;
            textView.setText(String.format(getResources().getString(R.string.fc_community_topic_string), name.name));
            // The chip's background is cast to GradientDrawable so its fill can be recoloured;
            // config colours are used when set, and fixed defaults otherwise.
            GradientDrawable background = (GradientDrawable) textView.getBackground();
            if (configData != null) {
                if (!TextUtils.isEmpty(configData.topicFontBgColor)) {
                    background.setColor(Color.parseColor(configData.topicFontBgColor));
                } else {
                    background.setColor(Color.parseColor("#EDF2FF"));
                }
                textView.setBackground(background);
                if (!TextUtils.isEmpty(configData.topicFontColor)) {
                    textView.setTextColor(Color.parseColor(configData.topicFontColor));
                } else {
                    textView.setTextColor(Color.parseColor("#3F77FF"));
                }
            } else {
                background.setColor(Color.parseColor("#EDF2FF"));
                textView.setBackground(background);
                textView.setTextColor(Color.parseColor("#3F77FF"));
            }
            // Tapping a chip opens that topic by its id.
            textView.setOnClickListener(view -> {
                JumpUtils.navigateTopic(MicrographicsActivity.this, name.id);
            });
            flowLayout.addView(textView);
            // The row is shown once at least one chip exists; with no topics it keeps its layout
            // visibility.
            flowLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending post requests collected in disposables are cleared before the screen is
        // destroyed.
        disposables.clear();
        super.onDestroy();
    }
}
