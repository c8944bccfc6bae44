/*
 * Builds a scrolling news page out of server-defined plates for one plate id. A refresh first
 * checks an authorize code for that plate, then fetches the index list, flattens each plate into
 * title objects, Information rows or whole plates laid out on a 60-span grid, and replaces the
 * adapter contents. Load-more pages onward from the last plate of that list, using its id, style
 * and limit, until the server's total page count is passed. Scroll callbacks keep the visible
 * range that the back-key handler and video autoplay read, release off-screen inline videos and
 * drive auto-scrolling carousels. EventBus and login listeners keep the head view, audio markers
 * and players in step, and every request goes into one Disposables that is cleared with the view.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.OnLogoutListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.fc.musicplayer.MusicPlayer;
import com.pelnelix.ventures.devkit.ServerConfig;
import com.pelnelix.ventures.devkit.network.TmOkClient;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.BaseVideoViewHolder;
import com.pelnelix.ventures.tm_qing_news.callback.AudioChangeEvent;
import com.pelnelix.ventures.tm_qing_news.callback.ReleasePlayerEvent;
import com.pelnelix.ventures.tm_qing_news.callback.TMNewsMainCallback;
import com.pelnelix.ventures.tm_qing_news.callback.TMNewsNavigateCallback;
import com.ixnevex.community.utils.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.AppInfoUtils;
import com.pelnelix.ventures.tm_qing_news.common.AuthCodeUtils;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.db.History;
import com.pelnelix.ventures.tm_qing_news.db.HistoryHelper;
import com.pelnelix.ventures.tm_qing_news.lbs.LbsHelper;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.ixnevex.community.network.NetDataUtil;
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
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EventBus is registered in onViewCreated and user listeners are added in onActivityCreated. All
 * of them are removed in onDestroyView, so a view recreated from the back stack registers again
 * without leaving duplicates.
 */
