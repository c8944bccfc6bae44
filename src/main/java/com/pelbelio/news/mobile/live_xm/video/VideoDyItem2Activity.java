/*
 * Shows a vertical, one-page-at-a-time feed of short videos, seeded from video ids passed in the
 * launching intent and extended by paged server requests as the user nears the end. Each selected
 * page either plays at once or first fetches its video details, while paired tracker calls time
 * how long the page stayed visible. A repeating handler task reports view points for the current
 * video, and a lazily built bottom sheet lists, pages, deletes and reports first-level comments.
 * Comment totals are kept in step across the video item, the sheet header and the page label,
 * including results returned from the compose and reply screens.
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
import com.pelbelio.news.mobile.live_xm.pojo.VideoDetailRes;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.pojo.VideoListRes;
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
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives comment, text, like and follow clicks from the video adapter through its item callback
 * interface; every list, paging counter and request subscription lives in the fields below and is
 * scoped to this screen's lifetime.
 */
public class VideoDyItem2Activity extends BaseActivity implements VideoDyAdapter.DyCommentItemClick {

    private static final String TAG = VideoDyItem2Activity.class.getName();
    /**
     * Holds every network subscription started here so that onDestroy can clear them all at once
     * and no late callback touches views after teardown.
     */
    private final Disposables mDisposables = new Disposables();
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recycler_dy;
    private TextView text_comm_num;
    private VideoDyAdapter dyAdapter;
    private BottomSheetDialog sheetDialog;
    private boolean isInit;
    /**
     * Keys are plate video ids the user toggled a like on; values start at 0 and are filled with
     * the live thumbs-up count in onPause before the map is broadcast.
     */
    private final Map<Integer, Integer> likeMap = new HashMap<>();
    /**
     * Shared by reference with the comment adapter, so clearing or appending here followed by a
     * notify is what changes the sheet's list.
     */
    private final List<VideoCommentResult.ListBean> listFirstComment = new ArrayList<>();
    /**
     * One-based index of the next comment page to request; reset to 1 whenever the list is
     * reloaded from the start.
     */
    private int commentPage = 1;
    private VideoCommentAdapter videoCommentAdapter;
    /**
     * True when the compose screen was opened from the page's own text entry rather than from the
     * sheet, which decides whether the sheet list reloads on return.
     */
    private boolean isItemBottomTextClick = false;
    private Handler handler;
    /**
     * Position of the page treated as current; every getCurrentVideo lookup, the point task and
     * the comment code read it.
     */
    private int itemIndex = 0;
    /**
     * mPage starts at 2 and is advanced after each successful loadMore; pageSize is raised to at
     * least the number of ids supplied by the intent.
     */
    private int mPlateId = 0, mPage = 2, pageSize = 10;
    private int mVideoId = 0;
    private List<VideoItem> videoItemList = new ArrayList<>();
    /**
     * Repeating view-point task: while itemIndex is a valid position it adds a point for that
     * video and reschedules itself only while handleUpload returns true, waiting the configured
     * number of seconds (a config of 30 gives a 30000 ms delay); an index out of range ends the
     * chain without reposting.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (itemIndex < videoItemList.size() && itemIndex >= 0) {
                VideoItem currentVideo = videoItemList.get(itemIndex);
                PointUtils.Companion.addPoint(PointUtils.Companion.getVideo(), String.valueOf(currentVideo.getVideo_id()));
                boolean handleUpload = PointUtils.Companion.handleUpload(PointUtils.Companion.getVideo());
                if (handleUpload) {
                    handler.postDelayed(this, PointUtils.Companion.getConfig(PointUtils.Companion.getVideo()) * 1000L);
                } else {
                    handler.removeCallbacks(this);
                }
            }
        }
    };
    /**
     * Last count written by setCommentCount; reportSucceed decrements this copy rather than the
     * video item's count.
     */
    private int mCurrentCommentCount;

    public static final String IDS_ARRAY = "video_ids_array";
    public static final String CURRENT_INDEX = "video_current";
    public static final String PLATE_ID = "plate_id";

