/*
 * Shows a vertical, page-at-a-time feed of short videos with comments, likes and follows. platId
 * decides the source: above 0 the plate endpoints are used, otherwise the short-video endpoints
 * filtered by cls, type and matrix id. onCreate reads the intent extras and calls getConfig, which
 * calls loadData whether the config loads or not. Each page is appended to videoItemList, and the
 * first page also scrolls to the start video. Page selection starts playback and tracking and
 * prefetches more pages, while page release stops them. A lazily built comment sheet, an input
 * screen (request 1001) and a reply screen (request 1003) all update one comment counter through
 * setCommentCount and changeCommNum.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelbelio.news.mobile.base.entity.APIResult;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.VideoCommentAdapter;
import com.pelbelio.news.mobile.live_xm.adapter.VideoDyAdapter;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.ixnevex.fc.android.elive.utils.StatusBarUtils;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.player.FcDyPlayer;
import com.pelbelio.news.mobile.live_xm.pojo.ShortVideoResp;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelbelio.news.mobile.live_xm.util.StatisticsManager;
import com.pelbelio.news.mobile.live_xm.video.utils.ConfigCallBack;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.network.PointUtils;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.tmkit.dev.track2.TrackUtils;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter calls back into the four click handlers with positions that index videoItemList.
 */
public class VideoDyItemActivity extends BaseActivity implements VideoDyAdapter.DyCommentItemClick {


    private RecyclerView recycler_dy;
    /**
     * Each loaded page passes the whole accumulated videoItemList to addList, not just the new
     * items.
     */
    private VideoDyAdapter dyAdapter;
    /**
     * Shows one item per screen, and its listener drives play, release and prefetch.
     */
    private ViewPagerLayoutManager layoutManager;
    /**
     * Start video id, taken from "indexId" or, when that is 0, from "video_id". It is set to 0
     * before every load triggered by scrolling or the load-more footer, so only the first request
     * carries it.
     */
    private int indexVideoId;

    /**
     * Read from the intent and sent to getShortVideoItems only when platId is not above 0.
     */
    private int mediaType;
    private int mediaCls;

    private ImageView image_back;

    /**
     * Every loaded item in feed order; positions from the layout manager and adapter index into
     * it, and it only grows by appending.
     */
    private List<VideoItem> videoItemList = new ArrayList<>();
    /**
     * Stays -1 until the first page contains the start video; gotoPosition turns -1 into 0.
     */
    private int indexNum = -1;

    private RecyclerView comm_recycler;
    private BottomSheetDialog sheetDialog;
    /**
     * Filled in place by getFirstComment and handed to the VideoCommentAdapter constructor; every
     * change is followed by notifyDataSetChanged on that adapter.
     */
    private List<VideoCommentResult.ListBean> listFirstComment = new ArrayList<>();

    /**
     * Next comment page to request; it is reset to 1 for a fresh list and only advances when a
     * non-empty page arrives, so an empty page is asked for again next time.
     */
    private int commentPage = 1;
    /**
     * Overwritten in onCreate with the "page" extra times 10.
     */
    private int pageSize = 10;
    private VideoCommentAdapter videoCommentAdapter;
    /**
     * True when the input screen was opened from the feed item's text rather than the sheet's
     * bottom bar; in that case a posted comment does not reload the sheet's list.
     */
    private boolean isItemBottomTextClick = false;
    private LinearLayout linear_bottom;
    private ImageView image_close;
    private TextView text_comm_num;

    /**
     * Position of the item the comment sheet, deletion, counters, the point loop and onDestroy
     * tracking act on; page selection and the click callbacks set it.
     */
    private int itemIndex = 0;
    /**
     * Holds every request subscription so onDestroy can clear them together.
     */
    private Disposables mDisposables = new Disposables();
    /**
     * Starts from the "matrix_id" extra and may be replaced by loadMatrixId. A value below 1 makes
     * playVideo use incVideoScan instead of scanShortVideo.
     */
    private int matrixId;
    /**
     * Above 0 selects the plate endpoints for the list, comments and likes, and fixes the sheet's
     * matrix flag to 0.
     */
    private int platId = 0;
    /**
     * Keys are plate video ids liked or unliked on this screen; onPause fills the values with
     * current thumbs-up counts before posting the map.
     */
    private Map<Integer, Integer> likeMap = new HashMap<>();


