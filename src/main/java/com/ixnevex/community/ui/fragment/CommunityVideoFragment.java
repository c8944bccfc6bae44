/*
 * Shows a vertical, one-page-at-a-time video feed that opens at a given video, plays whichever
 * page settles, pages in more videos near the end, and offers a bottom-sheet comment list.
 * Arguments from newInstance fill videoDataList, comminIndex and mPage; the pager callbacks then
 * set nowPlayIndex and videoItem, which the click handlers, comment loading and the periodic point
 * reporter all read. Network calls run on the io scheduler and deliver on the main thread.
 * EventBus connects it to other screens: it posts follow and refresh events and reacts to follow
 * changes and new comments.
 */
package com.ixnevex.community.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.VideoData;
import com.ixnevex.community.binder.adapter.CommentAdapter;
import com.ixnevex.community.binder.adapter.DyVideoAdapter;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.config.callBack.CommentCallBack;
import com.ixnevex.community.config.callBack.OnFcCallBack2;
import com.ixnevex.community.event.EventComment;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.CommentPojo;
import com.ixnevex.community.pojo.RefreshVideoEvent;
import com.ixnevex.community.pojo.RefreshVideoFollowEvent;
import com.ixnevex.community.ui.activity.EditInputActivity;
import com.ixnevex.community.ui.activity.SecondCommentActivity;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.FCUtils;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.community.view.FcDyPlayer;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.fc.android.sdk.core.network.PointUtils;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityVideoFragment extends BaseFragment {

    private RecyclerView recycler;
    private ViewPagerLayoutManager layoutManager;
    /**
     * Next server page that loadData requests; replaced by the "page" argument and incremented
     * only after a non-empty result, so the default of 2 holds only when there are no arguments.
     */
    private int mPage = 2;
    private DyVideoAdapter dyVideoAdapter;
    private int pageSize = 10;
    /**
     * Blocks overlapping loadData calls, which both onPageSelected and the footer's load-more
     * listener can start.
     */
    private boolean isLoading = false;
    private SmartRefreshLayout mRefreshLayout;
    private Disposables mDisposables = new Disposables();
    private List<VideoData> videoDataList;
    /**
     * Index in videoDataList of the page on screen; handlers copy it before async calls so late
     * results update the right row.
     */
    private int nowPlayIndex = 0;
    /**
     * VideoData at nowPlayIndex, shared by the point reporter, comments, like, follow and block
     * actions.
     */
    private VideoData videoItem;
    /*已下是评论界面的View*/
    private TextView text_comm_num;
    private ImageView image_close;
    private RecyclerView comm_recycler;
    private LinearLayout linear_bottom;
    private BottomSheetDialog sheetDialog;
    private LinearLayout llNoCommentHint;
    private RefreshLayout btmRefresh;
    /**
     * Next comment page to request; reset to 1 when the sheet opens and when a new-comment event
     * arrives.
     */
    private int commentPage = 1;
    private CommentAdapter commentAdapter;
    /**
     * Top-level comments accumulated across pages; the position from CommentAdapter's item
     * callback indexes into this list in startEditActivity.
     */
    private List<CommentPojo> listFirstComment = new ArrayList<>();
    private FCUtils fcUtils;
    /**
     * Start position from the arguments, used for the initial scroll and the first page to play.
     */
    private int comminIndex = 0;
    /**
     * Created once in onInitComplete and drives the point reporter below.
     */
    private Handler handler;
    /**
     * Each run records a video point for the current videoItem id, then reschedules itself after
     * getConfig seconds (a config of 30 gives 30 * 1000 = 30000 ms) while handleUpload returns
     * true, and stops rescheduling once it returns false.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            PointUtils.Companion.addPoint(PointUtils.Companion.getVideo(), String.valueOf(videoItem.id));
            if (PointUtils.Companion.handleUpload(PointUtils.Companion.getVideo())) {
                handler.postDelayed(this, PointUtils.Companion.getConfig(PointUtils.Companion.getVideo()) * 1000L);
            }else {
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * Packs the list, start position and page number under the keys that onViewCreated reads back.
     */
    public static CommunityVideoFragment newInstance(ArrayList<VideoData> videoDataList, int positon, int nowPage) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("video_data", videoDataList);
        args.putInt("position", positon);
        args.putInt("page", nowPage);
        CommunityVideoFragment fragment = new CommunityVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fc_community_fragment_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        recycler = view.findViewById(R.id.recycler);
        ImageView imageView = view.findViewById(R.id.image_back);
        imageView.setVisibility(View.VISIBLE);
        EventBus.getDefault().register(this);
        // A vertical ViewPagerLayoutManager shows one full item per page and reports init, release
        // and selection events to the listener attached in setListener.
        layoutManager = new ViewPagerLayoutManager(view.getContext(), OrientationHelper.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        initRefreshAndLoad(view.getContext());
        imageView.setOnClickListener((l) -> {
            getActivity().finish();
        });
        fcUtils = new FCUtils(view.getContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoDataList = bundle.getParcelableArrayList("video_data");
            comminIndex = bundle.getInt("position");
            mPage = bundle.getInt("page");
        }
        // The adapter is created only after videoDataList comes from the arguments; setListener
        // must follow because it attaches callbacks to dyVideoAdapter.
        dyVideoAdapter = new DyVideoAdapter(videoDataList);
        recycler.setAdapter(dyVideoAdapter);
        setListener();
        // Position 0 needs no scroll, and a position outside 1..size-1 is not scrolled to, leaving
        // the list at the top.
        if (comminIndex > 0 && comminIndex < videoDataList.size()) {
            recycler.scrollToPosition(comminIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAttention(RefreshVideoFollowEvent event) {
        for (VideoData item : videoDataList) {
            if (item.matrixId == event.getId()) {
                item.followed = event.getFollow();
            }
        }
    }

    private void setListener() {
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // On first layout playback begins at the start position; the handler is created
                // only once so later init callbacks do not stack extra reporters.
                if (comminIndex >= 0) {
                    //第一次进入要播放的一条
                    nowPlayIndex = comminIndex;
                }
                videoItem = videoDataList.get(nowPlayIndex);
                playVideo(nowPlayIndex);
                if (handler == null) {
                    handler = new Handler();
                    handler.postDelayed(runnable, PointUtils.Companion.getConfig(PointUtils.Companion.getVideo()) * 1000L);
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Stops the player of the page that scrolled away before the next page starts.
                releaseVideo(position);
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                nowPlayIndex = position;
                videoItem = videoDataList.get(nowPlayIndex);
                playVideo(position);
                // Prefetches near the end: with 10 items, selecting position 8 (8 >= 10 - 2) calls
                // loadData, and isLoading suppresses repeats from positions 8 and 9.
                if (position >= dyVideoAdapter.getItemCount() - 2) {
                    loadData();
                }
            }
        });
        dyVideoAdapter.setCommentItemClick(new DyVideoAdapter.DyCommentItemClick() {
            @Override
            public void MatrixAttent(ImageView img_anchor_add) {
                // Item and index are captured before the request so the result goes to the tapped
                // video even if the user swipes away meanwhile.
                final VideoData item = videoItem;
                final int index = nowPlayIndex;
                // The current followed value goes to followCommunity, and onSuccess receives the
                // new value as type.
                fcUtils.followCommunity(videoItem.matrixId, videoItem.followed, new OnFcCallBack2() {
                    @Override
                    public void onSuccess(String message, int type) {
                        UITools.toastShowLong(getContext(), message);
                        item.followed = type;
                        // Passing the item as a payload asks the adapter for a partial rebind of
                        // just that row.
                        dyVideoAdapter.notifyItemChanged(index, item);
                        RefreshVideoFollowEvent event = new RefreshVideoFollowEvent(item.followed, item.matrixId);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFailder(String message) {
                        UITools.toastShowLong(getContext(), message);
                    }
                });
            }

            @Override
            public void CommItemClick() {
                showCommentView();
            }

            @Override
            public void ItemTxtClick() {
                startEditActivity(-1);
            }

            @Override
            public void onClickListener(boolean praise, CheckBox praiseCb, TextView text_praise_num) {
                final VideoData item = videoItem;
                final int index = nowPlayIndex;
                // The current liked state is sent; onSuccess gets the new state and adjusts the
                // count, e.g. likeNum 5 becomes 6 when liked turns 1 and 4 when it turns anything
                // else.
                fcUtils.likeVideo(videoItem.id, videoItem.liked, new OnFcCallBack2() {
                    @Override
                    public void onSuccess(String message, int liked) {
                        UITools.toastShowLong(getContext(), message);
                        item.liked = liked;
                        if (item.liked == 1) {
                            item.likeNum++;
                        } else {
                            item.likeNum--;
                        }
                        praiseCb.setEnabled(true);
                        //更新点赞
                        dyVideoAdapter.notifyItemChanged(index, item);
                    }

                    @Override
                    public void onFailder(String message) {
                        UITools.toastShowLong(getContext(), message);
                    }
                });
            }

            @Override
            public void pullBlack(boolean userBlack) {
                User user = UserManager.getInstance().getUser();
                // With no user or a user id of 0, an implicit login action built from the package
                // name plus ".usercenter.login" is started instead of blocking.
                if (user == null || Integer.parseInt(user.getId()) == 0) {
                    Intent intent = new Intent(getContext().getPackageName() + ".usercenter.login");
                    startActivity(intent);
                } else {
                    // userBlack chooses between blocking the whole account by matrixId and
                    // blocking just this item by its type and id.
                    if (userBlack) {
                        pullBlackUser(videoItem.matrixId);
                    } else {
                        pullBlackConetnt(videoItem.type, videoItem.id);
                    }
                }
            }
        });
    }

    private void pullBlackUser(int matrixId) {
        // Only a response code of 200 shows the toast and posts RefreshVideoEvent so subscribers
        // reload; other codes and errors only end up printed or ignored.
        Api.getInstance().service.pullBlackUser(matrixId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
            if (resp.code == 200) {
                Toast.makeText(getContext(), R.string.fc_community_pull_black_user_success, Toast.LENGTH_SHORT).show();
                //拉黑成功后刷新数据
                EventBus.getDefault().post(new RefreshVideoEvent());
            }
        }, e -> {
            e.printStackTrace();
        });
    }

    private void pullBlackConetnt(int type, int id) {
        // Same flow as pullBlackUser, but targets one piece of content by type and id.
        Api.getInstance().service.pullBlackContent(type, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
            if (resp.code == 200) {
                Toast.makeText(getContext(), R.string.fc_community_pull_black_content_success, Toast.LENGTH_SHORT).show();
                //拉黑成功后刷新数据
                EventBus.getDefault().post(new RefreshVideoEvent());
            }
        }, e -> {
            e.printStackTrace();
        });
    }

    private void releaseVideo(int index) {
        // releaseAllVideos stops the global player whatever the index; the index only decides
        // whether to act, skipping when the page's view is already gone.
        View itemView = recycler.getLayoutManager().findViewByPosition(index);
        if (itemView == null) return;
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * 播放当前视频
     */
    private void playVideo(int position) {
        // If the page has not been laid out yet nothing plays; callers must set videoItem first
        // because scanVideo reads its id.
        View itemView = recycler.getLayoutManager().findViewByPosition(position);
        if (itemView == null) return;
        final FcDyPlayer videoView = itemView.findViewById(R.id.fc_dy_player);
        // Start is posted to the player view 200 ms later rather than run at once.
        videoView.postDelayed(() -> {
            videoView.startVideo();
        }, 200);
        //扫描
        fcUtils.scanVideo(videoItem.id);
    }

    /**
     * Pull-to-refresh is off, so the layout only loads more at the bottom, automatically; the
     * content stays scrollable and touchable while loading, and the footer height is 80 dp.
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
        mRefreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            loadData();
        });
    }

    /**
     * Requests mPage with pageSize 10; on success it clears isLoading and closes the footer, and
     * only a non-empty page is appended and advances mPage, so an empty reply makes the next
     * attempt ask for the same page. Opened with page 3, it asks for 3, then 4 after a non-empty
     * reply.
     */
    private void loadData() {
        if (isLoading) return;
        isLoading = true;
        Disposable disposable = Api.getInstance().service.videoList(ServerConfig.getUserId(), mPage, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                    isLoading = false;
                    mRefreshLayout.finishLoadMore();
                    if (resp.circleResp != null && resp.circleResp.getData != null && !resp.circleResp.getData.isEmpty()) {
                        List<VideoData> rows = resp.circleResp.getData;
                        videoDataList.addAll(rows);
                        dyVideoAdapter.notifyDataSetChanged();
                        mPage++;
                    }
                }, e -> {
                    isLoading = false;
                    e.printStackTrace();
                    // An error marks the footer as having no more data, which stops further
                    // automatic load-more.
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                });
        // Kept so onDestroyView can cancel a request still in flight.
        mDisposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Stops playback, unsubscribes from EventBus, cancels pending requests, resets isLoading
        // so a recreated view can load, and removes the pending point report.
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        mDisposables.clear();
        isLoading = false;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroyView();
    }

    private void showCommentView() {
        //每次重新打开都从第一页开始
        commentPage = 1;
        // The sheet and its views are built lazily on first open and reused afterwards.
        if (sheetDialog == null) {
            View view = View.inflate(getContext(), R.layout.fc_community_dyin_dialog_layout, null);
            text_comm_num = view.findViewById(R.id.text_comm_num);
            image_close = view.findViewById(R.id.image_close);
            comm_recycler = view.findViewById(R.id.comm_recycler);
            llNoCommentHint = view.findViewById(R.id.llNoCommentHint);
            linear_bottom = view.findViewById(R.id.linear_bottom);
            btmRefresh = view.findViewById(R.id.btm_refresh);
            btmRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
            btmRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
            btmRefresh.setEnableRefresh(false);
            btmRefresh.setOnLoadMoreListener((refreshLayout) -> {
                getFirstComment();
            });
            sheetDialog = new BottomSheetDialog(getContext());
            sheetDialog.setContentView(view);
            // After setContentView the content's parent is the sheet container; measuring with 0
            // (UNSPECIFIED) gives the content's natural height, used as the peek height so the
            // sheet opens showing all of it.
            View parent = (View) view.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            view.measure(0, 0);
            behavior.setPeekHeight(view.getMeasuredHeight());
            //修改顶部对齐
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.CENTER;
            parent.setLayoutParams(params);
            // Nested scrolling is turned off for the comment list inside the sheet.
            comm_recycler.setNestedScrollingEnabled(false);
            comm_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            commentAdapter = new CommentAdapter();
            comm_recycler.setAdapter(commentAdapter);
            commentAdapter.setCommentCallBack(new CommentCallBack() {
                @Override
                public void onItemlickListener(int position) {
                    startEditActivity(position);
                }

                @Override
                public void showMore(int pid) {
                    Intent intent = new Intent(getContext(), SecondCommentActivity.class);
                    intent.putExtra("pid", pid);
                    intent.putExtra("video_id", videoItem.id);
                    startActivity(intent);
                }
            });
            image_close.setOnClickListener((l) -> {
                sheetDialog.dismiss();
            });
            linear_bottom.setOnClickListener((l) -> {
                startEditActivity(-1);
            });
            sheetDialog.setCanceledOnTouchOutside(true);
        }
        // The header count comes from the video's commentNum, and the first page is requested
        // before showing the sheet.
        setCommentCount(videoItem.commentNum);
        getFirstComment();
        sheetDialog.show();
    }

    /**
     * Stops when toLogin returns null; pid 0 means a top-level comment on the video, otherwise the
     * id of the comment at that position in listFirstComment is sent as the parent.
     */
    private void startEditActivity(int position) {
        User user = UITools.toLogin(getContext());
        if (user == null) return;
        Intent intent = new Intent(getContext(), EditInputActivity.class);
        if (position >= 0) {
            intent.putExtra("pid", listFirstComment.get(position).id);
        } else {
            intent.putExtra("pid", 0);
        }
        intent.putExtra("mic_id", videoItem.id);
        intent.putExtra("type", "video");
        startActivity(intent);
    }

    /**
     * The sheet header is updated only once the sheet views exist; a zero count leaves the feed
     * page's comment number untouched, otherwise the current page's text_comment shows the count.
     */
    private void setCommentCount(int count) {
        if (text_comm_num != null) {
            // Shows the count followed by the unit text, e.g. 12 gives "12条评论".
            text_comm_num.setText(count + "条评论");
        }
        if (count == 0) return;
        TextView textComment = recycler.getLayoutManager().findViewByPosition(nowPlayIndex)
                .findViewById(R.id.text_comment);
        textComment.setText(String.valueOf(count));
    }

    /**
     * 获取视频评论
     */
    private void getFirstComment() {
        // Requests page commentPage with 20 per page for the current video. Page 1 clears the
        // list; each non-empty page is appended and the whole accumulated list is handed to the
        // adapter. E.g. 20 then 5 results give 25 comments and commentPage 3, and a third, empty
        // page marks no more data.
        if (videoItem == null) return;
        Disposable disposable = Api.getInstance().service.getVideoComment(ServerConfig.getUserId(), videoItem.id, 0, commentPage, 20).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                    if (commentPage == 1) {
                        //刷新
                        listFirstComment.clear();
                        btmRefresh.finishRefresh();
                    } else {
                        btmRefresh.finishLoadMore();
                    }
                    if (resp.circleResp != null && resp.circleResp.getData.size() > 0) {
                        listFirstComment.addAll(resp.circleResp.getData);
                        commentAdapter.addList(listFirstComment);
                        commentPage++;
                    } else {
                        //加载更多则没有更多了
                        btmRefresh.finishLoadMoreWithNoMoreData();
                    }
                    isShowNoCommentHint();
                }, e -> {
                    isShowNoCommentHint();
                    if (commentPage == 1) {
                        //刷新
                        btmRefresh.finishRefresh();
                    }
                    btmRefresh.finishLoadMoreWithNoMoreData();
                    e.printStackTrace();
                });
        mDisposables.add(disposable);
    }

    private void isShowNoCommentHint() {
        // Reads the adapter's own list rather than listFirstComment, so the hint matches what the
        // list actually holds.
        if (commentAdapter.micCommentResps == null || commentAdapter.micCommentResps.size() == 0) {
            //没有评论 需要显示
            llNoCommentHint.setVisibility(View.VISIBLE);
            comm_recycler.setVisibility(View.GONE);
        } else {
            //有评论则隐藏
            llNoCommentHint.setVisibility(View.GONE);
            comm_recycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载评论列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadComment(EventComment event) {
        // Only acts while the sheet is showing: the list reloads from page 1 and the local count
        // goes up by one per event; while the sheet is closed the event changes nothing.
        if (sheetDialog != null && sheetDialog.isShowing()) {
            //说明在评论dialog显示，可以刷新
            commentPage = 1;
            getFirstComment();
            videoItem.commentNum++;
            setCommentCount(videoItem.commentNum);
        }
    }
}
