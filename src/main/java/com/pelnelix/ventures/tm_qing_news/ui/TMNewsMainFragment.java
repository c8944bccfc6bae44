/*
 * Shows the main news screen: a tab strip over a ViewPager of channel pages, a configurable header
 * and an optional floating shortcut window. onActivityCreated fetches the app config on an IO
 * thread and copies its values into fields such as the start index, fixed count, highlight flag
 * and tab-line flag. On the main thread it then builds the header and float view and calls
 * loadData. loadData fetches categories, drops channels whose module classes cannot be loaded,
 * caches the result and builds the pager; the pager is rebuilt the same way when channel editing
 * returns. Page selection drives header color resets, grey-saturation events and channel-stay
 * statistics, and onDestroyView releases the listeners and subscriptions registered in
 * onActivityCreated.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.event.FcGrayEvent;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.OnLogoutListener;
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
import com.pelnelix.ventures.tm_qing_news.common.FloatManager;
import com.pelnelix.ventures.tm_qing_news.common.GSEventManager;
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.common.StatisticsManager;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.BottomConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.ChannelWarp;
import com.pelnelix.ventures.tm_qing_news.pojo.FloatShow;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.ixnevex.community.ui.web.FragmentBackHelper;
import com.pelnelix.ventures.tm_qing_news.widget.ChangeSizeTitleView;
import com.pelnelix.ventures.tm_qing_news.widget.QinghaiPagerTitleView;
import com.pelnelix.ventures.tm_qing_news.widget.RightAngleIndicator;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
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
 * onClick dispatches by view id; in this class only the manage view registers this fragment as its
 * click listener.
 */
public class TMNewsMainFragment extends BaseFragment implements TMNewsMainCallback, View.OnClickListener {

    /**
     * Holds every subscription started here (config, categories, cache reload) so onDestroyView
     * can cancel them with a single clear().
     */
    private final Disposables disposables = new Disposables();
    /**
     * Request code passed to the channel-management screen and matched again in onActivityResult.
     */
    private static final int REQUEST_CHANNEL = 0x01;
    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private Typeface mTypeface;
    private int themeColor;
    private PagerNavigator pagerNavigator;
    private TMNewsMainAdapter adapter;
    private FrameLayout mFrameHead;
    private TMMainHeadView headView;
    /**
     * Plate id used for the category request and the channel cache. It comes from the "plate_id"
     * argument, or from the androidParam JSON when that argument is 0, and stays null when the
     * fragment has no arguments.
     */
    private Integer buildType;
    private boolean mHideTitle;
    /**
     * Zero-based index of the first selected tab; it comes from config defaultIndex minus one and
     * is clamped in initIndicatorAndPager.
     */
    private int mStartIndex;
    /**
     * Number of fixed channels from the config; it is forwarded to ChannelUtils.getChannelWarp
     * whenever channels are read from the cache.
     */
    private int mFixCount = 0;
    /**
     * Carries the SDK base URL under "domain"; it is attached to the fetched config before that
     * config is saved through AppConfiger.
     */
    private Map<String, Object> header = new HashMap<>();


