/*
 * Lists one comment's replies, loaded from the server on open and reloaded after each reply sent
 * through VideoDYinDialog. numChange nets replies posted here against replies deleted through the
 * adapter's hook, and onBackPressed returns it with the comment id so the caller can correct its
 * count. Every request goes into disposables, which onDestroy clears.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.VideoCommentAdapter;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The replies of one comment of a short video (extras videoId, commentId, pid, video_matrixId,
 * matrix_id); replying opens the input. Going back answers 100013 with commentId and num_change
 * (replies added or removed here).
 */
public class SecondaryCommActivity extends AppCompatActivity {

    /**
     * Result code the caller checks; it is set on every back press, even when numChange is zero.
     */
    public static final int RESULT_REPLIES = 100013;
    /**
     * Request code for the reply input, matched in onActivityResult.
     */
    private static final int REPLY = 1;
    private final List<VideoCommentResult.ListBean> replies = new ArrayList<>();
    private final Disposables disposables = new Disposables();
    private VideoCommentAdapter adapter;
    /**
     * Net change in the reply count: +1 per reply result, -1 per deleted reply; e.g. two replies
     * and one delete give 1.
     */
    private int numChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_replies);
        RecyclerView recycler = findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoCommentAdapter(replies, this, false);
        // Missing matrix extras reach the adapter as 0.
        adapter.setMatrixComein(getIntent().getIntExtra("video_matrixId", 0));
        adapter.setMatrixId(getIntent().getIntExtra("matrix_id", 0));
        // Delete hook: the row is removed and the count lowered once the delete request completes
        // without an error; an error only shows a toast and leaves the list as it was.
        adapter.setDeleteComment(bean -> disposables.add(Api.getInstance().service.deleteComment(bean.getComment_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    adapter.removeComment(bean);
                    numChange--;
                }, e -> ToastUtil.showToast("删除失败"))));
        recycler.setAdapter(adapter);
        TextView reply = findViewById(R.id.tv_reply);
        // The input gets this video id and this comment id, so its post carries the comment id.
        reply.setOnClickListener(v -> startActivityForResult(new Intent(this, VideoDYinDialog.class)
                .putExtra("videoId", getIntent().getIntExtra("videoId", 0))
                .putExtra("commentId", getIntent().getStringExtra("commentId")), REPLY));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        load();
    }

    private void load() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("video_id", getIntent().getIntExtra("videoId", 0));
        map.put("comment_id", getIntent().getStringExtra("commentId"));
        disposables.add(Api.getInstance().service.getSecondVideoComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The list is cleared before refilling, so a reload replaces rows instead of
                    // appending; a missing data or list leaves it empty.
                    replies.clear();
                    if (result.getData() != null && result.getData().getList() != null) {
                        replies.addAll(result.getData().getList());
                    }
                    adapter.notifyDataSetChanged();
                }, Throwable::printStackTrace));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_COMMENTED answer counts; backing out of the input leaves the count and the
        // list as they are.
        if (requestCode == REPLY && resultCode == VideoDYinDialog.RESULT_COMMENTED) {
            numChange++;
            load();
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity; the back view also routes
        // here, so both ways out report the count.
        setResult(RESULT_REPLIES, new Intent().putExtra("commentId", getIntent().getStringExtra("commentId")).putExtra("num_change", numChange));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
