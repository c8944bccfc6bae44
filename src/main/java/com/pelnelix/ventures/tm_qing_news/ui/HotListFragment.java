/*
 * Shows one plate's hot-list feed: blocks and news items from the server laid out in a 60-span
 * grid, a tab strip that jumps to each block, pull-to-refresh and paged load-more. A refresh first
 * checks the plate's authorize code with checkAuth; only a 200 or 201 answer leads to
 * getFirstData, while an error with code 500 empties the list and opens the code dialog. handleSrc
 * and handlePlates flatten the index response into adapter rows and remember the last non-empty
 * block as the load-more target, whose later pages loadMore appends. Scroll callbacks release
 * off-screen videos, auto-play visible ones, drive sliding banners and keep the tab strip in step,
 * and EventBus audio events restyle matching play buttons.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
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
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.db.History;
import com.pelnelix.ventures.tm_qing_news.db.HistoryHelper;
import com.pelnelix.ventures.tm_qing_news.lbs.LbsHelper;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.ixnevex.community.network.NetDataUtil;
import com.pelnelix.ventures.tm_qing_news.pojo.DiscoverTitle;
import com.pelnelix.ventures.tm_qing_news.pojo.IndicatorMarginResp;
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
import com.pelnelix.ventures.tm_qing_news.widget.NewsTagTitleView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view-bound resources acquired in onViewCreated (EventBus registration, location, requests,
 * videos, dialog) are released in onDestroyView.
 */
public class HotListFragment extends BaseFragment {

    /**
     * Collects the Disposable of every request started here; onDestroyView clears it.
     */
    private Disposables disposables = new Disposables();
    private RecyclerView recyclerView;
    private MagicIndicator magicIndicator;
    /**
     * Page number the next loadMore asks for. getFirstData resets it to 2 after each refresh and
     * loadMore increments it after every successful page, stopping once it passes the server's
     * totalPage.
     */
    private int mPage = 2;//加载更多

    /**
     * Rebuilt from the filtered plate list on every first-page load; the scroll listener uses it
     * to map a NewsTitle's plateId to a tab index.
     */
    private PagerNavigator pagerNavigator;
    /**
     * Left and right padding for each tab title, rebuilt by initIndicatorMargin and handed to
     * every NewsTagTitleView; it stays empty when the titles don't fit the screen width.
     */
    private List<IndicatorMarginResp> marginRespList = new ArrayList<>();
    private GridLayoutManager layoutManager;
    private SmartRefreshLayout refreshLayout;

    private MultiTypeAdapter adapter;

    //核心数据
    private int plateId;
    /**
     * Starts as the code stored for this plate, or DEFAULT_AUTHORIZE_CODE when none is stored, and
     * is replaced by any code the server accepts with 200.
     */
    private String authorizeCode;
    /**
     * Adapter positions of the first and last visible rows, updated only in onScrolled. Until the
     * first scroll lastVisibleItem is 0, which the back-key listener and setAutoPlay treat as
     * unknown and replace with min(itemCount, 5).
     */
    int firstVisibleItem, lastVisibleItem;

    /**
     * The more* fields describe the block that load-more pages extend: its id, template style and
     * extend style, plus moreRectCount, the number of jx_banner items already shown so appended
     * items continue the posInGroup numbering. A morePlateId of -1 means no block has been chosen
     * yet.
     */
    private int morePlateId = -1;
    private int moreRectCount;
    private String morePlateType;
    private Plates.ExtendStyle moreExtendStyle;

    /**
     * Static, so one located area code is shared by every instance in the process; once it is set,
     * initLocation does nothing and all requests send it.
     */
    private static String sAreaCode;

    /**
     * Sixty divides evenly by 2, 3 and many row counts, so the span lookup's 60 / row, 60 / 3 and
     * 60 / 2 widths come out whole.
     */
    private static final int SPAN_COUNT = 60;
    private static final String DEFAULT_AUTHORIZE_CODE = "default";

    private ImageView imageHead;
    private AuthCodeDialog dialog;

    /**
     * Set only when the parent is a TMNewsMainFragment; it receives header colour changes while
     * this page is visible.
     */
    private TMNewsMainFragment mainFragment;

    /**
     * True from showDialog until dismissDialog; when the page later becomes visible with it set,
     * setUserVisibleHint starts a refresh that repeats the authorize check.
     */
    private boolean dialogCancel;
    /**
     * Mirrors the last setUserVisibleHint value and gates header colour forwarding to the parent.
     */
    private boolean isVisible;
    private int themeColor;
    private String userId;

