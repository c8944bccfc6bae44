/*
 * Shows the replies to one comment of a video in a window pinned to the bottom of the screen.
 * onCreate needs positive "pid" and "video_id" extras and closes without them. With them it
 * fetches the replies for the logged-in user and fills the adapter, while onStart sizes and places
 * the window.
 */
package com.ixnevex.community.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.R;
import com.ixnevex.community.binder.adapter.CommentAdapter;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.CommentPojo;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.user.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SecondCommentActivity extends BaseActivity {
    private FrameLayout commentChild;
    private ImageView imageClose;
    private RecyclerView recyclerChild;
    /**
     * Both come from intent extras; a missing extra reads as 0, which onCreate rejects together
     * with any negative value.
     */
    private int pid;
    private int videoId;
    private Disposables mDisposables = new Disposables();
    private CommentAdapter childAdapter;
    private List<CommentPojo> childComments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_community_activity_second_comment);
        commentChild = findViewById(R.id.comment_child);
        imageClose = findViewById(R.id.image_close);

        recyclerChild = findViewById(R.id.recyclerView);
        recyclerChild.setLayoutManager(new LinearLayoutManager(this));
        childAdapter = new CommentAdapter();
        recyclerChild.setAdapter(childAdapter);

        imageClose.setOnClickListener(v -> finish());

        pid = getIntent().getIntExtra("pid", 0);
        videoId = getIntent().getIntExtra("video_id", 0);
        if (pid > 0 && videoId > 0) {
            loadChildComment();
        } else {
            UITools.toastShowLong(this, "参数错误");
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        // A transparent background, bottom gravity, full width and content height make the window
        // sit along the bottom edge; it runs in onStart, so it applies each time the activity
        // starts.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    private void loadChildComment() {
        // When toLogin yields no user, nothing is loaded and the list stays empty.
        User tmUser = UITools.toLogin(this);
        if (tmUser == null) return;
        Disposable disposable = Api.getInstance().service.getVideoComment(tmUser.getId(), videoId, pid, 1, 999)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentInfoDetailsResp -> {
                    // A missing circleResp or an empty getData leaves the current list untouched;
                    // otherwise the replies replace it.
                    if (commentInfoDetailsResp.circleResp != null) {
                        if (!commentInfoDetailsResp.circleResp.getData.isEmpty()) {
                            childComments.clear();
                            childComments.addAll(commentInfoDetailsResp.circleResp.getData);
                            childAdapter.addList(childComments);
                        }
                    }
                }, throwable -> {
                    // Failures are only printed and the list keeps its contents.
                    throwable.printStackTrace();
                });
        mDisposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Clears the subscription added by loadChildComment before the base class teardown.
        mDisposables.clear();
        super.onDestroy();
    }

}