    /**
     * Container of the floating shortcut; setFloatView hides it whenever its rules say not to show
     * it.
     */
    private FrameLayout frameFloatwindow;
    /**
     * Background behind the tab strip; changeHeadColor recolors it, and selecting a page without a
     * recorded color resets it to white.
     */
    private FrameLayout frameHeadMagic;
    //title
    private FrameLayout titleContainer;
    /**
     * Shade hidden while a custom header color is applied and shown again when the header is
     * reset.
     */
    private View imvShade;
    private ImageView imageClose;
    private ImageView imageMenu;
    /**
     * Last stored float-window display record; its showWay, showTimes and lastShowDatas decide
     * whether the window may show again.
     */
    private FloatShow mFloatShow;
    //高亮
    private boolean isHighLight = false;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_fragment_main, container, false);
    }

    /**
     * Binds the views and reads the arguments. getAndroidParam must run before the hide-title
     * check because it is the only place mHideTitle is set.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        magicIndicator = view.findViewById(R.id.magic_indicator);
        mViewPager = view.findViewById(R.id.news_view_pager);
        mFrameHead = view.findViewById(R.id.frame_title_head);

        // The manage button is forced visible and routed to onClick, which opens the channel
        // manager for buildType.
        view.findViewById(R.id.manage).setVisibility(View.VISIBLE);
        view.findViewById(R.id.manage).setOnClickListener(this);

        //头部滚动蒙层
        frameHeadMagic = view.findViewById(R.id.frame_head_magic);
        //title
        titleContainer = view.findViewById(R.id.title_container);
        imvShade = view.findViewById(R.id.imv_shade);
        frameFloatwindow = view.findViewById(R.id.frame_floatwindow);
        imageClose = view.findViewById(R.id.image_close);
        imageMenu = view.findViewById(R.id.image_menu);

        getAndroidParam();
        themeColor = ServerConfig.getThemeColor(view.getContext());

        CommonUtils.initTitleBar(getActivity(), titleContainer);

        if (mHideTitle) {
            // 隐藏标题栏
            titleContainer.setVisibility(View.GONE);
        } else {
            titleContainer.setVisibility(View.VISIBLE);
        }

        BottomConfig bottomConfig = ServerConfig.getBottomConfig(view.getContext());
        // isQingHai becomes true only when bottomConfig.isQingHai parses to 1. A null or
        // non-numeric value is swallowed and leaves it false. The flag picks the tab title and
        // indicator style in PagerNavigator.
        try {
            isQingHai = Integer.parseInt(bottomConfig.isQingHai) == 1;
        } catch (Exception e) {

        }
    }

    //获取上个页面传过来的参数
    private void getAndroidParam() {
        // "plate_id" is read as an int that defaults to 0 when absent. hide_title from the JSON is
        // taken only when it is a JSON boolean, so a string "true" is ignored.
        Bundle bundle = getArguments();
        if (bundle != null) {
            buildType = bundle.getInt("plate_id", 0);
            String androidParam = bundle.getString("androidParam");
            if (!TextUtils.isEmpty(androidParam)) {
                JsonObject jsonObject = new Gson().fromJson(androidParam, JsonObject.class);
                if (jsonObject.has("hide_title")
                        && jsonObject.get("hide_title").isJsonPrimitive() &&
                        jsonObject.get("hide_title").getAsJsonPrimitive().isBoolean()) {
                    mHideTitle = jsonObject.get("hide_title").getAsBoolean();
                }
                // The JSON plate_id is consulted only when the bundle gave 0. It may be a number
                // or a numeric string, for example "12" gives 12. A non-numeric string makes
                // Integer.parseInt throw out of this method.
                if (buildType == 0
                        && jsonObject.has("plate_id")
                        && jsonObject.get("plate_id").isJsonPrimitive()) {
                    if (jsonObject.get("plate_id").getAsJsonPrimitive().isNumber()) {
                        int plateId = jsonObject.get("plate_id").getAsInt();
                        buildType = plateId;
                    } else if (jsonObject.get("plate_id").getAsJsonPrimitive().isString()) {
                        String plateId = jsonObject.get("plate_id").getAsString();
                        buildType = Integer.parseInt(plateId);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getContext() != null) {

            try {
                // If the asset cannot be opened, mTypeface stays null and the tab titles keep the
                // default typeface.
                mTypeface = Typeface.createFromAsset(getContext().getAssets(), "TitleFont.ttc");
            } catch (Exception e) {
            }
        }
        NewsUtils.initModule(getContext());

        header.put("domain", Config.getInstance().getBaseUrl());
        // These listeners refresh the header menu and badge; they are removed again in
        // onDestroyView.
        UserManager.getInstance().addOnLoginListener(loginListener);
        UserManager.getInstance().addOnLogoutListener(logoutListener);

        // headView must exist before the config subscriber runs, because that subscriber calls
        // addHeadView on it.
        headView = new TMMainHeadView(this);
        // Registers for the String events handled by uploadMenu and onTMViewPageSelected; the
        // "stop_tv_original" string posted in onPause also reaches this fragment.
        EventBus.getDefault().register(this);

        // The map step runs on the IO thread and only writes fields and saved config; all view
        // work waits for the main-thread subscriber. The fields it sets must be ready before
        // loadData builds the tabs, and the chain guarantees this because loadData is called from
        // the subscriber.
        Disposable disposable = com.pelnelix.ventures.devkit.ServerConfig.getAppConfig()
                .map(new Function<AppConfig, AppConfig>() {
                    @Override
                    public AppConfig apply(AppConfig appConfig) {
                        if (appConfig != null && appConfig.config != null) {
                            appConfig.config.header = header;
                            AppConfiger.getInstance().saveConfig(getContext(), appConfig.config);
                            if (!TextUtils.isEmpty(appConfig.config.saasDomain)) {
                                // The static TmOkClient domain is overridden only when the config
                                // supplies a non-empty saasDomain.
                                TmOkClient.SAAS_V2 = appConfig.config.saasDomain;
                            }
                            // defaultIndex is one-based: 1 gives 0 and 3 gives 2. A value of 0
                            // gives -1, which initIndicatorAndPager raises to 0.
                            mStartIndex = appConfig.config.defaultIndex - 1;
                            mFixCount = appConfig.config.fixedCount;
                            ChannelUtils.setDefaultNum(appConfig.config.defaultCount);
                            isHighLight = appConfig.config.plateHighlight;
                            showCurTabLine = appConfig.config.showCurTabLine;
                        } else {
                            LogUtils.e("config", "app config error");
                        }
                        return appConfig;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppConfig>() {
                    @Override
                    public void accept(AppConfig appConfig) {
                        if (appConfig != null && appConfig.config != null) {
                            headView.addHeadView(appConfig.config, mFrameHead);
                            setFloatView(appConfig.config);
                        }
                        // Categories load whether or not a config arrived; the error path below
                        // also calls loadData, using the default field values.
                        loadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        loadData();
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Decides whether the float shortcut shows, by config.showWay. Mode 1 shows within an
     * effectiveDate range, mode 2 shows a limited number of times per day, and any other value
     * shows every time without writing a record.
     */
    private void setFloatView(AppConfig.Config config) {
        if (config.infoShortcuts) {
            mFloatShow = FloatManager.getInstance().getFloatConfig(getActivity());
            if (config.showWay == 1) {
                // 每天开屏指定日期
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.CHINA);
                // The first entry is padded with " 00:00:00" and the second with " 23:59:59", so
                // the whole end day counts. A list with one entry makes get(1) throw; the catch
                // below then hides the window.
                if (config.effectiveDate != null && !config.effectiveDate.isEmpty()) {
                    try {
                        Date startDate = formatter.parse(config.effectiveDate.get(0) + " 00:00:00");
                        Date endDate = formatter.parse(config.effectiveDate.get(1) + " 23:59:59");
                        Date curDate = new Date();
                        // after and before are strict, so the current time must fall strictly
                        // inside the range.
                        if (curDate.after(startDate) && curDate.before(endDate)) {
                            // 满足日期要求
                            if (mFloatShow == null) {
                                // With no stored record, the window shows and a record with
                                // showTimes 1 is saved.
                                showFloatView(config, true, true);
                            } else if (mFloatShow.showWay == config.showWay) {
                                // 已经显示过
                                if (mFloatShow.showTimes < config.showTimes) {
                                    // In the same mode, the count grows until it reaches
                                    // config.showTimes. For example, a limit of 3 with a record of
                                    // 2 shows once more and stores 3, and a record of 3 hides the
                                    // window.
                                    showFloatView(config, false, true);
                                } else {
                                    // 一次显示的也显示过
                                    frameFloatwindow.setVisibility(View.GONE);
                                }
                            } else {
                                // A record from a different mode restarts the count at 1.
                                showFloatView(config, true, true);
                            }

                        } else {
                            //日期不满足
                            frameFloatwindow.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        frameFloatwindow.setVisibility(View.GONE);
                    }
                } else {
                    frameFloatwindow.setVisibility(View.GONE);
                }
            } else if (config.showWay == 2) {
                // 每天开屏一次
                if (mFloatShow == null) {
                    showFloatView(config, true, true);
                } else {
                    // Compares the stored lastShowDatas with today through UIUtils.isToDay.
                    boolean curDate = UIUtils.isToDay(mFloatShow.lastShowDatas);
                    if (curDate) {
                        // 今天显示过
                        if (mFloatShow.showWay == config.showWay) {
                            if (mFloatShow.showTimes < config.showTimes) {
                                showFloatView(config, false, true);
                            } else {
                                // 一次显示的也显示过
                                frameFloatwindow.setVisibility(View.GONE);
                            }
                        } else {
                            // 更新显示时间
                            showFloatView(config, true, true);
                        }
                    } else {
                        // A record from an earlier day restarts the count at 1.
                        showFloatView(config, true, true);
                    }

                }

            } else {
                // 每次都开屏
                showFloatView(config, true, false);
            }

        } else {
            frameFloatwindow.setVisibility(View.GONE);
        }

    }

    /**
     * @param config   悬浮窗配置
     * @param isNewDay 是否是新的一天
     * @param saveSql  是否需要记录数据库
     */
    private void showFloatView(AppConfig.Config config, boolean isNewDay, boolean saveSql) {
        // Uses the same pattern setFloatView expects, so lastShowDatas can be read back on the
        // next launch.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        Glide.with(getContext()).load(config.infoShortIcon).into(imageMenu);
        // Tapping the window opens the float navigation screen, and the close icon only hides the
        // window.
        frameFloatwindow.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), TMNewsFloatNavigateActivity.class));
        });
        imageClose.setOnClickListener(view -> frameFloatwindow.setVisibility(View.GONE));
        frameFloatwindow.setVisibility(View.VISIBLE);
        // autoCloseTime is in seconds, so 5 hides the window after 5000 ms. A value of 0 keeps it
        // until it is closed.
        if (config.autoCloseTime != 0) {
            frameFloatwindow.postDelayed(() -> {
                frameFloatwindow.setVisibility(View.GONE);
            }, config.autoCloseTime * 1000);
        }
        // With saveSql false nothing is persisted, so the show-every-time mode never changes the
        // stored record.
        if (saveSql) {
            FloatShow floatShow = new FloatShow();
            floatShow.lastShowDatas = formatter.format(new Date());
            floatShow.showWay = config.showWay;
            if (isNewDay) {
                //新的一天
                floatShow.showTimes = 1;
            } else {
                // Continuing the count reads mFloatShow, which is non-null here because
                // setFloatView passes isNewDay false only when a record exists.
                floatShow.showTimes = mFloatShow.showTimes + 1;
            }
            FloatManager.getInstance().saveFloatConfig(getContext(), floatShow);
        }
    }

    /**
     * Copied from config; when false, PagerNavigator.getIndicator returns null and no tab line is
     * drawn.
     */
    private boolean showCurTabLine;

    /**
     * Kept so that rebuilding the pager removes the previous listener instead of stacking a second
     * one.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Filtering and caching run on the IO thread in preHandleCategory, and the pager is built from
     * the cached channel list rather than the raw response. On error a toast is shown and any
     * existing pager is left unchanged.
     */
    private void loadData() {
        String userId = ServerConfig.getUserId(getActivity());
        Disposable disposable = Api
                .getInstance()
                .service
                .getCategory(userId, buildType)
                .subscribeOn(Schedulers.io())
                .map(this::preHandleCategory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::initIndicatorAndPager, throwable -> {
                    throwable.printStackTrace();
                    ToastUtils.showToast(getActivity(), "获取分类失败，请检查网络");
                });
        disposables.add(disposable);
    }

    /**
     * Each access flag becomes true only when every listed class loads through the context class
     * loader. Channels are then removed if hidden (isShow == 2) or if their module is missing. The
     * remaining server list is saved, and the user's channel list is rebuilt from that cache.
     */
    private List<PCategory.Category> preHandleCategory(PCategory pCategory) {
        if (pCategory.categoryList != null) {
            boolean canAccessLiveFuc = false;
            boolean canAccessMatrix = false;
            boolean canAccessShortVideo = false;
            boolean canAccessTvRadio = false;
            boolean canAccessAreaOrClass = false;
            boolean canAccessPolitics = false;
            boolean canAccessBurst = false;
            boolean canAccessQuestion = false;
            boolean canAccessMatrixMap = false;
            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                loader.loadClass("com.pelbelio.news.mobile.live_xm.LiveListFragment");
                loader.loadClass("com.pelbelio.news.mobile.live_xm.video.ui.VideoListFragment");
                loader.loadClass("com.pelbelio.news.mobile.live_xm.video.ui.WaterFallFragment");
                loader.loadClass("com.pelbelio.news.mobile.live_xm.video.ui.WaterFallRectangleFragment");
                canAccessLiveFuc = true;
            } catch (ClassNotFoundException e) {
            }

            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                loader.loadClass("com.ixnevex.matrixnum.ui.MatrixFragment");
                canAccessMatrix = true;
            } catch (ClassNotFoundException e) {
            }

            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                loader.loadClass("com.ixnevex.matrixnum.ui.ShortVideoListFragment");
                canAccessShortVideo = true;
            } catch (ClassNotFoundException e) {
            }

            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                loader.loadClass("com.ixnevex.tvlive2.ui.TvShowDetailsFragment");
                loader.loadClass("com.ixnevex.tvlive2.ui.RadioDetailsNewFragment");
                loader.loadClass("com.ixnevex.tvlive2.ui.TvShowZjFragment");
                loader.loadClass("com.ixnevex.tvlive2.ui.RadioShowZjFragment");
                canAccessTvRadio = true;
            } catch (ClassNotFoundException e) {
            }

            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                loader.loadClass("com.ixnevex.matrixnum.ui.MediaChannelManagerFragment");
                loader.loadClass("com.ixnevex.matrixnum.ui.ClassChannelManagerFragment");
                canAccessAreaOrClass = true;
            } catch (ClassNotFoundException e) {
            }

            // The politics flag needs three classes, while the question flag needs only the last
            // of them. A "question" channel matches both isPolitics and isQuestion, so it is
            // dropped if any of the three politics classes is missing.
            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                loader.loadClass("com.example.pengpai.MainFragmentQingHai");
                loader.loadClass("com.example.pengpai.MainFragment");
                loader.loadClass("com.example.pengpai.SubmitAskPoliticsFragment");
                canAccessPolitics = true;
            } catch (ClassNotFoundException e) {
            }

            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                loader.loadClass("com.example.pengpai.SubmitAskPoliticsFragment");
                canAccessQuestion = true;
            } catch (ClassNotFoundException e) {
            }

            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                loader.loadClass("org.quavetor.app.ui.DiscloseNoTopFragment");
                canAccessBurst = true;
            } catch (ClassNotFoundException e) {
            }

            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                loader.loadClass("com.ixnevex.matrixnum.ui.AreaMapFragment");
                loader.loadClass("com.ixnevex.matrixnum.ui.LocationMapFragment");
                canAccessMatrixMap = true;
            } catch (ClassNotFoundException e) {
            }

            // Iterator.remove lets channels be dropped during iteration, and each continue ensures
            // a channel is removed at most once.
            Iterator<PCategory.Category> iterator = pCategory.categoryList.iterator();
            while (iterator.hasNext()) {
                PCategory.Category category = iterator.next();
                // 不显示的频道
                if (category.isShow == 2) {
                    iterator.remove();
                    continue;
                }
                if (isLiveFuc(category) && !canAccessLiveFuc) {
                    iterator.remove();
                    continue;
                }
                if (isMatrix(category) && !canAccessMatrix) {
                    iterator.remove();
                    continue;
                }
                if (isShortVideo(category) && !canAccessShortVideo) {
                    iterator.remove();
                    continue;
                }
                if (isTvRadio(category) && !canAccessTvRadio) {
                    iterator.remove();
                    continue;
                }
                if (isMatrixAreaOrClass(category) && !canAccessAreaOrClass) {
                    iterator.remove();
                    continue;
                }
                if (isPolitics(category) && !canAccessPolitics) {
                    iterator.remove();
                    continue;
                }
                if (isBurst(category) && !canAccessBurst) {
                    iterator.remove();
                    continue;
                }
                if (isQuestion(category) && !canAccessQuestion) {
                    iterator.remove();
                    continue;
                }
                if (isMatrixMap(category) && !canAccessMatrixMap) {
                    iterator.remove();
                }
            }
        }
        // Saving before reading means getCategoryFormCache sees this response merged under
        // buildType.
        ChannelUtils.saveAllChannel(getActivity(), buildType, pCategory.categoryList);
        return getCategoryFormCache();
    }

    /**
     * Like the predicates below, this requires isOther == 1 and matches typeName against fixed
     * strings. A null typeName matches nothing because equals is called on the literal.
     */
    private boolean isLiveFuc(PCategory.Category category) {
        String plateName = category.typeName;
        return category.isOther == 1
                && ("live".equals(plateName) || "radio".equals(plateName) || "tv".equals(plateName)
                || "waterfall_yj".equals(plateName) || "waterfall_zj".equals(plateName) || "video".equals(plateName));
    }

    private boolean isMatrix(PCategory.Category category) {
        String plateName = category.typeName;
        return category.isOther == 1
                && ("matrixFollow".equals(plateName) || "matrixRecommend".equals(plateName));
    }

    private boolean isShortVideo(PCategory.Category category) {
        String plateName = category.typeName;
        return category.isOther == 1
                && "matrixShortVideo".equals(plateName);
    }

    private boolean isMatrixAreaOrClass(PCategory.Category category) {
        String plateName = category.typeName;
        return category.isOther == 1
                && ("matrixAreaPlate".equals(plateName) || "matrixClassPlate".equals(plateName));
    }

    private boolean isMatrixMap(PCategory.Category category) {
        String plateName = category.typeName;
        return category.isOther == 1
                && ("matrixMap".equals(plateName) || "matrixMap2".equals(plateName));
    }

    private boolean isTvRadio(PCategory.Category category) {
        String plateName = category.typeName;
        return category.isOther == 1
                && ("originalTv".equals(plateName) || "originalRadio".equals(plateName));
    }

    private boolean isPolitics(PCategory.Category category) {
        String plateName = category.typeName;
        return category.isOther == 1
                && ("newPolitics".equals(plateName) || "politics".equals(plateName) || "question".equals(plateName));
    }

    private boolean isQuestion(PCategory.Category category) {
        String plateName = category.typeName;
        return category.isOther == 1
                && "question".equals(plateName);
    }

    private boolean isBurst(PCategory.Category category) {
        String plateName = category.typeName;
        return category.isOther == 1
                && "burst".equals(plateName);
    }


    /**
     * headView is assigned only after this listener is registered, hence the null check before
     * reloading the menu and badge.
     */
    private OnLoginListener loginListener = new OnLoginListener() {
        @Override
        public void onLogin(User user) {
            Track.setUser(getContext());

            if (headView != null) {
                headView.loadMenu();
                headView.updatePoint();
            }
        }
    };

    private OnLogoutListener logoutListener = new OnLogoutListener() {
        @Override
        public void onLogout() {
            headView.updatePoint();
        }
    };

    /**
     * The posted string reaches onTMViewPageSelected here and any other subscribers.
     * channelStay(true) ends stay timing, paired with channelStay(false) in onResume.
     */
    @Override
    public void onPause() {
        EventBus.getDefault().post("stop_tv_original");
        // stop 埋点
        GSEventManager.getInstance(getContext()).channelStay(true);
        super.onPause();
    }

    /**
     * Only re-applies grey (saturation 0) when the current channel is marked grey; a normal
     * channel posts nothing here.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden && adapter != null && adapter.getCategoryList() != null) {
            // 重新显示时恢复当前频道的灰白效果
            List<PCategory.Category> categoryList = adapter.getCategoryList();
            int currentItem = mViewPager.getCurrentItem();
            if (currentItem >= 0 && currentItem < categoryList.size()) {
                if (categoryList.get(currentItem).isGrey == 1) {
                    FcGrayEvent fcGrayEvent = new FcGrayEvent();
                    fcGrayEvent.setSaturation(0);
                    EventBus.getDefault().post(fcGrayEvent);
                }
            }
        }
    }

    @Override
    public void onResume() {
        GSEventManager.getInstance(getContext()).channelStay(false);
        super.onResume();
    }

    /**
     * Undoes every registration made in onActivityCreated; clearing the disposables stops pending
     * callbacks from touching destroyed views.
     */
    @Override
    public void onDestroyView() {
        UserManager.getInstance().removeOnLoginListener(loginListener);
        UserManager.getInstance().removeOnLogoutListener(logoutListener);
        disposables.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Receives every String posted on the default EventBus; only "uploadMenu" reloads the header
     * menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadMenu(String text) {
        if (!TextUtils.isEmpty(text) && "uploadMenu".equals(text)) {
            headView.loadMenu();
        }
    }

    /**
     * Videos are released only while ServerConfig.itemPlayerPlaying is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTMViewPageSelected(String stringStop) {
        if ("stop_tv_original".equals(stringStop) && ServerConfig.itemPlayerPlaying) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search) {
            startActivity(new Intent(getActivity(), TMNewsSearchActivity.class));
        } else if (id == R.id.manage) {
            TMNewsManage2Activity.start(this, buildType, REQUEST_CHANNEL);
        } else if (id == R.id.matrixa) {
            TMNewsNavigateActivity.navigate2Matrixa(getActivity());
        }
    }

    /**
     * Clamps the start index into range: with 5 channels, 7 becomes 0 and -1 becomes 0. Both the
     * indicator and the pager adapter receive this same list object.
     */
    private void initIndicatorAndPager(final List<PCategory.Category> categoryList) {
        mStartIndex = mStartIndex < categoryList.size() ? mStartIndex : 0;
        mStartIndex = Math.max(mStartIndex, 0);
        pagerNavigator = new PagerNavigator(categoryList);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // 是否滚动
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(pagerNavigator);

        adapter = new TMNewsMainAdapter(getContext(), getChildFragmentManager(), categoryList, "main");
        // Keeps up to 8 pages on each side of the current one alive, so switching nearby tabs does
        // not recreate their fragments.
        mViewPager.setOffscreenPageLimit(8);
        mViewPager.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);

        // The pager and indicator are positioned before the listener is attached, so no
        // onPageSelected fires. The first tab's statistics and grey state are therefore reported
        // by hand below.
        mViewPager.setCurrentItem(mStartIndex);
        magicIndicator.onPageSelected(mStartIndex);

        // 统计首个tab
        StatisticsManager.pageInfoVisit(ServerConfig.getUserMobile(), categoryList.get(mStartIndex).plateId + "",
                categoryList.get(mStartIndex).plateName, 0, 1, 1, "0", "4", "", categoryList.get(mStartIndex).plateId + "");

        // A grey first channel gets saturation 0 explicitly, because the listener below has not
        // been attached yet.
        if (categoryList.get(mStartIndex).isGrey == 1) {
            FcGrayEvent fcGrayEvent = new FcGrayEvent();
            fcGrayEvent.setSaturation(0);
            EventBus.getDefault().post(fcGrayEvent);
        }

        // 统计首个tab
        GSEventManager.getInstance(getContext()).setChannle(categoryList.get(mStartIndex).plateId, categoryList.get(mStartIndex).plateName);
        // 进入页面, stayEnd = false统计
        GSEventManager.getInstance(getContext()).channelStay(false);
        // Needed when the pager is rebuilt after channel editing; otherwise both the old and new
        // listeners would react to each page change.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (ServerConfig.itemPlayerPlaying) {
                    GSYVideoManager.releaseAllVideos();
                }
                magicIndicator.onPageSelected(position);

                // If the new page never recorded a header color but the head was recolored, the
                // head returns to white with the shade and default title bar.
                if (!haveColors.containsKey(position) && isChangeHeadColor) {
                    imvShade.setVisibility(View.VISIBLE);
                    frameHeadMagic.setBackgroundColor(Color.WHITE);
                    CommonUtils.initTitleBar(getActivity(), titleContainer);
                    isChangeHeadColor = false;
                }
                // categoryList is the list captured when this listener was created. Statistics are
                // reported only while the adapter's list has the same size.
                List<PCategory.Category> copy = adapter.getCategoryList();
                // 只在当前适配器与本次频道列表一致时上报
                if (copy != null && copy.size() == categoryList.size()) {
                    startGSE(categoryList.get(position).plateId, categoryList.get(position).plateName);
                }
                // 按频道设置灰白效果
                FcGrayEvent fcGrayEvent = new FcGrayEvent();
                // The grey state comes from the adapter's current list, not the captured one, so
                // it matches the page now shown.
                if (copy != null && copy.get(position).isGrey == 1) {
                    fcGrayEvent.setSaturation(0);
                } else {
                    fcGrayEvent.setSaturation(1);
                }
                // An event is posted on every selection, with saturation 1 restoring color on
                // non-grey channels.
                EventBus.getDefault().post(fcGrayEvent);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * 切换频道后的上报
     */
    private void startGSE(int plateId, String plateName) {
        // Ends the stay timer on the old channel and switches the channel. After 200 ms it starts
        // timing the new channel and reports the change.
        GSEventManager.getInstance(getContext()).channelStay(true);
        GSEventManager.getInstance(getContext()).setChannle(plateId, plateName);

        mViewPager.postDelayed(() -> {
                    GSEventManager.getInstance(getContext()).channelStay(false);
                    GSEventManager.getInstance(getContext()).channelChangeEvent();
                }
                , 200);
    }

    private List<PCategory.Category> getCategoryFormCache() {
        // Each cached channel gets its fragmentName from CategoryHelper before it is returned; the
        // objects themselves are modified, not copied.
        ChannelWarp warp = ChannelUtils.getChannelWarp(getActivity(), buildType, mFixCount);
        List<PCategory.Category> categoryList = new ArrayList<>();
        for (PCategory.Category category : warp.myChannel) {
            category.fragmentName = CategoryHelper.getFragmentName(category);
            categoryList.add(category);
        }
        return categoryList;
    }

    /**
     * Only RESULT_OK from the channel manager is handled. When channels were edited, the list is
     * re-read from the cache off the main thread, the pager is rebuilt and the clicked position is
     * shown. Otherwise only the position changes, and a click_position of -1 leaves the current
     * page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CHANNEL && data != null) {
            boolean isEdited = data.getBooleanExtra("is_edited", false);
            int position = data.getIntExtra("click_position", -1);
            if (isEdited) {
                Disposable disposable = Observable.create((ObservableOnSubscribe<List<PCategory.Category>>)
                        subscriber -> subscriber.onNext(getCategoryFormCache()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(categories -> {
                            initIndicatorAndPager(categories);
                            switchPage(position);
                        });

                disposables.add(disposable);

            } else {
                switchPage(position);
            }
        }
    }

    /**
     * Jumps without animation; a negative position is ignored.
     */
    private void switchPage(int position) {
        if (position >= 0) {
            mViewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void scrollItem(int position, boolean smooth) {
        mViewPager.setCurrentItem(position, smooth);
    }

    /**
     * Renames every "regionalRecommend" tab and redraws the titles. pagerNavigator exists only
     * after the categories have loaded.
     */
    @Override
    public void refreshTitle(String menuTitle) {
        for (PCategory.Category category : pagerNavigator.categoryList) {
            if ("regionalRecommend".equals(category.typeName)) {
                category.plateName = menuTitle;
            }
        }
        pagerNavigator.notifyDataSetChanged();

    }

    @Override
    public boolean onBackPress() {

        return FragmentBackHelper.handleBackPress(this);
    }

    private boolean isQingHai = false;
    /**
     * Maps a page index to the plateId that first reported a header color on that page.
     */
    private Map<Integer, Integer> haveColors = new HashMap<>();
    private boolean isChangeHeadColor = false;
    private Window window;

    /**
     * Ignores an empty color or one shorter than 4 characters. The current page is mapped to
     * plateId only when neither this page nor any other page already holds that plateId. Colors
     * apply only while the current page is mapped to this plateId. An equal or empty lastColor
     * gives a solid color; otherwise the two colors are blended by point through
     * UIUtils.getCurrentColor.
     */
    public void changeHeadColor(String color, String lastColor, float point, int plateId) {
        if (TextUtils.isEmpty(color) || getActivity() == null) {
            return;
        }
        if (color.length() < 4) {
            return;
        }
        int currentItem = mViewPager.getCurrentItem();
        if (haveColors.size() == 0) {
            haveColors.put(currentItem, plateId);
        } else {
            if (haveColors.get(currentItem) == null) {
                boolean isEquals = false;
                for (Map.Entry<Integer, Integer> entry : haveColors.entrySet()) {
                    // The Integer value is unboxed against the int plateId, so ids are compared by
                    // number.
                    if (entry.getValue() == plateId) {
                        isEquals = true;
                    }
                }
                if (!isEquals) {
                    haveColors.put(currentItem, plateId);
                }
            }
        }

        if (window == null) {
            window = getActivity().getWindow();
        }
        if (haveColors.containsKey(currentItem) && haveColors.get(currentItem) == plateId) {

            isChangeHeadColor = true;
            if (TextUtils.isEmpty(lastColor) || lastColor.equals("") || TextUtils.equals(color, lastColor)) {
                frameHeadMagic.setBackgroundColor(Color.parseColor(color));
                CommonUtils.changeTitleBar(getActivity(), titleContainer, Color.parseColor(color));

                // A pure white header switches the status bar to dark icons; only the exact
                // "#ffffff" or "#FFFFFF" spelling matches.
                if ("#ffffff".equals(color) || "#FFFFFF".equals(color)) {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }

            } else {
                int currentRGB = UIUtils.getCurrentColor(point, Color.parseColor(color), Color.parseColor(lastColor));
                frameHeadMagic.setBackgroundColor(currentRGB);
                CommonUtils.changeTitleBar(getActivity(), titleContainer, currentRGB);
                if (!TextUtils.equals(lastColor, color) && ("#ffffff".equals(color) || "#FFFFFF".equals(color))) {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }

            }
            imvShade.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Supplies tab titles and the indicator to CommonNavigator. refreshTitle renames entries in
     * its list and then calls notifyDataSetChanged to redraw the titles.
     */
    private class PagerNavigator extends CommonNavigatorAdapter {

        private List<PCategory.Category> categoryList;

        PagerNavigator(List<PCategory.Category> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            // A null list yields no tabs.
            return categoryList == null ? 0 : categoryList.size();
        }

        /**
         * The title style depends on the flags. isQingHai uses the Qinghai view at 14dip.
         * Otherwise isHighLight uses ChangeSizeTitleView with its own size, and anything else uses
         * a plain color-transition view at 16dip.
         */
        @Override
        public IPagerTitleView getTitleView(Context context, final int i) {
            ColorTransitionPagerTitleView titleView;
            if (isQingHai) {
                QinghaiPagerTitleView qinghaiPagerTitleView = new QinghaiPagerTitleView(context);
                titleView = qinghaiPagerTitleView;
                ((QinghaiPagerTitleView) titleView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else {
                if (isHighLight) {
                    ChangeSizeTitleView changeSizeTitleView = new ChangeSizeTitleView(context);
                    titleView = changeSizeTitleView;
                } else {
                    titleView = new ColorTransitionPagerTitleView(context);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
            }

            titleView.setNormalColor(Color.rgb(90, 90, 90));
            titleView.setSelectedColor(themeColor);
            if (mTypeface != null) {
                titleView.setTypeface(mTypeface);
            }
            // In the isQingHai style the first character is enlarged to 18dp through a span, while
            // the rest keeps the 14dip size set above.
            if (isQingHai) {
                SpannableString spannableString = new SpannableString(categoryList.get(i).plateName);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
                spannableString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(spannableString);
            } else {
                titleView.setText(categoryList.get(i).plateName);
            }

            // Tapping a title moves the pager; the indicator follows through the page-change
            // listener.
            titleView.setOnClickListener(view -> mViewPager.setCurrentItem(i));
            return titleView;
        }

        /**
         * Returns null when showCurTabLine is false, so no line is drawn. Otherwise it returns a
         * right-angle indicator for isQingHai, or a fixed 20dp by 2dp rounded line in the theme
         * color.
         */
        @Override
        public IPagerIndicator getIndicator(Context context) {
            if (showCurTabLine) {
                if (isQingHai) {
                    RightAngleIndicator titleView = new RightAngleIndicator(context);
                    titleView.setColors(themeColor);
                    return titleView;
                } else {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineWidth(CommonUtils.dip2px(context, 20));
                    indicator.setLineHeight(CommonUtils.dip2px(context, 2));
                    indicator.setRoundRadius(CommonUtils.dip2px(context, 4));
                    indicator.setColors(themeColor);
                    return indicator;
                }
            } else {
                return null;
            }
        }

    }
}
