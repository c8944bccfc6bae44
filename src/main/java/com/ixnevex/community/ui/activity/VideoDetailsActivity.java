/*
 * Shows one video post, picked by the "video_id" intent extra. loadVideoInfo fills the header,
 * player, topics and the join, follow and like controls, while the refresh layout pages in
 * top-level comments; posting goes through EditInputActivity, and EventComment bus events reload
 * either the open child panel or page one. Scroll position drives playback: past a height
 * threshold, a running video is paused and its position kept, and scrolling back restarts it from
 * there. The first play starts a Handler that repeatedly posts the points runnable. onDestroy
 * disposes requests, stops that runnable, releases the players and unregisters from the bus.
 */
package com.ixnevex.community.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nex3z.flowlayout.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shuyu.gsyvideoplayer.GSYVideoADManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.TopicResp;
import com.ixnevex.community.binder.adapter.CommentAdapter;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.config.callBack.CommentCallBack;
import com.ixnevex.community.config.callBack.OnFcCallBack2;
import com.ixnevex.community.event.EventComment;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.CommentPojo;
import com.ixnevex.community.pojo.ConfigData;
import com.ixnevex.community.pojo.RefreshImageEvent;
import com.ixnevex.community.pojo.VideoPojo;
import com.ixnevex.community.ui.dialog.DialogUtils;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.FCUtils;
import com.ixnevex.community.utils.GlideUtils;
import com.ixnevex.community.utils.JumpUtils;
import com.ixnevex.community.utils.ShareH5Utils;
import com.ixnevex.community.utils.StatusBarHelper;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.community.view.VideoPlayer;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.network.PointUtils;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to the player builder as its play tag in setView.
     */
    private static final String TAG = "com.ixnevex.community.ui.activity.VideoDetailsActivity";
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Stays null until loadVideoInfo gets a non-null body, so most click handlers return early on
     * null.
     */
    private VideoPojo pojo;
    //播放视频
    private VideoPlayer videoPaler;
    private OrientationUtils mOrientationUtils;
    /**
     * Holds every Rx subscription made here; onDestroy clears it so no response callback reaches
     * the views after destroy.
     */
    private Disposables disposables = new Disposables();
    private FCUtils fcUtils;
    private ImageView iv_icon, imageLogo, imageLike;// 头像 和 群组Logo
    private TextView tvUsername, tvCreateTime, detailsTitle, tvReplyNum, tvGreatNum;//楼主
    private TextView tvGroup, personNum, textJoin, text_guanzhu;//群组名称个参与人数
    /**
     * Read from the intent with a default of 0; when not positive, neither the video nor its
     * comments are requested.
     */
    private int videoId;
    private ImageView mPlayerCover;
    private FlowLayout flowLayout;//话题
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerComment;
    /**
     * Next comment page to request, starting at 1; refresh and EventComment reset it to 1, and it
     * is incremented only after a non-empty page arrives.
     */
    private int mPage = 1;
    private int pageSize = 10;
    private CommentAdapter commentAdapter;
    private RelativeLayout relativeShare, relativeComment, relativeLike;
    private LinearLayout llNoCommentHint;
    /**
     * Null until the first play; the play listener tests it for null, so the points timer is
     * started once per activity.
     */
    private Handler handler;
    /**
     * Set when scrolling away pauses the video, and used as the seek position when scrolling back
     * restarts it.
     */
    private int playPosition;//播放的位置
    /**
     * Top-level comments gathered across all loaded pages; the whole list is handed to
     * commentAdapter after each page, and item clicks index into it.
     */
    private List<CommentPojo> commentPojoList = new ArrayList<>();
    private FrameLayout commentChild;
    private RecyclerView recyclerChild;
    private ImageView imageClose;
    private CommentAdapter childAdapter;
    private ArrayList<CommentPojo> childComments = new ArrayList<>();//子评论列表
    /**
     * Last value passed to loadChildComment through showMore; EventComment reuses it to reload the
     * child panel while that panel is open.
     */
    private int currentChildId = 0;//被点击的评论id
    private ConfigData configData;
    /**
     * 1 means the author is followed (see changeAttentBg); taken from the post, then replaced by
     * each follow callback.
     */
    public int isFollowed = 0;
    private ImageView ivMore;
    private ImageView ivBackGround;
    /**
     * Copied from the post; the content block request sends it with videoId.
     */
    private int type;
    /**
     * Post author's id; 0 until the post loads, and the follow button does nothing while it is
     * below 1.
     */
    private int matrixId;
    private NestedScrollView scrollView;
    /**
     * Scroll threshold in pixels, computed on the first scroll event and then cached. If
     * dip2px(100) gives 300, the title is 120, the player 560 and the topics 80, the threshold is
     * 1060.
     */
    private int allTotal = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_community_activity_video_details);
        StatusBarHelper.translucent(this);
        // Releases both player managers before finishing, so playback stops at once instead of
        // waiting for onDestroy.
        findViewById(R.id.iv_back).setOnClickListener((view) -> {
            GSYVideoManager.releaseAllVideos();
            GSYVideoADManager.releaseAllVideos();
            finish();
        });

        // Must run first: initRefreshAndLoad and setListener use the views and adapters it
        // assigns.
        findView();
        initRefreshAndLoad();
        fcUtils = new FCUtils(this);
        configData = CommunityUtils.getConfigData(this);
        // Registered before autoRefresh, so any EventComment posted while the first page is
        // loading is still received.
        EventBus.getDefault().register(this);
        // autoRefresh fires the refresh listener, which resets mPage to 1 and calls loadComments.
        videoId = getIntent().getIntExtra("video_id", 0);
        if (videoId > 0) {
            loadVideoInfo();
            //自动刷新，加载评论数据
            refreshLayout.autoRefresh();
            fcUtils.scanVideo(videoId);
        }
        // Listeners are attached even when videoId is 0, but handlers that need the post return
        // early on null.
        setListener();
    }

    private void setListener() {
        // OrientationUtils is enabled only while fullscreen, and the quit callback turns it off
        // again after going back to portrait.
        videoPaler.getFullscreenButton().setOnClickListener(view -> {
            mOrientationUtils.setEnable(true);
            videoPaler.startWindowFullscreen(this, false, true);
            videoPaler.showBackIcon();
        });
        videoPaler.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                mOrientationUtils.backToProtVideo();
                mOrientationUtils.setEnable(false);
                videoPaler.showBackIcon();
                super.onQuitFullscreen(url, objects);
            }
        });

        //开始播放时，开启积分
        videoPaler.setOnPlayListener(() -> {
            // The delay is the configured number of seconds times 1000; a config of 30 gives 30000
            // ms before the first point.
            if (handler == null) {
                //开启积分
                handler = new Handler();
                handler.postDelayed(runnable, PointUtils.Companion.getConfig(PointUtils.Companion.getVideo()) * 1000L);
            }
        });
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Sums the layout heights on the first scroll, after the views have been laid out,
                // and adds a fixed 100 dp offset.
                if (allTotal == 0) {
                    int paddingTop = UITools.dip2px(VideoDetailsActivity.this, 100);
                    int detailsTitleHeight = detailsTitle.getHeight();
                    int videoHeight = videoPaler.getHeight();
                    int flowLayoutHeight = flowLayout.getHeight();
                    allTotal = paddingTop + detailsTitleHeight + videoHeight + flowLayoutHeight;
                }
                // 状态 2、1、3：播放中、准备中、缓冲中
                if (scrollY >= allTotal) {
                    // Past the threshold, the video is paused only while playing, preparing or
                    // buffering, and its current position is saved first.
                    if (videoPaler.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING
                            || videoPaler.getCurrentState() == GSYVideoView.CURRENT_STATE_PREPAREING
                            || videoPaler.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START) {
                        playPosition = videoPaler.getCurrentPositionWhenPlaying();
                        videoPaler.onVideoPause();
                    }
                } else {
                    // Above the threshold, any other state, including never started or completed,
                    // restarts playback, seeking to the saved position (0 before any pause).
                    if (videoPaler.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING
                            && videoPaler.getCurrentState() != GSYVideoView.CURRENT_STATE_PREPAREING
                            && videoPaler.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START) {
                        videoPaler.setSeekOnStart(playPosition);
                        videoPaler.startPlayLogic();
                    }
                }
            }
        });
        textJoin.setOnClickListener(this);

        imageLogo.setOnClickListener(this);
        tvGroup.setOnClickListener(this);
        personNum.setOnClickListener(this);

        imageClose.setOnClickListener(this);
        relativeComment.setOnClickListener(this);
        relativeLike.setOnClickListener(this);
        relativeShare.setOnClickListener(this);

        commentAdapter.setCommentCallBack(new CommentCallBack() {
            @Override
            public void onItemlickListener(int position) {
                // Replying needs a logged-in user; toLogin returns null when there is none, and
                // then nothing opens.
                User user = UITools.toLogin(VideoDetailsActivity.this);
                if (user == null) {
                    return;
                }
                // Indexes commentPojoList, the same list last given to the adapter. The clicked
                // comment's id is sent as "pid", so the editor posts a reply under it.
                CommentPojo commentPojo = commentPojoList.get(position);
                Intent intent = new Intent(VideoDetailsActivity.this, EditInputActivity.class);
                intent.putExtra("mic_id", pojo.id);
                intent.putExtra("pid", commentPojo.id);
                intent.putExtra("type", "video");
                startActivity(intent);
            }

            @Override
            public void showMore(int position) {
                //加载子评论列表，并显示到对话框中
                loadChildComment(position);
                // The same int sent to loadChildComment is kept, so a later EventComment reloads
                // this panel.
                currentChildId = position;
                commentChild.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Needs a login. Asks for page 1 with size 999 using the given value as the parent argument,
     * so one request fetches the child list.
     */
    private void loadChildComment(int position) {
        User user = UITools.toLogin(this);
        if (user == null) {
            return;
        }
        String userId = user.getId();
        Disposable disposable = Api.getInstance().service.getVideoComment(userId, pojo.id, position, 1, 999)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // An empty or missing response leaves the previous child list in place; only a
                    // non-empty one replaces it.
                    if (resp.circleResp != null && !resp.circleResp.getData.isEmpty()) {
                        childComments.clear();
                        childComments.addAll(resp.circleResp.getData);
                        childAdapter.addList(childComments);
                    }
                }, e -> e.printStackTrace());
        disposables.add(disposable);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for the views registered with this listener in setListener.
        int id = v.getId();
        if (id == R.id.relative_comment) {
            if (pojo == null) {
                return;
            }
            User user = UITools.toLogin(this);
            if (user == null) {
                return;
            }
            Intent intent = new Intent(this, EditInputActivity.class);
            intent.putExtra("mic_id", pojo.id);
            // pid 0 is the same parent value loadComments uses for top-level comments, so this
            // posts a new top-level comment.
            intent.putExtra("pid", 0);
            intent.putExtra("type", "video");
            startActivity(intent);
        } else if (id == R.id.text_join) {
            // A value of 2 is shown as "审核中" (under review) by changeJoinBg, so no request is sent
            // while the join is pending.
            if (pojo == null || pojo.joined == 2) {
                return;
            }
            // The current state goes to the server, and the state in the callback is stored and
            // redrawn, so the next tap sends the new one.
            fcUtils.joinGroup(pojo.group_id, pojo.joined, new OnFcCallBack2() {
                @Override
                public void onSuccess(String message, int joined) {
                    UITools.toastShowLong(VideoDetailsActivity.this, message);
                    pojo.joined = joined;
                    changeJoinBg(joined);
                }

                @Override
                public void onFailder(String message) {
                    UITools.toastShowLong(VideoDetailsActivity.this, message);
                }
            });
        } else if (id == R.id.image_logo || id == R.id.tv_group || id == R.id.person_num) {
            JumpUtils.navigateGroup(this, pojo.group_id);
        } else if (id == R.id.relative_like) {
            if (pojo == null) {
                return;
            }
            // Sends the current liked flag; the callback's value replaces it and swaps the icon,
            // so taps alternate.
            fcUtils.likeVideo(pojo.id, pojo.liked, new OnFcCallBack2() {
                @Override
                public void onSuccess(String message, int liked) {
                    UITools.toastShowLong(VideoDetailsActivity.this, message);
                    pojo.liked = liked;
                    changeLikeImg(liked);
                }

                @Override
                public void onFailder(String message) {
                    UITools.toastShowLong(VideoDetailsActivity.this, message);
                }
            });
        } else if (id == R.id.relative_share) {
            if (pojo == null) {
                return;
            }
            // The first argument is an empty string; the rest comes from the loaded post.
            ShareH5Utils.share(this, "", pojo.title, pojo.h5Url, pojo.img, "video", pojo.id);
        } else if (id == R.id.image_close) {
            commentChild.setVisibility(View.GONE);
        }
    }

    private void changeLikeImg(int liked) {
        // Only 1 shows the liked icon; every other value shows the unliked one.
        if (liked == 1) {
            imageLike.setImageResource(R.mipmap.fc_community_details_liked);
        } else {
            imageLike.setImageResource(R.mipmap.fc_community_details_like);
        }
    }

    private void changeJoinBg(int joined) {
        // Recolors the button's own GradientDrawable background in place instead of setting a new
        // one.
        GradientDrawable drawable = (GradientDrawable) textJoin.getBackground();
        // 0 gets the theme color with "+ 加入"; 2 shows "审核中", 3 "审核退回", and any other value "已加入",
        // all on grey.
        if (joined == 0) {
            drawable.setColor(ServerConfig.getThemeColor(this));
            textJoin.setTextColor(Color.WHITE);
            textJoin.setText("+ 加入");
        } else {
            drawable.setColor(Color.parseColor("#F4F4F4"));
            textJoin.setTextColor(Color.parseColor("#8F8F8F"));
            if (joined == 2) {
                textJoin.setText("审核中");
            } else if (joined == 3) {
                textJoin.setText("审核退回");
            } else {
                textJoin.setText("已加入");
            }
        }
    }

    private void loadComments() {
        // Parent argument 0 asks for top-level comments; the user id comes from ServerConfig with
        // no login check, so comments load for guests too.
        Disposable disposable = Api.getInstance().service.getVideoComment(ServerConfig.getUserId(), videoId, 0, mPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // Empty page: closes the refresh spinner on page 1 and marks no more data, so
                    // further load-more pulls stop.
                    if (resp.circleResp == null || resp.circleResp.getData.isEmpty()) {
                        if (mPage == 1) {
                            refreshLayout.finishRefresh();
                        }
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        isShowNoCommentHint();
                    } else {
                        // With pageSize 10 and 25 comments, pages 1 to 3 return 10, 10 and 5 items
                        // and mPage reaches 4. Only the empty fourth page marks the end.
                        if (mPage == 1) {
                            commentPojoList.clear();
                            // The total count is shown only on page 1, where the list is also
                            // cleared so a refresh does not keep stale rows.
                            tvReplyNum.setText("(" + resp.circleResp.total + ")");
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        commentPojoList.addAll(resp.circleResp.getData);
                        // Gives the adapter the full accumulated list each time, not only the new
                        // page.
                        commentAdapter.addList(commentPojoList);
                        isShowNoCommentHint();
                        mPage++;
                    }
                }, e -> {
                    isShowNoCommentHint();
                    if (mPage == 1) {
                        refreshLayout.finishRefresh();
                    }
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    e.printStackTrace();
                });
        disposables.add(disposable);
    }

    private void loadVideoInfo() {
        Disposable disposable = Api.getInstance().service.getVideoInfo(videoId, ServerConfig.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // On a null body or an error, pojo stays null, so the click handlers keep
                    // returning early.
                    if (data.data != null) {
                        this.pojo = data.data;
                        type = pojo.type;
                        matrixId = pojo.matrixId;
                        isFollowed = pojo.followed;
                        // Identity check and view binding both run only after pojo and matrixId
                        // are set, since both read them.
                        getIndentity(pojo.matrixId);
                        setView();
                    }
                }, e -> e.printStackTrace());
        disposables.add(disposable);
    }

    private void setView() {
        // The group row is filled and shown only for a positive group id; otherwise those views
        // keep their layout state.
        if (pojo.group_id > 0) {
            tvGroup.setText(pojo.group_name);
            personNum.setText(pojo.user_num + "人加入");
            tvGroup.setVisibility(View.VISIBLE);
            personNum.setVisibility(View.VISIBLE);
            changeJoinBg(pojo.joined);
            GlideUtils.loadCircleImage(this, pojo.group_img, imageLogo);
            imageLogo.setVisibility(View.VISIBLE);
        }
        GlideUtils.loadCircleImage(this, UITools.getHeadPicString(pojo.matrix_logo), iv_icon);
        tvUsername.setText(pojo.matrix_name);
        tvCreateTime.setText(pojo.format_state_time);
        // Highlights each reminder's first "@nickname" in the title. For "hi @Ann ok" and nickname
        // "Ann", i is 3 and the span covers 3 to 7, which is "@Ann"; the +1 includes the "@".
        if (pojo.title.contains("@")) {
            SpannableString spannableTitle = new SpannableString(pojo.title);
            for (VideoPojo.Reminder reminder : pojo.reminders) {
                int i = pojo.title.indexOf("@" + reminder.member_nickname);
                if (i >= 0) {
                    spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#6175A5")), i, i + reminder.member_nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            detailsTitle.setText(spannableTitle);
        } else {
            detailsTitle.setText(pojo.title);
        }
        tvGreatNum.setText("(" + pojo.like_num + ")");
        changeLikeImg(pojo.liked);
        videoPaler.setParams(pojo);
        // A view can have only one parent, so the cover is detached from any earlier container
        // before the builder attaches it again.
        if (mPlayerCover.getParent() != null) {
            ((ViewGroup) mPlayerCover.getParent()).removeView(mPlayerCover);
        }
        Glide.with(mPlayerCover).load(pojo.img).into(mPlayerCover);
        // Turns off touch gestures in both window and fullscreen, disables caching while playing,
        // and hides controls after 3000 ms; build applies all of it to videoPaler.
        gsyVideoOptionBuilder.setThumbImageView(mPlayerCover)//视频最初显示的封面
                .setIsTouchWiget(false)
                .setIsTouchWigetFull(false)
                .setCacheWithPlay(false)
                .setPlayTag(TAG)
                .setShowFullAnimation(false)
                .setUrl(pojo.video_src)
                .setDismissControlTime(3000)
                .build(videoPaler);
        // The topic chips are rebuilt only when there are topics; clearing first keeps a repeated
        // setView from adding duplicates.
        if (!pojo.topics.isEmpty()) {
            flowLayout.removeAllViews();
            for (TopicResp resp : pojo.topics) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.fc_community_items_bottom_topic, null);
                textView.setText(String.format(getResources().getString(R.string.fc_community_topic_string), resp.name));
                //设置背景颜色
                GradientDrawable drawable = (GradientDrawable) textView.getBackground();
                if (configData != null) {
                    if (!TextUtils.isEmpty(configData.topicFontBgColor)) {
                        drawable.setColor(Color.parseColor(configData.topicFontBgColor));
                    } else {
                        drawable.setColor(Color.parseColor("#EDF2FF"));
                    }
                    textView.setBackground(drawable);

                    if (!TextUtils.isEmpty(configData.topicFontColor)) {
                        textView.setTextColor(Color.parseColor(configData.topicFontColor));
                    } else {
                        textView.setTextColor(Color.parseColor("#3F77FF"));
                    }
                } else {
                    drawable.setColor(Color.parseColor("#EDF2FF"));
                    textView.setBackground(drawable);
                    textView.setTextColor(Color.parseColor("#3F77FF"));
                }
                // Each chip captures its own topic, so a tap opens that topic.
                textView.setOnClickListener(v -> {
                    JumpUtils.navigateTopic(this, resp.id);
                });
                flowLayout.addView(textView);
            }
        }

    }

    /**
     * 判断是否显示提醒用户评论的view
     */
    private void isShowNoCommentHint() {
        //如果集合为空或者长度为0，显示提醒用户评论的view
        if (commentAdapter.micCommentResps == null || commentAdapter.micCommentResps.size() == 0) {
            // Reads the adapter's list rather than commentPojoList, so the hint follows what the
            // adapter actually holds.
            llNoCommentHint.setVisibility(View.VISIBLE);
            recyclerComment.setVisibility(View.GONE);
        } else {
            //如果集合不为空或者长度不为0，隐藏提醒用户评论的view
            llNoCommentHint.setVisibility(View.GONE);
            recyclerComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the follow button when the logged-in user's identity has the post author's matrixId,
     * so users cannot follow themselves. It stays visible when logged out or when the request
     * fails.
     */
    private void getIndentity(int matrixId) {
        String userid = ServerConfig.getUserId();
        if (!TextUtils.isEmpty(userid)) {
            Disposable disposable = Api.getInstance().service.getIdentity(userid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        // A null body leaves the button's visibility unchanged.
                        if (data.data != null) {
                            if (matrixId == data.data.matrixId) {
                                text_guanzhu.setVisibility(View.GONE);
                            } else {
                                text_guanzhu.setVisibility(View.VISIBLE);
                                changeAttentBg();
                            }
                        }
                    }, e -> {
                        e.printStackTrace();
                        text_guanzhu.setVisibility(View.VISIBLE);
                        changeAttentBg();
                    });
            disposables.add(disposable);
        } else {
            text_guanzhu.setVisibility(View.VISIBLE);
            changeAttentBg();
        }
    }

    private void changeAttentBg() {
        // 1 shows the grey "已关注" style; any other value shows "+ 关注" on a theme-colored
        // background.
        if (isFollowed == 1) {
            Drawable defaultDrawable = getResources().getDrawable(R.drawable.fc_community_text_attent_default);
            text_guanzhu.setTextColor(Color.parseColor("#8F8F8F"));
            text_guanzhu.setText("已关注");
            text_guanzhu.setBackground(defaultDrawable);
        } else {
            GradientDrawable joinedDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.fc_community_text_attent_joined);
            joinedDrawable.setColor(ServerConfig.getThemeColor(this));
            text_guanzhu.setTextColor(Color.WHITE);
            text_guanzhu.setText("+ 关注");
            text_guanzhu.setBackground(joinedDrawable);
        }
    }

    /**
     * Sends the post type and videoId. Only code 200 shows a toast, posts RefreshImageEvent for
     * any subscribers and closes the screen 200 ms later; other codes and errors do nothing
     * visible.
     */
    private void pullBlackConetnt() {
        Disposable disposable = Api.getInstance().service.pullBlackContent(type, videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.code == 200) {
                        Toast.makeText(this, R.string.fc_community_pull_black_content_success, Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new RefreshImageEvent());
                        ivMore.postDelayed(() -> finish(), 200);
                    }
                }, e -> e.printStackTrace());
        disposables.add(disposable);
    }

    /**
     * Blocks the post author by matrixId; the success path is the same as for blocking content.
     */
    private void pullBlackUser() {
        Disposable disposable = Api.getInstance().service.pullBlackUser(matrixId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.code == 200) {
                        Toast.makeText(this, R.string.fc_community_pull_black_user_success, Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new RefreshImageEvent());
                        ivMore.postDelayed(() -> finish(), 200);
                    }
                }, e -> e.printStackTrace());
        disposables.add(disposable);
    }

    private void findView() {
        ivMore = findViewById(R.id.ivMore);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog passes 0 to block this content; any other value blocks its author.
                DialogUtils.INSTANCE.showPullBlackDialog(VideoDetailsActivity.this, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        User user = UserManager.getInstance().getUser();
                        // A null user or id 0 counts as logged out, and the login screen is opened
                        // by an implicit action built from the package name.
                        if (user != null && Integer.parseInt(user.getId()) != 0) {
                            if (integer == 0) {
                                pullBlackConetnt();
                            } else {
                                pullBlackUser();
                            }
                        } else {
                            Intent intent = new Intent(getPackageName() + ".usercenter.login");
                            startActivity(intent);
                        }
                        return null;
                    }
                });
            }
        });

        ivBackGround = findViewById(R.id.ivBackGround);
        // A local lookup is needed because findView runs before onCreate assigns the configData
        // field.
        ConfigData configData = CommunityUtils.getConfigData(VideoDetailsActivity.this);
        if (configData != null) {
            if (!TextUtils.isEmpty(configData.centerBackground)) {
                // Loaded only when a background URL is set; a failed load shows the bundled header
                // background.
                Glide.with(VideoDetailsActivity.this)
                        .load(configData.centerBackground)
                        .apply(new RequestOptions().error(R.mipmap.fc_community_details_head_background))
                        .into(ivBackGround);
            }
        }

        text_guanzhu = findViewById(R.id.text_guanzhu);
        text_guanzhu.setOnClickListener(v -> {
            User user = UITools.toLogin(this);
            if (user == null) {
                return;
            }
            // matrixId is 0 until the post loads, so taps before then do nothing.
            if (matrixId < 1) {
                return;
            }
            // The current state is sent and the state from the callback is stored, so the button
            // toggles with each successful call.
            fcUtils.followCommunity(matrixId, isFollowed, new OnFcCallBack2() {
                @Override
                public void onSuccess(String message, int followed) {
                    UITools.toastShowLong(VideoDetailsActivity.this, message);
                    isFollowed = followed;
                    changeAttentBg();
                }

                @Override
                public void onFailder(String message) {
                    UITools.toastShowLong(VideoDetailsActivity.this, message);
                }
            });

        });
        llNoCommentHint = findViewById(R.id.llNoCommentHint);

        imageLogo = findViewById(R.id.image_logo);
        tvGroup = findViewById(R.id.tv_group);
        personNum = findViewById(R.id.person_num);
        textJoin = findViewById(R.id.text_join);
        iv_icon = findViewById(R.id.iv_icon);
        tvUsername = findViewById(R.id.tv_username);
        tvCreateTime = findViewById(R.id.tv_create_time);
        detailsTitle = findViewById(R.id.details_title);
        videoPaler = findViewById(R.id.video_paler);
        flowLayout = findViewById(R.id.flowLayout);
        scrollView = findViewById(R.id.scrollView);

        //重新设置videoplayer高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoPaler.getLayoutParams();
        // Height is the window width minus 40 dp, divided by 1.77. A width of 1080 with dip2px(40)
        // = 120 gives 960 / 1.77 ≈ 542 px.
        layoutParams.height = (int) ((UITools.getWindowWidth(this) - UITools.dip2px(this, 40)) / 1.77);
        videoPaler.setLayoutParams(layoutParams);

        // Built in code rather than found in the layout; setView loads the post image into it and
        // hands it to the builder as the thumbnail.
        mPlayerCover = new ImageView(this);
        mPlayerCover.setScaleType(ImageView.ScaleType.FIT_XY);

        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        //外部辅助的旋转，帮助全屏
        if (mOrientationUtils == null) {
            mOrientationUtils = new OrientationUtils(CommonUtil.scanForActivity(this), videoPaler);
            mOrientationUtils.setRotateWithSystem(false);
            mOrientationUtils.setEnable(false);
        }

        tvReplyNum = findViewById(R.id.tv_reply_num);
        tvGreatNum = findViewById(R.id.tv_great_num);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerComment = findViewById(R.id.recycler_comment);
        recyclerComment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter();
        recyclerComment.setAdapter(commentAdapter);

        relativeShare = findViewById(R.id.relative_share);
        relativeComment = findViewById(R.id.relative_comment);
        relativeLike = findViewById(R.id.relative_like);
        imageLike = findViewById(R.id.image_like);

        commentChild = findViewById(R.id.comment_child);
        imageClose = findViewById(R.id.image_close);
        recyclerChild = findViewById(R.id.recyclerView);
        recyclerChild.setLayoutManager(new LinearLayoutManager(this));
        // A second CommentAdapter for the child panel, with no callback set, so its items do
        // nothing when tapped.
        childAdapter = new CommentAdapter();
        recyclerChild.setAdapter(childAdapter);
    }

    /**
     * 加载刷新控件
     */
    private void initRefreshAndLoad() {

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setFooterHeight(80);
        // With auto load-more off, the next page loads only on an explicit pull.
        refreshLayout.setEnableAutoLoadMore(false);//禁止自动加载更多
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setDisableContentWhenRefresh(false);//是否在刷新的时候禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(false);//是否在加载的时候禁止列表的操作
        // Refresh resets to page 1; load-more uses the current mPage, which loadComments moves
        // forward.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            loadComments();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //加载更多评论数据
            loadComments();
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops any pending response from touching views during teardown.
        disposables.clear();
        if (handler != null) {
            // Stops the points runnable so it does not run after the activity is gone.
            handler.removeCallbacks(runnable);
        }
        fcUtils.onDestory();
        GSYVideoManager.releaseAllVideos();
        GSYVideoADManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing through the global manager stops the current video while the screen is hidden.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the global manager's video when the screen returns.
        GSYVideoManager.onResume(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits fullscreen first, then closes the child panel, and only then releases the
        // players and leaves. Other keys return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoPaler.getScreenState()) {
                videoPaler.onBackFullscreen();
                return true;
            }
            if (commentChild.getVisibility() == View.VISIBLE) {
                commentChild.setVisibility(View.GONE);
                return true;
            }
            GSYVideoManager.releaseAllVideos();
            GSYVideoADManager.releaseAllVideos();
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Delivered on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadComment(EventComment event) {
        // With the child panel open, reloads that panel's list; otherwise reloads comments from
        // page 1.
        if (commentChild.getVisibility() == View.VISIBLE) {
            loadChildComment(currentChildId);
        } else {
            mPage = 1;
            loadComments();
        }
    }

    //开启积分线程
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Adds one point for this video id, then reschedules itself at the configured interval
            // while handleUpload returns true, and stops when it returns false.
            PointUtils.Companion.addPoint(PointUtils.Companion.getVideo(), String.valueOf(pojo.id));
            if (PointUtils.Companion.handleUpload(PointUtils.Companion.getVideo())) {
                handler.postDelayed(this, PointUtils.Companion.getConfig(PointUtils.Companion.getVideo()) * 1000L);
            } else {
                handler.removeCallbacks(this);
            }
        }
    };
}