    private SmartRefreshLayout mRefreshLayout;
    /**
     * Next list page, starting at 1; the page-1 response is the one that locates and scrolls to
     * the start video.
     */
    private int mPage = 1;
    // True while a list request is in flight, or once no further page exists.
    private boolean mLoadBlocked = false;
    /**
     * Stays -1 until onInitComplete; onPause pauses the player only once it is set.
     */
    private int nowPlayIndex = -1;//当前播放位置下标
    /**
     * A new value is created for each playVideo, so the show, play, dismiss and stop events of one
     * viewing share it.
     */
    private String mUUID;
    /**
     * Last count written by setCommentCount, so reportSucceed can count down from the shown value.
     */
    private int mCurrentCommentCount;

    /**
     * After a login, the viewer's matrix id is fetched again; onDestroy removes this listener.
     */
    private OnLoginListener onLoginListener = user -> loadMatrixId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // findID must run before initRefreshAndLoad because it assigns mRefreshLayout. The adapter
        // must be set before getConfig because the list response calls dyAdapter.addList.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_dy_item);
        TmDevkit.init(this);
        StatusBarUtils.translucentStatusBar(this, true);
        findID();
        initRefreshAndLoad(this);
        UserManager.getInstance().addOnLoginListener(onLoginListener);
        mUUID = TrackUtils.createUUID();
        indexVideoId = getIntent().getIntExtra("indexId", 0);
        platId = getIntent().getIntExtra("platId", 0);
        matrixId = getIntent().getIntExtra("matrix_id", 0);
        if (indexVideoId == 0) {
            indexVideoId = getIntent().getIntExtra("video_id", 0);
        }
        // A "page" extra of 3 gives 30 items per request, and a missing extra gives 1 × 10 = 10.
        pageSize = getIntent().getIntExtra("page", 1) * 10;
        dyAdapter = new VideoDyAdapter(this, matrixId);
        recycler_dy.setAdapter(dyAdapter);
        // Plate mode skips the cls and type extras and the matrix lookup; both branches end in
        // getConfig and so in loadData.
        if (platId > 0) {
            getConfig();
        } else {
            mediaCls = getIntent().getIntExtra("cls", 0);
            mediaType = getIntent().getIntExtra("type", 0);
            loadMatrixId();
            getConfig();
        }
        setClick();
    }

    /**
     * Created in onInitComplete and null until then, which is why onDestroy checks it.
     */
    private Handler handler;
    /**
     * Adds a point for the video at itemIndex and reschedules itself after the configured number
     * of seconds, for example 5 giving 5000 ms, while handleUpload returns true. When handleUpload
     * returns false, or itemIndex is outside the list, nothing is posted again and the loop ends.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (itemIndex < videoItemList.size() && itemIndex >= 0) {
                VideoItem videoItem = videoItemList.get(itemIndex);
                PointUtils.Companion.addPoint(PointUtils.Companion.getVideo(), String.valueOf(videoItem.getVideo_id()));
                boolean status = PointUtils.Companion.handleUpload(PointUtils.Companion.getVideo());
                if (status) {
                    handler.postDelayed(this, PointUtils.Companion.getConfig(PointUtils.Companion.getVideo()) * 1000L);
                } else {
                    handler.removeCallbacks(this);
                }
            }
        }
    };

    /**
     * The list loads after the config call finishes with either outcome, so a config failure does
     * not block the feed.
     */
    private void getConfig() {
        Disposable disposable = VideoUtils.initConfig(this, new ConfigCallBack() {
            @Override
            public void onSuccess(AppConfig.Config config) {
                loadData();
            }

            @Override
            public void onFailder() {
                loadData();
            }
        });
        mDisposables.add(disposable);
    }

    /**
     * 定位
     */
    private void gotoPosition() {
        // -1 means the first page did not contain the start video: a toast is shown and the feed
        // falls back to position 0.
        if (indexNum < 0) {
            ToastUtil.showToast("该视频已被删除或已下架");
            indexNum = 0;
        }
        // Position 0 is already on screen, so only a later position needs a scroll.
        if (indexNum > 0 && indexNum < videoItemList.size()) {
            recycler_dy.scrollToPosition(indexNum);
        }
        // With an empty list indexNum is 0, which fails this check, so no tracking is sent.
        if (indexNum < videoItemList.size())
            VideoUtils.trackShowDetails(videoItemList.get(indexNum).getVideo_id(), "视频", mUUID);
    }


    /**
     * Pull-to-refresh is disabled and only the load-more footer works; it clears the start id and
     * calls loadData, which returns at once while mLoadBlocked is set.
     */
    private void initRefreshAndLoad(Context context) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        mRefreshLayout.setFooterHeight(80);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);
        mRefreshLayout.setDisableContentWhenRefresh(false);
        mRefreshLayout.setDisableContentWhenLoading(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            indexVideoId = 0;
            loadData();
        });
    }

    private void setClick() {
        image_back.setOnClickListener(v -> finish());

        //从上到下滑动监听
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // When the start video was found, playback begins there; otherwise nowPlayIndex
                // keeps its current value.
                if (indexNum >= 0)
                    nowPlayIndex = indexNum;
                //自动播放当前位置的视频
                playVideo(nowPlayIndex);

                // The handler is created here, so the point-report loop starts only after the
                // first layout and waits the configured seconds before its first run.
                handler = new Handler();
                handler.postDelayed(runnable, PointUtils.Companion.getConfig(PointUtils.Companion.getVideo()) * 1000L);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                //释放监听播放
                releaseVideo(position);//isNext 向上还是向下滑动
                // Stops the player and closes the viewing record for the page that left the
                // screen.
                releaseTracker(position);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                //播放监听
                playVideo(position);
                // Selecting a page also moves itemIndex, so the sheet and counters act on the
                // video now playing.
                nowPlayIndex = position;
                itemIndex = position;
                // Prefetches when the selected page is one of the last two. With 10 items,
                // selecting position 8 or 9 loads more, and repeats are dropped while a request is
                // in flight.
                if (position >= videoItemList.size() - 2) {
                    indexVideoId = 0;
                    loadData();
                }
            }
        });
    }


    private void findID() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recycler_dy = findViewById(R.id.recycler_dy);
        image_back = findViewById(R.id.image_back);
        // Vertical paging, so each swipe up or down moves one whole video.
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recycler_dy.setLayoutManager(layoutManager);
    }


    /**
     * 释放播放，数据埋点
     *
     * @param position
     */
    private void releaseVideo(int position) {
        // Returns when the page's view is gone. Otherwise it releases all players, not only this
        // page's, and sends the dismiss and stop events under the current mUUID.
        if (position < 0) return;
        View itemView = recycler_dy.getLayoutManager().findViewByPosition(position);
        if (itemView == null) return;
        GSYVideoManager.releaseAllVideos();
        if (videoItemList != null && videoItemList.size() > 0) {
            VideoUtils.disDetails(videoItemList.get(position).getVideo_id(), "视频", mUUID);
            VideoUtils.stopVideo(videoItemList.get(position).getVideo_id(), "视频", mUUID);

        }
    }

    /**
     * comeIneTracker runs before the view check, so the viewing timer restarts even when the page
     * is not laid out yet.
     */
    private void playVideo(int position) {
        comeIneTracker(position);
        View itemView = recycler_dy.getLayoutManager().findViewByPosition(position);
        if (itemView == null) return;
        FcDyPlayer dyPlayer = itemView.findViewById(R.id.fc_dy_player);
        // Playback starts 200 ms later through the player view's message queue instead of right
        // away.
        dyPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                dyPlayer.startVideo();
            }
        }, 200);
        // A fresh id is made per play; the earlier id was already used by releaseVideo for the
        // previous page.
        mUUID = TrackUtils.createUUID();
        final VideoItem videoItem = videoItemList.get(position);
        if (videoItem == null) return;
        StatisticsManager.newsVideoPlay(
                CommonUtils.getUserMobile(),
                String.valueOf(videoItem.getVideo_id()),
                videoItem.getVideo_title(), 0, false);
        VideoUtils.trackShow(videoItem.getVideo_id(), "视频");
        VideoUtils.trackShowDetails(videoItem.getVideo_id(), "视频", mUUID);
        VideoUtils.playVideo(videoItem.getVideo_id(), "视频", mUUID);
        // Without a matrix id below 1, the scan is counted through IncVideoUtils with the
        // "scan_num" field; otherwise through the short-video scan endpoint. The response is
        // ignored and errors are only printed.
        if (matrixId < 1) {
            Disposable disposable = IncVideoUtils.incVideoScan(
                    this,
                    videoItem.getVideo_id(),
                    "scan_num"
            );
            mDisposables.add(disposable);
        } else {

            Disposable disposable = Api.getInstance().service
                    .scanShortVideo(
                            videoItem.getVideo_id(),
                            ServerConfig.getUserId(VideoDyItemActivity.this)
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(shortVideoResp -> {
                    }, Throwable::printStackTrace);
            mDisposables.add(disposable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Replaces each liked plate id's value with that video's current thumbs-up count. A put on
        // a key the map already holds changes only the value, not the map's keys.
        for (Map.Entry<Integer, Integer> entry : likeMap.entrySet()) {
            for (int i = 0; i < videoItemList.size(); i++) {
                if (entry.getKey() == videoItemList.get(i).getPlate_video_id()) {
                    likeMap.put(entry.getKey(), videoItemList.get(i).getThumbs_up_num());
                }
            }
        }
        // Other screens receive the map on EventBus only when at least one like or unlike happened
        // here.
        if (likeMap != null && likeMap.size() > 0)
            EventBus.getDefault().post(likeMap);
        // The player is paused only when a current page exists and its view is still laid out.
        if (nowPlayIndex > -1) {
            View itemView = recycler_dy.getLayoutManager().findViewByPosition(nowPlayIndex);
            if (itemView == null) return;
            GSYVideoManager.onPause();
        }

    }


    @Override
    protected void onResume() {
        // Players resume before the base class handles onResume.
        GSYVideoManager.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases players, detaches the login listener and closes tracking for itemIndex.
        // Clearing the disposables stops pending callbacks from touching the finished screen, and
        // removing the runnable ends the point loop.
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        UserManager.getInstance().removeOnLoginListener(onLoginListener);
        if (videoItemList != null && !videoItemList.isEmpty()) {
            VideoUtils.disDetails(videoItemList.get(itemIndex).getVideo_id(), "视频", mUUID);
            VideoUtils.stopVideo(videoItemList.get(itemIndex).getVideo_id(), "视频", mUUID);
        }
        mDisposables.clear();
        if (handler != null)
            handler.removeCallbacks(runnable);
    }


    /**
     * The sheet and its adapter are built on the first call only and reused afterwards. Each call
     * then resets to comment page 1, updates the per-video matrix flag and count, and reloads the
     * list before showing.
     */
    @Override
    public void CommItemClick(int index) {
        commentPage = 1;

        this.itemIndex = index;
        VideoItem videoItem = videoItemList.get(index);
        if (sheetDialog == null) {
            View mView = View.inflate(this, R.layout.dyin_dialog_layout, null);
            text_comm_num = mView.findViewById(R.id.text_comm_num);
            image_close = mView.findViewById(R.id.image_close);
            comm_recycler = mView.findViewById(R.id.comm_recycler);
            linear_bottom = mView.findViewById(R.id.linear_bottom);
            RefreshLayout btmRefreshLayout = mView.findViewById(R.id.btm_refresh);
            btmRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
            btmRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
            btmRefreshLayout.setEnableRefresh(false);
            btmRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                getFirstComment(true);
                refreshLayout.finishLoadMore();
            });
            sheetDialog = new BottomSheetDialog(this);
            sheetDialog.setContentView(mView);
            //设置可伸缩高度
            View parent = (View) mView.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            //获取控件的高度属性
            mView.measure(0, 0);
            //获取高度
            int height = mView.getMeasuredHeight();
            //设置显示高度
            behavior.setPeekHeight(height);
            //获取改变后的属性
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            // Pins the sheet's content to the top of its parent.
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            parent.setLayoutParams(params);
            comm_recycler.setNestedScrollingEnabled(false);
            comm_recycler.setLayoutManager(new LinearLayoutManager(this));
            videoCommentAdapter = new VideoCommentAdapter(listFirstComment, this, true, true);
            // Plate videos use matrix flag 0; otherwise the adapter gets the video's matrix id and
            // the viewer's matrix id.
            if (platId > 0) {
                videoCommentAdapter.setMatrixComein(0);
            } else {
                videoCommentAdapter.setMatrixComein(videoItem.getMatrix_id());
                videoCommentAdapter.setMatrixId(matrixId);
            }
            videoCommentAdapter.setDeleteComment(this::deleteComment);
            videoCommentAdapter.setOnReportListener((s, bean) -> {
                report(bean, s, videoCommentAdapter);
            });

            comm_recycler.setAdapter(videoCommentAdapter);
            image_close.setOnClickListener(v -> sheetDialog.dismiss());

            // Opening input from the sheet clears the flag, so a posted comment reloads this list
            // on return.
            linear_bottom.setOnClickListener(v -> {
                isItemBottomTextClick = false;
                showDyDialog(itemIndex);
            });

            // Opens the reply screen for the tapped first-level comment; its result (request 1003)
            // adjusts that comment's reply count and the total.
            videoCommentAdapter.setOnItemClickListener(position -> {
                VideoItem item = videoItemList.get(itemIndex);

                Intent intent = new Intent(VideoDyItemActivity.this, SecondaryCommActivity.class);
                intent.putExtra("videoId", listFirstComment.get(position).getVideo_id());
                intent.putExtra("commentId", listFirstComment.get(position).getComment_id() + "");
                intent.putExtra("platId", platId);
                intent.putExtra("pid", listFirstComment.get(position).getComment_id());
                intent.putExtra("video_matrixId", item.getMatrix_id());
                intent.putExtra("matrix_id", matrixId);
                intent.putExtra("video_title", item.getVideo_title());
                intent.putExtra("share_url", item.getShare_url());
                startActivityForResult(intent, 1003);
            });

            sheetDialog.setCanceledOnTouchOutside(true);
        }
        // The sheet is reused across videos, so the matrix flag is refreshed on every open outside
        // plate mode.
        if (platId <= 0) {
            videoCommentAdapter.setMatrixComein(videoItem.getMatrix_id());
        }
        setCommentCount(videoItem.getComment_num());
        getFirstComment(false);
        sheetDialog.show();

    }

    /**
     * CommonUtils.toLogin returns null when nobody is logged in, and the method then stops.
     */
    private void deleteComment(VideoCommentResult.ListBean bean) {
        User user = CommonUtils.toLogin(VideoDyItemActivity.this);
        if (user == null) return;
        // Deletion is allowed when the video belongs to the viewer's matrix, or when the user wrote
        // the comment.
        if ((matrixId > 0 && videoItemList.get(itemIndex).getMatrix_id() == matrixId) ||
                Objects.equals(user.getId(), String.valueOf(bean.getMember_id()))) {
            Disposable disposable = Api.getInstance().service
                    .deleteComment(bean.getComment_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResult -> {
                        ToastUtil.showToast("删除成功");
                        GSEventManager.getInstance(VideoDyItemActivity.this)
                                .deleteComment();
                        VideoItem videoItem = videoItemList.get(itemIndex);
                        int commentNum = videoItem.getComment_num();
                        // A removed first-level comment takes its replies with it. With 12
                        // comments and child_count 3, the count becomes 12 − 3 − 1 = 8.
                        commentNum = commentNum - bean.getChild_count() - 1;
                        videoItem.setComment_num(commentNum);
                        setCommentCount(commentNum);
                        changeCommNum(commentNum);
                        // After a deletion the list is fetched again from page 1 instead of being
                        // edited locally.
                        commentPage = 1;
                        getFirstComment(false);
                    }, Throwable::printStackTrace);
            mDisposables.add(disposable);
        } else {
            ToastUtil.showToast("没有删除该评论的权限");
        }
    }

    /**
     * Without a logged-in user with an id, no request is sent and the comment is removed locally
     * as if the report succeeded. The report type depends on whether the adapter holds a matrix id
     * above 0.
     */
    private void report(VideoCommentResult.ListBean videoComment, String reason, VideoCommentAdapter adapter) {
        final User user = UserManager.getInstance().getUser();
        if (user == null || TextUtils.isEmpty(user.getId())) {
            reportSucceed(videoComment, reason, adapter);
            return;
        }
        String type = (adapter.matrixId > 0) ? "fcmatrix" : "fcvideo";
        Disposable disposable = Api.getInstance().service
                .report(
                        user.getId(),
                        user.getName(),
                        videoComment.getComment_id(),
                        videoComment.getComment_content(),
                        videoComment.getId(),
                        videoComment.getMember_nickname(),
                        type,
                        reason
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    reportSucceed(videoComment, reason, adapter);
                }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    private void reportSucceed(VideoCommentResult.ListBean videoComment, String reason, VideoCommentAdapter adapter) {
        // One fixed reason string picks the first toast; any other reason picks the second.
        if ("不想看到此评论".equals(reason)) {
            ToastUtil.showToast("已屏蔽");
        } else {
            ToastUtil.showToast("举报成功");
        }
        adapter.removeComment(videoComment);
        // Decrements first, then floors at 0, so a count of 0 stays 0 and 5 becomes 4.
        mCurrentCommentCount = Math.max(0, --mCurrentCommentCount);
        setCommentCount(mCurrentCommentCount);
    }

    /**
     * Opened from the feed item, so a posted comment updates the counters but leaves the sheet's
     * list alone.
     */
    @Override
    public void ItemTxtClick(int index) {
        this.itemIndex = index;
        isItemBottomTextClick = true;
        showDyDialog(index);
    }

    @Override
    public void onClickListener(int position, boolean isPraise, final CheckBox checkBox, final TextView textView) {
        // Plate likes record the plate video id with a 0 placeholder, which onPause replaces with
        // the real count; the two modes call different praise requests.
        if (platId > 0) {
            if (position < videoItemList.size())
                likeMap.put(videoItemList.get(position).getPlate_video_id(), 0);
            new VideoPlayRequest(this, videoItemList.get(position))
                    .videoPraiseRequest(isPraise, checkBox, textView, "短视频");
        } else {
            new VideoPlayRequest(this, videoItemList.get(position))
                    .videoShortPraise(isPraise, checkBox, textView, "短视频");
        }
    }

    @Override
    public void MatrixAttent(int index, ImageView image_attent) {
        // Stops when CommonUtils.toLogin gives no user.
        User user = CommonUtils.toLogin(this);
        if (user == null)
            return;

        VideoItem videoItem = videoItemList.get(index);
        // A video with is_follow 1 sends the unfollow request, and any other value sends the
        // follow request.
        Disposable disposable = (videoItem.getIs_follow() == 1
                ? Api.getInstance().service
                        .cancelFollowMatrix(videoItem.getMatrix_id(), user.getId())
                : Api.getInstance().service
                        .followMatrix(videoItem.getMatrix_id(), user.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    // The server message is shown for every response; the state changes only for
                    // code 200.
                    ToastUtil.showToast(baseResult.msg);
                    if (baseResult.code == 200) {
                        videoItem.setIs_follow(videoItem.getIs_follow() == 0 ? 1 : 0);
                        // Copies the new state to every loaded item from the same matrix, so other
                        // pages by that creator match after the refresh.
                        for (int i = 0; i < videoItemList.size(); i++) {
                            if (videoItemList.get(i).getMatrix_id() == videoItem.getMatrix_id()) {
                                videoItemList.get(i).setIs_follow(videoItem.getIs_follow());
                            }
                        }
                        dyAdapter.notifyDataSetChanged();
                    }

                }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /**
     * Starts the comment input screen for the item; a successful post comes back as request 1001.
     */
    private void showDyDialog(int index) {
        Intent intent = new Intent(VideoDyItemActivity.this, VideoDYinDialog.class);
        intent.putExtra("videoId", videoItemList.get(index).getVideo_id());
        intent.putExtra("platId", platId);
        intent.putExtra("video_title", videoItemList.get(index).getVideo_title());
        intent.putExtra("share_url", videoItemList.get(index).getShare_url());
        startActivityForResult(intent, 1001);
    }

    /**
     * Plate mode asks for up to 99 comments per page with status 1; the other mode asks for 10. In
     * both, a fresh load clears the list before appending, and the page number advances only on a
     * non-empty reply.
     */
    public void getFirstComment(final boolean isLoadmore) {
        if (platId > 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("index", commentPage);
            map.put("page_size", 99);
            map.put("video_id", videoItemList.get(itemIndex).getVideo_id());
            map.put("status", 1);
            map.put("login_member_id", ServerConfig.getUserId(VideoDyItemActivity.this));
            Disposable disposable = Api.getInstance().service
                    .getFirstVideoComment(map)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<APIResult<VideoCommentResult>>() {
                        @Override
                        public void accept(APIResult<VideoCommentResult> videoCommentResultAPIResult) throws Exception {
                            if (isLoadmore == false)
                                listFirstComment.clear();
                            if (videoCommentResultAPIResult.getData().getList().size() > 0)
                                commentPage++;
                            listFirstComment.addAll(videoCommentResultAPIResult.getData().getList());
                            videoCommentAdapter.notifyDataSetChanged();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("test", "onError");
                            throwable.printStackTrace();
                        }
                    });
            mDisposables.add(disposable);
        } else {
            String userId = ServerConfig.getUserId(VideoDyItemActivity.this);
            Disposable disposable = Api.getInstance().service
                    .getVideoComments(videoItemList.get(itemIndex).getVideo_id(), 0, userId,
                            commentPage, 10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commentResp -> {
                        if (isLoadmore == false)
                            listFirstComment.clear();
                        if (commentResp.listBeanList.size() > 0)
                            commentPage++;
                        listFirstComment.addAll(commentResp.listBeanList);
                        videoCommentAdapter.notifyDataSetChanged();
                    }, throwable -> {
                        throwable.printStackTrace();
                    });
            mDisposables.add(disposable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen rebuilt while the input or replies page was in front (rotation, process death)
        // gets the result before its list loads again; the list then brings the counts.
        if (itemIndex >= videoItemList.size())
            return;
        VideoItem videoItem = videoItemList.get(itemIndex);
        // The count changes only when the returned video id matches the item at itemIndex, and
        // each posted comment adds one.
        if (requestCode == 1001 && resultCode == VideoDYinDialog.RESULT_COMMENTED) {
            if (data != null) {
                int videoId = data.getIntExtra("videoID", 0);
                if (videoItem.getVideo_id() == videoId) {
                    int commentNum = videoItem.getComment_num();
                    commentNum += 1;
                    videoItem.setComment_num(commentNum);
                    // Only a post started from the sheet reloads the sheet's list and header.
                    // changeCommNum then always updates the feed page's counter, which also covers
                    // posts started from the feed text.
                    if (isItemBottomTextClick == false) {
                        commentPage = 1;
                        getFirstComment(false);
                        setCommentCount(commentNum);
                    }
                    changeCommNum(commentNum);
                }
            }
        } else if (requestCode == 1003 && resultCode == SecondaryCommActivity.RESULT_REPLIES) {

            if (data == null)
                return;
            String commentId = data.getStringExtra("commentId");
            int numChange = data.getIntExtra("num_change", 0);
            for (VideoCommentResult.ListBean mListBean : listFirstComment) {
                if (commentId.equals(mListBean.getComment_id() + "")) {
                    mListBean.setChild_count(mListBean.getChild_count() + numChange);
                    int commentNum = videoItem.getComment_num();
                    commentNum = commentNum + numChange;
                    videoItem.setComment_num(commentNum);
                    setCommentCount(commentNum);
                    changeCommNum(commentNum);
                    break;
                }
            }
            videoCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更改评论条数
     *
     * @param commentNum
     */
    private void setCommentCount(final int commentNum) {
        if (text_comm_num != null) {
            text_comm_num.setText(commentNum + "条评论");
        }
        mCurrentCommentCount = commentNum;
        changeCommNum(commentNum);
    }

    private void changeCommNum(int commentNum) {
        // A negative count leaves the item's counter as it was.
        if (commentNum < 0)
            return;
        // Writes into the page view at itemIndex, not into the page currently selected.
        View itemView = recycler_dy.getLayoutManager().findViewByPosition(itemIndex);
        // A page not laid out takes the count from its video item when it is bound again.
        if (itemView == null) return;
        TextView text_comment = itemView.findViewById(R.id.text_comment);
        text_comment.setText(String.valueOf(commentNum));
    }

    private void loadData() {
        // The flag is set before the request and cleared only when another page may follow. On
        // errors or end of data it stays set, so later calls return here.
        if (mLoadBlocked) return;
        mLoadBlocked = true;
        String userId = ServerConfig.getUserId(VideoDyItemActivity.this);
        if (platId > 0) {
            Disposable disposable = Api.getInstance().service
                    .getVideoDyMoreList(platId, mPage, pageSize, indexVideoId, userId, 1, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        // A reply without page data ends loading for the screen.
                        if (res.page == null || res.page.list == null) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }

                        videoItemList.addAll(res.page.list);
                        dyAdapter.addList(videoItemList);
                        if (mPage == 1) {
                            // On page 1 the whole list is searched for the start video, so
                            // indexNum becomes its position.
                            for (int i = 0; i < videoItemList.size(); i++) {
                                if (indexVideoId == videoItemList.get(i).getVideo_id()) {
                                    indexNum = i;
                                    break;
                                }
                            }
                            gotoPosition();
                        }
                        mPage += 1;
                        // With totalPage 3, loading page 3 makes mPage 4, which is above 3, so the
                        // footer shows no more data and loading stays blocked.
                        if (mPage > res.page.totalPage) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mLoadBlocked = false;
                            mRefreshLayout.finishLoadMore(300);
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    });
            mDisposables.add(disposable);
        } else {
            Disposable disposable = Api.getInstance().service
                    .getShortVideoItems(mediaCls, mediaType, matrixId, userId, indexVideoId,
                            mPage, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ShortVideoResp>() {
                        @Override
                        public void accept(ShortVideoResp shortVideoResp) throws Exception {

                            // This endpoint gives no page total, so a null or empty list is what
                            // ends loading.
                            if (shortVideoResp.videoItemList != null && !shortVideoResp.videoItemList.isEmpty()) {
                                // After page 1, the start video is dropped from new pages so it
                                // does not appear twice.
                                if (mPage > 1) {
                                    for (VideoItem item : shortVideoResp.videoItemList) {
                                        if (indexVideoId == item.getVideo_id()) {
                                            shortVideoResp.videoItemList.remove(item);
                                        }
                                    }
                                }
                                videoItemList.addAll(shortVideoResp.videoItemList);
                                dyAdapter.addList(videoItemList);
                                if (mPage == 1) {
                                    for (int i = 0; i < videoItemList.size(); i++) {
                                        if (indexVideoId == videoItemList.get(i).getVideo_id()) {
                                            indexNum = i;
                                            break;
                                        }
                                    }
                                    gotoPosition();
                                }
                                mPage += 1;
                                mLoadBlocked = false;
                                mRefreshLayout.finishLoadMore();
                            } else {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    });
            mDisposables.add(disposable);
        }
    }

    /**
     * Replaces matrixId with the viewer's matrix id from the server and passes it to the comment
     * adapter when the sheet exists; the feed adapter keeps the value it was built with.
     */
    private void loadMatrixId() {
        Disposable disposable = Api.getInstance().service
                .getMatrixId(ServerConfig.getUserId(VideoDyItemActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    this.matrixId = it.dataResp.matrix_id;
                    if (videoCommentAdapter != null) {
                        videoCommentAdapter.setMatrixId(this.matrixId);
                        videoCommentAdapter.notifyDataSetChanged();
                    }
                }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /**
     * Set when a page starts playing and read when a page is released, to measure viewing time.
     */
    private long mComeInTime = 0L;

    /**
     * The adapter returns null for positions it does not hold, and then no event is sent and the
     * timer is not reset. The event reports a duration of 0 for the start of a view.
     */
    private void comeIneTracker(int position) {
        VideoItem videoItem = dyAdapter.getVideoItem(position);
        if (videoItem != null) {
            mComeInTime = System.currentTimeMillis();
            StatisticsManager.showDetails(CommonUtils.getUserMobile(),
                    String.valueOf(videoItem.getVideo_id()),
                    videoItem.getVideo_title(),
                    "", "0",
                    0, "0", "0",
                    "com.pelbelio.news.mobile.live_xm.video.VideoDyItemActivity", videoItem.getVideo_intro());
        }
    }

    private void releaseTracker(int position) {
        VideoItem videoItem = dyAdapter.getVideoItem(position);
        if (videoItem != null) {
            long releaseTime = System.currentTimeMillis();
            // Whole seconds since the last play started, cut down by integer division: 12,500 ms
            // gives 12.
            int playDuration = (int) ((releaseTime - mComeInTime) / 1000L);
            StatisticsManager.showDetails(CommonUtils.getUserMobile(),
                    String.valueOf(videoItem.getVideo_id()),
                    videoItem.getVideo_title(),
                    "", "0",
                    playDuration, "0", String.valueOf(System.currentTimeMillis()),
                    "com.pelbelio.news.mobile.live_xm.video.VideoDyItemActivity", videoItem.getVideo_intro());
        }
    }
}
