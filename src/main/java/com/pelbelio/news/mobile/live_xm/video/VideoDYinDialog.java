/*
 * Posts a comment, or a reply when a commentId extra is given, for the video in the videoId extra.
 * The send tap checks the trimmed text, gets the signed-in user through CommonUtils.toLogin and
 * sends the request; only a 200 answer sets the result and closes the screen.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnevex.fc.android.sdk.core.user.User;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The comment input over a short video (extras videoId, commentId for a reply): sends it and
 * answers 100011 with videoID.
 */
public class VideoDYinDialog extends AppCompatActivity {

    public static final int RESULT_COMMENTED = 100011;
    /**
     * Holds the latest send request so onDestroy can dispose it.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_media_dialog_input);
        EditText input = findViewById(R.id.edit_input);
        TextView send = findViewById(R.id.tv_sure);
        int videoId = getIntent().getIntExtra("videoId", 0);
        String commentId = getIntent().getStringExtra("commentId");
        send.setOnClickListener(v -> {
            String content = input.getText().toString().trim();
            // Text that is empty after trimming, such as only spaces, is refused before any
            // sign-in or request.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast("评论内容不能为空");
                return;
            }
            User user = CommonUtils.toLogin(this);
            // No user from toLogin means nothing is sent; the typed text stays for another try.
            if (user == null) {
                return;
            }
            disposable = Api.getInstance().service.addVideoComment(videoId, user.getId(), commentId, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        if (res.code == 200) {
                            ToastUtil.showToast("评论成功");
                            // The launch intent itself, still carrying its videoId and commentId
                            // extras, becomes the result, with videoID and num_change 1 added.
                            setResult(RESULT_COMMENTED, getIntent().putExtra("videoID", videoId).putExtra("num_change", 1));
                            finish();
                        } else {
                            // A non-200 answer keeps the screen open and shows showMsg, or msg
                            // when showMsg is empty.
                            ToastUtil.showToast(TextUtils.isEmpty(res.showMsg) ? res.msg : res.showMsg);
                        }
                    }, e -> ToastUtil.showToast("评论失败"));
        });
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
