/*
 * Shows the news home screen as a ViewPager of category pages under a MagicIndicator tab strip. On
 * activity creation it fetches the app config on an IO thread and copies the start index,
 * fixed-channel count and tab-style flags into fields. On the main thread it adds a header view
 * and then calls loadData, which it also calls if the config fails. loadData fetches categories
 * and drops hidden ones and ones whose feature classes cannot be loaded, saves them, and binds the
 * user's cached channel list through initIndicatorAndPager. Every Rx subscription goes into
 * disposables, which onDestroyView clears along with the login listener.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.devkit.network.TmOkClient;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.TMNewsMainAdapter;
import com.pelnelix.ventures.tm_qing_news.callback.TMNewsMainCallback;
import com.ixnevex.community.utils.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.CategoryHelper;
import com.pelnelix.ventures.tm_qing_news.common.ChannelUtils;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.GSEventManager;
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.common.StatisticsManager;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.BottomConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.ChannelWarp;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.ixnevex.community.ui.web.FragmentBackHelper;
import com.pelnelix.ventures.tm_qing_news.widget.ChangeSizeTitleView;
import com.pelnelix.ventures.tm_qing_news.widget.QinghaiPagerTitleView;
import com.pelnelix.ventures.tm_qing_news.widget.RightAngleIndicator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class TMNewsMain3Fragment extends BaseFragment implements TMNewsMainCallback, View.OnClickListener {
    /**
     * Request code used both to start the channel manager activity and to recognise its result in
     * onActivityResult.
     */
    private static final int REQUEST_CHANNEL = 3;

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private FrameLayout mFrameHead;
    private PagerNavigator pagerNavigator;
    /**
     * Holds every Rx subscription this fragment starts, so that onDestroyView can dispose them
     * before their callbacks touch views that no longer exist.
     */
    private Disposables disposables = new Disposables();
    /**
     * Number of fixed channels from the app config; it is passed to the channel cache and compared
     * with the list size to decide whether the manage button is shown.
     */
    private int  mFixCount = 0;
    /**
     * Zero-based tab to open first, derived from the config's one-based defaultIndex and clamped
     * to the list bounds in initIndicatorAndPager.
     */
    private int mStartIndex;

    /**
     * Holds only the "domain" entry; it is attached to the config before that config is saved.
     */
    private Map<String, Object> header = new HashMap<>();
    private Typeface mTypeface;

    private boolean showCurTabLine;
    private int themeColor;
    private FrameLayout manage;

    private FrameLayout frameHeadMagic;

    /**
     * When true, and isQingHai is false, tab titles use ChangeSizeTitleView.
     */
    private boolean isHighLight = false;

    private FrameLayout titleContainer;
    /**
     * Kept so that a rebuild can remove the previous listener before adding a new one; otherwise a
     * listener bound to an old category list would keep indexing into it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Registered in onActivityCreated and removed in onDestroyView; on each login it refreshes the
     * tracking user from the current context.
     */
    private OnLoginListener loginListener = new OnLoginListener() {
        @Override
        public void onLogin(User user) {
            Track.setUser(getContext());
        }
    };
    /**
     * Read from the bottom config in onViewCreated; it selects the title view, the first-letter
     * span and the indicator style in PagerNavigator.
     */
    private boolean isQingHai = false;
    /**
     * Plate id that keys both the category request and the saved channel cache; it is 2 unless the
     * arguments carry "plate_id".
     */
    private Integer buildType = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_fragment_main3, container, false);
    }

    /**
     * Looks up the views, wires the manage button to onClick, reads the plate id, theme colour and
     * bottom config, and hides the title container.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        magicIndicator = view.findViewById(R.id.magic_indicator);
        mViewPager = view.findViewById(R.id.news_view_pager);
        mFrameHead = view.findViewById(R.id.frame_title_head);


        manage = view.findViewById(R.id.frame_manager);
        manage.setOnClickListener(this);
        frameHeadMagic = view.findViewById(R.id.frame_head_magic);
        titleContainer = view.findViewById(R.id.title_container);
        Bundle arguments = getArguments();
        // With no arguments buildType keeps its default of 2, and getInt also returns 2 when the
        // key is absent.
        if (arguments != null) buildType = arguments.getInt("plate_id", 2);
        themeColor = ServerConfig.getThemeColor(view.getContext());
        titleContainer.setVisibility(View.GONE);
        mFrameHead.setBackgroundColor(Config.getInstance().getTitleBarColor());
        BottomConfig bottomConfig = ServerConfig.getBottomConfig(view.getContext());
        // parseInt throws on a null or non-numeric flag, and a null bottomConfig throws when it is
        // dereferenced; both are caught, so isQingHai stays false in those cases.
        try {
            isQingHai = Integer.parseInt(bottomConfig.isQingHai) == 1;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the title font, initialises the news module, registers the login listener, and starts
     * the config request that leads to loadData.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getContext() != null){
            // If the asset cannot be read, mTypeface stays null and the titles keep the default
            // typeface.
            try {
                mTypeface = Typeface.createFromAsset(getContext().getAssets(), "TitleFont.ttc");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        NewsUtils.initModule(getContext());
        header.put("domain", Config.getInstance().getBaseUrl());
        UserManager.getInstance().addOnLoginListener(loginListener);
        //获取配置， 设置saasDomain， header
        Disposable disposable = com.pelnelix.ventures.devkit.ServerConfig.getAppConfig()
                .subscribeOn(Schedulers.io())
                .map(new Function<AppConfig, AppConfig>() {
                    @Override
                    public AppConfig apply(AppConfig appConfig) throws Exception {
                        // This runs on the IO thread. The fields it writes are read later on the
                        // main thread in loadData and initIndicatorAndPager, which only run after
                        // this step has finished, so mFixCount is already set when the channel
                        // cache is read.
                        if (appConfig != null && appConfig.config != null) {
                            appConfig.config.header =
                                    header;
                            AppConfiger.getInstance().saveConfig(getContext(), appConfig.config);
                            if (!TextUtils.isEmpty(appConfig.config.saasDomain)) {
                                // The global SAAS domain is replaced only when the config supplies
                                // a non-empty value.
                                TmOkClient.SAAS_V2 = appConfig.config.saasDomain;
                            }
                            // Converts one-based to zero-based: defaultIndex 3 gives 2, and
                            // defaultIndex 0 gives -1, which initIndicatorAndPager later clamps to
                            // 0.
                            mStartIndex = appConfig.config.defaultIndex - 1;
                            mFixCount = appConfig.config.fixedCount;
                            isHighLight  = appConfig.config.plateHighlight;
                            showCurTabLine = appConfig.config.showCurTabLine;
                        } else {
                            LogUtils.e("config", "app config error");
                        }
                        return appConfig;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppConfig>() {
                    @Override
                    public void accept(AppConfig appConfig) throws Exception {
                        if (appConfig != null && appConfig.config != null) {
                            // The header view is added only when a usable config arrived; loadData
                            // runs in either case.
                            new TMMainHeadView(TMNewsMain3Fragment.this).addHeadView(appConfig.config, mFrameHead);
                        }
                        loadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a config error the fields keep their defaults (start index 0, fixed
                        // count 0, no highlight, no tab line) and categories are still loaded.
                        throwable.printStackTrace();
                        // 获取配置失败， 继续获取分类数据
                        loadData();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Requests the categories for this user and plate, filters them and reads the cache on the IO
     * thread, then binds the result on the main thread. On failure a toast asks the user to check
     * the network, and the pager is left as it was.
     */
    private void loadData() {
        String userId = ServerConfig.getUserId(getActivity());
        Disposable disposable = Api.getInstance().service.getCategory(userId, buildType)
                .subscribeOn(Schedulers.io())
                // 所有的分类
                .map(this :: preHandleCategory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this :: initIndicatorAndPager, throwable -> {
                    throwable.printStackTrace();
                    ToastUtils.showToast(getActivity(), "获取分类失败，请检查网络");
                });
        disposables.add(disposable);
    }

    /**
     * 预处理分类列表， 如果应用中没有某个功能模块 排除对应的分类
     */
    private List<PCategory.Category> preHandleCategory(PCategory pCategory) {
        // A null category list skips all filtering, but the null list is still passed to
        // saveAllChannel and the cached channel list is still returned.
        if (pCategory.categoryList != null) {
            // Each flag starts true and is cleared when any class in its group fails to load,
            // which marks that feature module as missing from this build.
            boolean hasLive = true, hasMatrix = true, hasMatrixShortVideo = true,
                    hasTvRadio = true, hasMatrixPlate = true, hasPolitics = true, hasBurst = true, hasMap = true;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.LiveListFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.video.ui.VideoListFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.video.ui.WaterFallFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.video.ui.WaterFallRectangleFragment");
            } catch (ClassNotFoundException e) {
                hasLive = false;
            }

            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.MatrixFragment");
            } catch (ClassNotFoundException e) {
                hasMatrix = false;
            }

            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.ShortVideoListFragment");
            } catch (ClassNotFoundException e) {
                hasMatrixShortVideo = false;
            }

            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.tvlive2.ui.TvShowDetailsFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.tvlive2.ui.RadioDetailsNewFragment");
            } catch (ClassNotFoundException e) {
                hasTvRadio = false;
            }

            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.MediaChannelManagerFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.ClassChannelManagerFragment");
            } catch (ClassNotFoundException e) {
                hasMatrixPlate = false;
            }

            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.example.pengpai.MainFragmentQingHai");
                Thread.currentThread().getContextClassLoader().loadClass("com.example.pengpai.MainFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.example.pengpai.SubmitAskPoliticsFragment");
            } catch (ClassNotFoundException e) {
                hasPolitics = false;
            }

            try {
                Thread.currentThread().getContextClassLoader().loadClass("org.quavetor.app.ui.DiscloseNoTopFragment");
            } catch (ClassNotFoundException e) {
                hasBurst = false;
            }

            try{
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.AreaMapFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.LocationMapFragment");
            }catch (ClassNotFoundException e){
                hasMap = false;
            }

            // Removing through the iterator lets entries be dropped while the list is being
            // walked, without a ConcurrentModificationException.
            for (Iterator<PCategory.Category> iterator = pCategory.categoryList.iterator(); iterator.hasNext(); ) {
                PCategory.Category category = iterator.next();
                // An isShow value of 2 removes the category whatever its type; the other entries
                // are removed only when they belong to a feature whose classes failed to load.
                if (category.isShow == 2) {
                    iterator.remove();
                } else {
                    // 直播
                    if (isLiveFuc(category) && !hasLive) {
                        iterator.remove();
                    } else if (isMatrix(category) && !hasMatrix) {
                        // 矩阵号
                        iterator.remove();
                    } else if (isShortVideo(category) && !hasMatrixShortVideo) {
                        // 短视频
                        iterator.remove();
                    } else if (isTvRadio(category) && !hasTvRadio) {
                        // 电视 电台
                        iterator.remove();
                    } else if (isMatrixAreaOrClass(category) && !hasMatrixPlate) {
                        // 地区号， 行业号
                        iterator.remove();
                    } else if (isPolitics(category) && !hasPolitics) {
                        // 问政
                        iterator.remove();
                    } else if (isBurst(category) && !hasBurst) {
                        // 爆料
                        iterator.remove();
                    } else if(isMatrixMap(category) && !hasMap){
                        //地图
                        iterator.remove();
                    }
                }
            }
        }
        // 保存所有分类
        ChannelUtils.saveAllChannel(getActivity(), buildType, pCategory.categoryList);
        // The return value is not the filtered list but the user's channel list, rebuilt from what
        // was just saved for this buildType and mFixCount.
        return getCategoryFormCache();
    }

    /**
     * Each of these predicates applies only to entries with isOther == 1 and matches typeName
     * against fixed literals; for example, typeName "tv" with isOther 0 is not treated as live.
     */
    private boolean isLiveFuc(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 && ("live".equals(typeName) || "radio".equals(typeName) || "tv".equals(typeName));
    }

    private boolean isMatrix(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 && ("matrixFollow".equals(typeName) || "matrixRecommend".equals(typeName));
    }

    private boolean isShortVideo(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 && "matrixShortVideo".equals(typeName);
    }

    private boolean isMatrixAreaOrClass(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 && ("matrixAreaPlate".equals(typeName) || "matrixClassPlate".equals(typeName));
    }

    private boolean isMatrixMap(PCategory.Category category){
        String typeName = category.typeName;
        return category.isOther == 1 && ("matrixMap".equals(typeName) || "matrixMap2".equals(typeName));
    }

    private boolean isTvRadio(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 && ("originalTv".equals(typeName) || "originalRadio".equals(typeName));
    }

    private boolean isPolitics(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 && ("newPolitics".equals(typeName) || "politics".equals(typeName) || "question".equals(typeName)) ;
    }

    private boolean isBurst(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 && "burst".equals(typeName);
    }


    /**
     * Posts a "stop_tv_original" string event on the default EventBus and sets channel stay to
     * true; onResume sets it back to false.
     */
    @Override
    public void onPause() {
        EventBus.getDefault().post("stop_tv_original");
        GSEventManager.getInstance(getContext()).channelStay(true);
        super.onPause();
    }

    @Override
    public void onResume() {
        GSEventManager.getInstance(getContext()).channelStay(false);
        super.onResume();
    }

    /**
     * Removes the login listener and disposes all pending subscriptions before the views go away.
     */
    @Override
    public void onDestroyView() {
        UserManager.getInstance().removeOnLoginListener(loginListener);
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Dispatches on the clicked view's id: search opens the search activity, the manage frame
     * opens the channel manager for a result, and matrixa navigates through
     * TMNewsNavigateActivity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search) {
            startActivity(new Intent(getActivity(), TMNewsSearchActivity.class));
        } else if (id == R.id.frame_manager) {
            TMNewsManage2Activity.start(this, buildType, REQUEST_CHANNEL);
        }else if(id == R.id.matrixa){
            TMNewsNavigateActivity.navigate2Matrixa(getActivity());
        }
    }


    /**
     * Binds a category list to the pager and tab strip. It expects at least one category, because
     * it reads element 0 or mStartIndex. The adapter is created on the first call and only reset
     * with new data on later calls.
     */
    private void initIndicatorAndPager(final List<PCategory.Category> categoryList) {
        // The manage button is hidden when every channel is fixed; for example, with fixCount 5
        // and 5 categories there is nothing left to rearrange.
        if (mFixCount >= categoryList.size()) {
            manage.setVisibility(View.GONE);
        } else {
            manage.setVisibility(View.VISIBLE);
        }
        // 是否越界
        mStartIndex = (mStartIndex < categoryList.size()) ? mStartIndex : 0;
        // 不能小于0
        mStartIndex = Math.max(mStartIndex, 0);
        pagerNavigator = new PagerNavigator(categoryList);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(pagerNavigator);
        // 已有适配器时只重置数据
        if (mViewPager.getAdapter() instanceof TMNewsMainAdapter) {
            ((TMNewsMainAdapter) mViewPager.getAdapter()).resetData(categoryList);
            magicIndicator.setNavigator(commonNavigator);
            mViewPager.setCurrentItem(0);
            GSEventManager.getInstance(getContext()).setChannle(categoryList.get(0).plateId, categoryList.get(0).plateName);
            StatisticsManager.pageInfoVisit(ServerConfig.getUserMobile(), categoryList.get(0).plateId +
                    "", categoryList.get(0).plateName, 0, 1, 1, "0", "4", "", categoryList.get(0).plateId + "");
        } else {
            // 首次创建适配器
            TMNewsMainAdapter adapter = new TMNewsMainAdapter(getContext(), getChildFragmentManager(), categoryList);
            // Keeps up to 8 pages on each side of the current one alive, so that swiping back and
            // forth does not recreate their fragments.
            mViewPager.setOffscreenPageLimit(8);
            mViewPager.setAdapter(adapter);
            magicIndicator.setNavigator(commonNavigator);
            mViewPager.setCurrentItem(mStartIndex);
            // The page change listener is only attached further down, so the indicator has to be
            // told about the start page directly, or it would not highlight that tab.
            magicIndicator.onPageSelected(mStartIndex);
            GSEventManager.getInstance(getContext()).setChannle(categoryList.get(mStartIndex).plateId, categoryList.get(mStartIndex).plateName);
            GSEventManager.getInstance(getContext()).channelStay(false);
            StatisticsManager.pageInfoVisit(ServerConfig.getUserMobile(), categoryList.get(mStartIndex).plateId +
                    "", categoryList.get(mStartIndex).plateName, 0, 1, 1, "0", "4", "", categoryList.get(mStartIndex).plateId + "");
        }
        // Removing the old listener first leaves exactly one listener, and that listener indexes
        // into the current categoryList.
        if (pageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs releases all GSY videos, but only while a list item player is
                // flagged as playing.
                if (ServerConfig.itemPlayerPlaying) {
                    GSYVideoManager.releaseAllVideos();
                }
                magicIndicator.onPageSelected(position);
                startGSE(categoryList.get(position).plateId, categoryList.get(position).plateName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        };
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Marks channel stay as true and switches the tracked channel at once. After 200 ms, posted on
     * the pager's handler, it sets stay back to false and fires the channel change event.
     */
    private void startGSE(int plateId, String plateName) {
        GSEventManager.getInstance(getContext()).channelStay(true);
        GSEventManager.getInstance(getContext()).setChannle(plateId, plateName);
        mViewPager.postDelayed(() -> {
            GSEventManager.getInstance(getContext()).channelStay(false);
            GSEventManager.getInstance(getContext()).channelChangeEvent();
        },200);
    }

    /**
     * 从 preference的缓存中获取分类列表
     */
    private List<PCategory.Category> getCategoryFormCache() {
        // Reads the saved channel set for this plate and fixed count, and sets the fragment class
        // name on each of its own channels. It returns a new list and is called on the IO thread
        // by both of its callers.
        ChannelWarp channelModel = ChannelUtils.getChannelWarp(getActivity(), buildType, mFixCount);
        List<PCategory.Category> cache = new ArrayList<>();
        for (PCategory.Category category : channelModel.myChannel) {
            category.fragmentName = CategoryHelper.getFragmentName(category);
            cache.add(category);
        }
        return cache;
    }

    /**
     * Handles only an OK result from the channel manager. If the channels were edited, it rebuilds
     * the pager from the cache and then jumps to the clicked tab; otherwise it only jumps.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CHANNEL && data != null) {
            boolean isEdited = data.getBooleanExtra("is_edited", false);
            // A default of -1 means the user picked no tab, and switchPage then leaves the current
            // page unchanged.
            int clickPosition = data.getIntExtra("click_position", -1);
            if (isEdited) {
                Disposable disposable = Observable.create(new ObservableOnSubscribe<List<PCategory.Category>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<PCategory.Category>> emitter) throws Exception {
                        // The cache is read off the main thread, and the pager is rebuilt on the
                        // main thread before switchPage runs, so the position refers to the new
                        // list.
                        emitter.onNext(getCategoryFormCache());
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<PCategory.Category>>() {
                            @Override
                            public void accept(List<PCategory.Category> categories) throws Exception {
                                initIndicatorAndPager(categories);
                                switchPage(clickPosition);
                            }
                        });
                disposables.add(disposable);
            } else {
                switchPage(clickPosition);
            }
        }
    }
    /**
     * Negative positions are ignored, and valid ones are applied without a scroll animation.
     */
    private void switchPage(int clickPosition) {
        if (clickPosition >= 0) {
            mViewPager.setCurrentItem(clickPosition, false);
        }
    }

    /**
     * Callback entry that lets child pages move the pager, with or without smooth scrolling.
     */
    @Override
    public void scrollItem(int position, boolean smooth) {
        mViewPager.setCurrentItem(position, smooth);
    }

    @Override
    public void refreshTitle(String title) {
        // Renames every category whose typeName is "regionalRecommend" and redraws the tab titles.
        // This needs initIndicatorAndPager to have run first so that pagerNavigator exists.
        for (PCategory.Category category : pagerNavigator.categoryList) {
            if ("regionalRecommend".equals(category.typeName)) {
                category.plateName = title;
            }
        }
        pagerNavigator.notifyDataSetChanged();
    }

    /**
     * Back handling is delegated to FragmentBackHelper, and its boolean result is returned
     * unchanged.
     */
    @Override
    public boolean onBackPress() {
        return FragmentBackHelper.handleBackPress(this);
    }

    /**
     * Supplies one title view per category and a single shared indicator to the CommonNavigator.
     * It holds the same list instance that the pager adapter received, so tab index and page index
     * stay aligned.
     */
    private class PagerNavigator extends CommonNavigatorAdapter {
        private List<PCategory.Category> categoryList;

        PagerNavigator(List<PCategory.Category> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            // A null list yields zero tabs instead of an exception.
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView simplePagerTitleView;
            // isQingHai takes priority over isHighLight. The two branches that set a size use 14dp
            // and 16dp, and ChangeSizeTitleView gets no size here.
            if (isQingHai){
                simplePagerTitleView = new QinghaiPagerTitleView(context);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }else if(isHighLight){
                simplePagerTitleView = new ChangeSizeTitleView(context);
            }else {
                simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
            // Unselected titles are a fixed grey (90, 90, 90), and the selected title uses the
            // server theme colour read in onViewCreated.
            simplePagerTitleView.setNormalColor(Color.rgb(90,90,90));
            simplePagerTitleView.setSelectedColor(themeColor);
            if (mTypeface != null){
                simplePagerTitleView.setTypeface(mTypeface);
            }
            if (isQingHai){
                // The first character of the plate name is enlarged to 18dp, since the second
                // argument marks the size as dip. The span covers index 0 to 1, so the name needs
                // at least one character.
                SpannableString ss = new SpannableString(categoryList.get(index).plateName);
                ss.setSpan(new AbsoluteSizeSpan(18,true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                simplePagerTitleView.setText(ss);
            }else {
                simplePagerTitleView.setText(categoryList.get(index).plateName);
            }
            // Tapping a title selects its page with ViewPager's default smooth scroll, and the
            // page change listener then updates the indicator and statistics.
            simplePagerTitleView.setOnClickListener(view -> mViewPager.setCurrentItem(index));
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // When the config does not ask for a current-tab line, returning null leaves the strip
            // without an indicator.
            if (!showCurTabLine){
                return null;
            }

            // The QingHai style uses RightAngleIndicator. Otherwise the line is 20dp wide, 2dp
            // high and rounded by 4dp, and MODE_EXACTLY keeps that width regardless of title
            // length.
            if (isQingHai){
                RightAngleIndicator rightAngleIndicator = new RightAngleIndicator(context);
                rightAngleIndicator.setColors(themeColor);
                return rightAngleIndicator;
            }else {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(CommonUtils.dip2px(context, 20));
                indicator.setLineHeight(CommonUtils.dip2px(context, 2));
                indicator.setRoundRadius(CommonUtils.dip2px(context, 4));
                indicator.setColors(themeColor);
                return indicator;
            }
        }
    }
}
