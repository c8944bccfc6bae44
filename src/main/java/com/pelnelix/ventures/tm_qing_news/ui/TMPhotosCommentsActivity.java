/*
 * Loads the comments for the item in comment_info, 20 at a time, into a CommentsAdapter inside a
 * refresh layout. page drives the paging: refreshData resets it to 1 and loads, load-more asks for
 * the current value, and each success advances it by one. A row tap opens SubCommentsDialog for
 * that comment, and the dialog's like listener triggers refreshData. The like button calls
 * SubCommentsDialog.likeRequest directly and updates the row locally on success.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.tm_qing_news.adapter.CommentsAdapter;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.databinding.TmQingNewsActivityPhotosCommentsBinding;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.InformationDetails;
import com.pelnelix.ventures.tm_qing_news.ui.dialog.SubCommentsDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The comments of a gallery (extra comment_info, comment_type 1 news / 2 topic), newest first; a tap on one
 * opens its replies (SubCommentsDialog, which refreshes this list when closed).
 */
public class TMPhotosCommentsActivity extends AppCompatActivity {
    private final Disposables disposables = new Disposables();
    private TmQingNewsActivityPhotosCommentsBinding binding;
    private CommentsAdapter adapter;
    private InformationDetails details;
    /**
     * The next page to request; a failed load leaves it unchanged, so the next pull asks for it
     * again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TmQingNewsActivityPhotosCommentsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        details = (InformationDetails) getIntent().getSerializableExtra("comment_info");
        binding.back.setOnClickListener(v -> finish());
        if (details != null) {
            binding.title.setText(details.informationTitle);
        }
        adapter = new CommentsAdapter(1);
        adapter.setOnItemClickListener((view, item, position) -> {
            SubCommentsDialog dialog = SubCommentsDialog.newInstance(item.commentId, details.informationId,
                    getIntent().getIntExtra("comment_type", 1), item.likeId, 0, 0);
            // Any like made in the dialog reloads this list from the first page.
            dialog.setCommentLikeListener((likeId, likeCount) -> refreshData());
            dialog.show(getSupportFragmentManager(), "sub_comments");
        });
        // A row's 赞 likes (or unlikes) the comment through the calls the replies dialog uses.
        adapter.setLikeClickListener((view, item, position) -> {
            User user = UserManager.getInstance().getUser();
            // With no signed-in user, the tap is ignored.
            if (user == null) return;
            disposables.add(SubCommentsDialog.likeRequest(item, getIntent().getIntExtra("comment_type", 1), user.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Reads likeId before changing it. A liked comment (likeId > 0) loses one
                        // like and gets likeId 0; otherwise it gains one and gets likeId 1. For
                        // example, count 5 with likeId 7 becomes count 4 with likeId 0. Swapping
                        // these two lines would move the count the wrong way.
                        item.likeCount += item.likeId > 0 ? -1 : 1;
                        item.likeId = item.likeId > 0 ? 0 : 1;
                        adapter.notifyDataSetChanged();
                    }, Throwable::printStackTrace));
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(layout -> refreshData());
        binding.refreshLayout.setOnLoadMoreListener(layout -> load());
        refreshData();
    }

    /** Loads the first page again (after a reply was posted). */
    public void refreshData() {
        page = 1;
        load();
    }

    private void load() {
        if (details == null) {
            // Without comment_info, nothing is requested.
            return;
        }
        disposables.add(Api.getInstance().service.getCommentList(details.informationId, ServerConfig.getUserId(this), page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    adapter.setData(res.page.list, page != 1);
                    binding.refreshLayout.finishRefresh();
                    // For example, with totalPage 2, page 1 leaves load-more open and page 2
                    // closes it.
                    if (page >= res.page.totalPage) {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        binding.refreshLayout.finishLoadMore();
                    }
                    page++;
                }, e -> {
                    // Ends both refresh and load-more as failed, whichever one started the
                    // request.
                    binding.refreshLayout.finishRefresh(false);
                    binding.refreshLayout.finishLoadMore(false);
                }));
    }

    @Override
    protected void onDestroy() {
        // Clears the held requests before the activity is torn down.
        disposables.clear();
        super.onDestroy();
    }
}
