/*
 * Builds a media home screen: a collapsing header with an optional image banner, a row of head
 * tabs that switch a horizontal list of media accounts, a lower tab strip paged by a ViewPager,
 * and a publish menu shown in a popup. Setup runs as a chain: onViewCreated calls getConfig, whose
 * success or error path calls loadBanner, whose success or error path calls initHeadTab, which
 * sizes the header and then calls loadTab. getConfig writes settings into static ServerConfig
 * fields and into instance fields such as plateType and addClaaTop, and the later steps read them,
 * so that order matters. Each request subscribes on the io scheduler, delivers on the main thread
 * and is added to disposables, which onDestroyView clears. Login, logout and a MediaAssetEvent
 * each reload the publish menu.
 */
package com.ixnevex.matrixnum.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.ixnevex.banner.Banner;
import com.ixnevex.banner.loader.ImageLoaderInterface;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.event.FoldStateEvent;
import com.ixnevex.fc.android.sdk.core.event.MediaAssetEvent;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.OnLogoutListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.BannerResp;
import com.ixnevex.matrixnum.bean.BottomConfig;
import com.ixnevex.matrixnum.bean.MatrixConfig;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.bean.MediaTabInfo;
import com.ixnevex.matrixnum.bean.MenuResp;
import com.ixnevex.matrixnum.bean.TemplateConf;
import com.ixnevex.matrixnum.binder.adapter.MediaAttentAdapter;
import com.ixnevex.matrixnum.binder.adapter.PopupListAdapter;
import com.ixnevex.matrixnum.binder.adapter.TopPagerNavigator;
import com.ixnevex.community.binder.adapter.ViewPagerAdapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.ui.activity.ConcerMoreActivity;
import com.ixnevex.matrixnum.ui.activity.MediaSearchActivity;
import com.ixnevex.matrixnum.ui.activity.MediaChannelManagerActivity;
import com.ixnevex.community.ui.web.MatrixH5Activity;
import com.ixnevex.community.utils.AppConfiger;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.matrixnum.utils.JumpUtils;
import com.ixnevex.community.utils.MatrixnumUtis;
import com.ixnevex.community.utils.RoundAngleImageView;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.devkit.network.TmOkClient;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps its inflated root view in a field, so a recreated view reuses the widgets, adapters and
 * loaded data from the first build instead of fetching them again.
 */
