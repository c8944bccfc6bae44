/*
 * Shows the image-text posts of one live session in a pull-to-refresh list, and lets the user edit
 * a post's text or delete a post. Each request goes to one of two backends, chosen per call by
 * AppConfiger.isSassV2: Api2 with the configured base URL, or Api with the channel id and user id.
 * A refresh resets page to 1 and getList replaces the items, while load-more appends the next
 * page. A successful edit or delete calls autoRefresh, so the list reloads from page 1. Every
 * subscription is held in disposables and cleared in onDestroy, and scrolling also drives Glide
 * loading and the shared video player.
 */
package com.pelbelio.news.mobile.live_xm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Api2;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.BaseResult;
import com.pelbelio.news.mobile.live_xm.pojo.GraphicInfo;
import com.pelbelio.news.mobile.live_xm.pojo.GraphicResp;
import com.pelbelio.news.mobile.live_xm.pojo.TResult;
import com.pelbelio.news.mobile.live_xm.pojo.UpdateGraphicResp;
import com.pelbelio.news.mobile.live_xm.pojo.UpdatePicRequest;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveImgEditActivity extends BaseActivity {

    private MultiTypeAdapter mAdapter;
    private RecyclerView recycler;
    /**
     * Next page for getList to request; it only advances after a successful response, so a failed
     * load-more asks for the same page again.
     */
    private int page = 1;
    private SmartRefreshLayout mRefreshLayout;
    private User user;
    private int liveId;
    private Disposables disposables = new Disposables();

    private LinearLayoutManager linearLayoutManager;
    private String liveTitle;
    /**
     * Built on the first edit and then reused; editInput belongs to it and stays null until that
     * first edit.
     */
    private Dialog dialog;
    private EditText editInput;
    // Item currently being edited in the reused input dialog
    private GraphicInfo currentInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_image_edit);
        CommonUtils.initSecondTitleBar(this, findViewById(R.id.live_image_frame));
        // Defaults to 0 when the intent has no live_id extra.
        liveId = getIntent().getIntExtra("live_id", 0);
        liveTitle = getIntent().getStringExtra("live_title");

        user = UserManager.getInstance().getUser();
        // init must run before autoRefresh, because autoRefresh fires the refresh listener that
        // init registers, and that listener loads page 1.
        init();
        mRefreshLayout.autoRefresh();
    }

    private void init() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recycler = findViewById(R.id.live_recycler);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        TextView back = this.findViewById(R.id.back_text);
        TextView title = findViewById(R.id.tv_title);
        CommonUtils.setTitleColor(title);
        CommonUtils.setDrawableLeftColor(back);

        linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        mAdapter = new MultiTypeAdapter();
        // The adapter keeps this Items instance; getList casts getItems() back to Items and
        // changes it in place.
        Items items = new Items();
        mAdapter.setItems(items);
        recycler.setAdapter(mAdapter);
        // Item views report edit and delete taps through this callback, which opens the matching
        // dialog for the tapped item.
        VideoUtils.registerGraphic(mAdapter, liveTitle, new GraphicCallBack() {
            @Override
            public void onChildListener(GraphicInfo info) {
                showDialogs(info);
            }

            @Override
            public void onChildDeleteListener(GraphicInfo info) {
                showDeleteDialog(info);
            }
        });

        back.setOnClickListener(view -> {
            LiveImgEditActivity.this.finish();
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more requests the current page value, which the last successful getList already
            // advanced.
            getList();
        });

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to 1 makes getList clear the items and replace them instead of appending.
            page = 1;
            getList();
        });

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set while the player is in full screen; the first off-screen check after leaving
            // full screen skips the release once and resets the flag.
            boolean isFull;
            int firstVisibleItem;
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests pause while the list moves and resume once it stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(recyclerView.getContext()).resumeRequests();

                } else {
                    Glide.with(recyclerView.getContext()).pauseRequests();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int playPosition = GSYVideoManager.instance().getPlayPosition();
                // A negative play position means no list item is playing, so nothing is checked.
                if (playPosition >= 0) {
                    //对应的播放列表TAG
                    if ("video_player_list".equals(GSYVideoManager.instance().getPlayTag())) {
                        // The playing item has left the visible range: for example, it sits at
                        // position 2 while items 5 to 9 are on screen.
                        if (playPosition < firstVisibleItem || playPosition > lastVisibleItem) {
                            if (!GSYVideoManager.isFullState(LiveImgEditActivity.this)) {
                                if (!isFull) {
                                    GSYVideoManager.releaseAllVideos();
                                }
                                isFull = false;
                            } else
                                isFull = true;

                        }
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation first; only the positive button goes on to deleteContent, and the
     * negative one just closes the dialog.
     */
    private void showDeleteDialog(GraphicInfo info) {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("您确定要删除该条图文直播吗?")
                .setPositiveButton("确定", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    deleteContent(info);
                }).setNegativeButton("取消", (dialog, id) -> {
            dialog.dismiss();
        }).show();
    }

    private void showDialogs(GraphicInfo info) {
        // Set on every call, because the Sure listener is created only once and must read this
        // field rather than the item captured on the first call.
        currentInfo = info;
        if (dialog == null) {
            dialog = new Dialog(this, R.style.higgess_news_base_dialog);
            View inflate = LayoutInflater.from(this).inflate(R.layout.matrix_media_dialog_input, null);
            editInput = inflate.findViewById(R.id.edit_input);
            TextView tvSure = inflate.findViewById(R.id.tv_sure);
            tvSure.setOnClickListener((View view) -> {
                String inputString = editInput.getText().toString().trim();
                // Empty or whitespace-only input shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(inputString)) {
                    Toast.makeText(this,"输入内容不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppConfiger.getInstance().isSassV2(this)) {
                    updateText(currentInfo,inputString);
                } else {
                    updateContent(currentInfo, inputString);
                }
                // The field is cleared before dismissing; the next open refills it from the chosen
                // item anyway.
                editInput.setText(null);
                dialog.dismiss();
            });
            dialog.setContentView(inflate);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // Prefills from the first type-1 block only, joining its strings with no separator:
        // ["ab","cd"] gives "abcd". Later type-1 blocks are ignored, and with no type-1 block the
        // field stays empty.
        StringBuilder sb = new StringBuilder();
        for (GraphicInfo.ContentBean bean : info.getContent()) {
            if (bean.getType() != 1) {
                continue;
            }
            for(String s:bean.getContent()){
                sb.append(s);
            }
            break;
        }
        editInput.setText(sb);
        // Puts the cursor after the prefilled text.
        editInput.setSelection(sb.length());
        dialog.show();
    }

    /**
     * Deletes one post through the backend chosen by isSassV2. The V2 request names the live and
     * the post and leaves content null, while the other backend takes the channel id, user id and
     * post id.
     */
    private void deleteContent(GraphicInfo info) {
        Observable<BaseResult> observable;
        if (AppConfiger.getInstance().isSassV2(this)) {
            UpdatePicRequest updatePicRequest = new UpdatePicRequest();
            updatePicRequest.liveId = liveId;
            updatePicRequest.imgtxtId = info.getId();
            updatePicRequest.content =null;
            observable = Api2.getService().delImageText(Config.getInstance().getBaseUrl(), updatePicRequest);
        } else {
            observable = Api.getInstance().service.delImageText(ServerConfig.getChannelId(this),
                    user.getId(), info.getId());
        }
        Disposable disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            ToastUtil.showToast(result.msg);
            // Either field at 200 counts as success, which covers both backends' result shapes;
            // the list then reloads from page 1. Errors are only printed.
            if (result.code == 200 || result.status == 200) {
                mRefreshLayout.autoRefresh();
            }
        }, e -> e.printStackTrace());
        disposables.add(disposable);
    }

    /**
     * Sends the item's non-text blocks plus one new type-1 block. filter returns a copy, so the
     * item held by the adapter keeps its content until the reload after a successful update.
     */
    private void updateText(GraphicInfo info, String content) {
        UpdatePicRequest updatePicRequest = new UpdatePicRequest();
        updatePicRequest.liveId = liveId;
        updatePicRequest.imgtxtId = info.getId();
        updatePicRequest.content = filter(info);
        List<String> textContent = new ArrayList<>();
        textContent.add(content);
        GraphicInfo.ContentBean textBean = new GraphicInfo.ContentBean();
        textBean.setType(1);
        textBean.setContent(textContent);
        // The new text block goes after the kept blocks, so it is always last in the list that is
        // sent.
        updatePicRequest.content.add(textBean);

        Disposable disposable = Api2.getService().updateImageText(Config.getInstance().getBaseUrl(), updatePicRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
           ToastUtil.showToast(result.msg);
            if (result.code == 200 || result.status == 200) {
                mRefreshLayout.autoRefresh();
            }
        }, e -> ToastUtil.showToast("修改失败"));
        disposables.add(disposable);
    }


    /**
     * Returns a new list of actual's content without its type-1 blocks, leaving actual as it is.
     * For example, [text, image, text] gives [image]. For null or empty content, the new list is
     * empty.
     */
    private List<GraphicInfo.ContentBean> filter(GraphicInfo actual) {
        if (actual.getContent() == null || actual.getContent().isEmpty()) {
            return new ArrayList<>();
        }
        List<GraphicInfo.ContentBean> target = new ArrayList<>();
        for (GraphicInfo.ContentBean bean:actual.getContent()) {
            if (bean.getType() == 1){
                target.add(bean);
            }
        }
        // Copies the content first, so removeAll changes only the new list.
        List<GraphicInfo.ContentBean> rest = new ArrayList<>(actual.getContent());
        rest.removeAll(target);
        return rest;
    }

    /**
     * Counterpart of updateText for the other backend: it builds the same content list, wraps it
     * with the post id in UpdateGraphicResp, and sends it as a Gson-serialized JSON body along
     * with the channel id and user id.
     */
    private void updateContent(GraphicInfo info, String content) {
        List<GraphicInfo.ContentBean> list = filter(info);
        List<String> textContent = new ArrayList<>();
        textContent.add(content);
        GraphicInfo.ContentBean textBean = new GraphicInfo.ContentBean();
        textBean.setType(1);
        textBean.setContent(textContent);
        list.add(textBean);
        UpdateGraphicResp updateGraphicResp = new UpdateGraphicResp(list, info.getId());
        Gson gson = new Gson();
        String str = gson.toJson(updateGraphicResp);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        Disposable disposable = Api.getInstance().service.updateImageText(ServerConfig.getChannelId(this),
                user.getId(), body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            ToastUtil.showToast(result.msg);
            // On success the list reloads from page 1; a failed request only shows a toast.
            if (result.code == 200 || result.status == 200) {
                mRefreshLayout.autoRefresh();
            }
        }, e -> ToastUtil.showToast("修改失败"));
        disposables.add(disposable);
    }


    /**
     * Loads one page of posts for liveId from the backend chosen by isSassV2, with the page number
     * taken from the page field.
     */
    private void getList() {
        Observable<TResult<GraphicResp>> observable;
        if (AppConfiger.getInstance().isSassV2(this)) {
            observable = Api2.getService().imageTextList(Config.getInstance().getBaseUrl(),
                    page, liveId);
        } else {
            observable = Api.getInstance().service.imageTextList(ServerConfig.getChannelId(this),
                    page, user.getId(), liveId);
        }

        Disposable disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            // Missing data or a missing list is treated as an empty page.
            List<GraphicInfo> graphicInfos = result.data == null || result.data.graphicInfos == null ? new ArrayList<>() : result.data.graphicInfos;
            // An empty page marks the footer as having no more data. The items are still updated
            // below, so an empty page 1 clears the list.
            if (graphicInfos.isEmpty()) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            Items items = (Items) mAdapter.getItems();
            // Page 1 comes from a refresh and replaces all items; later pages come from load-more
            // and are appended.
            if (page == 1) {
                mRefreshLayout.finishRefresh();
                items.clear();
                items.addAll(graphicInfos);
            } else {
                mRefreshLayout.finishLoadMore();
                items.addAll(graphicInfos);
            }
            mAdapter.notifyDataSetChanged();
            // Advanced only here, on success: after pages 1 and 2 load, the next load-more asks
            // for 3.
            ++page;
        }, e -> {
            e.printStackTrace();
            // Closes the pending indicator for whichever request failed; page is left unchanged.
            if (page == 1) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void onBackPressed() {
        // If the player was in window full screen, back only leaves full screen and the activity
        // stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the shared player in step with the activity lifecycle.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are cleared first, so late responses do not touch the views of a destroyed
        // activity; all videos are then released.
        disposables.clear();
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

}