    /**
     * Fixed platform id passed to the compose and reply screens.
     */
    private static final int PLAT_ID = 666666;
    /**
     * Wall-clock start of the current page view, set by comeIneTracker and read by releaseTracker.
     */
    private long mComeInTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_dy_item);
        // Toolkit initialization, status bar styling and view lookup happen before any intent data
        // is read, since findID and initRefreshAndLoad need the views in place.
        TmDevkit.init(VideoDyItem2Activity.this);
        StatusBarUtils.translucentStatusBar(this, true);
        findID();
        initRefreshAndLoad(VideoDyItem2Activity.this);

        // Each id becomes a placeholder item holding only its video id; the rest of its fields
        // arrive later through getVideoDetail. With 15 ids pageSize becomes 15, with 4 ids it
        // stays 10.
        int[] ids = getIntent().getIntArrayExtra(IDS_ARRAY);
        if (ids != null && ids.length > 0) {
            pageSize = Math.max(ids.length, pageSize);
            for (int id : ids) {
                VideoItem vi = new VideoItem();
                vi.setVideo_id(id);
                videoItemList.add(vi);
            }
        }

        itemIndex = getIntent().getIntExtra(CURRENT_INDEX, 0);
        mPlateId = getIntent().getIntExtra(PLATE_ID, 0);
        mVideoId = getIntent().getIntExtra("video_id", 0);

        // Clamps a bad starting index, including any index when no ids were passed and the list is
        // empty, to 0.
        if (itemIndex < 0 || itemIndex >= videoItemList.size()) {
            itemIndex = 0;
        }

        dyAdapter = new VideoDyAdapter(VideoDyItem2Activity.this, 0);
        dyAdapter.addList(videoItemList);
        // The adapter is attached and scrolled to the start page in both callbacks, so the feed
        // appears whether the app config loads or fails; until one of them runs, the recycler has
        // no adapter and no page callbacks fire.
        Disposable disposable = VideoUtils.initConfig(VideoDyItem2Activity.this, new ConfigCallBack() {
            @Override
            public void onSuccess(AppConfig.Config data) {
                recycler_dy.setAdapter(dyAdapter);
                recycler_dy.scrollToPosition(itemIndex);
            }

            @Override
            public void onFailder() {
                recycler_dy.setAdapter(dyAdapter);
                recycler_dy.scrollToPosition(itemIndex);
            }
        });
        mDisposables.add(disposable);
    }

    /**
     * 设置刷新和加载
     */
    private void initRefreshAndLoad(Context context) {
        /**
         * 设置刷新&加载头部和尾部
         */
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        // Footer height is set in density-independent units by the refresh library.
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        mRefreshLayout.setFooterHeight(80);
        /**
         * 设置是否启用自动加载
         * 尾部是否跟随内容
         * Footer跟随内容 Header不跟随
         */
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);

        // Keeps the pager usable while the footer is loading; pull-to-refresh is switched off, so
        // the layout only appends through loadMore.
        mRefreshLayout.setDisableContentWhenRefresh(false);
        mRefreshLayout.setDisableContentWhenLoading(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadMore();
        });
    }


    /**
     * Binds the pager layout manager and its callbacks; page selection, release and first layout
     * all drive playback, tracking and paging from here.
     */
    private void findID() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recycler_dy = findViewById(R.id.recycler_dy);
        ImageView image_back = findViewById(R.id.image_back);
        ViewPagerLayoutManager manager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recycler_dy.setLayoutManager(manager);
        image_back.setOnClickListener(view -> {
            finish();
        });

        manager.setOnViewPagerListener(new OnViewPagerListener() {
            // Runs its body only once, guarded by isInit, to start the first page: play it if its
            // source is known, otherwise fetch its details first, then schedule the first
            // view-point report.
            @Override
            public void onInitComplete() {
                if (!isInit) {
                    LogUtils.e(TAG, "onInitComplete ");
                    VideoItem videoItem = getCurrentVideo();
                    if (videoItem != null) {
                        if (!TextUtils.isEmpty(videoItem.getVideo_src())) {
                            playVideo(itemIndex);
                        } else {
                            getVideoDetail(itemIndex, videoItem.getVideo_id());
                        }
                    }
                    isInit = true;
                    // The handler is created only here, which is why onDestroy checks it for null
                    // before removing the task.
                    handler = new Handler();
                    handler.postDelayed(runnable, PointUtils.Companion.getConfig(PointUtils.Companion.getVideo()) * 1000L);
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                LogUtils.e(TAG, "onPageRelease " + position + " " + isNext);
                releaseVideo(position);
                releaseTracker(position);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                LogUtils.e(TAG, "onPageSelected " + position + " " + isBottom);
                // Reselecting the current page returns early so its video is not restarted or
                // tracked twice.
                if (position == itemIndex) {
                    return;
                }
                itemIndex = position;
                VideoItem videoItem = getCurrentVideo();

                if (!TextUtils.isEmpty(videoItem.getVideo_src())) {
                    playVideo(position);
                } else {
                    getVideoDetail(itemIndex, videoItem.getVideo_id());
                }

                // Fetches the next page once the last item is selected; with 10 items, position 9
                // is greater than 8 and triggers loadMore.
                if (position > videoItemList.size() - 2) {
                    loadMore();
                }
            }
        });
    }

    /**
     * Releases every player managed by the video manager, but only when a view is still laid out
     * for the page being released.
     */
    private void releaseVideo(int index) {
        if (index < 0) {
            return;
        }
        View itemView = recycler_dy.getLayoutManager().findViewByPosition(index);
        if (itemView == null) {
            return;
        }
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * The view-time start is recorded before the view lookup, so it is set even when the page is
     * not yet laid out and the method returns early.
     */
    private void playVideo(int index) {
        comeIneTracker(index);
        View itemView = recycler_dy.getLayoutManager().findViewByPosition(index);
        if (itemView == null) {
            return;
        }
        FcDyPlayer fcDyPlayer = itemView.findViewById(R.id.fc_dy_player);
        if (fcDyPlayer == null) {
            return;
        }
        VideoItem videoItem = dyAdapter.getVideoItem(index);
        // A player with no URL gets the source and cover, then starts its full play logic; a
        // player that already has a URL just starts again. Both wait 200 ms on the player's own
        // queue.
        if (fcDyPlayer.isEmptyUrl() && videoItem != null) {
            fcDyPlayer.setUrl(videoItem.getVideo_src(), videoItem.getVideo_img());
            fcDyPlayer.postDelayed(() -> {
                fcDyPlayer.startPlayLogic();
            }, 200);
        } else {
            fcDyPlayer.postDelayed(() -> {
                fcDyPlayer.startVideo();
            }, 200);
        }

        // The play statistic and the scan-count request are sent only for a known item, and the
        // request is tracked for teardown.
        if (videoItem != null) {
            StatisticsManager.newsVideoPlay(CommonUtils.getUserMobile(),
                    String.valueOf(videoItem.getVideo_id()), videoItem.getVideo_title(), 0, false);
            Disposable disposable = IncVideoUtils.incVideoScan(this, videoItem.getVideo_id(), "scan_num");
            mDisposables.add(disposable);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Overwrites each tracked like entry with the adapter's current thumbs-up count; this put
        // only replaces existing keys, so the map is not structurally changed during iteration.
        for (Map.Entry<Integer, Integer> e : likeMap.entrySet()) {
            for (int i = 0; i < dyAdapter.getItemCount(); i++) {
                VideoItem videoItem = dyAdapter.getVideoItem(i);
                if (e.getKey() == videoItem.getPlate_video_id()) {
                    likeMap.put(e.getKey(), videoItem.getThumbs_up_num());
                }
            }
        }

        // Broadcasts the like counts on the default event bus only when at least one like was
        // toggled during this visit.
        if (likeMap.size() > 0) {
            EventBus.getDefault().post(likeMap);
        }

        //目前没有考虑后台的情况，后台只是暂停了播放，并没有暂停计时
        if (itemIndex > -1) {
            // Pauses playback only if the current page still has a laid-out view.
            View itemView = recycler_dy.getLayoutManager().findViewByPosition(itemIndex);
            if (itemView != null) {
                GSYVideoManager.onPause();
            }
        }
    }

    @Override
    protected void onResume() {
        // Playback resumes before the superclass resume runs.
        GSYVideoManager.onResume();
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Players are released and subscriptions cleared after the superclass teardown, and the
        // point task is removed so it cannot repost after the screen is gone.
        GSYVideoManager.releaseAllVideos();
        mDisposables.clear();
        if (null != handler) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void CommItemClick(int position) {
        //视频回复返回默认是第一页
        commentPage = 1;
        // Opening the sheet for a page also makes that page current, so the later comment load and
        // counts target it.
        itemIndex = position;
        VideoItem currentItem = getCurrentVideo();
        // The sheet and its views are built once and reused; later openings only refresh the count
        // and reload page 1 of the comments.
        if (sheetDialog == null) {
            View inflate = View.inflate(this, R.layout.dyin_dialog_layout, null);
            text_comm_num = inflate.findViewById(R.id.text_comm_num);
            ImageView image_close = inflate.findViewById(R.id.image_close);
            RecyclerView comm_recycler = inflate.findViewById(R.id.comm_recycler);
            LinearLayout linear_bottom = inflate.findViewById(R.id.linear_bottom);
            RefreshLayout mRefreshLayout = inflate.findViewById(R.id.btm_refresh);
            mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
            mRefreshLayout.setEnableRefresh(false);
            // Loading more in the sheet appends the next comment page because it passes true to
            // getFirstComment.
            mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                getFirstComment(true);
                refreshLayout.finishLoadMore();
            });
            sheetDialog = new BottomSheetDialog(this);
            sheetDialog.setContentView(inflate);
            View parent = (View) inflate.getParent();
            BottomSheetBehavior from = BottomSheetBehavior.from(parent);
            // Measuring with zero specs means unspecified size, so the peek height becomes the
            // content's full natural height.
            inflate.measure(0, 0);
            from.setPeekHeight(inflate.getMeasuredHeight());

            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            // Pins the sheet's container to the top, centered horizontally, within the coordinator
            // layout.
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            parent.setLayoutParams(params);

            comm_recycler.setNestedScrollingEnabled(false);
            comm_recycler.setLayoutManager(new LinearLayoutManager(VideoDyItem2Activity.this));
            videoCommentAdapter = new VideoCommentAdapter(listFirstComment, this, true, true);
            videoCommentAdapter.setMatrixComein(0);
            // Delete and report actions from a comment row come back to deleteComment and report;
            // the report also removes the row from this adapter.
            videoCommentAdapter.setDeleteComment(this::deleteComment);
            videoCommentAdapter.setOnReportListener((reason, listBean) -> report(listBean, reason, videoCommentAdapter));
            comm_recycler.setAdapter(videoCommentAdapter);

            image_close.setOnClickListener(view -> {
                sheetDialog.dismiss();
            });
            // Opening the compose screen from inside the sheet clears the text-entry flag so that
            // a new comment reloads the sheet list on return.
            linear_bottom.setOnClickListener(view -> {
                isItemBottomTextClick = false;
                showDyDialog(itemIndex);
            });
            // Opens the replies screen for the tapped first-level comment with request code 1003,
            // handled in onActivityResult.
            videoCommentAdapter.setOnItemClickListener(index -> {
                Intent intent = new Intent(VideoDyItem2Activity.this, SecondaryCommActivity.class);
                intent.putExtra("videoId", listFirstComment.get(index).getVideo_id());//评论视频id
                intent.putExtra("commentId", "" + listFirstComment.get(index).getComment_id());//子类的父id也就是父类id、
                intent.putExtra("pid", listFirstComment.get(index).getComment_id());//父评论id
                intent.putExtra("platId", PLAT_ID);
                intent.putExtra("video_title", getCurrentVideo().getVideo_title());
                intent.putExtra("share_url", getCurrentVideo().getShare_url());
                VideoDyItem2Activity.this.startActivityForResult(intent, 1003);
            });


            sheetDialog.setCanceledOnTouchOutside(true);
        }
        // The header count comes from the current video item and is also copied to
        // mCurrentCommentCount through setCommentCount.
        setCommentCount(currentItem.getComment_num());
        getFirstComment(false);
        sheetDialog.show();
    }

    //删除评论
    private void deleteComment(VideoCommentResult.ListBean listBean) {
        // A null user from the login helper means the user is not signed in, and nothing is
        // requested.
        User user = CommonUtils.toLogin(VideoDyItem2Activity.this);
        if (user == null) {
            return;
        }
        // Only the comment's author, whose user id equals the comment's member id, can delete it.
        if (Objects.equals(user.getId(), String.valueOf(listBean.getMember_id()))) {
            // On success the deleted comment and all its replies leave the total: 20 comments
            // minus a comment with 3 replies gives 16. The sheet list then reloads from page 1.
            Disposable disposable = Api.getInstance().service.deleteComment(
                    listBean.getComment_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(basicResult -> {
                        ToastUtil.showToast("删除成功");

                        GSEventManager.getInstance(VideoDyItem2Activity.this).deleteComment();
                        VideoItem currentItem = getCurrentVideo();
                        int commentNum = currentItem.getComment_num() - listBean.getChild_count() - 1;
                        currentItem.setComment_num(commentNum);
                        setCommentCount(commentNum);
                        changeCommNum(commentNum);

                        commentPage = 1;
                        getFirstComment(false);
                    }, throwable -> throwable.printStackTrace());
            mDisposables.add(disposable);
        } else {
            ToastUtil.showToast("没有删除该评论的权限");
        }
    }

    //举报视频评论
    private void report(VideoCommentResult.ListBean listBean, String reason, VideoCommentAdapter videoCommentAdapter) {
        // Without a signed-in user id the report is not sent to the server; the comment is still
        // hidden locally as if it had succeeded.
        User user = UserManager.getInstance().getUser();
        if (user == null || TextUtils.isEmpty(user.getId())) {
            reportSucceed(listBean, reason, videoCommentAdapter);
            return;
        }

        Disposable disposable = Api.getInstance().service.report(user.getId(), user.getName(), listBean.getComment_id(),
                listBean.getComment_content(), listBean.getId(), listBean.getMember_nickname(),
                "fcvideo", reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(basicResult -> reportSucceed(listBean, reason, videoCommentAdapter),
                        throwable -> throwable.printStackTrace());
        mDisposables.add(disposable);
    }

    private void reportSucceed(VideoCommentResult.ListBean listBean, String reason,
                               VideoCommentAdapter videoCommentAdapter) {
        // Only the exact hide reason string shows the blocked toast; any other reason shows the
        // report-success toast.
        if ("不想看到此评论".equals(reason)) {
            ToastUtil.showToast("已屏蔽");
        } else {
            ToastUtil.showToast("举报成功");
        }
        videoCommentAdapter.removeComment(listBean);
        // Decrements the stored count but never below zero: 5 becomes 4, 0 stays 0.
        mCurrentCommentCount = Math.max(0, --mCurrentCommentCount);
        setCommentCount(mCurrentCommentCount);
    }

    @Override
    public void MatrixAttent(int position, ImageView view) {
        //品牌号关注   无
    }

    @Override
    public void ItemTxtClick(int position) {
        itemIndex = position;
        isItemBottomTextClick = true;
        showDyDialog(position);
    }

    @Override
    public void onClickListener(int position, boolean click, CheckBox check_praise, TextView text_agree) {
        // The range check only guards recording the like; the praise request below is built for
        // the same position regardless.
        if (position < dyAdapter.getItemCount()) {
            likeMap.put(dyAdapter.getVideoItem(position).getPlate_video_id(), 0);
        }
        VideoPlayRequest videoPlayRequest = new VideoPlayRequest(this, dyAdapter.getVideoItem(position));
        videoPlayRequest.videoPraiseRequest(click, check_praise, text_agree, "短视频");
    }

    /**
     * Opens the compose screen for the current video with request code 1001, whose result updates
     * the comment counts.
     */
    private void showDyDialog(int position) {
        VideoItem currentItem = getCurrentVideo();
        if (currentItem == null) {
            return;
        }
        Intent intent = new Intent(VideoDyItem2Activity.this, VideoDYinDialog.class);
        intent.putExtra("videoId", currentItem.getVideo_id());
        intent.putExtra("platId", PLAT_ID);
        intent.putExtra("video_title", currentItem.getVideo_title());
        intent.putExtra("share_url", currentItem.getShare_url());
        startActivityForResult(intent, 1001);
    }

    //获取首级评论
    public void getFirstComment(boolean click) {
        // Requests up to 99 first-level comments for the current video at commentPage; a false
        // argument replaces the list, true appends to it.
        VideoItem currentItem = getCurrentVideo();
        if (currentItem == null) {
            return;
        }
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("index", commentPage);
        queryMap.put("page_size", 99);
        queryMap.put("video_id", currentItem.getVideo_id());
        queryMap.put("status", 1);
        queryMap.put("login_member_id", ServerConfig.getUserId(VideoDyItem2Activity.this));
        Disposable disposable = Api
                .getInstance()
                .service.getFirstVideoComment(queryMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (!click) {
                        listFirstComment.clear();
                    }

                    // The page counter advances only on a non-empty page, so an empty reply leaves
                    // the same page to be requested again.
                    if (o.getData().getList().size() > 0) {
                        commentPage = commentPage + 1;
                    }
                    listFirstComment.addAll(o.getData().getList());
                    videoCommentAdapter.notifyDataSetChanged();
                }, throwable -> {
                    LogUtils.e("test", "onError");
                    throwable.printStackTrace();
                });
        mDisposables.add(disposable);
    }

    /**
     * May return null for an index the adapter does not hold, which is why most callers check it;
     * both page selection and the comment code set itemIndex before calling this.
     */
    private VideoItem getCurrentVideo() {
        return dyAdapter.getVideoItem(itemIndex);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, as is any result when there is no current video.
        if (data == null) {
            return;
        }
        VideoItem currentItem = getCurrentVideo();
        if (currentItem == null) {
            return;
        }
        // Counts a new comment only if the returned video id matches the current page, guarding
        // against the user having moved on.
        if (requestCode == 1001 && resultCode == VideoDYinDialog.RESULT_COMMENTED) {
            int videoID = data.getIntExtra("videoID", 0);
            if (currentItem.getVideo_id() == videoID) {
                currentItem.setComment_num(currentItem.getComment_num() + 1);
                if (!isItemBottomTextClick) {  //如果从下面评论打开的评论不刷新
                    commentPage = 1;
                    getFirstComment(false);
                    setCommentCount(currentItem.getComment_num());
                }
                changeCommNum(currentItem.getComment_num());
            }
        } else if (requestCode == 1003 && resultCode == SecondaryCommActivity.RESULT_REPLIES) {
            // Adds the reply change to both the matching comment's reply count and the video's
            // total: two replies added raise both by 2. Only the first matching comment is
            // changed.
            String commentID = data.getStringExtra("commentId");
            int num_change = data.getIntExtra("num_change", 0);
            for (VideoCommentResult.ListBean c : listFirstComment) {
                if (commentID.equals("" + c.getComment_id())) {
                    c.setChild_count(c.getChild_count() + num_change);
                    currentItem.setComment_num(currentItem.getComment_num() + num_change);
                    setCommentCount(currentItem.getComment_num());
                    changeCommNum(currentItem.getComment_num());
                    break;
                }
            }
            videoCommentAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Updates the sheet header when the sheet exists, stores the count for reportSucceed and
     * pushes it to the visible page label; 12 is shown with the comment suffix.
     */
    private void setCommentCount(int c) {
        if (text_comm_num != null) {
            text_comm_num.setText(String.format(Locale.CHINESE, "%d条评论", c));
        }
        mCurrentCommentCount = c;
        changeCommNum(c);
    }

    private void changeCommNum(int c) {
        // A zero count is skipped, so the page label keeps its previous value.
        if (c == 0) return;
        View item = recycler_dy.getLayoutManager().findViewByPosition(itemIndex);
        // A page not laid out takes the count from its video item when it is bound again.
        if (item == null) return;
        TextView commentCount = item.findViewById(R.id.text_comment);
        commentCount.setText(String.valueOf(c));
    }

    /**
     * Replaces the placeholder at pos with the full item and rebinds the list; playback starts
     * only if pos is still the current page when the reply arrives, since the user may have
     * scrolled away.
     */
    private void getVideoDetail(int pos, int videoId) {
        String userId = ServerConfig.getUserId(VideoDyItem2Activity.this);
        Disposable disposable = Api.getInstance().service.getVideoDetail(videoId, userId, "0", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((VideoDetailRes res) -> {
                    if (res.videoItem != null) {
                        dyAdapter.replaceItem(pos, res.videoItem);
                        dyAdapter.notifyDataSetChanged();

                        if (pos == itemIndex) {
                            playVideo(pos);
                        }

                    } else {
                        ToastUtil.showToast("无法获取到该视频");
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showToast("无法获取到该视频");
                });
        mDisposables.add(disposable);
    }

    private void loadMore() {
        String userId = ServerConfig.getUserId(VideoDyItem2Activity.this);
        // Requests page mPage of the plate's list for the launch video; items are appended to the
        // local list and that list is handed to the adapter.
        Disposable disposable = Api.getInstance().service.getVideoDyMoreList(mPlateId, mPage, pageSize, mVideoId, userId, 1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((VideoListRes res) -> {
                    if (res.page != null && res.page.list != null) {
                        videoItemList.addAll(res.page.list);
                        dyAdapter.addList(videoItemList);
                        // The counter is advanced before the comparison: after moving to page 3, a
                        // total of 3 pages still allows loading, while a total of 2 ends it.
                        mPage++;

                        if (mPage > res.page.totalPage) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore(300);
                        }
                    } else {
                        // A reply with no page data, or a failed request, closes the footer with
                        // no more data, so automatic loading stops for the rest of this screen.
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                });
        mDisposables.add(disposable);
    }

    /**
     * Records the start time and sends a view statistic with zero duration for the page that
     * starts playing.
     */
    private void comeIneTracker(int pos) {
        VideoItem videoItem = dyAdapter.getVideoItem(pos);
        if (videoItem != null) {
            mComeInTime = System.currentTimeMillis();
            StatisticsManager.showDetails(CommonUtils.getUserMobile(), String.valueOf(videoItem.getVideo_id()), videoItem.getVideo_title(),
                    "", "0", 0, "0", "0", this.getClass().getName(), videoItem.getVideo_intro());
        }
    }

    /**
     * Sends the matching view statistic with the whole seconds since comeIneTracker: 45300 ms
     * gives 45. The current time is passed as an extra field as well.
     */
    private void releaseTracker(int pos) {
        VideoItem videoItem = dyAdapter.getVideoItem(pos);
        if (videoItem != null) {
            int time = (int) ((System.currentTimeMillis() - mComeInTime) / 1000);
            StatisticsManager.showDetails(CommonUtils.getUserMobile(), String.valueOf(videoItem.getVideo_id()), videoItem.getVideo_title(),
                    "", "0", time, "0", String.valueOf(System.currentTimeMillis()), this.getClass().getName(), videoItem.getVideo_intro());
        }
    }
}