public class MediaFragment extends BaseFragment {
    private MagicIndicator magicIndicator, magicIndicatorHead;
    private ViewPager viewPager;
    private RecyclerView recyclerView;
    /**
     * Tab titles and their pages, appended together by loadTab so that index i in both lists, and
     * in tabLists, describes the same tab.
     */
    private List<String> stringList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private Banner bannerHead;
    private TextView tvNothing;
    private TextView mTvTitle;
    private TextView tvSearch;
    private AppBarLayout appBarLayout;
    private Disposables disposables = new Disposables();
    /**
     * Banner items and their image addresses, filled together by loadBanner in the same order; a
     * click position from the banner indexes bannerRespList directly.
     */
    private List<BannerResp> bannerRespList = new ArrayList<>();
    private List<String> bannerList = new ArrayList<>();
    /**
     * Stays null until the "matrix_plate" setting arrives; loadData, loadMatrix and the
     * MediaClassFragment instances from loadTab all receive the value held at the moment they are
     * called.
     */
    private String plateType = null;
    private ConstraintLayout frameLayout;
    /**
     * Head tab entries; index 0 is always the hot tab and index 1 is the attention tab only while
     * ServerConfig.follow_show is true, which HeadNavigator relies on when a title is clicked.
     */
    private List<Matrixlist> contentLists = new ArrayList<>();
    /**
     * Starts true and can be changed by fragment arguments or by "show_search_box"; initHeadTab
     * reads it to pick the header height.
     */
    private boolean isShowToolbar = true;
    private View viewLine;
    private MediaAttentAdapter mediaAttentAdapter;
    /**
     * Holds the "class_to_top" setting; 1 means loadClass builds the head tabs from server
     * categories, and any other value lets initHeadTab add only the fixed tabs.
     */
    private int addClaaTop;
    /**
     * Null until the first successful loadMenu; the publish button uses null to decide whether to
     * fetch the menu before showing the popup.
     */
    private MenuResp menuResp;
    private ImageView imageBackground;
    private Toolbar toolbar;
    private View rootView;
    private ImageView imagePost;
    /**
     * Tab descriptions from the last loadTab response, used by the page listener to find which
     * pages open a web page.
     */
    private List<MediaTabInfo.TabData.TabList> tabLists;
    private PopupListAdapter listAdapter;
    private PopupWindow popupWindow;
    private TextView tvAllRecommend;
    private List<MenuResp.MenuData> menuDataList = new ArrayList<>();
    /**
     * True only when onCreateView had to inflate a new root; false means the previous root is
     * being reused.
     */
    private boolean needBuild;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is never reset, so after onDestroyView the next onCreateView returns the same
        // view and onViewCreated skips setup.
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.matrix_media_fragment_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MatrixnumUtis.initModule(getContext());
        // onDestroyView releases these, so they are made again for every created view.
        EventBus.getDefault().register(this);
        UserManager.getInstance().addOnLoginListener(onLoginListener);
        UserManager.getInstance().addOnLogoutListener(logoutListener);
        // On a reused root only the registrations above are redone; the settings chain does not
        // run again and the views keep their earlier content.
        if (!needBuild)
            return;
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The ratio runs from 0 when expanded to 1 when fully collapsed. With a scroll
                // range of 300 px, an offset of -150 gives 0.5 and posts state 2, and -300 gives 1
                // and posts state 3. If the range is 0, the float division gives NaN, which fails
                // both comparisons and posts state 2.
                float offsetAlpha = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                if (offsetAlpha == 0) {
                    Log.e("------------>>>>", "完全展开");
                    EventBus.getDefault().post(new FoldStateEvent(1));
                } else if (offsetAlpha >= 1) {
                    Log.e("------------>>>>", "完全折叠");
                    EventBus.getDefault().post(new FoldStateEvent(3));
                } else {
                    Log.e("------------>>>>", "部分折叠");
                    EventBus.getDefault().post(new FoldStateEvent(2));
                }
            }
        });
        imageBackground = view.findViewById(R.id.image_background);
        toolbar = view.findViewById(R.id.text_title);
        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.main_collapsing);
        magicIndicatorHead = view.findViewById(R.id.magic_indicator_head);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvAllRecommend = view.findViewById(R.id.tv_all_recommend);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.viewPager);
        mTvTitle = view.findViewById(R.id.tv_title);
        frameLayout = view.findViewById(R.id.frameLayout_top);
        viewLine = view.findViewById(R.id.view_line);
        bannerHead = view.findViewById(R.id.banner_head);
        tvNothing = view.findViewById(R.id.tv_nothing);
        tvSearch = view.findViewById(R.id.tv_search);
        imagePost = view.findViewById(R.id.image_post);
        imagePost.setColorFilter(Config.getInstance().getThemeColor());
        // "is_show" defaults to true; a non-empty "androidParam" JSON that parses to a
        // BottomConfig then overrides it with isShow. Later, "show_search_box" set to 1 in
        // getConfig can force the toolbar visible again.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isShowToolbar = bundle.getBoolean("is_show", true);
            if (!isShowToolbar) {
                toolbar.setVisibility(View.GONE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
            }
            String json = bundle.getString("androidParam");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                BottomConfig bottomConfig = gson.fromJson(json, BottomConfig.class);
                if (bottomConfig != null) {
                    isShowToolbar = bottomConfig.isShow;
                    if (!isShowToolbar) {
                        toolbar.setVisibility(View.GONE);
                    } else {
                        toolbar.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // The title text is replaced only when "media_title" is non-empty, and the static line
        // spacing is replaced only when "textview_space" is at least 1; otherwise ServerConfig
        // keeps its existing value.
        String title = com.ixnevex.fc.android.sdk.core.config.Config.getInstance().getString("media_title");
        float textViewLineSpance = com.ixnevex.fc.android.sdk.core.config.Config.getInstance().getFloat("textview_space");
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        if (textViewLineSpance >= 1)
            ServerConfig.textViewLineSpance = textViewLineSpance;
        collapsingToolbarLayout.setContentScrimColor(Color.WHITE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Filled by loadData for the hot and attention tabs and by loadMatrix for category tabs,
        // each handing its results to addList.
        mediaAttentAdapter = new MediaAttentAdapter(R.layout.matrix_item_media_head);
        recyclerView.setAdapter(mediaAttentAdapter);
        // The destination depends on the "recommend_secend" setting: 0 opens ConcerMoreActivity
        // with view_type 0, and any other value opens MediaChannelManagerActivity. A value of 3
        // hides this button in getConfig.
        tvAllRecommend.setOnClickListener(v -> {
            if (ServerConfig.recommendSecend == 0) {
                Intent intent = new Intent(view.getContext(), ConcerMoreActivity.class);
                intent.putExtra("view_type", 0);
                startActivity(intent);
            } else {
                Intent intent = new Intent(view.getContext(), MediaChannelManagerActivity.class);
                startActivity(intent);
            }
        });
        tvSearch.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), MediaSearchActivity.class));
        });

        // The first tap fetches the menu with state 1, so loadMenu opens the popup once the
        // response arrives; later taps show the cached menu at once.
        imagePost.setOnClickListener(v -> {
            if (menuResp == null) {
                loadMenu(ServerConfig.getUserId(getContext()), 1);
            } else {
                showPopWindow();
            }
        });
        // Starts the setup chain; the header and tab strips are built only after this request and
        // loadBanner have finished or failed.
        getConfig();
    }

    public void getConfig() {
        Disposable disposable = Api.getInstance().service.getSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Keys are handled in the order the server sends them. matrix_plate starts
                    // loadData with the plateType current at that moment, and class_to_top starts
                    // loadClass. A value that parseInt cannot read throws inside this consumer.
                    // RxJava then routes it to the error handler below, so the remaining keys are
                    // skipped; the handler goes on with loadBanner on the settings read so far.
                    for (MatrixConfig.DataBean dataBean : bean.getData()) {
                        if ("content_statistics_show".equals(dataBean.getKey())) {
                            ServerConfig.showStatistics = Integer.parseInt(dataBean.getValue());
                        } else if ("recommend_scan_num_show".equals(dataBean.getKey())) {
                            ServerConfig.showScanNum = Integer.parseInt(dataBean.getValue());
                        } else if ("recommend_issue_num_show".equals(dataBean.getKey())) {
                            ServerConfig.showRecommendNum = Integer.parseInt(dataBean.getValue());
                        } else if ("weixin".equals(dataBean.getKey())) {
                            ServerConfig.showShareIcon = Integer.parseInt(dataBean.getValue());
                        } else if ("qa".equals(dataBean.getKey())) {
                            ServerConfig.showSendQuestion = Integer.parseInt(dataBean.getValue());
                        } else if ("banner_show".equals(dataBean.getKey())) {
                            // Only the value 1 counts as true; any other number turns the banner
                            // or the attention tab off.
                            ServerConfig.bannerShow = Integer.parseInt(dataBean.getValue()) == 1;
                        } else if ("follow_show".equals(dataBean.getKey())) {
                            ServerConfig.follow_show = Integer.parseInt(dataBean.getValue()) == 1;
                        } else if ("recommend_secend".equals(dataBean.getKey())) {
                            ServerConfig.recommendSecend = Integer.parseInt(dataBean.getValue());
                            if (ServerConfig.recommendSecend == 3) {
                                tvAllRecommend.setVisibility(View.GONE);
                            } else {
                                tvAllRecommend.setVisibility(View.VISIBLE);
                            }
                        } else if ("area_code".equals(dataBean.getKey())) {
                            ServerConfig.areaCode = dataBean.getValue();
                        } else if ("matrix_plate".equals(dataBean.getKey())) {
                            // loadData runs here with attention 1, filling the account list for
                            // the hot tab before the user clicks any head tab.
                            plateType = dataBean.getValue();
                            loadData(1);
                        } else if ("template_conf".equals(dataBean.getKey())) {
                            Gson gson = new Gson();
                            // The value is itself JSON; only its style field is kept, in the
                            // static ServerConfig.imageStyle.
                            TemplateConf templateConf = gson.fromJson(dataBean.getValue(), TemplateConf.class);
                            ServerConfig.imageStyle = templateConf.style;
                        } else if ("class_to_top".equals(dataBean.getKey())) {
                            // loadClass runs alongside the rest of the chain; because initHeadTab
                            // skips the fixed tabs when this is 1, the head tabs then come only
                            // from loadClass.
                            addClaaTop = Integer.parseInt(dataBean.getValue());
                            if (addClaaTop == 1)
                                loadClass();
                        } else if ("show_search_box".equals(dataBean.getKey())) {
                            // An empty value keeps the previous ServerConfig.showSearchBox, and
                            // the branch below still runs on that kept value.
                            if (!TextUtils.isEmpty(dataBean.getValue()))
                                ServerConfig.showSearchBox = Integer.parseInt(dataBean.getValue());
                            // A value of 1 replaces the title with the search field and forces the
                            // toolbar visible, overriding the fragment arguments; isShowToolbar is
                            // set so initHeadTab uses the taller header.
                            if (ServerConfig.showSearchBox == 1) {
                                mTvTitle.setVisibility(View.GONE);
                                tvSearch.setVisibility(View.VISIBLE);
                                toolbar.setVisibility(View.VISIBLE);
                                isShowToolbar = true;
                            } else {
                                mTvTitle.setVisibility(View.VISIBLE);
                                tvSearch.setVisibility(View.GONE);
                            }
                        } else if ("promote".equals(dataBean.getKey())) {
                            ServerConfig.showINVITE = Integer.parseInt(dataBean.getValue());
                        }
                    }
                    // Runs after every key has been read; the error handler below also calls
                    // loadBanner, so the header is built either way.
                    loadBanner();
                }, throwable -> {
                    throwable.printStackTrace();
                    loadBanner();
                });
        disposables.add(disposable);
    }

    /**
     * Adds the fixed hot tab, plus the attention tab when follow_show is true, unless the server
     * categories are to be used. It then sets the header to the screen width and picks its height
     * in dp: 470 with banner and toolbar, 400 with banner only, 310 with toolbar only, 250 with
     * neither. The divider line shows only with the toolbar, and loadTab runs last.
     */
    private void initHeadTab() {

        if (addClaaTop != 1) {
            Matrixlist hot = new Matrixlist();
            hot.matrix_name = getResources().getString(R.string.matrix_like_short_hot);
            contentLists.add(hot);
            if (ServerConfig.follow_show) {
                Matrixlist attention = new Matrixlist();
                attention.matrix_name = getResources().getString(R.string.matrix_like_media_attented);
                contentLists.add(attention);
            }
            initHeadIndicator(contentLists);
        }

        ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
        int screenWidth = UITools.getWindowWidth(getContext());
        params.width = screenWidth;
        // The banner is shown only when the setting allows it and loadBanner received at least one
        // item.
        if (ServerConfig.bannerShow && bannerRespList.size() > 0) {
            if (!isShowToolbar) {
                params.height = UITools.dip2px(getContext(), 400);
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
                params.height = UITools.dip2px(getContext(), 470);
            }
            bannerHead.setVisibility(View.VISIBLE);
            initBanner();
        } else {
            if (!isShowToolbar) {
                params.height = UITools.dip2px(getContext(), 250);
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
                params.height = UITools.dip2px(getContext(), 310);
            }
            bannerHead.setVisibility(View.GONE);
        }
        frameLayout.setLayoutParams(params);
        loadTab();
    }

    /**
     * Starts the banner carousel over bannerList with a five second delay. With more than one
     * image, the padding (in raw pixels) lets neighbouring pages show at the edges,
     * ScalePageTransformer shrinks them, and up to 10 offscreen pages stay loaded. A click looks
     * up the matching BannerResp by position and passes it to JumpUtils.bannerJump.
     */
    private void initBanner() {
        bannerHead.setBannerStyle(0);
        bannerHead.setImageLoader(new CustomRoundedImageLoader());
        if (bannerList.size() > 1) {
            bannerHead.setOffscreenPageLimit(10);
            bannerHead.setClipToPadding(false);
            bannerHead.setPadding(25, 20, 25, 0);
            bannerHead.setPageTransformer(true, new ScalePageTransformer());
        }
        bannerHead.setPageMargin(UITools.dip2px(getContext(), 14));
        bannerHead.setDelayTime(5000);//设置轮播时间
        bannerHead.setImages(bannerList);
        bannerHead.setOnBannerListener(position -> {
            BannerResp bannerResp = bannerRespList.get(position);
            JumpUtils.bannerJump(getContext(), bannerResp);
        });
        bannerHead.start();
    }

    /**
     * Scales only the page height by distance from the centre: position 0 gives 1.0, 0.1 gives
     * 0.9, and 0.5 or more gives the floor of 0.8. Pages beyond 1.5 either way keep their last
     * scale.
     */
    private static class ScalePageTransformer implements ViewPager.PageTransformer {


        private float MIN_SCALE = 0.8f;

        @Override
        public void transformPage(View page, float position) {
            if (-1.5 <= position && position <= 1.5) {
                page.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
            }
        }
    }


    /**
     * Fetches the banner items and then always continues to initHeadTab, from the success or the
     * error path. An empty list adds nothing, so initHeadTab hides the banner; a null list throws
     * inside the consumer and reaches the error path.
     */
    private void loadBanner() {
        Disposable disposable = Api.getInstance().service.getBannerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (!bean.data.isEmpty()) {
                        bannerRespList.addAll(bean.data);
                        for (BannerResp bannerResp : bannerRespList) {
                            bannerList.add(bannerResp.img);
                        }
                    }
                    initHeadTab();
                }, throwable -> {
                    throwable.printStackTrace();
                    initHeadTab();
                });
        disposables.add(disposable);
    }

    /**
     * Builds the head tabs from server categories. With a non-empty result, contentLists becomes
     * hot, then attention when follow_show is true, then the categories, so indexes 0 and 1 keep
     * the meaning HeadNavigator expects. With an empty or missing result the indicator is built
     * from whatever contentLists already holds.
     */
    private void loadClass() {
        Disposable disposable = Api.getInstance().service.gethot(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.contentBean != null && !bean.contentBean.contentLists.isEmpty()) {
                        contentLists.clear();
                        Matrixlist hot = new Matrixlist();
                        hot.matrix_name = getResources().getString(R.string.matrix_like_short_hot);
                        contentLists.add(hot);
                        if (ServerConfig.follow_show) {
                            Matrixlist attention = new Matrixlist();
                            attention.matrix_name = getResources().getString(R.string.matrix_like_media_attented);
                            contentLists.add(attention);
                        }
                        contentLists.addAll(bean.contentBean.contentLists);
                    }
                    initHeadIndicator(contentLists);
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Loads the accounts for one category tab chosen in HeadNavigator; an empty result or a
     * missing attent block shows the "nothing" text and hides the list.
     */
    private void loadMatrix(int matrixId) {
        Disposable disposable = Api.getInstance().service.getFieldMatrix(matrixId, ServerConfig.getUserId(getActivity()), plateType, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean != null && bean.attent != null && !bean.attent.matrixInfos.isEmpty()) {
                        mediaAttentAdapter.addList(bean.attent.matrixInfos);
                        recyclerView.setVisibility(View.VISIBLE);
                        tvNothing.setVisibility(View.GONE);
                    } else {
                        tvNothing.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    /**
     * Fetches the lower tabs and the header background. A tab of type 2 gets an empty Fragment as
     * a placeholder so the page index still matches tabLists; selecting it opens a web page
     * instead. Every other tab gets a MediaClassFragment built from its code and the current
     * plateType. A null or empty tab list leaves the lower strip unbuilt.
     */
    private void loadTab() {
        Disposable disposable = Api.getInstance().service.getTabList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mediaTabInfo -> {
                    if (mediaTabInfo.data != null) {
                        if (!TextUtils.isEmpty(mediaTabInfo.data.background)) {
                            Glide.with(getContext()).load(mediaTabInfo.data.background).into(imageBackground);
                        }
                        if (mediaTabInfo.data.tabLists != null && !mediaTabInfo.data.tabLists.isEmpty()) {
                            tabLists = mediaTabInfo.data.tabLists;
                            for (int i = 0; i < mediaTabInfo.data.tabLists.size(); i++) {
                                stringList.add(mediaTabInfo.data.tabLists.get(i).name);
                                if (mediaTabInfo.data.tabLists.get(i).type == 2) {
                                    fragmentList.add(new Fragment());
                                } else {
                                    fragmentList.add(MediaClassFragment.newInstance(mediaTabInfo.data.tabLists.get(i).code, plateType));
                                }
                            }
                            initIndicator(stringList);
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    /**
     * attention is 1 for the hot tab and 2 for the attention tab, derived in HeadNavigator as the
     * tab index plus one; an empty or null result shows the "nothing" text and hides the list.
     */
    private void loadData(int attention) {
        Disposable disposable = Api.getInstance().service.getHongxinMatrixs(ServerConfig.getUserId(getActivity()), attention, plateType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attentionBean -> {
                    if (attentionBean.datas != null && !attentionBean.datas.isEmpty()) {
                        mediaAttentAdapter.addList(attentionBean.datas);
                        tvNothing.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        tvNothing.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    /**
     * Reuses an existing ViewPagerAdapter through resetData or creates one that keeps up to 8
     * pages offscreen, then binds the strip to the pager so swipes and title taps stay in step.
     */
    private void initIndicator(List<String> titleList) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(false);
        TopPagerNavigator navigator = new TopPagerNavigator(titleList, viewPager);
        commonNavigator.setAdapter(navigator);
        if (viewPager.getAdapter() instanceof ViewPagerAdapter) {
            ((ViewPagerAdapter) viewPager.getAdapter()).resetData(fragmentList);
            viewPager.setCurrentItem(0);
        } else {
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList);
            //设置可滑动的切换页面个数
            viewPager.setOffscreenPageLimit(8);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setCurrentItem(0);
        }
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // tabLists is index-aligned with the pages, so a type 2 page opens
                // MatrixH5Activity with that tab's name and url, and after 1000 ms the pager moves
                // back to page 0 so the blank placeholder does not stay shown.
                if (tabLists.get(i).type == 2) {
                    Intent intent = new Intent(getContext(), MatrixH5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", tabLists.get(i).name);
                    bundle.putString("LOAD_URL", tabLists.get(i).url);
                    bundle.putString("DESCRIPTION", tabLists.get(i).name);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    viewPager.postDelayed(() -> viewPager.setCurrentItem(0), 1000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The head strip has no ViewPager bound to it; HeadNavigator's click handler moves the
     * indicator itself and loads the matching data.
     */
    private void initHeadIndicator(List<Matrixlist> list) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(false);
        HeadNavigator navigator = new HeadNavigator(list);
        commonNavigator.setAdapter(navigator);
        magicIndicatorHead.setNavigator(commonNavigator);
    }


    /**
     * Supplies the head tab titles and the underline indicator. Tab meaning is fixed by position:
     * index 0 is hot, index 1 is attention only while follow_show is true, and every other index
     * is a server category identified by matrix_id.
     */
    private class HeadNavigator extends CommonNavigatorAdapter {
        private List<Matrixlist> categoryList = null;
        private final int themeColor;

        public HeadNavigator(List<Matrixlist> categoryList) {
            this.categoryList = categoryList;
            // The theme color is read once, when the navigator is built, and used for every
            // indicator it creates.
            themeColor = Config.getInstance().getThemeColor();
        }

        @Override
        public int getCount() {
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
            colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#828282"));
            colorTransitionPagerTitleView.setTextSize(16);
            colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
            colorTransitionPagerTitleView.setText(categoryList.get(index).matrix_name);
            colorTransitionPagerTitleView.setOnClickListener(v -> {
                // With no pager bound, selecting the page and reporting a zero scroll offset is
                // what moves the underline to the tapped title.
                magicIndicatorHead.onPageSelected(index);
                magicIndicatorHead.onPageScrolled(index, 0, 0);
                // Index 0 calls loadData(1) and index 1 with follow_show calls loadData(2). When
                // follow_show is false there is no attention tab, so index 1 is the first category
                // and goes to loadMatrix with its matrix_id.
                if (index == 0) {
                    loadData(index + 1);
                } else if (index == 1 && ServerConfig.follow_show) {
                    loadData(index + 1);
                } else {
                    loadMatrix(categoryList.get(index).matrix_id);
                }
            });
            return colorTransitionPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Draws a fixed underline 20 dp wide and 2 dp high with 4 dp rounded corners in the
            // theme color, instead of one sized to the title.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(UITools.dip2px(context, 20));
            indicator.setLineHeight(UITools.dip2px(context, 2));
            indicator.setRoundRadius(UITools.dip2px(context, 4));
            indicator.setColors(themeColor);
            return indicator;
        }

    }

    /**
     * Clears the collected request subscriptions and removes the login, logout and event bus
     * registrations made in onViewCreated, which registers them again for the next view.
     */
    @Override
    public void onDestroyView() {
        disposables.clear();
        UserManager.getInstance().removeOnLoginListener(onLoginListener);
        UserManager.getInstance().removeOnLogoutListener(logoutListener);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Fetches the app configuration, saves it through AppConfiger, and replaces the static
     * TmOkClient.SAAS_V2 domain only when saasDomain is non-empty.
     */
    private void loadConfig() {
        Disposable disposable = com.pelnelix.ventures.devkit.ServerConfig.getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppConfig>() {
                    @Override
                    public void accept(AppConfig appConfig) throws Exception {
                        if (appConfig != null && appConfig.config != null) {
                            AppConfiger.getInstance().saveConfig(getContext(), appConfig.config);
                            if (!TextUtils.isEmpty(appConfig.config.saasDomain)) {
                                TmOkClient.SAAS_V2 = appConfig.config.saasDomain;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Reloads the publish menu for the new user with state 0, so the popup is not opened.
     */
    private OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public void onLogin(User user) {
            loadMenu(user.getId(), 0);
        }
    };

    private OnLogoutListener logoutListener = new OnLogoutListener() {
        @Override
        public void onLogout() {
            // After logout the menu is reloaded with the user id "0" and without opening the
            // popup.
            loadMenu("0", 0);
        }
    };

    /**
     * Fetches the publish menu for userId and copies its entries into menuDataList, clearing it
     * first so repeated loads do not pile up duplicates. The same list object is assigned back to
     * menuResp and later handed to the popup adapter. A state of 1 opens the popup once the data
     * is in; any other value only refreshes the data.
     */
    public void loadMenu(String userId, int state) {
        Disposable disposable = Api.getInstance().service.getPublishMenu(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(menuResp -> {
                    if (menuResp.menuResp != null) {
                        this.menuResp = menuResp.menuResp;
                        menuDataList.clear();
                        menuDataList.addAll(this.menuResp.menuDataList);
                        // Appends a user centre entry with id -1 after the server entries, so it
                        // is always the last row of the popup.
                        menuDataList.add(new MenuResp.MenuData(-1, getResources().getString(R.string.matrix_like_user_center)));
                        this.menuResp.menuDataList = menuDataList;
                        if (state == 1) {
                            showPopWindow();
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    /**
     * Builds a new popup each time, sized to the widest measured row of the menu. It can be closed
     * by an outside touch, and the window background is dimmed to 0.4 while it shows and restored
     * to 1 on dismiss. It is placed at the bottom, offset 40 dp across and 100 dp up.
     */
    private void showPopWindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.matrix_hxh_popup_layout, null);
        ListView listView = contentView.findViewById(R.id.popup_listView);
        listAdapter = new PopupListAdapter(menuDataList, getContext());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The popupWindow field is assigned below, before the popup is shown, so it is set by
            // the time a row can be clicked; JumpUtils receives the row position, which indexes
            // menuDataList.
            JumpUtils.popupListener(MediaFragment.this, getContext(), popupWindow, menuResp, position);
            popupWindow.dismiss();
        });
        popupWindow = new PopupWindow(contentView, UITools.measureContentWidth(listAdapter, getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(() -> {
            UITools.setBackgroundAlpha(getActivity(), 1f);
        });
        popupWindow.showAtLocation(imagePost, Gravity.BOTTOM, UITools.dip2px(getContext(), 40), UITools.dip2px(getContext(), 100));
        UITools.setBackgroundAlpha(getActivity(), 0.4f);
    }

    /**
     * Delivered on the main thread; refreshes the menu data for the current user without opening
     * the popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMediaMenu(MediaAssetEvent mediaAssetEvent) {
        loadMenu(ServerConfig.getUserId(getContext()), 0);
    }

    /**
     * Gives the banner rounded image views and loads each item's image address into them with
     * Glide.
     */
    private class CustomRoundedImageLoader implements ImageLoaderInterface {

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            Glide.with(context).load(path).into((ImageView) imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            return new RoundAngleImageView(context);
        }
    }

}
