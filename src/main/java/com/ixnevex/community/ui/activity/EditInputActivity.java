/*
 * Full-screen comment composer for a mic post or a video: the user types text with emoticons and
 * @-mentions, then sends it as JSON to the matching comment endpoint. Extras from the launching
 * intent pick the target (type, mic_id, pid). Mentions come back from RemindActivity through
 * onActivityResult and are kept in remindPojos alongside the inline tags in the editor. A touch
 * that lands outside linear_content closes the screen, and network subscriptions are gathered in
 * disposables and released in onDestroy.
 */
package com.ixnevex.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bravanex.chatkeyboard.lib.Kb;
import cn.bravanex.chatkeyboard.lib.callback.OnEmoticonClickListener;
import cn.bravanex.chatkeyboard.lib.data.PageSet;
import cn.bravanex.emoticions.xlh.XlhEmoticonUtils;
import cn.bravanex.emoticions.xlh.XlhResolverFactory;
import cn.bravanex.emoticons.def.DefEmoticonUtils;
import cn.bravanex.emoticons.def.DefResolverFactory;
import cn.bravanex.emoticons.emoticons.Emoticon;
import cn.bravanex.emoticons.emoticons.XEmoticon;

import com.google.gson.Gson;
import com.ixnevex.community.R;
import com.ixnevex.community.event.EventComment;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.PutComment;
import com.ixnevex.community.pojo.RemindPojo;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.Track;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.community.view.at_edit.AtRichParser;
import com.ixnevex.community.view.at_edit.KRichEdiText;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class EditInputActivity extends BaseActivity {
    private KRichEdiText editInput;//输入框
    private CheckBox cbEmoticons;//表情开关
    private Kb mKb;//表情管理器
    private LinearLayout ckbContainer, linear_content;
    private XEmoticon xEmoticon;
    private int state;//表情键盘 状态变化
    private String type;
    private int pid;//被回复的评论ID
    private int commentId;//被评论内容的ID
    private ImageView callUser;
    private Disposables disposables = new Disposables();
    /**
     * Holds the members mentioned in the current draft, unique by memberId; the list is serialized
     * with the comment and cleared after each send.
     */
    private List<RemindPojo> remindPojos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_community_mic_edit_dialog_layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ckbContainer = findViewById(R.id.ckb_face_container);
        editInput = findViewById(R.id.et_send);
        editInput.setBackground(getDrawable(R.drawable.fc_community_media_input_bg));

        cbEmoticons = findViewById(R.id.cb_emoticons);
        linear_content = findViewById(R.id.linear_content);
        callUser = findViewById(R.id.call_user);
        // initEmoji needs ckbContainer, editInput and cbEmoticons, so those are looked up first.
        initEmoji();
        type = getIntent().getStringExtra("type");
        // Missing extras default to 0 for both pid and the target id.
        pid = getIntent().getIntExtra("pid", 0);
        commentId = getIntent().getIntExtra("mic_id", 0);
        setListener();
    }

    private void setListener() {
        callUser.setOnClickListener(v -> {
            // Request code 10101 is matched again in onActivityResult to pick up the chosen
            // member.
            startActivityForResult(new Intent(EditInputActivity.this, RemindActivity.class), 10101);
        });

        // Removes the entry at the position the editor passes in, which relies on remindPojos
        // being in the same order as the tags inserted by onActivityResult.
        editInput.setDelPos(position -> {
            remindPojos.remove(position);
        });

        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text is empty or only whitespace, the caret moves to the start; for "
                // " it lands before the first space.
                if (s.toString().trim().length() == 0) {
                    editInput.setSelection(0, 0);
                }
            }
        });

        findViewById(R.id.send_comment_ib).setOnClickListener(v -> {
            String content = editInput.getText().toString();
            // Only an empty string is rejected; a whitespace-only draft passes this check and is
            // sent.
            if (TextUtils.isEmpty(content)) {
                UITools.toastShowLong(this, "评论内容不能为空");
                return;
            }
            // sendComments serializes remindPojos to JSON before returning, so clearing the list
            // afterwards does not strip mentions from the request.
            sendComments(content);
            editInput.setText(null);
            remindPojos.clear();
        });
    }

    private void sendComments(String content) {
        // The author id comes from the User returned by UserManager.
        User user = UserManager.getInstance().getUser();
        PutComment putComment = new PutComment();
        putComment.memberId = user.getId();
        putComment.content = content;
        putComment.pid = pid;
        putComment.remindPojos = remindPojos;
        // Only "mic" routes the id into micinfoId and the mic endpoint; any other type, or null,
        // fills video_id and posts to the video endpoint.
        if ("mic".equals(type)) {
            putComment.micinfoId = commentId;
        } else {
            putComment.video_id = commentId;
        }
        Track.sendComment(commentId);
        Gson gson = new Gson();
        String putCommentJson = gson.toJson(putComment);
        RequestBody putBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), putCommentJson);
        // Every response shows its message, and EventComment is posted only for code 200. Failures
        // are printed and shown to the user.
        Disposable disposable = ("mic".equals(type) ? Api.getInstance().service.addMicComment(putBody) : Api.getInstance().service.addVideoComment(putBody))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseResult -> {
            UITools.toastShowLong(EditInputActivity.this, baseResult.message);
            if (baseResult.code == 200) {
                EventBus.getDefault().post(new EventComment());
            }
        }, throwable -> {
            throwable.printStackTrace();
            UITools.toastShowLong(EditInputActivity.this, "评论发送失败，请检查网络");
        });
        disposables.add(disposable);
    }


    /**
     * 表情管理
     */
    private void initEmoji() {
        // 100/101/102 为键盘状态：在表情盘、系统键盘和软键盘之间切换
        cbEmoticons.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // mKb is built below, before setChecked first triggers this listener. While state is
            // still 0 it is read from mKb. After a 100 it alternates between 101 and 102 on each
            // toggle, and any other value leaves it unchanged.
            if (state == 0) {
                state = mKb.getKbState();
            }
            if (state == 100) {
                mKb.showKb();
                state = 101;
            } else if (state == 101) {
                mKb.openSoftKeyboard(editInput);
                state = 102;
            } else if (state == 102) {
                mKb.closeSoftKeyboard();
                state = 101;
            }
        });
        // 配置多套表情
        xEmoticon = new XEmoticon.Builder()
                .addResolverFactory(XlhResolverFactory.create())
                .addResolverFactory(DefResolverFactory.create())
                .build();

        // 默认表情
        ArrayList<Emoticon> emoticonList = DefEmoticonUtils.getEmoticonList();
        // Two page sets of seven columns each follow: the default set and the XlhEmoticonUtils
        // set, each with its own tab icon.
        ArrayList<Emoticon> laohuEmoticonList = XlhEmoticonUtils.getEmoticonList();
        PageSet pageSet = new PageSet.Builder()
                .setColumn(7)
                .setEmoticons(emoticonList)
                .setIcon(R.mipmap.d_weixiao)
                .build();
        PageSet laohuPageSet = new PageSet.Builder()
                .setColumn(7)
                .setEmoticons(laohuEmoticonList)
                .setIcon(R.mipmap.lxh_xiaohaha)// 设置图标显示在表情盘
                .build();


        mKb = new Kb.Builder(this)
                .addPageSet(pageSet)
                .addPageSet(laohuPageSet)
                .setOnEmoticonClickListener(new OnEmoticonClickListener() {
                    @Override
                    public void onEmoticonClick(Emoticon o, int actionType, int position) {
                        // Tapping an emoticon inserts it into the editor through xEmoticon, which
                        // was built with both resolver factories above.
                        xEmoticon.insert2View(editInput, o);
                    }

                    @Override
                    public void onOperation(String operation) {
                        // The panel's delete key arrives as the "DELETE_OPERATION" string; other
                        // operations are ignored.
                        if ("DELETE_OPERATION".equals(operation)) {
                            // 直接删除内容
                            XEmoticon.deleteEvent(editInput);
                        }
                    }
                })
                .with(ckbContainer)
                .build();
        // Each setChecked call fires the listener only if it changes the box, so from an unchecked
        // start this runs two state transitions: one now and one 100 ms later.
        cbEmoticons.setChecked(true);
        cbEmoticons.postDelayed(() -> {
            cbEmoticons.setChecked(false);
        }, 100);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN can close the screen, and the event is still dispatched normally
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldFinish(v, ev)) {
                finish();
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions follow the same window-then-onTouchEvent route as the base Activity.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with linear_content's bounds in window coordinates; points on the
     * edges count as outside. Example: a panel at left 0 with width 1080 gives right 1080, so x =
     * 1080 returns true.
     */
    public boolean isShouldFinish(View v, MotionEvent event) {
        int[] l = {0, 0};
        linear_content.getLocationInWindow(l);
        int left = l[0];
        int top = l[1];
        int bottom = top + linear_content.getHeight();
        int right = left + linear_content.getWidth();
        return !(event.getX() > left) || !(event.getX() < right)
                || !(event.getY() > top) || !(event.getY() < bottom);
    }

    @Override
    protected void onDestroy() {
        // Hands the subscriptions from sendComments to disposables.clear before the activity is
        // torn down.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only a null Intent or a missing extra ends this handler
        // early.
        if (data == null) {
            return;
        }
        if (requestCode == 10101) {//@用户
            RemindPojo remindPojo = data.getParcelableExtra("remind_data");
            if (remindPojo == null) {
                return;
            }
            // A linear scan by memberId keeps each member at most once; choosing member 42 twice
            // adds one entry and one tag.
            boolean isAdd = false;
            for (int i = 0; i < remindPojos.size(); i++) {
                if (remindPojo.memberId == remindPojos.get(i).memberId) {
                    isAdd = true;
                    break;
                }
            }
            if (!isAdd) {
                remindPojos.add(remindPojo);
                editInput.insertRichItem(remindPojo.member_nickname, new AtRichParser());
            }
        }
    }
}
