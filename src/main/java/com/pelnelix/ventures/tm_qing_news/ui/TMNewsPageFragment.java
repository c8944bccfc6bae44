/*
 * Shows one content plate as a mixed-type, 60-span grid list with pull-to-refresh, paged loading
 * and in-list video and audio controls. A refresh first asks for the area code by location, then
 * checkAuth checks the plate's authorization code; a 200 or 201 answer leads to getFirstData,
 * whose plates handleSrc and handlePlates flatten into title, decoration, information and plate
 * items, while an error coded 500 opens the code dialog and clears the list. handleSrc also picks
 * the last plate that has services as the source for loadMore, which appends pages from 2 onward
 * using the more* fields, mPage and the static PAGE_SIZE. Scroll callbacks share firstVisibleItem
 * and lastVisibleItem with the back-key handler and setAutoPlay; they pause image loads,
 * auto-start or release videos and drive auto-scrolling rows. EventBus handlers, registered for
 * each created view, repaint the audio button of matching rows.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import com.ixnevex.community.ui.fragment.LazyFragment;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.ixnevex.fc.musicplayer.MusicPlayer;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.BaseVideoViewHolder;
import com.pelnelix.ventures.tm_qing_news.callback.AudioChangeEvent;
import com.pelnelix.ventures.tm_qing_news.callback.AudioReleasePlateEvent;
import com.pelnelix.ventures.tm_qing_news.callback.AudioStateEvent;
import com.pelnelix.ventures.tm_qing_news.callback.ReleasePlayerEvent;
import com.pelnelix.ventures.tm_qing_news.callback.TMNewsMainCallback;
import com.pelnelix.ventures.tm_qing_news.callback.TMNewsNavigateCallback;
import com.pelnelix.ventures.tm_qing_news.common.AppInfoUtils;
import com.pelnelix.ventures.tm_qing_news.common.AudioPlayer;
import com.pelnelix.ventures.tm_qing_news.common.AuthCodeUtils;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.HorizontalScrollCalculatorHelper;
import com.pelnelix.ventures.tm_qing_news.common.StatisticsManager;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.db.History;
import com.pelnelix.ventures.tm_qing_news.db.HistoryHelper;
import com.pelnelix.ventures.tm_qing_news.lbs.LbsHelper;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.ixnevex.community.network.NetDataUtil;
import com.pelnelix.ventures.tm_qing_news.pojo.BaseResult;
import com.pelnelix.ventures.tm_qing_news.pojo.DiscoverTitle;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.InformationExtend;
import com.pelnelix.ventures.tm_qing_news.pojo.InformationRes;
import com.pelnelix.ventures.tm_qing_news.pojo.InformationResWrap;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsDecoration;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsTitle;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;
import com.pelnelix.ventures.tm_qing_news.pojo.PlatesWrap;
import com.pelnelix.ventures.tm_qing_news.ui.dialog.AuthCodeDialog;
import com.pelnelix.ventures.tm_qing_news.widget.AutoPollRecyclerView;
import com.pelnelix.ventures.tm_qing_news.widget.NewsItemPlayer;
import com.pelnelix.ventures.tm_qing_news.widget.NewsRectBannerSpace;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TMNewsPageFragment extends LazyFragment {
    /**
     * Holds every Rx subscription started by getFirstData, checkAuth and loadMore. onDestroyView
     * clears it together with the location and video cleanup.
     */
    private final Disposables disposables = new Disposables();
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * Sixty spans divide evenly into halves, thirds and most row counts, so getSpanSize can share
     * one row among several items. For example, three_image items get 20 spans each, live items
     * get 30, and a jx_banner with row 4 gets 15.
     */
    private static final int SPAN_COUNT = 60;
    /**
     * True only when onCreateView has just inflated a new root view. It stays true for that view's
     * whole life and is false when the retained rootView is handed back again.
     */
    private boolean needBuild;

    private String userId;
    /**
     * Next page number for loadMore. getFirstData sets it back to 2 because page 1 comes from the
     * plates request, and each successful load-more adds one.
     */
    private int mPage = 2;
    /**
     * Static, so all instances of this fragment share it. handleSrc overwrites it from the last
     * plate's templateConf.limit; a value below 1 resets it to 10, but a parse failure keeps
     * whatever the previous load left.
     */
    private static int PAGE_SIZE = 10;

    /**
     * Read from the "plate_id" argument, so it is 0 when the argument is absent. The EventBus
     * handlers use it to ignore events aimed at other plates.
     */
    private int plateId;
    private String plateName;
    // 加载更多时的板块id
    private int morePlateId = -1;
    // 加载更多时的板块类型
    private String morePlateType;
    // 加载更多时 依靠它就拆分稿件数据
    private Plates.ExtendStyle moreExtendStyle;
    // 加载更多时 已加载的条数 主要在jx_banner板块中使用
    private int moreRectCount;

    private TMNewsMainFragment mainFragment;
    private TMHeadColorMainFragment headColorMainFragment;
    private boolean isVisible;
    /**
     * Static and shared across instances: once any instance gets a location fix, initLocation
     * returns at once in all of them. Until then it is null and requests are sent with a null area
     * code.
     */
    private static String sAreaCode;
    private RefreshLayout refreshLayout;
    private View rootView;
    private HorizontalScrollCalculatorHelper mHorizontalScrollCalculatorHelper;

    // 是否改变头部颜色
    private boolean isChangeHeadColor = false;
    /**
     * Used in place of an empty stored code, so checkAuth always sends a non-empty code on
     * refresh.
     */
    private static final String DEFAULT_AUTHORIZE_CODE = "default";
    // 授权码
    private String authorizeCode;
    private AuthCodeDialog dialog;
    // 授权码弹框是否被用户点击关闭
    private boolean dialogCancel;
    /**
     * Written only by onScrolled, so both stay 0 until the first scroll. This is why the back
     * handler and setAutoPlay replace a 0 upper bound with at most 5.
     */
    int firstVisibleItem;
    int lastVisibleItem;
    private int recyclerState = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is a field and outlives the destroyed view, so a later onCreateView returns the
        // same view with its adapter and data in place instead of inflating again.
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.tm_qing_news_fragment_page, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A reused view keeps its adapter, listeners and loaded data, so the remaining setup runs
        // only once per inflated view.
        // onDestroyView unregisters from EventBus, so registration runs for every created view.
        EventBus.getDefault().register(this);
        if (!needBuild) return;
        // The layout's root view is itself the refresh container, so the cast relies on the layout
        // file keeping it as the root.
        refreshLayout = (RefreshLayout) view;
        recyclerView = view.findViewById(R.id.recycler_view);
        userId = ServerConfig.getUserId(view.getContext());
        Bundle arguments = getArguments();
        if (arguments != null) {
            plateId = arguments.getInt("plate_id");
            plateName = arguments.getString("plate_name");
            // Codes are stored per plate id, so each plate page keeps its own authorization.
            authorizeCode = AuthCodeUtils.getCode(getContext(), plateId);
            if (TextUtils.isEmpty(authorizeCode)) {
                authorizeCode = DEFAULT_AUTHORIZE_CODE;
            }
        }

        // The parent may be either main fragment type. Both checks run independently, and at most
        // one reference is set for a given parent.
        if (getParentFragment() instanceof TMNewsMainFragment) {
            mainFragment = (TMNewsMainFragment) getParentFragment();
        }

        if (getParentFragment() instanceof TMHeadColorMainFragment) {
            headColorMainFragment = (TMHeadColorMainFragment) getParentFragment();
        }

        initRefreshAndLoad(view.getContext());
        initRecyclerView();
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        // While a list video is fullscreen, back leaves fullscreen through the first player found
        // in positions firstVisibleItem up to and including lastVisibleItem. The key is
        // consumed even if no player is found.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (GSYVideoManager.isFullState(getActivity())) {
                    // Example: with 3 items and no scroll yet, positions 0 to 3 are scanned.
                    // Position 3 has no view, so findViewByPosition returns null and it is
                    // skipped.
                    if (lastVisibleItem == 0) {
                        lastVisibleItem = adapter.getItemCount() <= 5 ? adapter.getItemCount() : 5;
                    }
                    for (int j = firstVisibleItem; j <= lastVisibleItem; j++) {
                        View childView = layoutManager.findViewByPosition(j);
                        if (childView != null) {
                            NewsItemPlayer player = childView.findViewById(R.id.news_player);
                            if (player != null) {
                                player.onBackFullscreen();
                                return true;
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
            return false;
        });
    }

    // 定位获取区域码
    private void initLocation() {
        // Returns without requesting anything when the area is already known, the fragment is
        // detached, or fine-location permission is not granted. No permission request is made
        // here.
        if (sAreaCode != null) return;
        if (getContext() == null) return;
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        AMapLocationListener aMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtils.e("TAGTAG", "定位回调了");
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        // Only a fix with error code 0 is kept. It is stored both in the shared
                        // static and in ServerConfig.areaCode, which other code reads.
                        sAreaCode = aMapLocation.getAdCode();
                        ServerConfig.areaCode = sAreaCode;
                    }
                }
            }
        };

        LbsHelper.getInstance().location(getContext(), aMapLocationListener);
    }

    @Override
    public void onDestroyView() {
        // Stops location updates, drops pending requests and releases every video player before
        // the view goes. EventBus is unregistered here because onViewCreated registers again for
        // each created view.
        LbsHelper.getInstance().destroy();
        disposables.clear();
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (plateId > 0) {
                // Sent on show only for a positive plate id. The hidden branch below sends the
                // same record regardless of plateId and differs only in the seventh argument.
                StatisticsManager.pageInfoVisit(ServerConfig.getUserMobile(), plateId + "", plateName, 0, 1, 1, "0", "4", "", plateId + "");
            }
            // A pending authorization dialog means the list was cleared. Refreshing again reruns
            // checkAuth, which shows the dialog again if the code is still rejected.
            if (dialogCancel) {
                refreshLayout.autoRefresh();
            }
        } else {
            // Videos are paused on hide only when the shared ServerConfig flag says a list player
            // is running.
            if (ServerConfig.itemPlayerPlaying) {
                GSYVideoManager.onPause();
            }
            StatisticsManager.pageInfoVisit(ServerConfig.getUserMobile(), plateId + "", plateName, 0, 1, 1, "1", "4", "", plateId + "");
        }
        // The head-color callback in initRecyclerView reads this to ignore color changes while the
        // page is hidden.
        isVisible = isVisibleToUser;
    }

    @Override
    protected void loadLazyData() {
        // Refreshes on every call for a freshly inflated view. For a reused view it refreshes only
        // when the list is empty, for example after showDialog cleared it.
        if (needBuild || (adapter != null && adapter.getItemCount() <= 0)) {
            refreshLayout.autoRefresh();
        }
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        // A pull does not fetch content directly: it starts the location lookup, which is
        // asynchronous, so this request may still go out without an area code. checkAuth then
        // calls getFirstData only after the code is accepted.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            initLocation();
            checkAuth(false, authorizeCode); // 先刷新授权码再加载数据
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Before the first successful load, or when no plate had services, there is no source
            // plate, and the handler returns without finishing the load.
            if (TextUtils.isEmpty(morePlateType)) {
                return;
            }

            // The styles listed here are shown whole and never paged, so the footer switches
            // straight to no more data. The contains checks cover any numbered variant, such as
            // news_banner5 or news_service16.
            if (!"news_express".equals(morePlateType) && !morePlateType.contains("news_banner") &&
                    !morePlateType.contains("news_service") && !"sliding_banner".equals(morePlateType) &&
                    !"roll_up_down".equals(morePlateType) && !"recommend_matrix".equals(morePlateType)
                    && !"slow_live".equals(morePlateType) && !"slide_three_image".equals(morePlateType)
                    && !"no_img".equals(morePlateType) && !"video_slide".equals(morePlateType)
                    && !"banner_title_page".equals(morePlateType)) {
                loadMore();
            } else {
                refreshlayout.finishLoadMoreWithNoMoreData();
            }

        });
    }

    private void initRecyclerView() {
        layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = SPAN_COUNT;
                Object item = adapter.getItems().get(position);
                if (item instanceof Information) {
                    Information information = (Information) item;
                    if ("jx_banner".equals(information.style) || "news_service16".equals(information.style)) {
                        // Relies on addRectInfoIfNecessary having set informationExtend for these
                        // styles. For example, row 3 gives 20 spans, so three items share one
                        // line.
                        spanSize = SPAN_COUNT / information.informationExtend.row;
                    } else if ("three_image".equals(information.style)) {
                        spanSize = SPAN_COUNT / 3;
                    } else if ("live_horizontally".equals(information.style)
                            || "live_vertical".equals(information.style)) {
                        spanSize = SPAN_COUNT / 2;
                    }
                }
                return spanSize;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();

        // Color reports from items reach TMNewsMainFragment only while this page is visible and
        // its first list item is a news_banner5 or banner_title_page plate. They reach
        // TMHeadColorMainFragment only when handleSrc has set isChangeHeadColor.
        CommonUtils.registerAll(adapter, (color, newsTitle, newsBackground) -> {
            if (mainFragment != null && isVisible) {
                Items items = (Items) adapter.getItems();
                if (items.get(0) instanceof Plates.Plate) {
                    Plates.Plate item = (Plates.Plate) items.get(0);
                    if (item != null && item.templateConf != null &&
                            (TextUtils.equals(item.templateConf.style, "news_banner5")
                                    || TextUtils.equals(item.templateConf.style, "banner_title_page"))) {
                        mainFragment.changeHeadColor(color, newsTitle, newsBackground, plateId);
                    }
                }
            }

            if (headColorMainFragment != null && isVisible && isChangeHeadColor) {
                headColorMainFragment.changeHeadColor(color, newsTitle, newsBackground, plateId);
            }

        });
        recyclerView.addItemDecoration(new NewsRectBannerSpace(getContext()));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Remembers that the playing video was off-screen while fullscreen. The first
            // non-fullscreen check after that keeps the video and clears the flag, and only a
            // later off-screen check releases it.
            boolean isFull;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests are paused while dragging or flinging and resumed once the list
                // is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(recyclerView.getContext()).resumeRequests();
                } else {
                    Glide.with(recyclerView.getContext()).pauseRequests();
                }

                // Runs on every state change, not only on idle, so a drag start can also
                // auto-start a visible video.
                setAutoPlay();
                recyclerState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                if (headColorMainFragment != null && isChangeHeadColor) {
                    // The head-color parent receives the first visible position and the vertical
                    // delta for each scroll step.
                    headColorMainFragment.changeShowPosition(firstVisibleItem, dy);
                }

                horizontalAuto();
                // 大于等于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // Only videos started under the list view holder's tag are managed here;
                    // players with other tags are left alone.
                    if (GSYVideoManager.instance().getPlayTag().equals(BaseVideoViewHolder.TAG)) {
                        if (position < firstVisibleItem || position > lastVisibleItem) {
                            if (GSYVideoManager.isFullState(getActivity())) {
                                isFull = true;
                            } else {
                                if (!isFull) {
                                    GSYVideoManager.releaseAllVideos();
                                }
                                isFull = false;
                            }
                        }
                    }
                }

                // Every Plate item with a non-zero slide value and a laid-out view gets the scroll
                // delta passed to its auto-scrolling row. Items scrolled off-screen have no view
                // and are skipped.
                List<?> items = adapter.getItems();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof Plates.Plate && ((Plates.Plate) items.get(i)).slide != 0) {
                        // 首先找到这个item在屏幕中的可视View
                        View childAt = layoutManager.findViewByPosition(i);
                        if (childAt != null) {
                            AutoPollRecyclerView autoRecycler = childAt.findViewById(R.id.auto_recycler);
                            if (autoRecycler != null) {
                                autoRecycler.start(dy);
                            }
                        }
                    }
                }
            }
        });
    }

    private void horizontalAuto() {
    }

    private void setAutoPlay() {
        // A user preference read through AppInfoUtils turns the whole auto-play search on or off.
        if (!AppInfoUtils.getVideoAutoPlay(getActivity())) {
            return;
        }
        if (lastVisibleItem == 0) {
            lastVisibleItem = adapter.getItemCount() <= 5 ? adapter.getItemCount() : 5;
        }

        List<?> items = adapter.getItems();
        if (items.isEmpty()) {
            return;
        }
        // Also bounded by the list size, because the fallback upper bound of up to 5 can point
        // past the last item.
        for (int i = firstVisibleItem; i <= lastVisibleItem && i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof Information) {
                Information information = (Information) item;
                // Only rows of type 0 from the fcvideo module carry a list player.
                if (information.type == 0 && "fcvideo".equals(information.moduleName)) {
                    View childView = layoutManager.findViewByPosition(i);
                    if (childView != null) {
                        NewsItemPlayer player = childView.findViewById(R.id.news_player);
                        // 跳过正在播放、准备中和缓冲中的播放器
                        if (player != null && player.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING
                                && player.getCurrentState() != GSYVideoView.CURRENT_STATE_PREPAREING
                                && player.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START) {
                            // Only one player is started per call. A player that is already
                            // playing, preparing or buffering is passed over, and the search moves
                            // on to the next video row.
                            player.startAuto();
                            break;
                        }

                    }
                }
            }
        }
    }

    private Items handleSrc(Plates plates, Map<Long, History> tempHistoryMap) {
        Items items = new Items();
        // The empty items still go to getFirstData's subscriber, which replaces the adapter
        // content with an empty list.
        if (plates == null || plates.plateList == null) {
            refreshLayout.finishRefresh(false);
            return items;
        }
        // An empty plate list shows the no-more-data footer and leaves the more* fields as they
        // were.
        if (plates.plateList.isEmpty()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return items;
        }

        // When the first plate is no_img and the second is news_banner2, the head-color parent is
        // told about scrolls and colors. Once set, the flag stays set for this instance.
        if (plates.plateList.size() > 1) {
            Plates.Plate plate = plates.plateList.get(0);
            Plates.Plate secondPlate = plates.plateList.get(1);
            // 头条 + banner2
            if (plate.templateConf != null && TextUtils.equals(plate.templateConf.style, "no_img") &&
                    secondPlate.templateConf != null && TextUtils.equals(secondPlate.templateConf.style, "news_banner2")) {
                isChangeHeadColor = true;
            }
        }

        // Both branches select the last plate; for a single plate index 0 is also size minus one.
        int lastIndex = plates.plateList.size() > 1 ? plates.plateList.size() - 1 : 0;
        Plates.Plate plate = plates.plateList.get(lastIndex);
        // Walks backward, removing plates without services, until one with services becomes the
        // load-more source. Example: [A with 3 items, B with topics only, C empty] drops C and B
        // and uses A. These trailing plates are removed from display as well, even ones
        // handlePlates would keep for topics or recommend_matrix. If none has services, the more*
        // fields keep their earlier values.
        if (plate == null || plate.serviceLists == null || plate.serviceLists.size() < 1) {
            plates.plateList.remove(plate);
            for (int j = plates.plateList.size() - 1; j >= 0; j--) {
                plate = plates.plateList.get(j);
                if (plate == null || plate.serviceLists == null || plate.serviceLists.size() <= 0) {
                    plates.plateList.remove(plate);
                    continue;
                }
                morePlateId = plate.plateId;
                morePlateType = plate.templateConf.style;
                moreExtendStyle = plate.extendStyle;
                break;
            }
        } else {
            morePlateId = plate.plateId;
            morePlateType = plate.templateConf.style;
            moreExtendStyle = plate.extendStyle;
        }

        // Starts the jx_banner position count at the number already shown. For example, with 6
        // shown, the first load-more items get posInGroup 6, 7 and so on.
        if ("jx_banner".equals(morePlateType)) {
            moreRectCount = plate.serviceLists == null ? 0 : plate.serviceLists.size();
        }

        try {
            PAGE_SIZE = Integer.parseInt(plate.templateConf.limit);
            if (PAGE_SIZE < 1) {
                LogUtils.e("info", "配置的加载更多页数小于1");
                PAGE_SIZE = 10;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("info", "配置的加载更多页数错误");
        }

        handlePlates(plates, items, tempHistoryMap);
        return items;
    }

    private void handlePlates(Plates plates, Items items, Map<Long, History> tempHistoryMap) {
        for (int i = 0, size = plates.plateList.size();
             i < size; i++) {
            Plates.Plate plate = plates.plateList.get(i);
            String style = plate.templateConf.style;
            // A plate is kept when it is recommend_matrix or has at least one service or topic.
            // The rest produce no title and no items.
            if (!"recommend_matrix".equals(style) && (plate.serviceLists == null || plate.serviceLists.isEmpty()) &&
                    (plate.topicList == null || plate.topicList.isEmpty())) {
                // 过滤掉无效的板块
                continue;
            }
            // Header items are added only when the plate asks for one and CommonUtils says the
            // style draws its title outside the plate.
            if (plate.isShowHeader == 1 && CommonUtils.needOutTitle(style)) {
                if (!TextUtils.isEmpty(style) && "news_service16".equals(style)) {
                    NewsTitle newsTitle = new NewsTitle();
                    newsTitle.titleName = plate.plateName;
                    newsTitle.plateId = plate.plateId;
                    newsTitle.style = style;
                    newsTitle.backColor = plate.backColor;
                    if (plate.extendStyle != null) {
                        newsTitle.jxRow = plate.extendStyle.row;
                        newsTitle.jxWH = plate.extendStyle.widthHeight;
                        newsTitle.isMore = plate.extendStyle.isMore;
                    }
                    if (plate.extendStyle != null && !TextUtils.isEmpty(plate.extendStyle.moreAndroidUrl)) {
                        newsTitle.moreAndroidUrl = plate.extendStyle.moreAndroidUrl;
                        newsTitle.moreAndroidParam = plate.extendStyle.moreAndroidParam;
                    }
                    items.add(newsTitle);
                } else if (!TextUtils.isEmpty(style) && style.contains("news_service")) {
                    DiscoverTitle discoverTitle = new DiscoverTitle();
                    discoverTitle.typeName = plate.plateName;
                    discoverTitle.backColor = plate.backColor;
                    // Splitting "news_service3" on the marker gives ["", "3"], so type becomes 3.
                    // Only a single suffix after the marker gives length 2, and that suffix must
                    // be a whole number for parseInt.
                    String remove = "news_service";
                    String[] split = style.split(remove);
                    if (split.length == 2) {
                        discoverTitle.type = Integer.parseInt(split[1]);
                    }

                    discoverTitle.plateId = plate.plateId;
                    discoverTitle.style = style;
                    if (plate.extendStyle != null) {
                        discoverTitle.jxRow = plate.extendStyle.row;
                        discoverTitle.jxWH = plate.extendStyle.widthHeight;
                    }
                    if (plate.extendStyle != null && !TextUtils.isEmpty(plate.extendStyle.moreAndroidUrl)) {
                        discoverTitle.moreAndroidUrl = plate.extendStyle.moreAndroidUrl;
                        discoverTitle.moreAndroidParam = plate.extendStyle.moreAndroidParam;
                    }
                    if (plate.extendStyle != null) {
                        discoverTitle.isMore = plate.extendStyle.isMore;
                    }
                    items.add(discoverTitle);
                } else {
                    NewsTitle newsTitle = new NewsTitle();
                    newsTitle.titleName = plate.plateName;
                    newsTitle.plateId = plate.plateId;

                    // A community topic component replaces the plate style on the title, so the
                    // title can be rendered for that component.
                    if (!TextUtils.isEmpty(plate.otherComponent) && "fccommunityTopic".equals(plate.otherComponent)) {
                        newsTitle.style = plate.otherComponent;
                    } else {
                        newsTitle.style = style;
                    }

                    newsTitle.backColor = plate.backColor;
                    if (plate.extendStyle != null) {
                        newsTitle.jxRow = plate.extendStyle.row;
                        newsTitle.jxWH = plate.extendStyle.widthHeight;
                        newsTitle.isMore = plate.extendStyle.isMore;
                    }
                    if (plate.extendStyle != null && !TextUtils.isEmpty(plate.extendStyle.moreAndroidUrl)) {
                        newsTitle.moreAndroidUrl = plate.extendStyle.moreAndroidUrl;
                        newsTitle.moreAndroidParam = plate.extendStyle.moreAndroidParam;
                    }
                    items.add(newsTitle);
                }
            } else if ("jx_banner".equals(style) && i > 0) {
                NewsDecoration decoration = new NewsDecoration();
                items.add(decoration);
            }
            if (CommonUtils.isInformationStyle(style)) {
                for (int j = 0; j < plate.serviceLists.size(); j++) {
                    Information information = plate.serviceLists.get(j);
                    // pid is this page's plateId, not the item's own plate. The audio EventBus
                    // handlers compare events against this same value.
                    information.pid = plateId;
                    // An item without a style takes the plate style. Inside a round_left_43 or
                    // round_right_43 plate, news_list items always become round_left_43 and
                    // news_right_img items always become round_right_43, whichever of the two the
                    // plate is.
                    if (TextUtils.isEmpty(information.style)) {
                        information.style = style;
                    } else if ("round_left_43".equals(style)
                            && "news_right_img".equals(information.style)) {
                        information.style = "round_right_43";
                    } else if ("round_right_43".equals(style)
                            && "news_list".equals(information.style)) {
                        information.style = "round_left_43";
                    } else if ("round_left_43".equals(style)
                            && "news_list".equals(information.style)) {
                        information.style = "round_left_43";
                    } else if ("round_right_43".equals(style)
                            && "news_right_img".equals(information.style)) {
                        information.style = "round_right_43";
                    }
                    addRectInfoIfNecessary(style, plate.extendStyle, j, information);
                    HistoryHelper.setReadState(tempHistoryMap, information);
                    items.add(information);
                }
            } else if ("news_service16".equals(style)) {
                // Shows at most row times col services, capped at the number available. For
                // example, row "2" and col "4" with 10 services shows 8, with 5 services shows 5,
                // and a parse failure shows all. Read state is not applied to these items.
                int needCount = plate.serviceLists.size();
                try {
                    needCount = Integer.parseInt(plate.extendStyle.row) * Integer.parseInt(plate.extendStyle.col);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int serviceCount = plate.serviceLists.size();
                if (serviceCount < needCount) {
                    needCount = serviceCount;
                }
                for (int j = 0; j < needCount; j++) {
                    Information information = plate.serviceLists.get(j);
                    information.style = style;
                    addRectInfoIfNecessary(style, plate.extendStyle, j, information);
                    items.add(information);
                }
            } else {
                // Any other style is added as one Plate item rendered as a whole. For slow_live
                // the plate's voice setting is copied into the shared ServerConfig flag.
                if ("slow_live".equals(style)) {
                    ServerConfig.slowPlayerVoice = plate.isPlayVoice == 1;
                }
                items.add(plate);
            }
        }
    }

    /**
     * Fills informationExtend for the styles that share a grid line, giving each item its position
     * j in the group and a per-line count that getSpanSize divides into. Other styles leave
     * informationExtend untouched.
     */
    private void addRectInfoIfNecessary(String style, Plates.ExtendStyle extendStyle, int j, Information information) {
        if ("jx_banner".equals(style)) {
            // Defaults of 1 per line and a 1.0 ratio apply when extendStyle is null. If row parses
            // but widthHeight fails, the parsed row is kept with the default ratio.
            int row = 1;
            float widthHeight = 1.0f;
            if (extendStyle != null) {
                try {
                    row = Integer.parseInt(extendStyle.row);
                    widthHeight = Float.parseFloat(extendStyle.widthHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            information.informationExtend = new InformationExtend();
            information.informationExtend.posInGroup = j;
            information.informationExtend.row = row;
            information.informationExtend.widthHeight = widthHeight;
        } else if ("three_image".equals(style)) {
            information.informationExtend = new InformationExtend();
            information.informationExtend.posInGroup = j;
            information.informationExtend.row = 3;
        } else if ("live_horizontally".equals(style)
                || "live_vertical".equals(style)) {
            information.informationExtend = new InformationExtend();
            information.informationExtend.posInGroup = j;
            information.informationExtend.row = 2;
            // Live items always sit two to a line. The ratio comes from UIUtils, which receives
            // null when the plate has no extendStyle.
            information.informationExtend.widthHeight = UIUtils.getLiveWidthHeight(extendStyle == null ? null : extendStyle.widthHeight);
        } else if ("news_service16".equals(style)) {
            int row = 1;
            float widthHeight = 1.0f;
            if (extendStyle != null) {
                try {
                    row = Integer.parseInt(extendStyle.row);
                    widthHeight = Float.parseFloat(extendStyle.widthHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            information.informationExtend = new InformationExtend();
            information.informationExtend.posInGroup = j;
            information.informationExtend.row = row;
            information.informationExtend.widthHeight = widthHeight;
        }
    }

    /**
     * Page 1 of the plate comes from the index request. The read history is loaded on the io
     * thread in the first map, while handleSrc runs on the main thread because it calls the
     * refresh layout.
     */
    private void getFirstData() {
        Disposable disposable = Api.getInstance().service.getIndexList(plateId, userId, sAreaCode, 1)
                .subscribeOn(Schedulers.io())
                .map(new Function<Plates, PlatesWrap>() {
                    @Override
                    public PlatesWrap apply(Plates plates) throws Exception {
                        PlatesWrap platesWrap = new PlatesWrap();
                        platesWrap.plates = plates;
                        platesWrap.historyMap = HistoryHelper.getAllHistory();
                        return platesWrap;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(platesWrap -> handleSrc(platesWrap.plates, platesWrap.historyMap))
                .subscribe(items -> {
                    // 第2页加载数据 第1页 plates接口
                    mPage = 2;
                    // The list is replaced, not appended, so a refresh discards earlier pages
                    // along with the more-position state they built.
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                }, throwable -> {
                    refreshLayout.finishRefresh(false);
                    throwable.printStackTrace();
                });

        disposables.add(disposable);
    }

    private void showDialog() {
        // Set before the visibility check, so a hidden page remembers to retry when it becomes
        // visible.
        dialogCancel = true;
        if (!getUserVisibleHint()) {
            return;
        }
        // The dialog and its listener are created once and reused on later rejections.
        if (dialog == null) {
            dialog = new AuthCodeDialog(getContext())
                    .setOnAuthCodeListener(new AuthCodeDialog.OnAuthCodeListener() {
                        @Override
                        public void onAuthCancel() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            // On cancel, a callback parent scrolls back to its first tab and the
                            // refresh is closed. Otherwise a navigating activity is asked to
                            // finish the navigation.
                            if (getParentFragment() instanceof TMNewsMainCallback) {
                                ((TMNewsMainCallback) getParentFragment()).scrollItem(0, true);
                                refreshLayout.finishRefresh();
                            } else if (getActivity() instanceof TMNewsNavigateCallback) {
                                ((TMNewsNavigateCallback) getActivity()).finishNavigate();
                            }
                        }

                        @Override
                        public void onAuthEnsure(String code) {
                            // A code typed by the user goes through the same check, with
                            // fromDialog set so error messages are shown.
                            checkAuth(true, code);
                        }
                    });
        }

        // Clearing the list keeps no plate content visible behind the dialog. It also makes
        // loadLazyData's empty check start a refresh later.
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
        dialog.show();
    }

    private void dismissDialog() {
        dialogCancel = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // 检查授权码是否过期
    private void checkAuth(boolean fromDialog, String code) {
        Disposable subscribe = Api.getInstance().service.checkAuthorizeCode(plateId, code)
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseResult, BaseResult>() {
                    @Override
                    public BaseResult apply(BaseResult result) throws Exception {
                        // Runs on the io thread. Only a 200 answer stores the code, and only a
                        // non-empty code that differs from the current one is saved for the plate.
                        // A 201 answer still loads content but leaves the stored code unchanged.
                        if (result != null && result.code == 200) {
                            if (!TextUtils.isEmpty(code) && !TextUtils.equals(authorizeCode, code)) {
                                AuthCodeUtils.saveCode(getContext(), plateId, code);
                            }
                            authorizeCode = code;
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    // Any other answer only closes the refresh as failed; no dialog is shown.
                    if (baseResult != null && (baseResult.code == 200 || baseResult.code == 201)) {
                        dismissDialog();
                        getFirstData();
                    } else {
                        refreshLayout.finishRefresh(false);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    refreshLayout.finishRefresh();
                    // A 500 error means the code was rejected: the dialog opens, and the message
                    // is shown only when the code came from the dialog. Other errors always show
                    // the message.
                    int errorCode = NetDataUtil.getErrorCode(throwable);
                    if (errorCode == 500) {
                        showDialog();
                        if (fromDialog) {
                            ToastUtils.showToast(getContext(), NetDataUtil.getMessage(throwable));
                        }
                    } else {
                        ToastUtils.showToast(getContext(), NetDataUtil.getMessage(throwable));
                    }
                });
        disposables.add(subscribe);
    }

    private void loadMore() {
        // Reads the user id again on each call, hiding the field of the same name.
        String userId = ServerConfig.getUserId(getActivity());
        Disposable disposable = Api.getInstance().service.getInformationList(morePlateId, mPage, userId, PAGE_SIZE, 1, null, sAreaCode)
                .subscribeOn(Schedulers.io())
                .map(new Function<InformationRes, InformationResWrap>() {
                    @Override
                    public InformationResWrap apply(InformationRes informationRes) throws Exception {
                        InformationResWrap wrap = new InformationResWrap();
                        wrap.informationRes = informationRes;
                        wrap.historyMap = HistoryHelper.getAllHistory();
                        return wrap;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(informationResWrap -> {
                    InformationRes informationRes = informationResWrap.informationRes;
                    // A null list fails the load without advancing mPage, so the next pull asks
                    // for the same page again.
                    if (informationRes.page.list == null) {
                        refreshLayout.finishLoadMore(false);
                        return;
                    }
                    Items items = (Items) adapter.getItems();

                    // An empty page adds nothing, but mPage still advances and is compared against
                    // totalPage below.
                    if (!informationRes.page.list.isEmpty()) {
                        if (CommonUtils.isInformationStyle(morePlateType)) {
                            Map<Long, History> tempHistoryMap = informationResWrap.historyMap;
                            for (int j = 0;
                                 j < informationRes.page.list.size(); j++) {
                                Information information = informationRes.page.list.get(j);
                                if (TextUtils.isEmpty(information.style)) {
                                    information.style = morePlateType;
                                } else if ("round_left_43".equals(morePlateType)
                                        && "news_right_img".equals(information.style)) {
                                    information.style = "round_right_43";
                                } else if ("round_right_43".equals(morePlateType)
                                        && "news_list".equals(information.style)) {
                                    information.style = "round_left_43";
                                } else if ("round_left_43".equals(morePlateType)
                                        && "news_list".equals(information.style)) {
                                    information.style = "round_left_43";
                                } else if ("round_right_43".equals(morePlateType)
                                        && "news_right_img".equals(information.style)) {
                                    information.style = "round_right_43";
                                }
                                // Items get the same style mapping as in handlePlates. Their group
                                // position continues from moreRectCount, so jx_banner rows line up
                                // with the items already shown.
                                addRectInfoIfNecessary(morePlateType, moreExtendStyle, moreRectCount + j, information);
                                HistoryHelper.setReadState(tempHistoryMap, information);

                                items.add(information);
                            }


                            if ("jx_banner".equals(morePlateType)) {
                                moreRectCount += informationRes.page.list.size();
                            }
                        } else {
                            // For non-information styles the page is wrapped in a new Plate that
                            // carries only its services.
                            Plates.Plate plate = new Plates.Plate();
                            plate.serviceLists = informationRes.page.list;
                            items.add(plate);
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // Example: with totalPage 3, after page 3 loads mPage becomes 4, which is
                    // greater than 3, so the footer shows no more data.
                    mPage++;
                    if (mPage > informationRes.page.totalPage) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(300);
                    }
                }, throwable -> {
                    refreshLayout.finishLoadMore(false);
                    throwable.printStackTrace();
                });

        disposables.add(disposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the video manager whenever the page resumes; pausing in onPause depends on the
        // shared playing flag.
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onPause() {
        if (ServerConfig.itemPlayerPlaying) {
            GSYVideoManager.onPause();
        }
        super.onPause();
    }

    // 音频播放状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioChange(AudioChangeEvent event) {

        // Every handler below first drops events meant for another plate page, by comparing with
        // the pid given to its items.
        if (event.pid != plateId) {
            return;
        }

        List<?> items = adapter.getItems();
        if (items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof Information) {
                Information information = (Information) item;
                // Every row matching the previous item is stopped, and every row matching the
                // now-playing item is started. There is no break, so duplicate rows all update.
                if (event.lastAudioPlateId > 0 && information.informationId == event.lastAudioPlateId && information.plateId == event.lastPlateId) {
                    changeItemsAudioState(i, false, information.contentAudioUrl);
                    information.isPlaying = false;
                }

                if (information.informationId == event.nowPlayingAudioPlateId && information.plateId == event.nowPlateId) {
                    changeItemsAudioState(i, true, information.contentAudioUrl);
                    information.isPlaying = true;

                }
            }
        }
    }

    // 释放多媒体资源
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReleaseAudio(ReleasePlayerEvent event) {
        if (event.pid != plateId) {
            return;
        }

        List<?> items = adapter.getItems();
        if (items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof Information) {
                Information information = (Information) item;
                // Each matching row is stopped, and the music player's floating view is hidden for
                // each match.
                if (information.informationId == event.nowPlayingAudioPlateId && information.plateId == event.nowPlateId) {
                    changeItemsAudioState(i, false, information.contentAudioUrl);
                    information.isPlaying = false;
                    MusicPlayer.getInstance().hideFloatingView(getActivity());
                }
            }
        }
    }

    // 资源状态改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AudioState(AudioStateEvent event) {
        if (event.pid != plateId) {
            return;
        }

        List<?> items = adapter.getItems();
        if (items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof Information) {
                Information information = (Information) item;
                // Only the first matching row takes the new state; the loop stops there.
                if (information.informationId == event.nowPlayingAudioPlateId && information.plateId == event.nowPlateId) {
                    changeItemsAudioState(i, event.isPlaying, information.contentAudioUrl);
                    information.isPlaying = event.isPlaying;
                    break;
                }
            }
        }
    }

    // 播放资源切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AudioChangePlate(AudioReleasePlateEvent event) {

        if (event.pid != plateId) {
            return;
        }

        List<?> items = adapter.getItems();
        if (items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof Information) {
                Information information = (Information) item;
                // Only the first row of the replaced item is reset to stopped.
                if (information.informationId == event.oldPlayingAudioPlateId && information.plateId == event.oldPlateId) {
                    changeItemsAudioState(i, false, information.contentAudioUrl);
                    information.isPlaying = false;
                    break;
                }
            }
        }
    }

    // 播放源切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AudioChangeSource(String event) {

        // EventBus delivers every posted String here, so the audio player's plate is checked first
        // and then only the tvradio marker string acts.
        if (AudioPlayer.getInstance(getActivity()).getPid() != plateId) {
            return;
        }


        if (!TextUtils.isEmpty(event) && "audio_player_host_is_tvradio".equals(event)) {

            List<?> items = adapter.getItems();
            if (items.isEmpty()) {
                return;
            }
            int playingAudioPlateId = AudioPlayer.getInstance(getActivity()).getPlayingAudioPlateId();
            int currentPlateId = AudioPlayer.getInstance(getActivity()).getNowPlateId();
            // Without a playing item and plate there is nothing to match, so the list is left
            // unchanged.
            if (playingAudioPlateId <= 0 || currentPlateId <= 0) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item instanceof Information) {
                    Information information = (Information) item;
                    if (information.informationId == playingAudioPlateId && information.plateId == currentPlateId) {
                        information.isPlaying = false;
                        // Resets the shared audio player as well as the row, then stops after the
                        // first match.
                        AudioPlayer.getInstance(getActivity()).reset();
                        changeItemsAudioState(i, false, information.contentAudioUrl);
                        break;
                    }
                }
            }
        }
    }


    /**
     * @param index             下标
     * @param isPlaying         播放状态
     * @param contentAudioUrl   音频url
     */
    private void changeItemsAudioState(int index, boolean isPlaying, String contentAudioUrl) {
        // Rows without an audio url, and negative positions, are skipped.
        if (index < 0 || TextUtils.isEmpty(contentAudioUrl)) {
            return;
        }
        View childView = recyclerView.getLayoutManager().findViewByPosition(index);
        // Only a row currently laid out is repainted; off-screen rows are left as they are. The
        // callers also write isPlaying on the item itself. Both the icon and the label take the
        // theme color, and the playing state picks the playing icon and label.
        if (childView != null) {
            ImageView image_audio = childView.findViewById(R.id.image_audio);
            TextView audio_state = childView.findViewById(R.id.audio_state);
            image_audio.setColorFilter(ServerConfig.getThemeColor(getActivity()));
            audio_state.setTextColor(ServerConfig.getThemeColor(getActivity()));
            if (isPlaying) {
                image_audio.setImageResource(R.mipmap.tm_qing_news_items_playing_icon);
                audio_state.setText("暂停");
            } else {
                image_audio.setImageResource(R.mipmap.tm_qing_news_items_play_default_icon);
                audio_state.setText("播报");
            }
        }
    }
}
