/*
 * Shows one video with its player, ads, album strip, related videos and two-level comment lists,
 * and chooses the video from intent extras: a parcelled item under "detail", a "video_id", or a
 * JSON parameter string. Loading is a chain of callbacks: getConfig, then a one-shot location fix
 * in initLocation, then getVideoDetail, either directly or through loadMatrixId first. Only after
 * a detail arrives are initPlayer, setIntentData and setListener run, in that order, and all of
 * them read the shared mParam, mVideoId, areaCode and matrixId fields. Opening and closing ads
 * play on a separate ad player. The main player's prepare and completion callbacks start them, and
 * the ad's completion hands control back, using mCurrentAdType to know which one ran. Every
 * network subscription goes into disposables, which onDestroy clears.
 */
package com.pelbelio.news.mobile.live_xm.video.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravanex.chatkeyboard.lib.Kb;
import cn.bravanex.chatkeyboard.lib.callback.OnEmoticonClickListener;
import cn.bravanex.chatkeyboard.lib.data.PageSet;
import cn.bravanex.chatkeyboard.lib.view.SoftHandleLayout;
import cn.bravanex.emoticions.xlh.XlhEmoticonUtils;
import cn.bravanex.emoticions.xlh.XlhResolverFactory;
import cn.bravanex.emoticons.def.DefEmoticonUtils;
import cn.bravanex.emoticons.def.DefResolverFactory;
import cn.bravanex.emoticons.emoticons.Emoticon;
import cn.bravanex.emoticons.emoticons.XEmoticon;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.AboutVideoAdapter;
import com.pelbelio.news.mobile.live_xm.adapter.AlbunVideoAdapter;
import com.pelbelio.news.mobile.live_xm.adapter.VideoCommentAdapter;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.common.Constance;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.ixnevex.fc.android.elive.utils.StatusBarUtils;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.player.FcADVideoPlayer;
import com.pelbelio.news.mobile.live_xm.player.FcPlayer;
import com.pelbelio.news.mobile.live_xm.player.OnClicksListener;
import com.pelbelio.news.mobile.live_xm.player.floating.FloatPlayerView;
import com.pelbelio.news.mobile.live_xm.player.floating.FloatWindow;
import com.pelbelio.news.mobile.live_xm.player.model.SwitchVideoModel;
import com.pelbelio.news.mobile.live_xm.pojo.AdVideoDetails;
import com.pelbelio.news.mobile.live_xm.pojo.GoodInfo;
import com.pelbelio.news.mobile.live_xm.pojo.ServiceConfigResp;
import com.pelbelio.news.mobile.live_xm.pojo.Star;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.AppInfoUtils;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.CropCircleTransformation;
import com.pelbelio.news.mobile.live_xm.util.EmojiFilter;
import com.pelbelio.news.mobile.live_xm.util.FootprintUtils;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelbelio.news.mobile.live_xm.util.JsonUtils;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelbelio.news.mobile.live_xm.util.StatisticsManager;
import com.pelbelio.news.mobile.live_xm.video.VideoPlayRequest;
import com.pelbelio.news.mobile.live_xm.video.utils.ConfigCallBack;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelbelio.news.mobile.live_xm.view.AdViewFlipper;
import com.pelbelio.news.mobile.live_xm.view.ExternalH5Activity;
import com.pelbelio.news.mobile.live_xm.view.NoScollRecyclerView;
import com.pelbelio.news.mobile.live_xm.view.XRatioImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shuyu.gsyvideoplayer.GSYVideoADManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.network.PointUtils;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.fc.musicplayer.MusicPlayer;
import com.ixnevex.tmkit.dev.track2.TrackUtils;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.view.goods.FloatingGoods;
import com.xw.dlnaplayer.ui.SearchDialogActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * @description 视频播放界面
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Value of mCurrentAdType when no ad is playing; startAdPlay also falls back to it for any
     * type other than AD_START or AD_END.
     */
    private final static int AD_NONE = -2;//没有广告
    /**
     * Marks an opening ad. The ad player's completion callback then starts the held main video.
     */
    private final static int AD_START = 1;//片头广告
    /**
     * Marks a closing ad. The main player's onPrepared returns early while this is set, so the
     * opening ad is not started again.
     */
    private final static int AD_END = 2;//片尾广告


    /**
     * Product card whose contents come from the video's goodInfo; loadFloatingGoods hides it when
     * there is none.
     */
    private FloatingGoods mFloatingGoods;//悬浮窗
    private FcPlayer mFcPlayer;
    private ImageView mPlayerCover;
    private FcADVideoPlayer mAdPlayer;
    /**
     * orientationUtils belongs to the main player and adOrientationUtils to the ad player. Each is
     * enabled only while its player goes fullscreen and disabled again on exit or completion.
     */
    private OrientationUtils orientationUtils, adOrientationUtils;
    /**
     * Which ad the ad player is running. startAdPlay sets it, and the ad completion callback, the
     * main onPrepared callback and loadAdInfo read or reset it.
     */
    private int mCurrentAdType = AD_NONE;

    /**
     * Created lazily by the main player's play listener in initPlayer, so the reporting loop
     * starts once, on the first playback.
     */
    private Handler handler;
    /**
     * Reporting loop. Each run adds a point for the current video id and uploads, then reschedules
     * itself after the configured number of seconds (a config of 30 gives 30000 ms) while uploads
     * succeed. After the first failed upload it stops.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String video = PointUtils.Companion.getVideo();
            PointUtils.Companion.addPoint(video, String.valueOf(mParam.getVideo_id()));
            boolean succeed = PointUtils.Companion.handleUpload(video);
            if (succeed) {
                handler.postDelayed(this, PointUtils.Companion.getConfig(video) * 1000L);
            } else {
                // Stops the loop. onDestroy removes the callback as well, so no run fires after
                // the activity is gone.
                handler.removeCallbacks(this);
            }
        }
    };

    private SmartRefreshLayout mRefreshLayout;
    private ViewGroup ckbContainer;
    private EditText etInput;
    private ImageView ivHeader;
    private TextView tvHeader, tvLocation,tv_summary;
    private ImageView show_summary;
    private CheckBox cbPraise;
    private TextView watchCountTv, praiseCountTv, adTitle, tvBrand, tvType;
    private ImageView ivLocation, imageScan, imageComment, imageTypeIcon;
    private TextView commentCountTv, commentTabTv, titleTv, publishTimeTv;
    private ImageView shareIb;
    private FrameLayout llChildComment;
    private ImageView ivCloseChild;

    private LinearLayout linearAbout;//关于视频
    private RecyclerView mRecyclerAbout;//关于视频
    private AboutVideoAdapter aboutVideoAdapter;//关于视频

    private RecyclerView albumRecycler;
    private AlbunVideoAdapter albunVideoAdapter;

    private TextView tvMatrixAttent;
    /**
     * startVideoPath and endVideoPath are the opening and closing ad URLs from loadAdInfo; an
     * empty or null value means no such ad. infoAdString holds the first INFO ad image and is
     * never cleared, so later INFO entries are skipped.
     */
    private String startVideoPath, endVideoPath, infoAdString;

    private AMapLocationClient mLocationClient;
    /**
     * Administrative code from the location fix, or "0" when locating fails; sent with every
     * detail request.
     */
    private String areaCode;
    /**
     * Matrix id of the logged-in user from loadMatrixId. It stays 0 until that succeeds and
     * chooses how praise counts are summed and whether the user may delete comments.
     */
    private int matrixId;

    private XEmoticon xEmoticon;
    private Kb mKb;
    private LinearLayout bigImageAd;
    private XRatioImageView adThumbnail;
    private AdViewFlipper flipper;
    private SoftHandleLayout softHandleLayout;
    private LinearLayout linearComment;
    private VideoCommentAdapter mFistCommentAdapter;
    private VideoCommentAdapter mSecondCommentAdapter;
    private NoScollRecyclerView rvFistComment;
    private RecyclerView rvSecondComment;
    private List<VideoCommentResult.ListBean> listFirstComment;
    private List<VideoCommentResult.ListBean> listSecondComment;
    /**
     * Next album page to request; it advances only after a non-empty page. The separate
     * commentPage pages the first-level comments.
     */
    private int mPage = 1;
    private int commentPage = 1;
    /**
     * Id of the first-level comment whose replies are open. Sending, deleting and reloading
     * replies all reuse it.
     */
    private String mCommentId;
    /**
     * Set when the reply panel is filled and cleared by the next first-level load, so closing the
     * panel with back reloads the main list only after replies were shown.
     */
    private boolean isNeedRefresh = false;
    /**
     * Last count shown by setCommentCount; reportSucceed lowers it without asking the server.
     */
    private int mCurrentCommentCount;

    /**
     * Collects every subscription made here; onDestroy clears them so no callback touches views
     * after the activity is gone.
     */
    private Disposables disposables = new Disposables();
    /**
     * Toggled by each summaryState call. It starts false, so the first call expands the summary.
     */
    private boolean isShowSummary=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_detail);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        VideoUtils.initModule(this);

        StatusBarUtils.translucentStatusBar(this, true);
        int statusBarHeight = (int) CommonUtils.getStatusBarHeight(this);
        View title = findViewById(R.id.title_container);
        title.setPadding(0, statusBarHeight, 0, 0);
        title.setBackgroundColor(Color.BLACK);
        UserManager.getInstance().addOnLoginListener(onLoginListener);
        // Closes any floating mini player before this page starts its own playback.
        FloatWindow.quitFloatWindow();
        //退出音频播放
        if (MusicPlayer.isInitialize()) {
            MusicPlayer.getInstance().closePlayService();
            MusicPlayer.getInstance().hideFloatingView(this);
        }

        // Session id passed to the show and leave tracking calls so both refer to one visit.
        mUUID = TrackUtils.createUUID();
        // initViews must come first: initAdapter attaches adapters to the comment RecyclerViews
        // that initViews looks up.
        initViews();
        initAdapter();

        // The parcelled item, when present, already carries the video fields; getVideoDetail still
        // replaces it with a fresh copy.
        mParam = getIntent().getParcelableExtra("detail");
        if (getIntent().hasExtra("moduleName")) {
            moduleName = getIntent().getStringExtra("moduleName");
        }

        mVideoId = -1;
        if (null != mParam) {
            mVideoId = mParam.getVideo_id();
            themeId = getIntent().getIntExtra("theme_id", 0);
            // An explicit "video_id" extra overrides the parcelled item's id; without that extra
            // the item's own id is kept.
            mVideoId = getIntent().getIntExtra("video_id", mVideoId);
            // isLocal makes initLocation call getVideoDetail directly instead of going through
            // loadMatrixId.
            isLocal = true;
            getConfig();
            if (themeId > 0) {
                loadAlbumList();
            }
        } else {
            try {
                mVideoId = getIntent().getIntExtra("video_id", -1);
                // A positive start position makes getVideoDetail seek there and start playing, and
                // also takes the direct detail path.
                currentPosition = getIntent().getIntExtra("current_position", 0);
                if (currentPosition > 0) {
                    isLocal = true;
                }
                // With no id extra the video comes from a JSON string, read from "paramStr" or
                // else from "multi_window_arguments", and parsed into a Star.
                if (mVideoId == -1) {
                    String paramStr = getIntent().getStringExtra("paramStr");
                    if (TextUtils.isEmpty(paramStr)) {
                        paramStr = getIntent().getStringExtra("multi_window_arguments");
                    }
                    Star star = JsonUtils.fromJson(paramStr, Star.class);

                    // A missing string, a failed parse or a zero videoId closes the page after a
                    // toast. The return stops the rest of onCreate from running.
                    if (star == null || star.videoId == 0) {
                        ToastUtil.showToast("参数错误");
                        finish();
                        return;
                    }

                    mVideoId = star.videoId;
                    // A positive theme id also loads the album strip for that theme.
                    if (star.themeId > 0) {
                        themeId = star.themeId;
                        loadAlbumList();
                    }
                }
                getConfig();
            } catch (Exception e) {
                // Any exception while reading the extras is only printed; the page stays open with
                // whatever id had been read.
                e.printStackTrace();
            }
        }

        VideoUtils.trackShowDetails(mVideoId, moduleName, mUUID);

        //上报扫描
        incVideoScan(this, mVideoId);

        //加载表情
        initEmoji();

        // The lambda calls orientationUtils only when the player invokes it, and initPlayer
        // creates that object once a detail has loaded.
        mFcPlayer.setOrientation(this, false, b -> orientationUtils.setEnable(b));
        // Start of the visit. onDestroy turns it into the watch time in seconds, and
        // getVideoDetail resets it.
        mComeInTime = System.currentTimeMillis();
    }

    //主题
    private int themeId;

    //加载专辑视频列表
    private void loadAlbumList() {
        // Requests one page of up to 999 album videos, using mPage as the page index.
        Disposable disposable = Api.getInstance().service.listsFront(themeId, 999, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpExcutiveResult -> {
                    // An empty or missing first page hides the album row. A later empty page keeps
                    // the items already loaded.
                    if (null == httpExcutiveResult.baseRep || null == httpExcutiveResult.baseRep.getData() || httpExcutiveResult.baseRep.getData().isEmpty()) {
                        if (mPage == 1) {
                            mRefreshLayout.finishRefresh();
                            albumRecycler.setVisibility(View.GONE);
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                        return;
                    }
                    // The first page replaces the strip's contents and later pages append to them.
                    // Either way, the whole accumulated list goes to the adapter with the server's
                    // total.
                    if (mPage == 1) {
                        mRefreshLayout.finishRefresh();
                        videoItems.clear();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    albumRecycler.setVisibility(View.VISIBLE);
                    // Index of the playing video within this page. It shadows the field of the
                    // same name and falls back to 0 when the current video is not in the page.
                    int currentPosition = 0;
                    for (int i = 0; i < httpExcutiveResult.baseRep.getData().size(); i++) {
                        VideoItem item = httpExcutiveResult.baseRep.getData().get(i);
                        if (item.getVideo_id() == mVideoId) {
                            currentPosition = i;
                            item.setPlaying(true);
                        } else {
                            item.setPlaying(false);
                        }
                        videoItems.add(item);
                    }
                    albunVideoAdapter.addList(videoItems, httpExcutiveResult.baseRep.getTotal());
                    if (mPage == 1) {
                        // Scrolls only on the first page, so loading more does not jump the strip
                        // back to the playing item.
                        albumRecycler.scrollToPosition(currentPosition);
                    }
                    // Advances only after a non-empty page, so a failed or empty load retries the
                    // same page next time.
                    mPage++;
                }, throwable -> {
                    throwable.printStackTrace();
                    if (mPage == 1) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                });
        disposables.add(disposable);
    }

    private void themeListener() {
        // The adapter reports a position equal to the list size for its trailing load-more item;
        // every other position switches to that album video without leaving the page.
        albunVideoAdapter.setAlbumItemListener(position -> {
            if (position == videoItems.size()) {
                loadAlbumList();
            } else {
                // The new album item has no ad list of its own, so the current item's ad details
                // are carried over before mParam is replaced.
                List<AdVideoDetails> adVideoDetails = mParam.getAdVideoDetails();

                mParam = videoItems.get(position);
                mVideoId = mParam.getVideo_id();
                mParam.setAdVideoDetails(adVideoDetails);

                if (null != mPlayerCover) {
                    Glide.with(mPlayerCover).load(mParam.getVideo_img()).into(mPlayerCover);
                }
                // Rebinds all the texts, ads and player source for the new item, and releases the
                // video that was playing.
                setIntentData();

                // Only the chosen entry is marked as playing, so exactly one album item is
                // highlighted after the refresh.
                for (int i = 0; i < videoItems.size(); i++) {
                    if (i == position) {
                        videoItems.get(i).setPlaying(true);
                    } else {
                        videoItems.get(i).setPlaying(false);
                    }
                }
                albunVideoAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initAdapter() {
        listFirstComment = new ArrayList<>();
        mFistCommentAdapter = new VideoCommentAdapter(listFirstComment, this, true);
        rvFistComment.setLayoutManager(new LinearLayoutManager(this));
        rvFistComment.setAdapter(mFistCommentAdapter);
        mFistCommentAdapter.setOnItemClickListener(position -> {
            // Remembers which comment's replies are open; sending and deleting replies reuse this
            // id later.
            mCommentId = "" + listFirstComment.get(position).getComment_id();
            getSecondComment(mCommentId);
        });

        listSecondComment = new ArrayList<>();
        // The last argument is true for the first-level adapter and false for the reply adapter.
        mSecondCommentAdapter = new VideoCommentAdapter(listSecondComment, this, false);
        rvSecondComment.setLayoutManager(new LinearLayoutManager(this));
        rvSecondComment.setAdapter(mSecondCommentAdapter);
    }

    //OnLoginListener
    private OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public void onLogin(User user) {
            // After a login, the matrix id is fetched again and only the counters and comments are
            // refreshed; the player is not rebuilt.
            loadMatrixId(true);
        }
    };


    /**
     * Runs after each successful getVideoDetail, so every listener here replaces the one set for
     * the previous video.
     */
    private void setListener() {
        // Adapters get the video's matrix id, or 0 when it is not positive.
        if (mParam.getMatrix_id() > 0) {
            mFistCommentAdapter.setMatrixComein(mParam.getMatrix_id());
            mSecondCommentAdapter.setMatrixComein(mParam.getMatrix_id());
        } else {
            mFistCommentAdapter.setMatrixComein(0);
            mSecondCommentAdapter.setMatrixComein(0);
        }
        // The type argument tells deleteComment which list to reload afterwards: 1 for first-level
        // comments, 2 for replies.
        mFistCommentAdapter.setDeleteComment(param -> deleteComment(param, 1));
        mFistCommentAdapter.setOnReportListener((reason, bean) -> report(bean, reason, mFistCommentAdapter));

        mSecondCommentAdapter.setDeleteComment(param -> deleteComment(param, 2));
        mSecondCommentAdapter.setOnReportListener((reason, bean) -> report(bean, reason, mSecondCommentAdapter));

        cbPraise.setOnClickListener(v -> {
            // The praise box is disabled before its request is sent so that repeated taps cannot
            // send overlapping requests.
            cbPraise.setEnabled(false);
            new VideoPlayRequest(this, mParam).videoPraiseRequest(cbPraise.isChecked(), cbPraise,
                    praiseCountTv, "视频");
        });

        // Closing the reply panel reloads the counters and the first page of first-level comments.
        ivCloseChild.setOnClickListener(view -> {
            llChildComment.setVisibility(View.GONE);
            refreshVideoDetail();
            commentPage = 1;
            getFirstComment(false);
        });

        // Load-more appends the next comment page; pull-to-refresh resets commentPage to 1 and
        // replaces the list.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getFirstComment(true));

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshVideoDetail();
            commentPage = 1;
            getFirstComment(false);
        });

        // Starts a refresh at once, and that runs the refresh listener above, which loads counters
        // and the first comment page.
        mRefreshLayout.autoRefresh();

        shareIb.setOnClickListener(v -> VideoUtils.hookShare(v.getContext(), mParam, moduleName));

        mFcPlayer.setOnClicksListener(new OnClicksListener() {
            @Override
            public void onStar(CheckBox cb) {
                new VideoPlayRequest(VideoPlayActivity.this, mParam).starVideo(cb.isChecked(), cb, mParam, "视频");
            }

            @Override
            public void onDlna() {
                // Pauses local playback before opening the device search screen, which gets the
                // video's source URL.
                mFcPlayer.onVideoPause();
                Intent intent = new Intent(VideoPlayActivity.this, SearchDialogActivity.class);
                intent.putExtra("video_url", mParam.getVideo_src());
                startActivity(intent);
            }
        });

        aboutVideoAdapter.setOnItemClickListener((view, position) -> {
            // Ignores clicks when the current item has no related list. Otherwise the clicked
            // video is loaded in place through getVideoDetail.
            if (null == mParam || null == mParam.aboutList || mParam.aboutList.isEmpty()) {
                return;
            }
            mVideoId = mParam.aboutList.get(position).getVideo_id();
            getVideoDetail();
        });
    }

    /**
     * Reports or hides a comment. A guest user gets the local result at once with no request; a
     * logged-in user's report is sent first.
     */
    private void report(VideoCommentResult.ListBean bean, String reason, VideoCommentAdapter adapter) {
        User user = UserManager.getInstance().getUser();
        if (user == null || TextUtils.isEmpty(user.getId())) {
            reportSucceed(bean, reason, adapter);
            return;
        }
        Disposable disposable = Api.getInstance().service.report(user.getId(),
                user.getName(),
                bean.getComment_id(), bean.getComment_content(), bean.getId(), bean.getMember_nickname(), "fcvideo", reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> reportSucceed(bean, reason, adapter), Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * The comment is removed from the given adapter and the count drops by one without going below
     * 0; a count of 0 stays 0.
     */
    private void reportSucceed(VideoCommentResult.ListBean bean, String reason, VideoCommentAdapter adapter) {
        if ("不想看到此评论".equals(reason)) {
            ToastUtil.showToast("已屏蔽");
        } else {
            ToastUtil.showToast("举报成功");
        }
        adapter.removeComment(bean);
        mCurrentCommentCount = Math.max(0, --mCurrentCommentCount);
        setCommentCount(mCurrentCommentCount);
    }


    @Override
    public void onClick(View v) {
        // Dispatches the clicks on the send button, the follow text and the header avatar, which
        // are the views initViews registers with this listener.
        int i = v.getId();
        if (i == R.id.send_comment_ib) {
            String s = etInput.getText().toString().trim();
            // The text is sent as a reply to the open comment while the reply panel is visible,
            // and as a first-level comment otherwise.
            if (llChildComment.getVisibility()==View.VISIBLE){
                addComment(s,mCommentId);
            }else{
                addComment(s,null);
            }

        } else if (i == R.id.matrix_video_attent) {
            // A null result means no user is logged in. The leave event is recorded and isTacked
            // is cleared so that onResume records a new stay event on return.
            User user = CommonUtils.toLogin(this);
            if (user == null) {
                if (mParam != null) {
                    GSEventManager.getInstance(this).detailsStay(mVideoId, mParam.getVideo_title(), mParam.getShare_url(), true);
                    isTacked = false;
                }
                return;
            }
            Disposable disposable;
            // is_follow 1 means followed, so the tap unfollows. Any other value follows.
            if (mParam.getIs_follow() == 1) {
                disposable = Api.getInstance().service.cancelFollowMatrix(mParam.getMatrix_id(), user.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            ToastUtil.showToast(result.msg);
                            // The local follow flag and the button style change only when the
                            // server answers 200, though its message is shown either way.
                            if (result.code != 200) return;
                            mParam.setIs_follow(mParam.getIs_follow() == 0 ? 1 : 0);
                            setTextShape(mParam.getIs_follow());
                        }, Throwable::printStackTrace);
            } else {
                disposable = Api.getInstance().service.followMatrix(mParam.getMatrix_id(), user.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            ToastUtil.showToast(result.msg);
                            if (result.code != 200) return;
                            mParam.setIs_follow(mParam.getIs_follow() == 0 ? 1 : 0);
                            setTextShape(mParam.getIs_follow());
                        }, Throwable::printStackTrace);
            }
            disposables.add(disposable);
        } else if (i == R.id.iv_header) {
            // The avatar opens the matrix page only for matrix videos. isJump 1 starts the
            // activity named by androidAddress with androidParams; otherwise a static helper is
            // looked up by name and called with the matrix id.
            if (mParam.getMatrix_id() > 0) {
                try {
                    if (mParam.isJump == 1) {
                        Intent intent = new Intent(this, Class.forName(mParam.androidAddress));
                        intent.putExtra("json_parameter", mParam.androidParams);
                        startActivity(intent);
                    } else {
                        Method startPersonMatrix = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils").getMethod(
                                "startPersonMatrix", Context.class, int.class);
                        startPersonMatrix.invoke(startPersonMatrix, this, mParam.getMatrix_id());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("跳转失败");
                }
            }
        }
    }

    /**
     * Binds the current mParam to the header, the counters, the summary, the ads and the player.
     * It also prepares or starts playback, so it must run after initPlayer has set up the player
     * callbacks.
     */
    private void setIntentData() {
        RequestOptions requestOptions = new RequestOptions().transform(new CropCircleTransformation());
        AppConfig.Config config = AppConfiger.getInstance().getConfig(this);
        // Matrix videos show the matrix logo, name and follow button; other videos show the site
        // logo from config or the app icon, with the app name.
        if (mParam.getMatrix_id() > 0) {
            Glide.with(this).load(mParam.getMatrix_logo()).apply(requestOptions).into(ivHeader);
            tvHeader.setText(mParam.getMatrix_name());
            setTextShape(mParam.getIs_follow());
            tvMatrixAttent.setVisibility(View.VISIBLE);
        } else {
            if (config != null && !TextUtils.isEmpty(config.siteLogoDetail)) {
                Glide.with(this).load(config.siteLogoDetail).apply(requestOptions).into(ivHeader);
            } else {
                Glide.with(this).load(AppInfoUtils.getAppBitmap(this)).apply(requestOptions).into(ivHeader);
            }
            tvHeader.setText(AppInfoUtils.getAppName(this));
        }

        // Each counter pair is shown or hidden by its config switch. When config is null, the
        // views keep their current visibility.
        if (null != config) {
            if (config.isEnableCommentNum) {
                imageComment.setVisibility(View.VISIBLE);
                commentCountTv.setVisibility(View.VISIBLE);
            } else {
                imageComment.setVisibility(View.GONE);
                commentCountTv.setVisibility(View.GONE);
            }

            if (config.isEnableLikeNum) {
                praiseCountTv.setVisibility(View.VISIBLE);
                cbPraise.setVisibility(View.VISIBLE);
            } else {
                praiseCountTv.setVisibility(View.GONE);
                cbPraise.setVisibility(View.GONE);
            }

            if (config.isEnableScanNum) {
                imageScan.setVisibility(View.VISIBLE);
                watchCountTv.setVisibility(View.VISIBLE);
            } else {
                imageScan.setVisibility(View.GONE);
                watchCountTv.setVisibility(View.GONE);
            }

            // A true is_video_commentInput hides the comment input bar.
            if (config.is_video_commentInput) {
                softHandleLayout.setVisibility(View.GONE);
            } else {
                softHandleLayout.setVisibility(View.VISIBLE);
            }
        }

        tv_summary.setText(mParam.getVideo_intro());
        // summaryState toggles the flag. On the first bind the flag is false, so the summary is
        // expanded when the intro is non-empty.
        summaryState();

        // Views shown are real plus default views; 120 real and 30 default give 150, passed to the
        // player as text.
        int totalCount = mParam.getScan_num() + mParam.getDefault_scan_num();
        // Releases any video already playing so the new source starts clean.
        GSYVideoManager.releaseAllVideos();
        mFcPlayer.setParam(mParam);
        mFcPlayer.setTimeAndCount(totalCount + "", mParam.getVideo_time());

        int watchCount = mParam.getDefault_scan_num() + mParam.getScan_num();
        watchCountTv.setText(String.valueOf(watchCount));
        Drawable drawable;
        // A non-zero like id means the user already liked the video, and the selected icon is
        // tinted with the theme color.
        if (mParam.getLike_id() != 0) {
            drawable = cbPraise.getResources().getDrawable(R.mipmap.ic_live_play_praise_selected);
            drawable.setColorFilter(ServerConfig.getThemeColor(this), PorterDuff.Mode.SRC_ATOP);
        } else {
            drawable = cbPraise.getResources().getDrawable(R.mipmap.ic_live_play_right_praise);
        }
        cbPraise.setBackground(drawable);

        int praiseCount;
        // Users with a matrix see the sum of default and real likes; others see the front-end like
        // count.
        if (matrixId > 0) {
            praiseCount = mParam.getDefault_thumbs_up_num() + mParam.getThumbs_up_num();
        } else {
            praiseCount = mParam.thumbsUpNumFront;
        }
        praiseCountTv.setText(String.valueOf(praiseCount));

        int commentCount = mParam.getComment_count();
        commentCountTv.setText(String.valueOf(commentCount));
        // setCommentCount also writes the tab title and the tracked count used by reports.
        setCommentCount(commentCount);

        titleTv.setText(mParam.getVideo_title());
        publishTimeTv.setText(mParam.getTime());
        // When the position is null or empty, both location views are hidden; nothing here shows
        // them again.
        if (mParam.getPosition() != null && !mParam.getPosition().equals("")) {
            tvLocation.setText(mParam.getPosition() + "");
        } else {
            tvLocation.setVisibility(View.GONE);
            ivLocation.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mParam.getTypeIcon())){
            Glide.with(this).load(mParam.getTypeIcon()).into(imageTypeIcon);
            imageTypeIcon.setVisibility(View.VISIBLE);
        }

        // loadAdInfo must run before the next call, because isNeedAdOnStart reads the
        // startVideoPath it sets.
        loadAdInfo(mParam);

        // With an opening ad the main video only prepares; onPrepared then plays the ad, and the
        // ad's completion starts the main video.
        mFcPlayer.setStartAfterPrepared(!isNeedAdOnStart());

        // Each transcode entry becomes one selectable definition. Without transcodes the plain
        // source URL is used.
        if (mParam.getTransCode() != null && !mParam.getTransCode().isEmpty()){
            List<SwitchVideoModel> list = new ArrayList<>();
            for (VideoItem.TransCode code : mParam.getTransCode()) {
                String url = code.url;
                String definition = code.definition;
                list.add(new SwitchVideoModel(definition,url));
            }
            mFcPlayer.setUp(list, false, null);
        } else {
            mFcPlayer.setUp(mParam.getVideo_src(), false, null);
        }
        // Playback starts here only when the app's auto-play setting is on; otherwise the user has
        // to start it.
        if (AppInfoUtils.getVideoAutoPlay(this)) {
            mFcPlayer.startPlayLogic();
        }
        loadFloatingGoods(mParam);
    }

    private void loadFloatingGoods(VideoItem param) {
        // Hides the card when there is no item or it has no goods info; otherwise the name, price,
        // image and link are shown.
        if (null == param || null == param.goodInfo) {
            mFloatingGoods.hide();
            return;
        }
        GoodInfo goodInfo = param.goodInfo;
        mFloatingGoods.setGoods(goodInfo.name, goodInfo.price, goodInfo.img, goodInfo.externalUrl);
    }

    /**
     * Resets all ad state, then reads the video's ad list by type. Each type uses only the first
     * entry of its adRespList, and a later START or END entry overwrites an earlier one.
     */
    private void loadAdInfo(VideoItem param) {
        mCurrentAdType = AD_NONE;
        startVideoPath = null;
        endVideoPath = null;
        mFcPlayer.setWaterPath(null, null);
        mFcPlayer.setPauseAd(null, null);
        if (null == param.getAdVideoDetails() || param.getAdVideoDetails().isEmpty()) {
            return;
        }
        List<AdVideoDetails> details = param.getAdVideoDetails();
        for (final AdVideoDetails detail : details) {
            if ("INFO".equals(detail.advType)) {
                // Only the first INFO ad is bound. infoAdString is not reset above, so later INFO
                // entries, even on a later video, are skipped.
                if (!TextUtils.isEmpty(infoAdString)) {
                    continue;
                }
                infoAdString = detail.adRespList.get(0).getResource_url();
                // Ratio taken from the ad's defineNum by VideoUtils; it sizes either the big image
                // or the flipper.
                float ratio = VideoUtils.getWidthHeight(detail.defineNum);
                // BIGIMG style shows a single large image with title, brand and optional tag, and
                // it links to its external URL. Any other style uses the flipper.
                if ("BIGIMG".equals(detail.style)) {
                    flipper.setVisibility(View.GONE);
                    bigImageAd.setVisibility(View.VISIBLE);
                    adThumbnail.setRatioRequest(ratio);
                    adTitle.setText(detail.adRespList.get(0).getName());
                    Glide.with(this).load(infoAdString).into(adThumbnail);
                    tvBrand.setText(detail.adRespList.get(0).getBrand_name());
                    if (!TextUtils.isEmpty(detail.adRespList.get(0).getTag())) {
                        tvType.setText(detail.adRespList.get(0).getTag());
                        tvType.setVisibility(View.VISIBLE);
                    } else {
                        tvType.setVisibility(View.GONE);
                    }
                    bigImageAd.setOnClickListener(v -> {
                        Intent intent = new Intent(VideoPlayActivity.this, ExternalH5Activity.class);
                        intent.putExtra("h5_url", detail.adRespList.get(0).getExternal_url());
                        startActivity(intent);
                    });
                } else {
                    flipper.updateRatioLayout(ratio);
                    flipper.setVisibility(View.VISIBLE);
                    bigImageAd.setVisibility(View.GONE);
                    flipper.setDatas(detail.adRespList);
                    // The flipper rotates only when there are at least two ads; with one it stays
                    // still.
                    if (detail.adRespList.size() > 1) {
                        flipper.startFlipping();
                    } else {
                        flipper.stopFlipping();
                    }
                    flipper.setOnAdItemClickListener(resp -> {
                        Intent intent = new Intent(VideoPlayActivity.this, ExternalH5Activity.class);
                        intent.putExtra("h5_url", resp.getExternal_url());
                        startActivity(intent);
                    });
                }
            } else if ("START".equals(detail.advType)) {
                // Opening ad URL; isNeedAdOnStart checks that it is set.
                startVideoPath = detail.adRespList.get(0).getResource_url();
            } else if ("WATERMARK".equals(detail.advType)) {
                String waterUrl = detail.adRespList.get(0).getResource_url();
                String externalUrl = detail.adRespList.get(0).getExternal_url();
                // Watermark image and its click target are handed to the player; they start out
                // cleared at the top of this method.
                mFcPlayer.setWaterPath(waterUrl, externalUrl);
            } else if ("STOP".equals(detail.advType)) {
                String pauseUrl = detail.adRespList.get(0).getResource_url();
                String externalUrl = detail.adRespList.get(0).getExternal_url();
                // Image the player shows when paused, with its link.
                mFcPlayer.setPauseAd(pauseUrl, externalUrl);
            } else if ("END".equals(detail.advType)) {
                // Closing ad URL; it is played from the main player's onAutoComplete.
                endVideoPath = detail.adRespList.get(0).getResource_url();
            }
        }
    }


    /**
     * True when an opening ad URL is set, whether null and empty both count as none.
     */
    private boolean isNeedAdOnStart() {
        if (TextUtils.isEmpty(startVideoPath)) {
            return false;
        }
        return true;
    }

    /**
     * True when a closing ad URL is set.
     */
    private boolean isNeedAdOnEnd() {
        return !TextUtils.isEmpty(endVideoPath);
    }


    private void initEmoji() {
        // Toggling the emoticon box changes the keyboard according to its current state. The state
        // values 100, 101 and 102 each trigger one call, and any other state does nothing.
        CheckBox cb = findViewById(R.id.cb_emoticons);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int currentKbState = mKb.getKbState();
                if (currentKbState == 100) {
                    mKb.showKb();
                } else if (currentKbState == 101) {
                    mKb.openSoftKeyboard(etInput);
                } else if (currentKbState == 102) {
                    mKb.closeSoftKeyboard();
                }
            }
        });

        // Parser for both emoticon sets, used when an emoticon is inserted into the input field.
        xEmoticon = new XEmoticon.Builder()
                .addResolverFactory(XlhResolverFactory.create())
                .addResolverFactory(DefResolverFactory.create())
                .build();
        ArrayList<Emoticon> emoticonList = DefEmoticonUtils.getEmoticonList();
        ArrayList<Emoticon> xlhEmoticonList = XlhEmoticonUtils.getEmoticonList();


        // Two emoticon pages with seven columns each, the default set first, followed by the
        // second set.
        PageSet pageSet = new PageSet.Builder()
                .setColumn(7)
                .setEmoticons(emoticonList)
                .setIcon(R.mipmap.im_ic_input_emoji)
                .build();

        PageSet xlhPageSet = new PageSet.Builder()
                .setColumn(7)
                .setEmoticons(xlhEmoticonList)
                .setIcon(R.mipmap.im_ic_input_keyboard)
                .build();

        mKb = new Kb.Builder(this)
                .addPageSet(pageSet)
                .addPageSet(xlhPageSet)
                .setOnEmoticonClickListener(new OnEmoticonClickListener() {
                    @Override
                    public void onEmoticonClick(Emoticon emoticon, int actionType, int index) {
                        xEmoticon.insert2View(etInput, emoticon);
                    }

                    @Override
                    public void onOperation(String kbOperation) {
                        // The delete key of the emoticon panel removes from the input field; other
                        // operations are ignored.
                        if ("DELETE_OPERATION".equals(kbOperation)) {
                            XEmoticon.deleteEvent(etInput);
                        }
                    }
                })
                .with(ckbContainer)
                .build();

    }


    @Override
    public void onBackPressed() {
        // Back first closes the emoticon panel. Then, in this order, it closes the reply panel,
        // leaves window fullscreen, leaves ad fullscreen and leaves main fullscreen; only when
        // none of these apply does the page close.
        if (!mKb.onBackPressed()) {
            if(llChildComment.getVisibility() == View.VISIBLE){
                llChildComment.setVisibility(View.GONE);
                // The first-level list is reloaded only if replies were loaded since its last
                // load.
                if (isNeedRefresh){
                    commentPage = 1;
                    getFirstComment(false);
                }
                return;
            }
            //先返回正常状态
            if (GSYVideoManager.backFromWindowFull(this))
                return;
            if (mAdPlayer.getScreenState()) {
                mAdPlayer.onBackFullscreen();
                return;
            }
            if (mFcPlayer.getScreenState()) {
                mFcPlayer.onBackFullscreen();
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the server enables floating playback and the main player is playing, leaving the
        // page hands the video to a floating window. Playback continues there from the current
        // position unless a floating window already exists.
        if (ServerConfig.openFloatPlayer) {
            // state 2: playing
            if (mFcPlayer != null && mFcPlayer.getCurrentState() == 2) {
                if (FloatWindow.get() != null) {
                    return;
                }
                // Uses the application context because the floating window outlives this activity.
                FloatPlayerView playerView = new FloatPlayerView(getApplicationContext());
                playerView.setUp(mParam.getVideo_src(), mFcPlayer.getCurrentPositionWhenPlaying(), mParam.getVideo_id());
                FloatWindow.with(getApplicationContext())
                        .setView(playerView)
                        .setWidth(0, 0.48f)
                        .setHeight(0, 0.27f)
                        .setX(0, 0.0f)
                        .setY(1, 0.1f)
                        .setMoveType(3)
                        .setFilter(false)
                        .setMoveStyle(500L, new BounceInterpolator())
                        .build();
                // FloatWindow.get() returns the window that build() just created.
                FloatWindow.get().show();
            }
        }
        // Pauses playback and clears isTacked so the next onResume records a new stay event.
        GSYVideoManager.onPause();
        isTacked = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
        //埋点,进入详情页面！
        if (null != mParam && !isTacked) {
            GSEventManager.getInstance(this).detailsStay(mVideoId, mParam.getVideo_title(), mParam.getShare_url(), false);
            isTacked = true;
        }
    }

    @Override
    protected void onDestroy() {
        //释放所有
        UserManager.getInstance().removeOnLoginListener(onLoginListener);

        // Cancels pending requests first so their callbacks cannot run on the released players or
        // views.
        disposables.clear();
        GSYVideoManager.releaseAllVideos();
        GSYVideoADManager.releaseAllVideos();

        VideoUtils.disDetails(mVideoId, moduleName, mUUID);
        // Clears the player's orientation listener reference on destroy.
        if (mFcPlayer.mOrientationEventListener != null) {
            mFcPlayer.mOrientationEventListener = null;
        }

        if (null != mParam) {
            //埋点，离开！
            GSEventManager.getInstance(this).detailsStay(mVideoId, mParam.getVideo_title(), mParam.getShare_url(), true);
            // Watch time in whole seconds since mComeInTime; entering 95,000 ms earlier gives 95.
            int watchTime = (int) ((System.currentTimeMillis() - mComeInTime) / 1000);
            StatisticsManager.showDetails(CommonUtils.getUserMobile(), String.valueOf(mVideoId), mParam.getVideo_title(), "", "0", watchTime, "0", String.valueOf(System.currentTimeMillis()),
                    VideoPlayActivity.class.getName(), mParam.getVideo_intro());
        }
        if (null != handler) {
            // Stops the reporting loop if playback ever started it.
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * Loads one page of up to 99 first-level comments at commentPage. A normal load clears the
     * list first; a load-more appends. The logged-in member id is sent only when there is one.
     */
    public void getFirstComment(boolean isLoadMore) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("index", commentPage);
        hashMap.put("page_size", 99);
        hashMap.put("video_id", mParam.getVideo_id());
        hashMap.put("status", 1);
        if (!TextUtils.isEmpty(ServerConfig.getUserId(this))) {
            hashMap.put("login_member_id", ServerConfig.getUserId(this));
        }
        Disposable disposable = Api.getInstance().service.getFirstVideoComment(hashMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!isLoadMore) {
                        listFirstComment.clear();
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    // commentPage advances only when the page had items, so an empty load-more
                    // asks for the same page again next time.
                    if (result.getData().getList().size() > 0) {
                        commentPage++;
                    }
                    listFirstComment.addAll(result.getData().getList());
                    mFistCommentAdapter.notifyDataSetChanged();
                    // Marks the main list as current; the back handler uses this flag to skip a
                    // reload.
                    isNeedRefresh = false;
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Fetches every reply to one comment in a single request, since page 1 with a very large page
     * size returns them all. The reply list is then replaced and the reply panel shown.
     */
    public void getSecondComment(String commentId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("index", 1);
        hashMap.put("page_size", 9999999);
        hashMap.put("comment_id", commentId);
        hashMap.put("video_id", mParam.getVideo_id());
        hashMap.put("status", 1);
        if (!TextUtils.isEmpty(ServerConfig.getUserId(this))) {
            hashMap.put("login_member_id", ServerConfig.getUserId(this));
        }
        Disposable disposable = Api.getInstance().service.getSecondVideoComment(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    listSecondComment.clear();
                    listSecondComment.addAll(result.getData().getList());
                    mSecondCommentAdapter.notifyDataSetChanged();
                    // Tells the back handler that the main list must be reloaded when this panel
                    // closes.
                    isNeedRefresh = true;
                    llChildComment.setVisibility(View.VISIBLE);
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    public void addComment(String content, String commentId) {
        // Content was trimmed by the caller, so blank text also counts as empty here.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("评论内容不能为空");
            return;
        }
        User user = CommonUtils.toLogin(this);
        if (user == null) {
            if (mParam != null) {
                GSEventManager.getInstance(this).detailsStay(mVideoId, mParam.getVideo_title(),
                        mParam.getShare_url(), true);
                isTacked = false;
            }
            return;
        }
        // The tracking calls run before the request, so they are sent even when posting fails.
        VideoUtils.addComment(mVideoId, moduleName);
        StatisticsManager.commentAry(CommonUtils.getUserMobile(), String.valueOf(mParam.getVideo_id()), mParam.getVideo_title(), content, 0);
        Disposable disposable = Api.getInstance().service.addVideoComment(mParam.getVideo_id(), user.getId(), commentId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Any code other than 200 shows the server message and leaves the lists and
                    // the count unchanged.
                    if (res.code != 200) {
                        ToastUtil.showToast(res.msg);
                        return;
                    }
                    if (!TextUtils.isEmpty(res.showMsg)) {
                        ToastUtil.showToast(res.showMsg);
                    } else {
                        ToastUtil.showToast("评论成功");
                    }

                    // Reloads whichever level is visible: all replies of the open comment, or the
                    // first comment page.
                    if (llChildComment.getVisibility() == View.VISIBLE) {
                        getSecondComment(mCommentId);
                    } else {
                        commentPage = 1;
                        getFirstComment(false);
                    }
                    // Raises the count locally without re-fetching; 12 becomes 13, is saved to
                    // mParam and shown.
                    int commentCount = mParam.getComment_count();
                    mParam.setComment_count(++commentCount);
                    setCommentCount(commentCount);
                    commentCountTv.setText(String.valueOf(commentCount));
                    etInput.setText(null);
                    GSEventManager.getInstance(VideoPlayActivity.this).addComment(mParam.getVideo_id(),
                            mParam.getVideo_title(), mParam.getShare_url(), commentId != null);
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showToast("评论失败");
                });
        disposables.add(disposable);
    }


    /**
     * Finds and sets up the views. It also sizes both players and reads the server's floating and
     * fullscreen player switches.
     */
    private void initViews() {
        mFloatingGoods = findViewById(R.id.goods_view);
        mFcPlayer = findViewById(R.id.fc_player);
        mFcPlayer.setListMode(false);
        mAdPlayer = findViewById(R.id.fc_ad_player);

        ckbContainer = findViewById(R.id.ckb_face_container);
        findViewById(R.id.send_comment_ib).setOnClickListener(this);
        etInput = findViewById(R.id.et_send);
        // EmojiFilter is set as the input field's only InputFilter.
        etInput.setFilters(new InputFilter[]{new EmojiFilter()});

        ivHeader = findViewById(R.id.iv_header);
        tvHeader = findViewById(R.id.tv_header);
        watchCountTv = findViewById(R.id.watch_count_tv);
        cbPraise = findViewById(R.id.praise_count_ib);
        praiseCountTv = findViewById(R.id.praise_count_tv);
        commentCountTv = findViewById(R.id.comment_count_tv);
        shareIb = findViewById(R.id.share_ib);
        titleTv = findViewById(R.id.title_tv);
        publishTimeTv = findViewById(R.id.publish_time_tv);
        tvLocation = findViewById(R.id.tv_location);
        ivLocation = findViewById(R.id.iv_location);
        commentTabTv = findViewById(R.id.comment_tab_tv);


        rvFistComment = findViewById(R.id.cd_recycle_view);
        mRefreshLayout = findViewById(R.id.cd_swipe_refresh_layout);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        rvSecondComment = findViewById(R.id.rv_child_comment);
        llChildComment = findViewById(R.id.ll_child_comment);
        ivCloseChild = findViewById(R.id.ib_close_child);
        show_summary = findViewById(R.id.show_summary);
        tv_summary = findViewById(R.id.tv_summary);

        tvMatrixAttent = findViewById(R.id.matrix_video_attent);
        tvMatrixAttent.setOnClickListener(this);
        ivHeader.setOnClickListener(this);
        flipper = findViewById(R.id.flipper);
        bigImageAd = findViewById(R.id.big_image_ad);
        adTitle = findViewById(R.id.tv_title);
        adThumbnail = findViewById(R.id.news_thumbnail);
        tvBrand = findViewById(R.id.tv_brand);
        softHandleLayout = findViewById(R.id.softHandleLayout);
        linearComment = findViewById(R.id.linear_comment);
        imageScan = findViewById(R.id.image_scan);
        imageComment = findViewById(R.id.image_comment);
        tvType = findViewById(R.id.tv_type);
        imageTypeIcon=findViewById(R.id.image_type_icon);

        linearAbout = findViewById(R.id.linear_about);
        mRecyclerAbout = findViewById(R.id.recyler_about);
        mRecyclerAbout.setLayoutManager(new LinearLayoutManager(this));
        aboutVideoAdapter = new AboutVideoAdapter();
        mRecyclerAbout.setNestedScrollingEnabled(false);
        mRecyclerAbout.setAdapter(aboutVideoAdapter);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Both players get a height of screen width / 1.77, so a 1080-pixel-wide screen gives 610
        // pixels, and the ad player exactly covers the main one.
        double height = width / 1.77;

        ViewGroup.LayoutParams params = mFcPlayer.getLayoutParams();
        params.height = (int) height;
        mFcPlayer.setLayoutParams(params);

        ViewGroup.LayoutParams adParams = mAdPlayer.getLayoutParams();
        adParams.height = (int) height;
        mAdPlayer.setLayoutParams(adParams);


        albumRecycler = findViewById(R.id.album_list);
        albumRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager albumLayoutManager = new LinearLayoutManager(this);
        albumLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        albumRecycler.setLayoutManager(albumLayoutManager);
        albunVideoAdapter = new AlbunVideoAdapter();
        albumRecycler.setAdapter(albunVideoAdapter);

        // The album click listener is attached once here; it reads videoItems and mParam only when
        // an item is clicked.
        themeListener();

        // Shows the button in its not-followed style until a detail sets the real follow state.
        setTextShape(0);
        show_summary.setOnClickListener(view -> {
            summaryState();
        });


        // A switch becomes true only when its value parses to 1. An empty value leaves the current
        // static value, and a missing config or non-numeric text is caught and changes nothing.
        try {
            ServiceConfigResp serverConfig = Constance.getServerConfig();
            if (!TextUtils.isEmpty(serverConfig.video_float_play)) {
                ServerConfig.openFloatPlayer = Integer.parseInt(serverConfig.video_float_play) == 1;
            }
            if (!TextUtils.isEmpty(serverConfig.video_full_screen)) {
                ServerConfig.openFullScreenPlayer = Integer.parseInt(serverConfig.video_full_screen) == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips between a collapsed state, with the summary hidden and a down arrow, and an expanded
     * state with an up arrow. The summary text is shown only when the intro is non-empty.
     */
    private void summaryState(){
        if (isShowSummary){
            tv_summary.setVisibility(View.GONE);
            show_summary.setImageResource(R.mipmap.ic_live_down);
            isShowSummary = false;
        }else{
            if (null != mParam && !TextUtils.isEmpty(mParam.getVideo_intro())) {
                tv_summary.setVisibility(View.VISIBLE);
            }
            show_summary.setImageResource(R.mipmap.ic_live_up);
            isShowSummary = true;
        }
    }


    //关注开关
    private void setTextShape(int status) {
        // mutate() gives this view its own drawable state, so the color change does not reach
        // other views sharing the resource. The cast requires the background to be a
        // GradientDrawable.
        Drawable drawable = tvMatrixAttent.getBackground().mutate();
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(8);
        // Status 0 shows the theme-colored "关注" button; any other value shows the followed style
        // with a fixed color.
        if (status == 0) {
            gradientDrawable.setColor(Config.getInstance().getThemeColor());
            tvMatrixAttent.setText("关注");
        } else {
            tvMatrixAttent.setText("已关注");
            gradientDrawable.setColor(Color.parseColor("#C9C5C5"));
        }
        tvMatrixAttent.setBackground(gradientDrawable);
    }

    /**
     * Fetches the full detail for mVideoId with the user, area code and matrix id, then rebuilds
     * the page. It runs at start-up and for each related-video click.
     */
    private void getVideoDetail() {
        String userId = ServerConfig.getUserId(this);
        Disposable disposable = Api.getInstance().service.getVideoDetail(mVideoId, userId, areaCode, matrixId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    mParam = res.videoItem;
                    // The visit timer restarts with each loaded video, so the watch time in
                    // onDestroy covers only the last one.
                    mComeInTime = System.currentTimeMillis();
                    // A missing item closes the page, because nothing can be shown without it.
                    if (null == mParam) {
                        ToastUtil.showToast("无法获取到该视频");
                        finish();
                        return;
                    }
                    // 查看详情直接添加访问量
                    StatisticsManager.showDetails(CommonUtils.getUserMobile(), String.valueOf(mVideoId), mParam.getVideo_title(), "", "0", 0, "0", "0",
                            VideoPlayActivity.class.getName(), mParam.getVideo_intro());
                    // 视频播放开始
                    StatisticsManager.newsVideoPlay(CommonUtils.getUserMobile(), String.valueOf(mVideoId), mParam.getVideo_title(), 0, false);
                    // Order matters: the player callbacks must exist before setIntentData prepares
                    // the source, and setListener needs the new mParam for its comment and praise
                    // requests.
                    initPlayer();
                    setIntentData();
                    setListener();

                    if (null == mParam.aboutList || mParam.aboutList.isEmpty()) {
                        linearAbout.setVisibility(View.GONE);
                    } else {
                        aboutVideoAdapter.addList(mParam.aboutList);
                        linearAbout.setVisibility(View.VISIBLE);
                    }

                    // A start position from the intent seeks and plays at once, whether or not
                    // auto-play is on.
                    if (currentPosition > 0) {
                        mFcPlayer.setSeekOnStart(currentPosition);
                        mFcPlayer.startPlayLogic();
                    }
                    FootprintUtils.addFcvideoFootprint(VideoPlayActivity.this, mVideoId, mParam.getVideo_title(), mParam.getVideo_title(), mParam.getThumbnail());
                    // Records the stay event unless onResume already did.
                    if (!isTacked) {
                        GSEventManager.getInstance(this).detailsStay(mVideoId, mParam.getVideo_title(), mParam.getShare_url(), false);
                        isTacked = true;
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showToast("无法获取到该视频");
                });
        disposables.add(disposable);
    }

    /**
     * One-time player setup, guarded by the cover view being null. Later calls only update the
     * player's item and the cover image.
     */
    private void initPlayer() {
        if (null == mPlayerCover) {
            mPlayerCover = new ImageView(this);
            mPlayerCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mFcPlayer.setThumbImageView(mPlayerCover);
            mFcPlayer.setShowFullAnimation(false);
            mFcPlayer.setIsTouchWigetFull(false);
            mFcPlayer.setIsTouchWiget(false);//关闭手势调节
            mFcPlayer.setAutoFullWithSize(true);

            orientationUtils = new OrientationUtils(this, mFcPlayer);
            orientationUtils.setRotateWithSystem(false);
            orientationUtils.setEnable(false);

            // 全屏按钮
            mFcPlayer.getFullscreenButton().setOnClickListener(v -> {
                mFcPlayer.setOpenScreenListener(false);
                orientationUtils.setEnable(true);
                mFcPlayer.startWindowFullscreen(this, false, true);
            });
            //退出全屏按钮
            mFcPlayer.getBackButton().setOnClickListener(v -> onBackPressed());

            // On the first playback, the reporting loop is started after the configured delay; the
            // null check keeps it to a single loop.
            mFcPlayer.setOnPlayListener(() -> {
                if (null == handler) {
                    handler = new Handler();
                    handler.postDelayed(runnable, PointUtils.Companion.getConfig(PointUtils.Companion.getVideo()) * 1000L);
                }
            });
            mFcPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    // Does not start the opening ad while a closing ad is the current ad.
                    if (mCurrentAdType == AD_END) {
                        return;
                    }
                    // With an opening ad, the held main video waits while the ad player runs;
                    // setIntentData turned off start-after-prepare for this case.
                    if (isNeedAdOnStart()) {
                        startAdPlay(AD_START);
                    }

                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {
                    orientationUtils.backToProtVideo();
                    orientationUtils.setEnable(false);
                    super.onQuitFullscreen(url, objects);
                }

                @Override
                public void onAutoComplete(String url, Object... objects) {
                    super.onAutoComplete(url, objects);
                    orientationUtils.setEnable(false);
                    // When the video ends and a closing ad exists, the ad plays. If the main
                    // player was fullscreen, the ad takes over fullscreen and the main player
                    // leaves it.
                    if (isNeedAdOnEnd()) {
                        startAdPlay(AD_END);
                        if (mFcPlayer.getScreenState()) {
                            adOrientationUtils.setEnable(true);
                            mAdPlayer.startWindowFullscreen(VideoPlayActivity.this, false, true);
                            mFcPlayer.onBackFullscreen();
                        }
                    }
                }
            });

            setAdPlayer();
        }

        mFcPlayer.setParam(mParam);
        if (null != mPlayerCover) {
            Glide.with(mPlayerCover).load(mParam.getVideo_img()).into(mPlayerCover);
        }
    }

    /**
     * Sets up the ad player's orientation, buttons and callbacks. Its completion callback hands
     * playback back to the main player according to mCurrentAdType.
     */
    private void setAdPlayer() {
        adOrientationUtils = new OrientationUtils(this, mAdPlayer);
        adOrientationUtils.setRotateWithSystem(false);
        adOrientationUtils.setEnable(false);

        mAdPlayer.setAutoFullWithSize(true);

        //退出全屏按钮
        mAdPlayer.getBackButton().setOnClickListener(v -> onBackPressed());
        //全屏按钮
        mAdPlayer.getFullscreenButton().setOnClickListener(v -> {
            adOrientationUtils.setEnable(true);
            mAdPlayer.startWindowFullscreen(VideoPlayActivity.this, false, true);
        });

        mAdPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                // Once an ad finishes, the pause image is hidden and the ad player is released,
                // hidden and reset.
                super.onAutoComplete(url, objects);
                mFcPlayer.hidePauseAD();
                mAdPlayer.getCurrentPlayer().release();
                mAdPlayer.setVisibility(View.GONE);
                mAdPlayer.onVideoReset();
                adOrientationUtils.setEnable(false);
                // An opening ad starts the held main video. A closing ad restores
                // start-after-prepare so the next preparation plays at once.
                if (mCurrentAdType == AD_START) {
                    mFcPlayer.getCurrentPlayer().startAfterPrepared();
                } else if (mCurrentAdType == AD_END) {
                    mFcPlayer.setStartAfterPrepared(true);
                }
                // If the ad had been fullscreen, fullscreen moves to the main player before the
                // ad's fullscreen view is removed.
                if (mAdPlayer.getScreenState()) {
                    orientationUtils.setEnable(true);
                    mFcPlayer.startWindowFullscreen(VideoPlayActivity.this, false, true);
                }
                mAdPlayer.removeFullWindowViewOnly();
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                adOrientationUtils.backToProtVideo();
                adOrientationUtils.setEnable(false);
                super.onQuitFullscreen(url, objects);
            }
        });
    }

    /**
     * Loads the URL for the given ad type into the ad player, shows the player and starts it. Any
     * other type fires the ad manager's completion listener, if one is set, and resets to AD_NONE.
     */
    private void startAdPlay(int type) {
        mCurrentAdType = type;
        if (type == AD_START) {
            mAdPlayer.setUp(startVideoPath, false, null);
        } else if (type == AD_END) {
            mAdPlayer.setUp(endVideoPath, false, null);
        } else {
            if (mAdPlayer.getGSYVideoManager().listener() != null) {
                mAdPlayer.getGSYVideoManager().listener().onAutoCompletion();
            }
            mCurrentAdType = AD_NONE;
            return;
        }
        mAdPlayer.setVisibility(View.VISIBLE);
        mAdPlayer.startPlayLogic();
    }

    /**
     * Re-fetches the detail only to update the view, like and comment counters and the praise
     * state. The player and the other views are not rebound, and a null item leaves everything as
     * it was.
     */
    private void refreshVideoDetail() {
        String userId = ServerConfig.getUserId(this);
        Disposable disposable = Api.getInstance().service.getVideoDetail(mVideoId, userId, areaCode, matrixId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (null == res.videoItem) {
                        return;
                    }
                    mParam = res.videoItem;
                    int watchCount = mParam.getDefault_scan_num() + mParam.getScan_num();
                    watchCountTv.setText(String.valueOf(watchCount));

                    // The praise box is checked when the like id is non-zero.
                    cbPraise.setChecked(mParam.getLike_id() != 0);

                    int praiseCount;
                    if (matrixId > 0) {
                        praiseCount = mParam.getDefault_thumbs_up_num() + mParam.getThumbs_up_num();
                    } else {
                        praiseCount = mParam.thumbsUpNumFront;
                    }

                    praiseCountTv.setText(String.valueOf(praiseCount));

                    int commentCount = mParam.getComment_count();
                    commentCountTv.setText(String.valueOf(commentCount));
                    setCommentCount(commentCount);
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Updates the tab title and the counter together, and keeps mCurrentCommentCount in step for
     * reportSucceed.
     */
    private void setCommentCount(int count) {
        commentTabTv.setText("全部评论(" + count + ")");
        commentCountTv.setText(String.valueOf(count));
        mCurrentCommentCount = count;
    }

    private void incVideoScan(Context context, int videoId) {
        // Sends a view-count increase for the "scan_num" field; its subscription is tracked for
        // disposal.
        Disposable disposable = IncVideoUtils.incVideoScan(context, videoId, "scan_num");
        disposables.add(disposable);
    }


    /**
     * Fetches the user's matrix id and passes it to both comment adapters. On success or failure
     * it continues with a full detail load at start-up, or only a counter refresh when isRefresh
     * is true; after a failure matrixId keeps its old value.
     */
    private void loadMatrixId(boolean isRefresh) {
        Disposable disposable = Api.getInstance().service.getMatrixId(ServerConfig.getUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    matrixId = resp.dataResp.matrix_id;
                    if (null != mFistCommentAdapter) {
                        mFistCommentAdapter.setMatrixId(matrixId);
                        mFistCommentAdapter.notifyDataSetChanged();
                    }
                    if (null != mSecondCommentAdapter) {
                        mSecondCommentAdapter.setMatrixId(matrixId);
                        mSecondCommentAdapter.notifyDataSetChanged();
                    }
                    if (isRefresh) {
                        refreshVideoDetail();
                    } else {
                        getVideoDetail();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (isRefresh) {
                        refreshVideoDetail();
                    } else {
                        getVideoDetail();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Deletes a comment after checking login and permission. On success it reloads the list given
     * by type: 1 for the counters and first-level comments, 2 for the replies of the open comment.
     */
    private void deleteComment(VideoCommentResult.ListBean param, int type) {
        User user = CommonUtils.toLogin(this);
        if (user == null) {
            if (mParam != null) {
                GSEventManager.getInstance(this).detailsStay(mVideoId, mParam.getVideo_title(), mParam.getShare_url(), true);
                isTacked = false;
            }
            return;
        }
        // Allowed when the user's matrix owns this video, or when the user id equals the comment's
        // member id as text. With matrixId 0, user "42" may delete only comments whose member id
        // is 42.
        if ((matrixId <= 0 || mParam.getMatrix_id() != matrixId) && !Objects.equals(user.getId(), String.valueOf(param.getMember_id()))) {
            ToastUtil.showToast("没有删除该评论的权限");
            return;
        }
        Disposable disposable = Api.getInstance().service.deleteComment(param.getComment_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ToastUtil.showToast("删除成功");
                    if (type == 1) {
                        refreshVideoDetail();
                        commentPage = 1;
                        getFirstComment(false);
                    } else {
                        getSecondComment(mCommentId);
                    }
                    GSEventManager.getInstance(VideoPlayActivity.this).deleteComment();
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }


    /**
     * Seek position in ms from the "current_position" extra; when positive, getVideoDetail starts
     * playback there.
     */
    private int currentPosition;
    /**
     * Whether a stay event has been recorded for the current visible session. onPause and the
     * login-required paths clear it.
     */
    private boolean isTacked = false;
    /**
     * True when the page can call getVideoDetail directly; false routes through loadMatrixId
     * first.
     */
    private boolean isLocal = false;
    private long mComeInTime = 0;
    /**
     * The video currently shown. getVideoDetail, refreshVideoDetail and album clicks replace it,
     * and most handlers read it.
     */
    private VideoItem mParam;
    /**
     * Accumulated album videos in display order; the album click position indexes into it.
     */
    private List<VideoItem> videoItems = new ArrayList<>();


    private String moduleName = "视频";
    private int mVideoId;
    private String mUUID;

    /**
     * Loads the app config, then starts locating whether the config load succeeded or failed.
     */
    private void getConfig() {
        Disposable disposable = VideoUtils.initConfig(this, new ConfigCallBack() {
            @Override
            public void onSuccess(AppConfig.Config config) {
                initLocation();
            }

            @Override
            public void onFailder() {
                initLocation();
            }
        });
        disposables.add(disposable);
    }

    private void initLocation() {
        // With a successful fix (error code 0) the area code comes from the location; otherwise
        // "0" is used. Both cases then go on to the detail load.
        AMapLocationListener mLocationListener = amapLocation -> {
            if (null != amapLocation && amapLocation.getErrorCode() == 0) {
                areaCode = amapLocation.getAdCode();
                if (isLocal) {
                    getVideoDetail();
                } else {
                    loadMatrixId(false);
                }
            } else {
                areaCode = "0";
                if (isLocal) {
                    getVideoDetail();
                } else {
                    loadMatrixId(false);
                }
            }
        };
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single fix in high-accuracy mode; the listener above fires after it.
        mLocationOption.setOnceLocation(true);
        try {
            mLocationClient = new AMapLocationClient(this);
            mLocationClient.setLocationListener(mLocationListener);
            mLocationClient.setLocationOption(mLocationOption);
            // Stops any earlier request before starting, so only one fix is pending at a time.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside the comment bar closes the emoticon panel and the soft keyboard, and the
        // press is still dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldFinish(getCurrentFocus(), ev)) {
                mKb.hideKb();
                mKb.closeSoftKeyboard();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    // true when the touch lies outside the comment input bar
    public boolean isShouldFinish(View v, MotionEvent ev) {
        // Compares the touch point with the bar's rectangle in window coordinates. Edges are
        // exclusive, so a touch exactly on a border counts as outside; with the bar's top at 1800
        // and height 120, y 1850 is inside.
        int[] l = {0, 0};
        linearComment.getLocationInWindow(l);
        int left = l[0],
                top = l[1],
                bottom = top + linearComment.getHeight(),
                right = left + linearComment.getWidth();

        return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
    }
}