    /**
     * Per instance, so each page uses the limit parsed from its own load-more plate.
     */
    private int PAGE_SIZE = 10;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tm_qing_news_hot_list,container,false);
    }

    /**
     * Wires up views, registers for audio events, reads the plate id and icon from the arguments,
     * and ends with autoRefresh, so the first load always goes through the refresh listener and
     * its authorize check.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        imageHead = view.findViewById(R.id.image_head);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        recyclerView = view.findViewById(R.id.recycler);

        //相应音频播放的操作
        EventBus.getDefault().register(this);
        userId = ServerConfig.getUserId(view.getContext());
        themeColor = ServerConfig.getThemeColor(view.getContext());

        //获取要访问的平台的码
        Bundle bundle = getArguments();
        // Without arguments plateId stays 0 and authorizeCode stays null; the refresh then checks
        // a null code for plate 0.
        if (bundle != null) {
            plateId = bundle.getInt("plate_id");
            String icon = bundle.getString("icon");

            authorizeCode = AuthCodeUtils.getCode(getContext(), plateId);
            authorizeCode = TextUtils.isEmpty(authorizeCode) ? DEFAULT_AUTHORIZE_CODE : authorizeCode;
            Glide.with(view.getContext()).load(icon).into(imageHead);
        }

        if (getParentFragment() instanceof TMNewsMainFragment) {
            mainFragment = ((TMNewsMainFragment) getParentFragment());
        }

        initRefreshAndLoad(view.getContext());
        initRecyclerView();

        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);

        // Back is consumed only while a video is full screen: the first visible row holding a
        // NewsItemPlayer is asked to leave full screen, and true is returned even when none is
        // found, so the host never sees that key press. Outside full screen, false lets normal
        // back handling run.
        view.setOnKeyListener((v, keyCode, event) -> {
            //实现返回键的监听
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                    && GSYVideoManager.isFullState(getActivity())) {//全屏
                // Example: before any scroll, with 12 rows the scan covers positions 0 to 5; with
                // 3 rows it covers 0 to 3, and position 3 simply has no view.
                if (lastVisibleItem == 0) {
                    lastVisibleItem = adapter.getItemCount() > 5 ? 5 : adapter.getItemCount();
                }
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    View childView = layoutManager.findViewByPosition(i);
                    if (childView != null) {
                        NewsItemPlayer videoItemPlayer = childView.findViewById(R.id.news_player);
                        if (videoItemPlayer != null) {
                            videoItemPlayer.onBackFullscreen();//全屏状态下退出全屏
                            return true;
                        }
                    }
                }
                return true;
            }
            return false;
        });

        // Shows the header and fires the refresh listener, which starts location and then
        // checkAuth.
        refreshLayout.autoRefresh();
    }

    /**
     * Configures pull-to-refresh and load-more; both listeners hand off to network calls that end
     * the header or footer animation themselves.
     */
    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        // Content stays touchable while a refresh or load is running.
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);

        // Location is not awaited: this refresh's requests use whatever sAreaCode holds at that
        // moment, possibly null, and later ones pick up the located code.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            initLocation();
            checkAuth(false, authorizeCode);
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {

            // No load-more target exists until handleSrc has picked one, so nothing is requested.
            if (TextUtils.isEmpty(morePlateType)) {
                return;
            }

            // These styles are treated as a single page: the footer reports no more data at once.
            // The contains checks match any suffix, so news_service16 or other news_banner and
            // news_service variants also land here.
            if ("news_express".equals(morePlateType)
                    || morePlateType.contains("news_banner")
                    || morePlateType.contains("news_service")
                    || "sliding_banner".equals(morePlateType)
                    || "roll_up_down".equals(morePlateType)
                    || "recommend_matrix".equals(morePlateType)
                    || "slow_live".equals(morePlateType) // 慢直播
                    || "slide_three_image".equals(morePlateType)
                    || "no_img".equals(morePlateType)
                    || "video_slide".equals(morePlateType)
                    || "banner_title_page".equals(morePlateType)) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // Every other style pages through loadMore with the current mPage and PAGE_SIZE.
                loadMore();
            }
        });
    }

    /**
     * Builds the grid, adapter and scroll handling; the span lookup and scroll listener both read
     * adapter.getItems(), so they follow whatever list getFirstData or loadMore last set.
     */
    private void initRecyclerView() {
        layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Width per row comes from the item's style. Example: a jx_banner item whose
        // informationExtend.row is 3 takes 60 / 3 = 20 spans, so three sit side by side;
        // three_image also takes 20, live styles take 30, and every other item, header or plate
        // takes all 60.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object item = adapter.getItems().get(position);

                if (item instanceof Information) {
                    Information info = (Information) item;
                    if ("jx_banner".equals(info.style) || "news_service16".equals(info.style)) {
                        // informationExtend must be set for these two styles;
                        // addRectInfoIfNecessary fills it for every jx_banner and news_service16
                        // item built in this class.
                        return SPAN_COUNT / info.informationExtend.row;
                    } else if ("three_image".equals(info.style)) {
                        return SPAN_COUNT / 3;
                    } else if ("live_horizontally".equals(info.style) || "live_vertical".equals(info.style)) {
                        return SPAN_COUNT / 2;
                    }
                }

                return SPAN_COUNT;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiTypeAdapter();

        // 注册滚动颜色回调
        CommonUtils.registerAll(adapter, (header, coverBack, scrollH) -> {
            // Header colour changes from bound rows reach the parent only while this page is the
            // visible one, tagged with plateId so the parent knows which page sent them.
            if (mainFragment != null && isVisible)
                mainFragment.changeHeadColor(header, coverBack, scrollH, plateId);
        });
        recyclerView.addItemDecoration(new NewsRectBannerSpace(getContext()));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
             // Remembers that the playing video was full screen during an earlier scroll event, so
             // the first off-screen scroll after that does not release it; the flag is then reset.
             boolean isFull;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused while the list moves and resumed once it settles, and
                // each state change also tries auto-play.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(recyclerView.getContext()).resumeRequests();
                } else {
                    Glide.with(recyclerView.getContext()).pauseRequests();
                }

                setAutoPlay();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                //大于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals(BaseVideoViewHolder.TAG)
                            && (position < firstVisibleItem || position > lastVisibleItem)) {

                        // A video that scrolled out of view is released only when it belongs to
                        // this list's tag and the player is not full screen, so scrolls that
                        // happen behind a full-screen player keep it alive.
                        if (!GSYVideoManager.isFullState(getActivity())) {
                            //非全屏时才释放
                            if (!isFull){
                                GSYVideoManager.releaseAllVideos();
                            }
                            isFull = false;
                        } else {
                            isFull = true;
                        }
                    }
                }

                // 轮播图判断
                final List<?> items = adapter.getItems();
                // Each on-screen Plate with a nonzero slide gets the scroll delta passed to its
                // AutoPollRecyclerView, so sliding banners move with the page.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof Plates.Plate) {
                        if (((Plates.Plate) items.get(i)).slide != 0) {
                            View childView = layoutManager.findViewByPosition(i);
                            if (childView != null) {
                                AutoPollRecyclerView recycler = childView.findViewById(R.id.auto_recycler);
                                if (recycler != null) recycler.start(dy);
                            }
                        }
                    }
                }

                // 滑动时同步指示器选中项
                if (recyclerView.getChildCount() > 0) {
                    // The tab strip follows the top row: when it is a block header (NewsTitle)
                    // with a positive plateId, that block's tab is selected. indexTitle returns 0
                    // for an unknown id, which selects the first tab.
                    int position = recyclerView.getChildAdapterPosition(
                            recyclerView.getChildAt(0)
                    );
                    // NO_POSITION comes back for a child whose adapter position is not yet known,
                    // such as during a layout pass.
                    if (position == RecyclerView.NO_POSITION) return;

                    Object item = items.get(position);

                    if (item instanceof NewsTitle) {
                        int pid = ((NewsTitle) item).plateId;
                        if (pid > 0 && pagerNavigator != null) {
                            int index = pagerNavigator.indexTitle(pid);
                            magicIndicator.getNavigator().notifyDataSetChanged();
                            magicIndicator.onPageSelected(index);
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts at most one video per call, only when the app's auto-play setting is on: it scans the
     * visible range for an Information of type 0 from the fcvideo module and starts the first
     * whose player is not in one of the three states listed below. A player already in one of
     * those states is passed over and the scan moves on to the next video.
     */
    private void setAutoPlay() {

        boolean videoAutoplay = AppInfoUtils.getVideoAutoPlay(getActivity());
        if (!videoAutoplay) {
            return;
        }
        // Same fallback as the back-key listener: before the first scroll the first five positions
        // are scanned.
        if (lastVisibleItem == 0) {
            lastVisibleItem = adapter.getItemCount() > 5 ? 5 : adapter.getItemCount();
        }

        List<?> itemList = adapter.getItems();

        if (itemList.isEmpty()) return;

        // Bounded by the list size as well, because the stored visible range can be older than the
        // current list.
        for (int i = firstVisibleItem; i <= lastVisibleItem && i < itemList.size(); i++) {
            Object o = itemList.get(i);
            if (o instanceof Information && ((Information) o).type == 0 && "fcvideo".equals(((Information) o).moduleName)){
                View childView = layoutManager.findViewByPosition(i);
                if (childView != null) {
                    NewsItemPlayer videoItemPlayer = childView.findViewById(R.id.news_player);
                    if (videoItemPlayer != null) {
                        int currentState = videoItemPlayer.getCurrentState();
                        // 播放中、准备中、缓冲中时不再自动播放
                        if (currentState != 2 && currentState != 1 && currentState != 3) {
                            videoItemPlayer.startAuto();
                            return;
                        }
                    }
                }
            }

        }

    }

    // 拿数据
    private void getFirstData() {
        // The index request and the history read both run on the io scheduler, then handleSrc runs
        // on the main thread because it also rebuilds the tab strip and may finish the refresh. On
        // success the adapter list is replaced wholesale and load-more restarts at page 2; on
        // error the refresh ends as failed.
        Disposable disposable = Api.getInstance().service.getIndexList(plateId, userId, sAreaCode, 1)
                .subscribeOn(Schedulers.io())
                .map(plates -> {
                    PlatesWrap platesWrap = new PlatesWrap();
                    platesWrap.plates = plates;
                    // History is read here so that handleSrc can mark already read items without
                    // touching the database on the main thread.
                    platesWrap.historyMap = HistoryHelper.getAllHistory();
                    return platesWrap;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(platesWrap -> handleSrc(platesWrap.plates, platesWrap.historyMap))
                .subscribe(items -> {
                    mPage = 2;
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                }, throwable -> {
                    refreshLayout.finishRefresh(false);
                    throwable.printStackTrace();
                });

        disposables.add(disposable);
    }

    //将plates对象转换成items对象
    private Items handleSrc(Plates plates, Map<Long, History> tempHistoryMap) {
        // Turns the index response into adapter rows and chooses the load-more block. A null
        // response or plate list ends the refresh as failed and an empty plate list marks no more
        // data; both return an empty list, which then replaces the adapter's list.
        Items items = new Items();

        if (plates == null || plates.plateList == null) {
            refreshLayout.finishRefresh(false);
            return items;
        }

        if (plates.plateList.isEmpty()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return items;
        }

        // The last plate is the load-more candidate; for a single plate this is index 0.
        int pos = plates.plateList.size() > 1 ? plates.plateList.size() - 1 : 0;

        Plates.Plate plate = plates.plateList.get(pos);

        // Empty trailing plates are removed from the list, so they get neither a tab nor rows.
        // Example: plates A (3 items), B (0), C (0): C is removed, then B, and A becomes the
        // load-more block with the list reduced to [A]. If every plate is empty all are removed
        // and the more* fields keep their earlier values.
        if (plate == null || plate.serviceLists == null || plate.serviceLists.size() < 1) {
            plates.plateList.remove(plate);
            // 从后往前找到第一个有数据的版块，用于加载更多
            for (int i = plates.plateList.size() - 1; i >= 0; i--) {
                plate = plates.plateList.get(i);
                if (plate == null || plate.serviceLists == null || plate.serviceLists.size() < 1) {
                    plates.plateList.remove(plate);
                } else {
                    morePlateId = plate.plateId;
                    morePlateType = plate.templateConf.style;
                    moreExtendStyle = plate.extendStyle;
                    break;
                }
            }

        } else {
            morePlateId = plate.plateId;
            morePlateType = plate.templateConf.style;
            moreExtendStyle = plate.extendStyle;
        }

        // 计算指示器间距
        initIndicatorMargin(plates.plateList);

        // moreRectCount is reset only for jx_banner; for any other style it keeps its earlier
        // value.
        if ("jx_banner".equals(morePlateType)) {
            moreRectCount = plate.serviceLists == null ? 0 : plate.serviceLists.size();
        }

        // The load-more block's templateConf.limit becomes the page size. Example: "20" gives 20
        // and "0" falls back to 10, while a null or non-numeric limit throws, is caught, and
        // leaves PAGE_SIZE at its earlier value.
        try {
            String limit = plate.templateConf.limit;
            PAGE_SIZE = Integer.parseInt(limit);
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

    /**
     * Appends rows block by block: an optional header row, then either one Information row per
     * item, a capped grid of news_service16 items, or the whole Plate as a single row for its own
     * binder. Blocks with neither services nor topics are skipped unless they are
     * recommend_matrix.
     */
    private void handlePlates(Plates plates, Items items, Map<Long, History> tempHistoryMap) {
        int platesSize = plates.plateList.size();

        // 打印所有的历史记录
        for (Map.Entry<Long, History> item : tempHistoryMap.entrySet()) {
            Log.d("info","===history="+"列表="+item.getValue().newsId);
        }

        for (int i = 0; i < platesSize; i++) {
            Plates.Plate plate = plates.plateList.get(i);

            String thisPlateType = plate.templateConf.style;

            if (!("recommend_matrix".equals(thisPlateType)
            ) && (plate.serviceLists == null || plate.serviceLists.isEmpty())
                    && (plate.topicList == null || plate.topicList.isEmpty())) {
                continue;
            }

            // 如果是信息流，并且需要版块头部
            if (plate.isShowHeader == 1 && CommonUtils.needOutTitle(thisPlateType)) {
                // A header is added only when the block asks for it and CommonUtils.needOutTitle
                // accepts its style; news_service16 gets a NewsTitle carrying grid and more-button
                // data.
                if (!TextUtils.isEmpty(thisPlateType)
                        && "news_service16".equals(thisPlateType)
                ) { // 精选号样式

                    NewsTitle title = new NewsTitle();
                    title.titleName = plate.plateName;
                    title.plateId = plate.plateId;
                    title.style = thisPlateType;
                    title.backColor = plate.backColor;

                    if (plate.extendStyle != null) {
                        title.jxRow = plate.extendStyle.row;
                        title.jxWH = plate.extendStyle.widthHeight;
                        title.isMore = plate.extendStyle.isMore;//精选号添加更多按钮的判断
                    }
                    if (plate.extendStyle != null && !TextUtils.isEmpty(plate.extendStyle.moreAndroidUrl)) {
                        title.moreAndroidUrl = plate.extendStyle.moreAndroidUrl;
                        title.moreAndroidParam = plate.extendStyle.moreAndroidParam;
                    }
                    items.add(title);
                } else if (!TextUtils.isEmpty(thisPlateType)
                        && thisPlateType.contains("news_service")
                ) { // 自媒体

                    // Any other news_service style gets a DiscoverTitle instead of a NewsTitle.
                    DiscoverTitle title = new DiscoverTitle();
                    title.typeName = plate.plateName;
                    title.backColor = plate.backColor;

                    // 12 --> type
                    String[] split = thisPlateType.split("news_service");
                    // Example: "news_service12".split("news_service") gives ["", "12"], so type
                    // becomes 12; a style that does not split into exactly two parts leaves type
                    // unset.
                    if (split.length == 2) {
                        title.type = Integer.parseInt(split[1]);
                    }
                    title.plateId = plate.plateId;
                    title.style = thisPlateType;

                    if (plate.extendStyle != null) {
                        title.jxRow = plate.extendStyle.row;
                        title.jxWH = plate.extendStyle.widthHeight;
                    }

                    if (plate.extendStyle != null && !TextUtils.isEmpty(plate.extendStyle.moreAndroidUrl)) {
                        title.moreAndroidUrl = plate.extendStyle.moreAndroidUrl;
                        title.moreAndroidParam = plate.extendStyle.moreAndroidParam;
                    }

                    if (plate.extendStyle != null) title.isMore = plate.extendStyle.isMore;//自媒体添加更多按钮的判断

                    items.add(title);
                } else { // 其他

                    NewsTitle title = new NewsTitle();
                    title.titleName = plate.plateName;
                    title.plateId = plate.plateId;

                    // A block whose otherComponent is fccommunityTopic uses that as the header
                    // style in place of its template style.
                    if (!TextUtils.isEmpty(plate.otherComponent) && "fccommunityTopic".equals(plate.otherComponent)) { // 热门话题特殊处理
                        title.style = plate.otherComponent;
                    } else {
                        title.style = thisPlateType;
                    }

                    title.backColor = plate.backColor;
                    if (plate.extendStyle != null) {
                        title.jxRow = plate.extendStyle.row;
                        title.jxWH = plate.extendStyle.widthHeight;
                        title.isMore = plate.extendStyle.isMore;//新闻资讯添加更多按钮的判断
                    }
                    if (plate.extendStyle != null && !TextUtils.isEmpty(plate.extendStyle.moreAndroidUrl)) {
                        title.moreAndroidUrl = plate.extendStyle.moreAndroidUrl;
                        title.moreAndroidParam = plate.extendStyle.moreAndroidParam;
                    }
                    items.add(title);
                }

            } else {
                // 矩形横向滚动无头部时添加分隔
                if ("jx_banner".equals(thisPlateType)) {
                    // No separator before the first block, so the list never starts with one.
                    if (i > 0) items.add(new NewsDecoration());
                }
            }

            // Information styles are flattened into one row per item. Each gets the page's plateId
            // as pid, a style taken from the block when it has none, a read flag from the history
            // map, and layout data where its style needs it.
            if (CommonUtils.isInformationStyle(thisPlateType)) { // 资讯样式
                for (int j = 0; j < plate.serviceLists.size(); j++) {
                    Information information = plate.serviceLists.get(j);
                    information.pid = plateId;

                    if (TextUtils.isEmpty(information.style)) { // 如果这里没有赋值
                        // Example of the remap that follows: in a round_left_43 block an item
                        // styled news_list becomes round_left_43 and one styled news_right_img
                        // becomes round_right_43; a round_right_43 block maps the same two item
                        // styles the same way, so the item's own style decides the side.
                        information.style = thisPlateType;
                    } else {
                        // 大图从左
                        if ("round_left_43".equals(thisPlateType) && "news_right_img".equals(information.style)) {
                            information.style = "round_right_43";
                        }
                        // 大图在右
                        else if ("round_right_43".equals(thisPlateType) && "news_list".equals(information.style)) {
                            information.style = "round_left_43";
                        }
                        // 大图从左
                        else if ("round_left_43".equals(thisPlateType) && "news_list".equals(information.style)) {
                            information.style = "round_left_43";
                        }
                        // 大图在右
                        else if ("round_right_43".equals(thisPlateType) && "news_right_img".equals(information.style)) {
                            information.style = "round_right_43";
                        }
                    }

                    // 处理informationExtend
                    addRectInfoIfNecessary(thisPlateType, plate.extendStyle, j, information);

                    // 标记已读状态
                    HistoryHelper.setReadState(tempHistoryMap, information);

                    items.add(information);
                }
            } else if ("news_service16".equals(thisPlateType)) {// 精选号转化
                // Shows at most row × col items. Example: row "2" and col "4" allow 8; a block
                // with 5 items shows all 5. A null extendStyle or non-numeric row or col throws
                // out of handleSrc, which ends the refresh through the error handler in
                // getFirstData.
                int needCount = Integer.parseInt(plate.extendStyle.row) * Integer.parseInt(plate.extendStyle.col);
                if (plate.serviceLists.size() < needCount) {
                    needCount = plate.serviceLists.size();
                }

                for (int j = 0; j < needCount; j++) {
                    Information information = plate.serviceLists.get(j);
                    information.style = thisPlateType;

                    // 处理informationExtend
                    addRectInfoIfNecessary(thisPlateType, plate.extendStyle, j, information);
                    items.add(information);
                }
            } else {
                // Every other style stays one row, and the Plate itself is the item handed to its
                // binder.
                items.add(plate);
            }
        }
    }

    /***
     *
     * @param thisPlateType 样式
     * @param extendStyle   额外数据
     * @param j             在集合中的位置
     * @param information   封装的内容
     */
    private void addRectInfoIfNecessary(String thisPlateType,
                                        Plates.ExtendStyle extendStyle, int j, Information information) {
        //设置矩形样式
        if ("jx_banner".equals(thisPlateType)) { // 矩形横向滚动的

            // Fills informationExtend for styles that need grid placement; other styles keep
            // whatever informationExtend they had. For jx_banner, row and widthHeight default to
            // 1. Example: row "3" and widthHeight "1.5" give 3 and 1.5; a non-numeric row throws
            // before widthHeight is read, so both stay 1, while a valid row with a bad widthHeight
            // keeps the parsed row.
            int row = 1;
            float widthHeight = 1;
            if (extendStyle != null) {
                try {
                    row = Integer.parseInt(extendStyle.row);
                    widthHeight = Float.parseFloat(extendStyle.widthHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            information.informationExtend = new InformationExtend();
            // posInGroup is the item's index within its block, or moreRectCount plus the index for
            // pages appended by loadMore.
            information.informationExtend.posInGroup = j;
            information.informationExtend.row = row;
            information.informationExtend.widthHeight = widthHeight;
        } else if ("three_image".equals(thisPlateType)) { // 三图样式
            information.informationExtend = new InformationExtend();
            information.informationExtend.posInGroup = j;
            // A fixed row of 3 makes the span lookup give each item 20 of 60 spans.
            information.informationExtend.row = 3;
        } else if ("live_horizontally".equals(thisPlateType) || "live_vertical".equals(thisPlateType)) { // 直播
            information.informationExtend = new InformationExtend();
            information.informationExtend.posInGroup = j;
            // Row 2 gives each live item half the width; the aspect ratio comes from
            // UIUtils.getLiveWidthHeight, which receives null when the block has no extendStyle.
            information.informationExtend.row = 2; //设置默认值

            information.informationExtend.widthHeight = UIUtils.getLiveWidthHeight(extendStyle == null ? null : extendStyle.widthHeight);
        } else if ("news_service16".equals(thisPlateType)) { // 自定义行列数的
            // 设置默认的样式
            int row = 1;
            float widthHeight = 1;
            // Same parsing and defaults as jx_banner.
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

    //初始化指示器的内间距
    private void initIndicatorMargin(List<Plates.Plate> categoryList) {
        // Works out padding so the tabs spread across the screen: available width is the window
        // width less 6dp, each title is measured at an 18dp text size plus 10dp, and the leftover
        // is shared out. When no name is longer than 4 characters one more dp is held back.
        int windowWidth = UIUtils.getWindowWidth(getContext()) - UIUtils.dip2px(getContext(),6);

        int marginSize = UIUtils.dip2px(getContext(),10);
        Paint paint = new Paint();
        paint.setTextSize(UIUtils.dip2px(getContext(),18));

        int titleWidth = 0; // 所有标题自适应宽度之和
        int longNameSize = 0; // 除去4个字，还有几个字

        for (Plates.Plate plate : categoryList) {
            // longNameSize sums the characters beyond four in each name; example: names of 6 and 3
            // characters give 2.
            float v = paint.measureText(plate.plateName);
            titleWidth += (int) v + marginSize;
            if (plate.plateName.length() > 4) { // 超出四个字
                longNameSize += plate.plateName.length() - 4;
            }
        }

        int firstException = windowWidth - titleWidth;

        if (longNameSize == 0){// 长度都不超过4
            firstException -= UIUtils.dip2px(getContext(),1);
        }

        marginRespList.clear();
        // When the titles overflow, the list stays empty and the tabs get no computed padding.
        if (firstException > 0) { //足够显示内容
            // Example with three tabs, no long names and 400px leftover after the 1dp: everyOne is
            // 400 / 4 = 100, so the tabs get left/right 100/50, 50/50 and 50/100, which sums to
            // the 400. Each long-name character adds 1dp to both sides of the first and middle
            // tabs and to the left of the last.
            int len = categoryList.size() + 1; // 平分
            for (int i = 0; i < categoryList.size(); i++) {
                IndicatorMarginResp indicatorMarginResp = new IndicatorMarginResp();

                if (categoryList.size() == 1) { // 只有一个
                    // A lone tab gets half the leftover on each side, since len is 2.
                    indicatorMarginResp.leftMargin = indicatorMarginResp.rightMargin = firstException / len;
                } else {
                    int everyOne = firstException / len;
                    int tipMargin = UIUtils.dip2px(getContext(),1 * longNameSize); // 字数超过4个字之和
                    if (i == 0) { // 第一个
                        indicatorMarginResp.leftMargin = everyOne + tipMargin;
                        indicatorMarginResp.rightMargin = everyOne / 2 + tipMargin;
                    } else if (i == categoryList.size() - 1) { // 最后一个
                        indicatorMarginResp.leftMargin = everyOne / 2 + tipMargin;
                        indicatorMarginResp.rightMargin = everyOne;
                    } else {
                        indicatorMarginResp.leftMargin
                                = indicatorMarginResp.rightMargin
                                = everyOne / 2 + tipMargin;
                    }
                }

                marginRespList.add(indicatorMarginResp);
            }
        }
        // The tab strip is rebuilt after the margins, because each title view reads marginRespList
        // when created.
        initIndicatorAndPager(categoryList);
    }

    //初始化指示器与page的关联
    private void initIndicatorAndPager(List<Plates.Plate> categoryList) {
        // A new navigator is built on every first-page load, so tabs always match the filtered
        // plate list of the latest refresh.
        pagerNavigator = new PagerNavigator(categoryList);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(pagerNavigator);
        magicIndicator.setNavigator(commonNavigator);
    }

    private void initLocation() {
        // Runs once per process at most, because sAreaCode is static and stays set after a
        // successful fix; it also does nothing while detached.
        if (sAreaCode != null || getContext() == null) return;

        // 检查定位权限
        int permission = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Only the fine location permission is checked; when it is denied no location is requested
        // and requests go out without an area code.
        if (permission == PackageManager.PERMISSION_DENIED) {
            return;
        }

        AMapLocationListener listener = aMapLocation -> {
            LogUtils.e("TAGTAG", "定位回调了");
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // Only a fix with error code 0 stores its area code, both here and in
                    // ServerConfig.areaCode.
                    ServerConfig.areaCode = sAreaCode = aMapLocation.getAdCode();
                }
            }
        };

        LbsHelper.getInstance().location(getContext(), listener);
    }

    @Override
    public void onDestroyView() {
        // Tears down the dialog, the shared location helper, pending requests, every video and the
        // EventBus registration made in onViewCreated, all before the view goes.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        LbsHelper.getInstance().destroy();
        disposables.clear();
        GSYVideoManager.releaseAllVideos();

        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A hidden page whose authorize check failed is refreshed again when it becomes visible,
        // which repeats checkAuth and shows the dialog if the code is still rejected.
        if (isVisibleToUser
                && dialogCancel) {
            refreshLayout.autoRefresh();
        }

        // Stored after the refresh check; it gates header colour forwarding in the adapter
        // callback.
        isVisible = isVisibleToUser;
    }

    /**
     * 计算整个页面recyclerView要滑动的总距离
     *
     * @param index
     * @param categoryList
     */
    private int getScrollSize(int index, List<Plates.Plate> categoryList) {
        // Counts the content rows produced by the blocks before index, not counting header rows;
        // the tab click handler adds those. Information styles count one row per item,
        // news_service16 counts min(items, row × col), and any other block counts as one Plate
        // row. Example: blocks with 4 news items and then one Plate give 5 for index 2.
        int scrollSize = 0;

        if (index == 0) {
            return scrollSize;
        }

        for (int i = 0; i < index; i++) {
            String style = categoryList.get(i).templateConf.style;
            if (CommonUtils.isInformationStyle(style) || "news_service16".equals(style)) { // 可能存在多图
                int count = categoryList.get(i).serviceLists.size();
                if (!CommonUtils.isInformationStyle(style)) {
                    Plates.ExtendStyle es = categoryList.get(i).extendStyle;
                    count = Math.min(count, Integer.parseInt(es.row) * Integer.parseInt(es.col));
                }
                scrollSize += count;
                continue;
            }
            scrollSize += 1;
        }

        return scrollSize;
    }

    private void showDialog() {
        // Set before the visibility check, so a hidden page remembers that it must retry when
        // shown.
        dialogCancel = true;

        // A hidden page neither shows the dialog nor clears its list.
        if (!getUserVisibleHint()) return;

        // Created once and reused for later failures; the listener calls back into checkAuth and
        // the navigation callbacks.
        if (dialog == null) {
            dialog = new AuthCodeDialog(getContext())
                    .setOnAuthCodeListener(new AuthCodeDialog.OnAuthCodeListener() {
                        @Override
                        public void onAuthCancel() {
                            // Cancelling leaves the list empty: within the news main fragment it
                            // scrolls to item 0 and stops the refresh; inside a navigating
                            // activity it closes the screen.
                            if (dialog != null) dialog.dismiss();
                            // 回到第一项或关闭页面
                            if (getParentFragment() instanceof TMNewsMainCallback) {
                                ((TMNewsMainCallback) getParentFragment()).scrollItem(0, true);
                                refreshLayout.finishRefresh();
                            } else if (getActivity() instanceof TMNewsNavigateCallback) {
                                ((TMNewsNavigateCallback) getActivity()).finishNavigate();
                            }
                        }

                        @Override
                        public void onAuthEnsure(String code) {
                            // true marks the check as coming from the dialog, so a rejected code
                            // also shows the server's message.
                            checkAuth(true, code);
                        }
                    });

        }
        // The feed is emptied before the dialog shows, so nothing from this plate stays on screen
        // behind it.
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
        dialog.show();
    }

    private void dismissDialog() {
        // Cleared so that becoming visible again does not trigger another refresh.
        dialogCancel = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //访问主平台的码
    private void checkAuth(boolean formDialog, String code) {
        // Sends the code for this plate. The map step runs on the io scheduler and, on 200, stores
        // a new non-empty code and adopts it as authorizeCode. On the main thread a 200 or 201
        // closes the dialog and loads the first page; a 201 loads without storing the code. A
        // failure with error code 500 empties the list and opens the dialog, and any other failure
        // shows a toast.
        Disposable disposable = Api.getInstance().service.checkAuthorizeCode(plateId, code)
                .subscribeOn(Schedulers.io())
                .map(baseResult -> {
                    if (baseResult != null
                            && baseResult.code == 200
                    ) {
                        // The code is saved only when it differs from the current one, so repeated
                        // refreshes with the stored code write nothing.
                        if (!TextUtils.isEmpty(code) && !TextUtils.equals(authorizeCode, code)) { // 重新赋值，并存储
                            AuthCodeUtils.saveCode(getContext(), plateId, code);
                        }
                        authorizeCode = code;
                    }
                    return baseResult;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    if (baseResult != null
                            && (baseResult.code == 200
                            || baseResult.code == 201)
                    ) {
                        dismissDialog();
                        getFirstData();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // The refresh header is stopped before the dialog or toast, as no data will
                    // follow.
                    refreshLayout.finishRefresh();
                    if (NetDataUtil.getErrorCode(throwable) == 500) {
                        showDialog();

                        // An automatic refresh that is rejected just opens the dialog; only a code
                        // typed in the dialog also shows the server's message.
                        if (formDialog) {
                            ToastUtils.showToast(getContext(), NetDataUtil.getMessage(throwable));
                        }
                    } else {
                        ToastUtils.showToast(getContext(), NetDataUtil.getMessage(throwable));
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Fetches page mPage of the load-more block and appends it to the current list without
     * replacing it. Items of information style are added one row each with the same style remap,
     * layout data and read flags as in handlePlates; any other style gets the whole page wrapped
     * in a new Plate as one row.
     */
    private void loadMore() {

        String userId = ServerConfig.getUserId(getActivity());
        Disposable disposable = Api.getInstance().service.getInformationList(
                morePlateId, mPage, userId, PAGE_SIZE, 1, null, sAreaCode)
                .subscribeOn(Schedulers.io())
                .map(informationRes -> {
                    // History is read on the io scheduler along with the response, as in
                    // getFirstData.
                    InformationResWrap informationResWrap = new InformationResWrap();
                    informationResWrap.informationRes = informationRes;
                    informationResWrap.historyMap = HistoryHelper.getAllHistory();//从数据库中获取历史数据

                    return informationResWrap;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(informationResWrap -> {
                    InformationRes informationRes = informationResWrap.informationRes;

                    List<Information> list = informationRes.page.list;

                    // A page without a list ends the footer as failed and leaves mPage unchanged,
                    // so the next pull asks for the same page.
                    if (list == null) {
                        refreshLayout.finishLoadMore(false);
                        return;
                    }

                    // Appends in place to the Items that getFirstData set, so earlier rows keep
                    // their positions.
                    Items items = (Items) adapter.getItems();
                    if (!informationRes.page.list.isEmpty()) {
                        if (CommonUtils.isInformationStyle(morePlateType)) {

                            Map<Long, History> tempHistoryMap = informationResWrap.historyMap;

                            for (int i = 0; i < informationRes.page.list.size(); i++) {
                                Information information = informationRes.page.list.get(i);


                                // 兼容样式
                                if (TextUtils.isEmpty(information.style)) { // 如果这里没有赋值
                                    information.style = morePlateType;
                                } else {
                                    if ("round_left_43".equals(morePlateType)
                                            && "news_right_img".equals(information.style)
                                    ) { // 大图从左
                                        information.style = "round_right_43";
                                    } else if ("round_right_43".equals(morePlateType)
                                            && "news_list".equals(information.style)
                                    ) { // 大图在右
                                        information.style = "round_left_43";
                                    } else if ("round_left_43".equals(morePlateType)
                                            && "news_list".equals(information.style)
                                    ) { // 大图从左
                                        information.style = "round_left_43";
                                    } else if ("round_right_43".equals(morePlateType)
                                            && "news_right_img".equals(information.style)
                                    ) { // 大图在右
                                        information.style = "round_right_43";
                                    }
                                }

                                // 处理informationExtend
                                addRectInfoIfNecessary(morePlateType, moreExtendStyle, moreRectCount + i, information);

                                // 标记已读状态
                                HistoryHelper.setReadState(tempHistoryMap, information);

                                items.add(information);
                            }

                            // Keeps posInGroup numbering continuous across pages. Example: 6 items
                            // from the first load and 10 per page give posInGroup 6 to 15 on the
                            // next page and 16 onward after it.
                            if ("jx_banner".equals(morePlateType)) {
                                moreRectCount += informationRes.page.list.size();
                            }

                        } else { // 服务，调查，活动等
                            // This Plate carries only serviceLists; its other fields keep their
                            // defaults.
                            Plates.Plate plate = new Plates.Plate();
                            plate.serviceLists = informationRes.page.list;

                            items.add(plate);
                        }
                    }

                    adapter.notifyDataSetChanged();

                    // An empty page still advances mPage. Example with totalPage 3: page 2 moves
                    // mPage to 3, which is not above 3, so more may follow; page 3 moves it to 4
                    // and the footer reports no more data.
                    if (++mPage > informationRes.page.totalPage) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // finishLoadMore with an int delays the footer's finish by that many
                        // milliseconds.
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
        // Resumes the shared video manager whenever this page resumes.
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onPause() {
        // Pauses the shared player only when ServerConfig reports a list player as playing.
        if (ServerConfig.itemPlayerPlaying) {
            GSYVideoManager.onPause();
        }

        super.onPause();
    }

    // 以下是音频监听的处理 ================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioChange(AudioChangeEvent event) {
        // Each audio handler ignores events for other plates, then finds Information rows by
        // informationId and plateId together. Here the previous item, when lastAudioPlateId is
        // positive, is set to stopped and the now playing item to playing; the whole list is
        // scanned, so every matching row changes.
        if (event.pid != plateId) return;

        // 修改之前播放的按钮状态
        List<?> items = adapter.getItems();

        if (items.isEmpty()) return;

        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (!(o instanceof Information)) continue;

            Information information = (Information) o;

            if (event.lastAudioPlateId > 0
                    && information.informationId == event.lastAudioPlateId
                    && information.plateId == event.lastPlateId
            ) { // 上一个

                // loop and change ui data
                changeItemsAudioState(i, false, information.contentAudioUrl);
                information.isPlaying = false;
            }

            if (information.informationId == event.nowPlayingAudioPlateId
                    && information.plateId == event.nowPlateId
            ) { // 更新播放按钮样式

                // loop and change ui data
                changeItemsAudioState(i, true, information.contentAudioUrl);
                information.isPlaying = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReleaseAudio(ReleasePlayerEvent event) {
        // Stops every row matching the released audio and hides the floating player for each
        // match.
        if (event.pid != plateId) return;

        // 修改之前播放的按钮状态
        List<?> items = adapter.getItems();

        if (items.isEmpty()) return;

        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (!(o instanceof Information)) continue;

            Information information = (Information) o;

            if (information.informationId == event.nowPlayingAudioPlateId
                    && information.plateId == event.nowPlateId
            ) { // 更新播放按钮样式

                // loop and change ui data
                changeItemsAudioState(i, false, information.contentAudioUrl);
                information.isPlaying = false;

                // 悬浮球隐藏
                MusicPlayer.getInstance().hideFloatingView(getActivity());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AudioState(AudioStateEvent event) {
        // Applies the player's reported state to the first matching row and stops there.
        if (event.pid != plateId) return;

        List<?> items = adapter.getItems();
        if (items.isEmpty()) return;

        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (!(o instanceof Information)) continue;

            Information information = (Information) o;

            if (information.informationId == event.nowPlayingAudioPlateId
                    && information.plateId == event.nowPlateId
            ) { // 更新播放按钮样式

                // loop and change ui data
                changeItemsAudioState(i, event.isPlaying, information.contentAudioUrl);
                information.isPlaying = event.isPlaying;

                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AudioChangePlate(AudioReleasePlateEvent event) {
        // Resets the first row matching the audio that was playing before.
        if (event.pid != plateId) return;

        // 修改之前播放的按钮状态
        List<?> items = adapter.getItems();

        if (items.isEmpty()) return;

        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (!(o instanceof Information)) continue;

            Information information = (Information) o;

            if (information.informationId == event.oldPlayingAudioPlateId
                    && information.plateId == event.oldPlateId
            ) { // 更新播放按钮样式

                // loop and change ui data
                changeItemsAudioState(i, false, information.contentAudioUrl);
                information.isPlaying = false;
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AudioChangeSource(String host) {
        // Receives plain String events: acts only when the shared AudioPlayer belongs to this
        // plate and the string equals the expected host marker.
        if (AudioPlayer.getInstance(getActivity()).getPid() != plateId) {//pid
            return;
        }
        if (TextUtils.isEmpty(host) || !"audio_player_host_is_tvradio".equals(host)) return;

        // 修改之前播放的按钮状态
        List<?> items = adapter.getItems();
        if (items.isEmpty()) return;

        int audioPlateId = AudioPlayer.getInstance(getActivity()).getPlayingAudioPlateId();
        int nowPlateId = AudioPlayer.getInstance(getActivity()).getNowPlateId();

        // Both ids must be positive for there to be an earlier audio; the first matching row is
        // reset together with the player.
        if (audioPlateId > 0 && nowPlateId > 0) { // 有之前播放的音频
            for (int i = 0; i < items.size(); i++) {
                Object o = items.get(i);
                if (!(o instanceof Information)) continue;

                Information information = (Information) o;

                if (information.informationId == audioPlateId
                        && information.plateId == nowPlateId
                ) { // 更新播放按钮样式
                    // loop and change ui data
                    information.isPlaying = false;
                    AudioPlayer.getInstance(getActivity()).reset();
                    changeItemsAudioState(i, false, information.contentAudioUrl);
                    break;
                }
            }
        }
    }

    // 改变Items的显示状态
    private void changeItemsAudioState(int position, boolean isPlaying, String url) {
        // Touches views only: rows without an audio URL are skipped, and a row with no view yet,
        // such as one off screen, gets no change here, which is why callers also set the item's
        // isPlaying flag.
        if (position < 0 || TextUtils.isEmpty(url)) return;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            ImageView imageAudio = view.findViewById(R.id.image_audio);
            TextView txtAudioState = view.findViewById(R.id.audio_state);

            // Icon and label are tinted with the current theme colour on every update; the playing
            // state gets the playing icon and its label, the stopped state the default play icon
            // and its label.
            imageAudio.setColorFilter(ServerConfig.getThemeColor(getActivity()));
            txtAudioState.setTextColor(ServerConfig.getThemeColor(getActivity()));

            if (isPlaying) {
                imageAudio.setImageResource(R.mipmap.tm_qing_news_items_playing_icon);
                txtAudioState.setText("暂停");
            } else {
                imageAudio.setImageResource(R.mipmap.tm_qing_news_items_play_default_icon);
                txtAudioState.setText("播报");
            }
        }
    }

    /**
     * Feeds the plate list to the tab strip: each title is a grey SimplePagerTitleView turning
     * white when selected, wrapped in a NewsTagTitleView that applies the computed margins and
     * theme colour.
     */
    private class PagerNavigator extends CommonNavigatorAdapter {

        /**
         * The same list object handleSrc filtered, so tabs line up with the blocks that stayed.
         */
        private List<Plates.Plate> categoryList;

        PagerNavigator(List<Plates.Plate> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            simplePagerTitleView.setSelectedColor(Color.WHITE);
            simplePagerTitleView.setNormalColor(0xFF9B9B9B);
            simplePagerTitleView.setText(categoryList.get(index).plateName);

            NewsTagTitleView newsTagTitleView = new NewsTagTitleView(context, marginRespList, index);
            newsTagTitleView.setThemeColor(themeColor);
            newsTagTitleView.setInnerTitleView(simplePagerTitleView);

            // Tapping a tab stops any fling and scrolls the list so the block's header is at the
            // top, then selects the tab.
            newsTagTitleView.setOnClickListener(view -> {
                if (categoryList == null || categoryList.size() == 0 || index >= categoryList.size()) return;
                recyclerView.stopScroll();

                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Assumes each earlier block has one header row. Example: first block 4 news
                // items, second one Plate row. Tab 1: 4 + 1 = 5, plus index − 1 = 0, so position
                // 5, the second header after header 0 and items 1 to 4. Tab 2: 5 + 1 = 6, plus 1,
                // so position 7.
                int scrollSize = getScrollSize(index, categoryList);
                if (scrollSize > 0) scrollSize += 1;

                // Only a count of 0 lands here, which scrolls to the top.
                if (scrollSize < 2) {
                    gridLayoutManager.scrollToPositionWithOffset(scrollSize, 0);
                } else {
                    gridLayoutManager.scrollToPositionWithOffset(scrollSize + (index - 1), 0);
                }

                // The strip is updated by hand here: the navigator is refreshed and the tapped
                // index selected.
                magicIndicator.getNavigator().notifyDataSetChanged();
                magicIndicator.onPageSelected(index);
            });

            return newsTagTitleView;
        }

        // 根据版块ID，关联指示器
        private int indexTitle(int pid) {
            // Linear search; an unknown id gives 0, the first tab.
            if (categoryList != null) {
                for (int i = 0; i < categoryList.size(); i++) {
                    Plates.Plate plate = categoryList.get(i);
                    if (plate.plateId == pid)
                        return i;
                }
            }
            return 0;
        }

        /**
         * Returning null means no indicator line is drawn under the titles.
         */
        @Override
        public IPagerIndicator getIndicator(Context context) {
            return null;
        }
    }
}