public class TMSearchPageFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private FrameLayout titleContainer;
    /**
     * Every network subscription is added here and cleared in onDestroyView, so late responses
     * stop reaching refreshLayout and adapter after the view is gone.
     */
    private Disposables disposables = new Disposables();
    /**
     * The grid uses 60 spans so each row can be split evenly. A full-width item takes 60,
     * three_image takes 20, the live styles take 30 and jx_banner or news_service16 take 60
     * divided by their row, so a row of 4 gives 15 spans each.
     */
    private static final int SPAN_COUNT = 60;

    private GridLayoutManager layoutManager;
    private MultiTypeAdapter adapter;
    private TMMainHeadView headView;
    private FrameLayout mFrameHead;

    /**
     * Both indexes are refreshed only in onScrolled. Until the first scroll lastVisibleItem is 0,
     * and the back-key handler and setAutoPlay then replace it with the smaller of the item count
     * and 5.
     */
    int firstVisibleItem;
    int lastVisibleItem;

    /**
     * Set by onHiddenChanged, setUserVisibleHint and onResume. It gates the header colour callback
     * so a page that is not shown leaves the title bar alone.
     */
    private boolean isVisible;

    /**
     * The next page load-more asks for. The first screen counts as page 1, so getFirstData resets
     * this to 2, and each successful load-more response adds one.
     */
    private int mPage = 2;
    /**
     * Static, so every instance of this fragment shares it. handleSrc overwrites it from the last
     * plate's templateConf.limit and sets it back to 10 when the parsed value is below 1. A limit
     * that fails to parse leaves the previous value.
     */
    private static int PAGE_SIZE = 10;
    /**
     * morePlateId, morePlateType, moreExtendStyle and moreRectCount are copied from the last plate
     * by handleSrc and drive loadMore. While morePlateType is empty, a load-more gesture sends no
     * request.
     */
    private int morePlateId = -1;
    private String morePlateType;
    private Plates.ExtendStyle moreExtendStyle;
    /**
     * Running count of jx_banner items already shown. New pages use it as the starting posInGroup
     * so positions continue across pages.
     */
    private int moreRectCount;
    /**
     * Static and null until a location callback succeeds. After that, initLocation makes no
     * further location requests for any instance, and the value is passed as the area to both list
     * requests.
     */
    private static String sAreaCode;//当前客户端选择地区 adcode


    /**
     * 登录检测监听
     */
    private OnLoginListener loginListener = new OnLoginListener() {
        @Override
        public void onLogin(User user) {
            Track.setUser(getContext());
            if (headView != null){
                headView.loadMenu();
                headView.updatePoint();
            }
        }
    };

    /**
     * 登出检测监听
     */
    private OnLogoutListener logoutListener = new OnLogoutListener() {
        @Override
        public void onLogout() {
            // Logout refreshes only the point display. The menu keeps whatever it last loaded.
            headView.updatePoint();
        }
    };
    /**
     * Fetched lazily from the activity the first time changeHeadColor gets past its guards, then
     * reused to set status bar flags.
     */
    private Window  window;

    private AuthCodeDialog dialog;
    /**
     * The last code the server answered with 200 for. Each refresh sends it again, and it is null
     * until a code is accepted.
     */
    private String authorizeCode;
    /**
     * True once showDialog has run and false after dismissDialog. While true, becoming visible
     * through setUserVisibleHint triggers a new refresh.
     */
    private boolean dialogCancel;
    /**
     * Filled by getAndroidParam. It is the id sent for the auth check, the index list and the
     * audio event filters, and it is written as pid onto items built from the index list.
     */
    private int plateId;
    /**
     * Last scroll state reported to the scroll listener. It is only written in the shown code.
     */
    private  int recyclerState = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the inflated layout without attaching it. The views are looked up in
        // onViewCreated.
        return inflater.inflate(R.layout.tm_qing_news_page_search_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Module setup runs before anything in this view uses the news module. onActivityCreated
        // calls it again.
        NewsUtils.initModule(getContext());
        mFrameHead = view.findViewById(R.id.frame_title_head);
        // A head view is built here, and onActivityCreated replaces it with a new instance before
        // the app config callback adds it to mFrameHead.
        headView = new TMMainHeadView(this);
        titleContainer = view.findViewById(R.id.title_container);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Must run before initRefreshAndLoad and autoRefresh. It sets plateId, which the refresh's
        // checkAuth needs, and mHideTitle, which the next lines read.
        getAndroidParam(view.getContext());
        CommonUtils.initTitleBar(getActivity(), titleContainer);
        EventBus.getDefault().register(this);
        if (mHideTitle) {
            titleContainer.setVisibility(View.GONE);
        } else {
            titleContainer.setVisibility(View.VISIBLE);
        }
        // The refresh listeners and the adapter must exist before autoRefresh. Its onRefresh leads
        // to getFirstData, which writes into the adapter.
        initRefreshAndLoad(view.getContext());
        initRecyclerView();
        // Starts the first load through the same path as a pull: initLocation, then checkAuth with
        // the stored code.
        refreshLayout.autoRefresh();
        // The root view has to be focusable and focused, or the key listener below never receives
        // the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is handled only while a video is fullscreen. The press is then consumed
                // whether or not a player is found, so it never reaches the activity. Otherwise
                // false lets normal back handling run.
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_BACK ) {
                    if (GSYVideoManager.isFullState( getActivity())){
                        // Before any scroll the visible range is unknown, so positions 0 to 5 are
                        // checked. With 3 items the range is 0 to 3, and positions without a view
                        // return null and are skipped.
                        if (lastVisibleItem == 0) {
                            lastVisibleItem = adapter.getItemCount()
                                    > 5 ? 5 : adapter.getItemCount();
                        }
                        // The upper bound is inclusive. The first NewsItemPlayer found in the
                        // range takes the back press.
                        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                            // This local view shadows the key listener's parameter. It is the row
                            // at position i, or null when that row is not laid out.
                            View view = layoutManager.findViewByPosition(i);
                            if (view != null) {
                                NewsItemPlayer player = view.findViewById(R.id.news_player);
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
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NewsUtils.initModule(getContext());
        // The listeners are added here and removed in onDestroyView. If the activity is recreated
        // without a new view, they are added again.
        UserManager.getInstance().addOnLoginListener(loginListener);
        UserManager.getInstance().addOnLogoutListener(logoutListener);
        headView = new TMMainHeadView(this);
        // The config is fetched on the io scheduler and the callback runs on the main thread,
        // because it saves config, changes the shared SaaS domain and adds the head view into the
        // layout.
        Disposable disposable = ServerConfig.getAppConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(appConfig -> {
            if (appConfig != null && appConfig.config != null) {
                AppConfiger.getInstance().saveConfig(getContext(), appConfig.config);
                if (!TextUtils.isEmpty(appConfig.config.saasDomain)) {
                    // The client's SAAS_V2 domain changes only when the config supplies a
                    // non-empty domain. Otherwise its current value stays.
                    TmOkClient.SAAS_V2 = appConfig.config.saasDomain;
                }
                // The header is attached only after a config arrives. On a null config or an error
                // mFrameHead stays empty.
                headView.addHeadView(appConfig.config, mFrameHead);
            }  else {
                LogUtils.e("config","app config error");
            }

        }, throwable -> {
            throwable.printStackTrace();
        });
        disposables.add(disposable);
    }

    private boolean mHideTitle;

    /**
     * 获取参数
     * @param context
     */
    private void getAndroidParam(Context context) {
        // plateId comes from the first source that gives a non-zero value: the int argument
        // plate_id, then plate_id inside the androidParam JSON string, then the fcNewsPlateID4
        // config entry. For example, argument 0 and androidParam {"plate_id":"12"} gives 12.
        Bundle bundle = getArguments();
        if (bundle != null) {
            plateId = bundle.getInt("plate_id", 0);
            String androidParam = bundle.getString("androidParam");
            if (!TextUtils.isEmpty(androidParam)) {
                JsonObject jsonObject = new Gson().fromJson(androidParam, JsonObject.class);

                // hide_title counts only when it is a JSON boolean. The string "true" is ignored
                // and mHideTitle stays false.
                if (jsonObject.has("hide_title") && jsonObject.get("hide_title").isJsonPrimitive() && jsonObject.get("hide_title").getAsJsonPrimitive().isBoolean()) {
                    mHideTitle = jsonObject.get("hide_title").getAsBoolean();
                }

                // The JSON plate_id is read only when the argument gave 0. A JSON number is taken
                // as an int, and a JSON string is parsed as a decimal int.
                if (plateId == 0 && jsonObject.has("plate_id") && jsonObject.get("plate_id").isJsonPrimitive()) {
                    if (jsonObject.get("plate_id").getAsJsonPrimitive().isNumber()) {
                        plateId = jsonObject.get("plate_id").getAsInt();
                    } else if (jsonObject.get("plate_id").getAsJsonPrimitive().isString()) {
                        plateId = Integer.parseInt(jsonObject.get("plate_id").getAsString());
                    }

                }


            }
        }
        // This is the last fallback. A missing or non-numeric config value is printed and plateId
        // stays 0.
        if (plateId == 0) {
            try {
                plateId = Integer.parseInt(Config.getInstance().getString("fcNewsPlateID4"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化刷新和加载
     */
    private void initRefreshAndLoad(Context context) {

        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        // The footer is 80 high, which the library treats as dp. Auto load-more asks for the next
        // page when the list is scrolled to the end.
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        // With both disable flags false, the list can still be scrolled and tapped while a refresh
        // or load-more runs.
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Location is asynchronous and is not awaited, so on the very first refresh
                // getFirstData can still send a null area code.
                initLocation();
                // formDialog is false, so if the stored code is rejected the dialog appears
                // without an error toast.
                checkAuth(false,authorizeCode);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(morePlateType)) {
                    return;
                }
                // These plate styles are treated as having no further pages, so the footer goes
                // straight to its no-more-data state without a request.
                if ("news_express".equals(morePlateType)
                        || morePlateType.contains("news_banner")
                        || morePlateType.contains("news_service")
                        || "sliding_banner".equals(morePlateType)
                        || "roll_up_down".equals(morePlateType)
                        || "recommend_matrix".equals(morePlateType)
                        || "slow_live".equals(morePlateType)
                        || "slide_three_image".equals(morePlateType)
                        || "no_img".equals(morePlateType)) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    loadMore();
                }
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // The span is read from the item at this position. jx_banner and news_service16
                // divide by informationExtend.row, which addRectInfoIfNecessary sets (1 when
                // unparsable). For example, row 3 gives 20 spans, three items per line.
                Object object = adapter.getItems().get(position);
                if (object instanceof Information) {
                    Information information = (Information) object;
                    if ("jx_banner".equals(information.style) || "news_service16".equals(information.style)) {
                        return SPAN_COUNT / information.informationExtend.row;
                    } else if ("three_image".equals(information.style)) {
                        return SPAN_COUNT / 3;
                    } else if ("live_horizontally".equals(information.style) ||
                            "live_vertical".equals(information.style)) {
                        return SPAN_COUNT / 2;
                    }
                }
                // Titles, decorations, whole plates and other Information styles take the full
                // width.
                return SPAN_COUNT;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();


        // Registers the item binders. Header colour changes reported while scrolling are forwarded
        // to changeHeadColor only while the page is visible, with this fragment's plateId.
        CommonUtils.registerAll(adapter, (backColor, lastBackColor, rate) -> {
            if (isVisible) {
                changeHeadColor(backColor, lastBackColor, rate, plateId);
            }
        });

        recyclerView.addItemDecoration(new NewsRectBannerSpace(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isFull;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests are paused while the list moves and resumed once it is idle.
                // Autoplay is re-evaluated on every state change, not only at idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(recyclerView.getContext()).resumeRequests();
                } else {
                    Glide.with(recyclerView.getContext()).pauseRequests();
                }
                setAutoPlay();
                recyclerState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visible range is refreshed here on each scroll step, and the back-key
                // handler and setAutoPlay read it.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // This applies only to the player tagged BaseVideoViewHolder.TAG whose position
                // left the visible range. If that player is fullscreen, isFull is set and nothing
                // is released. Otherwise all videos are released, except on the first off-screen
                // step after fullscreen, which only clears isFull.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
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


                // Every item is scanned on each scroll step. Each Plate with a non-zero slide
                // whose row is laid out passes dy to its auto-scrolling inner list.
                List<?> items = adapter.getItems();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof Plates.Plate) {
                        Plates.Plate plate = (Plates.Plate) items.get(i);
                        if (plate.slide != 0) {
                            View view = layoutManager.findViewByPosition(i);
                            if (view != null) {
                                AutoPollRecyclerView pollRecyclerView = view.findViewById(R.id.auto_recycler);
                                if (pollRecyclerView != null) {
                                    pollRecyclerView.start(dy);
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * 播放逻辑处理
     */
    private void setAutoPlay() {
        // This does nothing unless the autoplay setting is on. It then starts at most one player:
        // the first fcvideo Information row (type 0) in the visible range whose player is not
        // already playing, preparing or buffering.
        if (!AppInfoUtils.getVideoAutoPlay(getActivity())) {
            return;
        }
        // As in the back-key handler, before any scroll the range 0 to min(item count, 5) is used.
        if (lastVisibleItem == 0) {
            lastVisibleItem = adapter.getItemCount()
                    > 5 ? 5 : adapter.getItemCount();
        }
        List<?> items = adapter.getItems();
        if (items.isEmpty()) {
            return;
        }
        // The i < items.size() bound keeps a stale lastVisibleItem from indexing past a list that
        // has shrunk.
        for (int i = firstVisibleItem; i <= lastVisibleItem && i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof Information) {
                Information info = (Information) object;
                //仅处理视频类型的文章
                if (info.type != 0 || !"fcvideo".equals(info.moduleName)) {
                    continue;
                }
                View view = layoutManager.findViewByPosition(i);
                if (view != null) {
                    NewsItemPlayer player = view.findViewById(R.id.news_player);
                    if (player != null) {
                        // 准备中、播放中、缓冲中的播放器跳过
                        if (player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING
                                || player.getCurrentState() == GSYVideoView.CURRENT_STATE_PREPAREING
                                || player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START) {
                            continue;
                        }
                        player.startAuto();
                        return;
                    }
                }
            }
        }
    }


    /**
     * 处理定位
     */
    private void initLocation() {
        // Once sAreaCode is set by any instance, no further location requests are made.
        if (sAreaCode != null) {
            return;
        }

        AMapLocationListener aMapLocationListener = location -> {
            LogUtils.e("TAGTAG", "定位回调了");
            if (location != null && location.getErrorCode() == 0) {
                // On success (error code 0), the adcode is written to both this fragment's static
                // field and the shared config field. A failed fix leaves both unchanged, so the
                // next refresh asks again.
                com.pelnelix.ventures.tm_qing_news.config.ServerConfig.areaCode = sAreaCode = location.getAdCode();
            }
        };
        LbsHelper.getInstance().location(getContext(), aMapLocationListener);
    }

    /**
     * 显示授权码对话框
     */
    private void showDialog() {
        // This flag is set before the visibility check. A hidden page that hits an auth failure
        // will refresh again through setUserVisibleHint when shown, and that refresh reaches the
        // dialog.
        dialogCancel = true;
        if (!getUserVisibleHint()) {
            return;
        }
        // The dialog and its listener are created once and reused on later failures.
        if (dialog == null) {
            dialog = new AuthCodeDialog(getContext())
                    .setOnAuthCodeListener(new AuthCodeDialog.OnAuthCodeListener() {
                        @Override
                        public void onAuthCancel() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (getParentFragment() instanceof TMNewsMainCallback) {
                                ((TMNewsMainCallback) getParentFragment()).scrollItem(0, true);
                                refreshLayout.finishRefresh();
                            } else if (getActivity() instanceof TMNewsNavigateCallback) {
                                ((TMNewsNavigateCallback) getActivity()).finishNavigate();
                            }
                        }

                        @Override
                        public void onAuthEnsure(String code) {
                            // formDialog is true, so a rejected code shows the server message as a
                            // toast on top of the dialog.
                            checkAuth(true, code);
                        }
                    });
        }
        // The list is cleared before the dialog shows, so no earlier content stays visible behind
        // a rejected code.
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
        dialog.show();
    }

    /**
     * 关闭对话框
     */
    private void dismissDialog() {
        // dialogCancel is reset even when no dialog was ever created, which stops
        // setUserVisibleHint from re-refreshing.
        dialogCancel = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 校验授权码是否正确
     *
     * @param code
     */
    private void checkAuth(boolean formDialog, String code) {
        // The check runs on the io scheduler. Response code 200 stores the code, saving it through
        // AuthCodeUtils only when it is non-empty and differs from the current one. 200 or 201
        // then closes the dialog and loads the first screen, while 201 does not store the code.
        Disposable disposable = Api.getInstance().service
                .checkAuthorizeCode(plateId, code)
                .subscribeOn(Schedulers.io())
                .map(baseResult -> {
                    if (baseResult != null && baseResult.code == 200) {
                        if (!TextUtils.isEmpty(code) && !TextUtils.equals(authorizeCode, code)) {
                            AuthCodeUtils.saveCode(getContext(), plateId, code);
                        }
                        authorizeCode = code;
                    }
                    return baseResult;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    // Any other response code does nothing here.
                    if (baseResult != null && (baseResult.code == 200 || baseResult.code == 201)) {
                        dismissDialog();
                        getFirstData();
                        return;
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // A failed request reporting error code 500 opens the code dialog, with a
                    // toast only when the code came from the dialog. Any other failure only shows
                    // its message.
                    refreshLayout.finishRefresh();
                    if (NetDataUtil.getErrorCode(throwable) == 500) {
                        showDialog();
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
     * 获取首屏数据
     */
    private void getFirstData() {
        // Requests page 1 of the index list. History is read on the io scheduler, while handleSrc
        // runs on the main thread because it touches refreshLayout and the load-more fields.
        Disposable disposable = Api.getInstance().service
                .getIndexList(plateId, com.pelnelix.ventures.tm_qing_news.config.ServerConfig.getUserId(getContext()), sAreaCode, 1)
                .subscribeOn(Schedulers.io())
                .map(plates -> {
                    PlatesWrap wrap = new PlatesWrap();
                    wrap.plates = plates;
                    wrap.historyMap = HistoryHelper.getAllHistory();
                    return wrap;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(platesWrapper -> handleSrc(platesWrapper.plates, platesWrapper.historyMap))
                .subscribe(items -> {
                    // On success the page counter resets and the adapter list is replaced, not
                    // appended.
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


    /**
     * 获取更多布局
     */
    private void loadMore() {
        // Pages through the last plate of the index list using morePlateId, the current mPage and
        // PAGE_SIZE. The read history is fetched on the io scheduler with the response.
        String userId = com.pelnelix.ventures.tm_qing_news.config.ServerConfig.getUserId(getActivity());
        Disposable disposable = Api.getInstance().service
                .getInformationList(
                        morePlateId, mPage, userId,
                        PAGE_SIZE, 1, null, sAreaCode)
                .subscribeOn(Schedulers.io())
                .map(informationRes -> {
                    InformationResWrap wrap = new InformationResWrap();
                    wrap.informationRes = informationRes;
                    wrap.historyMap = HistoryHelper.getAllHistory();
                    return wrap;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(informationResWrapper -> {
                    InformationRes informationRes = informationResWrapper.informationRes;
                    // A null list fails the load without changing mPage, so the next attempt
                    // requests the same page again.
                    if (informationRes.page.list == null) {
                        refreshLayout.finishLoadMore(false);
                        return;
                    }
                    // The adapter list is the Items built by handleSrc. New rows are appended to
                    // it in place, then one notifyDataSetChanged redraws the list.
                    Items items = (Items) adapter.getItems();
                    if (!informationRes.page.list.isEmpty()) {
                        // Items without a style take the plate's style. In a round_left_43 or
                        // round_right_43 plate, news_right_img maps to round_right_43 and
                        // news_list to round_left_43, so each item's own layout picks the side.
                        // Other styles are kept.
                        if (CommonUtils.isInformationStyle(morePlateType)) {
                            Map<Long, History> historyMap = informationResWrapper.historyMap;
                            for (int i = 0; i < informationRes.page.list.size(); i++) {
                                Information information = informationRes.page.list.get(i);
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

                                // Positions continue after the items already shown. For example,
                                // after 6 jx_banner items the first new one gets posInGroup 6.
                                addRectInfoIfNecessary(morePlateType, moreExtendStyle, moreRectCount + i, information);
                                HistoryHelper.setReadState(historyMap, information);
                                items.add(information);
                            }
                            if ("jx_banner".equals(morePlateType)) {
                                moreRectCount += informationRes.page.list.size();
                            }
                        } else {
                            // Other plate styles wrap the whole page in one new Plate that carries
                            // only the service list.
                            Plates.Plate plate = new Plates.Plate();
                            plate.serviceLists = informationRes.page.list;
                            items.add(plate);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The counter advances before the check. With totalPage 3, loading page 3
                    // makes mPage 4, which exceeds 3, so the footer shows no more data. Otherwise
                    // the load finishes after a 300 ms delay.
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

    private Items handleSrc(Plates plates, Map<Long, History> tempHistoryMap) {
        Items items = new Items();
        // A null response fails the refresh here and returns an empty list. getFirstData then
        // installs that empty list and calls finishRefresh again.
        if (plates == null || plates.plateList == null) {
            refreshLayout.finishRefresh(false);
            return items;
        }
        // An empty plate list sets the footer to no more data and leaves the load-more fields from
        // the previous response.
        if (plates.plateList.isEmpty()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return items;
        }
        // For any non-empty list this is the last index: size 1 gives 0 and size 4 gives 3. The
        // last plate decides what load-more fetches.
        int lastIndex = plates.plateList.size() > 1 ? plates.plateList.size() - 1 : 0;
        Plates.Plate lastPlate = plates.plateList.get(lastIndex);
        morePlateId = lastPlate.plateId;
        morePlateType = lastPlate.templateConf.style;
        moreExtendStyle = lastPlate.extendStyle;
        // The rect count is reset only for jx_banner. For other styles it keeps its earlier value
        // and loadMore does not use it.
        if ("jx_banner".equals(morePlateType)) {
            moreRectCount = lastPlate.serviceLists == null ? 0 : lastPlate.serviceLists.size();
        }

        try {
            // The page size comes from the last plate's limit string. For example, "0" becomes 10
            // and "abc" leaves the previous size.
            PAGE_SIZE = Integer.parseInt(lastPlate.templateConf.limit);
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
     * 处理plates
     *
     * @param plates
     * @param items
     * @param tempHistoryMap
     */
    private void handlePlates(Plates plates, Items items, Map<Long, History> tempHistoryMap) {
        // Each plate is flattened in order: an optional title or decoration, then its Information
        // rows, a capped news_service16 grid, or the plate object itself. Plates with no service
        // items are dropped, except recommend_matrix.
        int plateLength = plates.plateList.size();
        for (int i = 0; i < plateLength; i++) {
            Plates.Plate plate = plates.plateList.get(i);
            String style = plate.templateConf.style;
            if (!"recommend_matrix".equals(style) && (plate.serviceLists == null || plate.serviceLists.isEmpty())) {
                continue;
            }
            // Titles appear only when isShowHeader is 1 and the style needs an outside title.
            // news_service16 is tested before the general news_service match, so it gets a
            // NewsTitle rather than a DiscoverTitle.
            if (plate.isShowHeader == 1 && CommonUtils.needOutTitle(style)) {
                if (!TextUtils.isEmpty(style) && "news_service16".equals(style)) {
                    NewsTitle title = new NewsTitle();
                    title.titleName = plate.plateName;
                    title.plateId = plate.plateId;
                    title.style = style;
                    title.backColor = plate.backColor;
                    // 新闻专题相关数据设置到title上
                    if (plate.extendStyle != null) {
                        title.jxRow = plate.extendStyle.row;
                        title.jxWH = plate.extendStyle.widthHeight;
                        title.isMore = plate.extendStyle.isMore;
                    }
                    if (plate.extendStyle != null && !TextUtils.isEmpty(plate.extendStyle.moreAndroidUrl)) {
                        title.moreAndroidUrl = plate.extendStyle.moreAndroidUrl;
                        title.moreAndroidParam = plate.extendStyle.moreAndroidParam;
                    }

                    items.add(title);
                } else if (!TextUtils.isEmpty(style) && style.contains("news_service")) {
                    DiscoverTitle discoverTitle = new DiscoverTitle();
                    discoverTitle.typeName = plate.plateName;
                    discoverTitle.backColor = plate.backColor;
                    // The digits after news_service become the type. For example, "news_service12"
                    // splits into "" and "12", giving type 12. A style without two parts leaves
                    // the type unset.
                    String[] split = style.split("news_service");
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
                    NewsTitle title = new NewsTitle();
                    title.titleName = plate.plateName;
                    title.plateId = plate.plateId;
                    title.style = style;
                    title.backColor = plate.backColor;
                    // 新闻专题相关数据设置到title上
                    if (plate.extendStyle != null) {
                        title.jxRow = plate.extendStyle.row;
                        title.jxWH = plate.extendStyle.widthHeight;
                        title.isMore = plate.extendStyle.isMore;
                    }
                    if (plate.extendStyle != null && !TextUtils.isEmpty(plate.extendStyle.moreAndroidUrl)) {
                        title.moreAndroidUrl = plate.extendStyle.moreAndroidUrl;
                        title.moreAndroidParam = plate.extendStyle.moreAndroidParam;
                    }
                    items.add(title);
                }
            } else if ("jx_banner".equals(style)) {
                // A jx_banner plate without a title gets a NewsDecoration spacer, except when it
                // is the first plate.
                if (i > 0) {
                    items.add(new NewsDecoration());
                }
            }
            if (CommonUtils.isInformationStyle(style)) {
                for (int j = 0; j < plate.serviceLists.size(); j++) {
                    Information information = plate.serviceLists.get(j);
                    // pid is this fragment's plateId, not the plate's own id. The audio events
                    // filter on the same value.
                    information.pid = plateId;


                    // This is the same style mapping as loadMore: an empty style inherits the
                    // plate's style, and in round_left_43 or round_right_43 plates the image side
                    // is chosen per item.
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
                // The grid shows at most row times col items. For example, row 2 and col 4 show 8
                // of 11 items. If either value is unparsable, all items are shown, and a list
                // shorter than the limit is shown in full.
                int maxSize = plate.serviceLists.size();
                try {
                    maxSize = Integer.parseInt(plate.extendStyle.row) * Integer.parseInt(plate.extendStyle.col);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (plate.serviceLists.size() < maxSize) {
                    maxSize = plate.serviceLists.size();
                }

                for (int j = 0; j < maxSize; j++) {
                    Information information = plate.serviceLists.get(j);
                    // The style is forced to news_service16 for each item so the span lookup and
                    // binder treat it as a grid cell. These items get no read state.
                    information.style = style;
                    addRectInfoIfNecessary(style, plate.extendStyle, j, information);
                    items.add(information);
                }
            } else {
                items.add(plate);
            }
        }
    }

    /**
     * 处理小蓝条的文章
     *
     * @param style       样式
     * @param extendStyle 扩展数据
     * @param j           当前位置
     * @param information 文章
     */
    private void addRectInfoIfNecessary(String style, Plates.ExtendStyle extendStyle, int j, Information information) {
        // Only four style groups get an informationExtend, and other items keep theirs unchanged.
        // posInGroup records the item's index in its plate, or in the load-more series. row is
        // what the span lookup divides by.
        if ("jx_banner".equals(style)) {
            int row = 1;
            float wh = 1;
            if (extendStyle != null) {
                try {
                    // Parsing stops at the first failure. A good row with a bad widthHeight keeps
                    // the parsed row and a ratio of 1, while a bad row keeps both defaults of 1.
                    row = Integer.parseInt(extendStyle.row);
                    wh = Float.parseFloat(extendStyle.widthHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            information.informationExtend = new InformationExtend();
            information.informationExtend.posInGroup = j;
            information.informationExtend.row = row;
            information.informationExtend.widthHeight = wh;
        } else if ("three_image".equals(style)) {
            information.informationExtend = new InformationExtend();
            information.informationExtend.posInGroup = j;
            information.informationExtend.row = 3;
        } else if ("live_horizontally".equals(style) ||
                "live_vertical".equals(style)) {
            information.informationExtend = new InformationExtend();
            information.informationExtend.posInGroup = j;
            information.informationExtend.row = 2;
            // The live styles always use two columns. Their ratio comes from UIUtils, which is
            // given null when the plate has no extend style.
            information.informationExtend.widthHeight = UIUtils.getLiveWidthHeight(extendStyle == null ? null : extendStyle.widthHeight);
        } else if ("news_service16".equals(style)) {
            int row = 1;
            float wh = 1;
            if (extendStyle != null) {
                try {
                    row = Integer.parseInt(extendStyle.row);
                    wh = Float.parseFloat(extendStyle.widthHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            information.informationExtend = new InformationExtend();
            information.informationExtend.posInGroup = j;
            information.informationExtend.row = row;
            information.informationExtend.widthHeight = wh;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracks show and hide changes so the header colour callback stops while hidden.
        isVisible = !hidden;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If an auth dialog was shown and not dismissed, coming back into view reruns the whole
        // refresh, auth check included.
        if (isVisibleToUser && dialogCancel) {
            refreshLayout.autoRefresh();
        }
        isVisible = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is set again on resume, and the video manager resumes with false passed.
        isVisible = true;
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onPause() {

        // Videos are paused only when the shared itemPlayerPlaying flag says an inline player is
        // running.
        if (com.pelnelix.ventures.tm_qing_news.config.ServerConfig.itemPlayerPlaying) {
            GSYVideoManager.onPause();
        }
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        // Pending requests are dropped first, so no callback touches the views being destroyed.
        // Then the listeners and the EventBus subscriber are removed.
        disposables.clear();
        UserManager.getInstance().removeOnLoginListener(loginListener);
        UserManager.getInstance().removeOnLogoutListener(logoutListener);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }


    /**
     * 修改头部颜色
     */
    public void changeHeadColor(String backColor, String lastBackColor, float unit, int pid) {
        // backColor must be non-empty and at least 4 characters long (as in "#fff"), and the
        // fragment must still have an activity.
        if (TextUtils.isEmpty(backColor)) {
            return;
        }
        // 确定当前Fragment没有被销毁
        if (getActivity() == null) {
            return;
        }
        // 色值长度不足时不处理
        if (backColor.length() < 4) {
            return;
        }
        if (window == null) {
            window = getActivity().getWindow();
        }
        // 判断两次背景色是否相同
        if (TextUtils.isEmpty(lastBackColor) || lastBackColor.equals("")
                || TextUtils.equals(backColor, lastBackColor)) {
            // With no previous colour, or the same one, the title bar is set straight to
            // backColor.
            CommonUtils.changeTitleBar(getActivity(),titleContainer, Color.parseColor(backColor));
            if ("#ffffff".equals(backColor) || "#FFFFFF".equals(backColor)) {
                // The light status bar flags are set only for pure white, in either letter case.
                // No branch here clears them for other colours.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

        } else {
            // 两次背景色不同，需要淡入淡出效果
            int color = UIUtils.getCurrentColor(unit, Color.parseColor(backColor), Color.parseColor(lastBackColor));
            CommonUtils.changeTitleBar(getActivity(),titleContainer,color);
            if (!TextUtils.equals(lastBackColor, backColor)) {
                if ("#ffffff".equals(backColor) || "#FFFFFF".equals(backColor)) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }

    }

    /**
     * 更新顶部菜单栏
     *
     * @param str
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadMenu(String str) {
        // Both String subscribers receive every String posted on the default bus, so each one acts
        // only on its own value. "uploadMenu" reloads the head menu.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if ("uploadMenu".equals(str)) {
            headView.loadMenu();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTMViewPageSelected(String str) {
        // "stop_tv_original" releases all videos only while the shared flag says an inline player
        // is playing.
        if ("stop_tv_original".equals(str) && com.pelnelix.ventures.tm_qing_news.config.ServerConfig.itemPlayerPlaying) {
            GSYVideoManager.releaseAllVideos();
        }
    }


    /**
     * 音频播放处理
     *
     * @param audioChangeEvent 位置信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioChange(AudioChangeEvent audioChangeEvent) {
        // Only events for this page's plateId are handled. Every item is scanned: the previous
        // audio item, matched by a positive lastAudioPlateId and lastPlateId, is cleared, and the
        // item matching the now-playing ids is marked. If one item matches both, it ends marked as
        // playing.
        if (audioChangeEvent.pid != plateId) {
            return;
        }
        List<?> items = adapter.getItems();
        if (items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof Information) {
                Information info = (Information) object;
                if (audioChangeEvent.lastAudioPlateId > 0
                        && info.informationId == audioChangeEvent.lastAudioPlateId
                        && info.plateId == audioChangeEvent.lastPlateId) {
                    info.isPlaying = false;
                    // The Information object is passed as the payload, so the adapter receives a
                    // partial update for that row.
                    adapter.notifyItemChanged(i, info);
                }

                if (info.informationId == audioChangeEvent.nowPlayingAudioPlateId
                        && info.plateId == audioChangeEvent.nowPlateId) {
                    info.isPlaying = true;
                    adapter.notifyItemChanged(i, info);
                }
            }
        }
    }


    /**
     * 释放音频播放器
     *
     * @param releasePlayerEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReleaseAudio(ReleasePlayerEvent releasePlayerEvent) {
        // Each item matching the now-playing audio id and plate id is marked as not playing. The
        // floating audio view is hidden once for each match.
        if (releasePlayerEvent.pid != plateId) {
            return;
        }
        List<?> items = adapter.getItems();
        if (items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof Information) {
                Information info = (Information) object;
                if (info.informationId == releasePlayerEvent.nowPlayingAudioPlateId
                        && info.plateId == releasePlayerEvent.nowPlateId) {
                    info.isPlaying = false;
                    adapter.notifyItemChanged(i, info);
                    // 隐藏音频悬浮窗
                    MusicPlayer.getInstance().hideFloatingView(getActivity());
                }
            }
        }
    }
}
