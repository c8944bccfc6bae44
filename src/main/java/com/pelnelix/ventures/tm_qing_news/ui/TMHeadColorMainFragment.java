/*
 * Runs the main news screen: a tab strip over a ViewPager of category pages, a head view, a
 * floating shortcut and a coloured header background. onViewCreated binds views and reads the
 * arguments. onActivityCreated registers the user and EventBus listeners and fetches the app
 * config; once that succeeds or fails it calls loadData, which fetches categories, filters them,
 * stores them through ChannelUtils and builds the pager from the cached channel list. Config must
 * arrive before loadData because it sets the start index, the fixed-channel count and the tab
 * style flags. changeHeadColor, changeShowPosition and the page listener share haveColors,
 * isChangeHeadColor and the pixel heights to tint imvFrame.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.pelnelix.ventures.tm_qing_news.common.StatusBarUtils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.BottomConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.ChangeHeadRes;
import com.pelnelix.ventures.tm_qing_news.pojo.ChannelWarp;
import com.pelnelix.ventures.tm_qing_news.pojo.FloatShow;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.ixnevex.community.ui.web.FragmentBackHelper;
import com.pelnelix.ventures.tm_qing_news.widget.ChangeSizeTitleView;
import com.pelnelix.ventures.tm_qing_news.widget.QinghaiPagerTitleView;
import com.pelnelix.ventures.tm_qing_news.widget.RightAngleIndicator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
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

public class TMHeadColorMainFragment extends BaseFragment implements TMNewsMainCallback, View.OnClickListener {

    /**
     * Request code used when opening channel management; onActivityResult acts only on results
     * carrying this code.
     */
    private final static int REQUEST_CHANNEL = 1;
    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private TMNewsMainAdapter adapter;
    private final Disposables disposables = new Disposables();
    private PagerNavigator pagerNavigator;
    /**
     * Count of fixed channels taken from the app config and passed to ChannelUtils.getChannelWarp;
     * it stays 0 if the config request fails.
     */
    private int mFixCount = 0;
    /**
     * Zero-based tab to select after the pager is built; initIndicatorAndPager clamps it into the
     * list's range.
     */
    private int mStartIndex;
    private Typeface mTypeface;
    /**
     * Holds the "domain" entry put in onActivityCreated; it is attached to the fetched config
     * before that config is saved.
     */
    private Map<String, Object> header = new HashMap<>();
    /**
     * When true and isQingHai is false, tab titles use ChangeSizeTitleView.
     */
    private boolean isHighLight = false;
    private boolean mHideTitle;
    private FrameLayout mFrameHead;
    /**
     * When false, getIndicator returns null and no line is drawn under the selected tab.
     */
    private boolean showCurTabLine;

    /**
     * Registered in onActivityCreated and removed in onDestroyView; the null check covers a login
     * that fires before headView exists.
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
     * Created in onActivityCreated, but added to mFrameHead only when the config request returns a
     * config.
     */
    private TMMainHeadView headView;
    private int themeColor;
    /**
     * True only when the bottom config's isQingHai parses to 1; it selects the title and indicator
     * styles in PagerNavigator.
     */
    private boolean isQingHai = false;
    private FrameLayout frameHeadMagic;
    private FrameLayout titleContainer;
    private FrameLayout frameFloatwindow;
    private ImageView imageClose;
    private ImageView imageMenu;
    private FloatShow mFloatShow;
    private FrameLayout imvFrame;
    /**
     * Header colours reported by pages, keyed by pager position rather than plateId; it is cleared
     * on every pager rebuild because positions can shift.
     */
    private Map<Integer, ChangeHeadRes> haveColors = new HashMap<>();
    /**
     * Set to true in changeHeadColor the first time a colour is accepted for the current page;
     * nothing in this class sets it back to false.
     */
    private boolean isChangeHeadColor = false;
    /**
     * Kept so the next pager rebuild can remove the old listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private Window window;
    /**
     * baseHeight, headHeight and viewFrameHeight are pixel heights of imvFrame; 0 means not yet
     * computed, and changeShowPosition fills them on first use.
     */
    private int baseHeight = 0;
    private int headHeight = 0;
    /**
     * The page listener treats viewFrameHeight equal to headHeight as the collapsed header and
     * paints it white.
     */
    private int viewFrameHeight = 0;
    /**
     * Plate id sent to getCategory and used as the channel cache key; it stays null if the
     * fragment has no arguments.
     */
    private Integer buildType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.tm_qing_news_head_color_fragment_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        mViewPager = view.findViewById(R.id.news_view_pager);
        mFrameHead = view.findViewById(R.id.frame_title_head);

        // Only the manage button is wired here; its click opens channel management.
        ImageView manageView = view.findViewById(R.id.manage);
        manageView.setVisibility(View.VISIBLE);
        manageView.setOnClickListener(this);

        frameHeadMagic = view.findViewById(R.id.frame_head_magic);
        titleContainer = view.findViewById(R.id.title_container);
        frameFloatwindow = view.findViewById(R.id.frame_floatwindow);
        imageClose = view.findViewById(R.id.image_close);
        imageMenu = view.findViewById(R.id.image_menu);
        imvFrame = view.findViewById(R.id.imv_frame);

        // Arguments are parsed here because mHideTitle is read a few lines below.
        getAndroidParam();

        themeColor = ServerConfig.getThemeColor(view.getContext());
        // The title container is sized to the status bar height, so it reserves the space under
        // the status bar unless hide_title hides it.
        int statusBarHeight = (int) CommonUtils.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
        layoutParams.height = statusBarHeight;
        titleContainer.setLayoutParams(layoutParams);

        if (mHideTitle) {
            titleContainer.setVisibility(View.GONE);
        } else {
            titleContainer.setVisibility(View.VISIBLE);
        }

        BottomConfig bottomConfig = ServerConfig.getBottomConfig(view.getContext());

        try {

            // A null bottom config, a null field or a non-numeric string throws here and leaves
            // isQingHai false.
            isQingHai = Integer.parseInt(bottomConfig.isQingHai) == 1;
        } catch (Exception e) {
        }

    }

    private void getAndroidParam() {
        // Reads the int argument "plate_id" (0 when absent) and an optional JSON string
        // "androidParam". hide_title is taken only when it is a JSON boolean. The JSON plate_id is
        // used only when the argument gave 0, and it accepts a number or a numeric string, so "12"
        // becomes 12.
        Bundle bundle = getArguments();
        if (bundle != null) {
            buildType = bundle.getInt("plate_id", 0);
            String androidParam = bundle.getString("androidParam");

            if (!TextUtils.isEmpty(androidParam)) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(androidParam, JsonObject.class);
                if (jsonObject.has("hide_title") && jsonObject.get("hide_title").isJsonPrimitive() &&
                        jsonObject.get("hide_title").getAsJsonPrimitive().isBoolean()) {
                    mHideTitle = jsonObject.get("hide_title").getAsBoolean();
                }
                if (buildType == 0) {
                    if (jsonObject.has("plate_id") && jsonObject.get("plate_id").isJsonPrimitive()) {
                        if (jsonObject.get("plate_id").getAsJsonPrimitive().isNumber()) {
                            buildType = jsonObject.get("plate_id").getAsInt();
                        } else if (jsonObject.get("plate_id").getAsJsonPrimitive().isString()) {
                            buildType = Integer.parseInt(jsonObject.get("plate_id").getAsString());
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the font asset cannot be loaded, mTypeface stays null and the tab titles keep the
        // default typeface.
        try {
            if (getContext() != null) {
                mTypeface = Typeface.createFromAsset(getContext().getAssets(), "TitleFont.ttc");
            }
        } catch (Exception e) {
        }

        NewsUtils.initModule(getContext());

        header.put("domain", Config.getInstance().getBaseUrl());

        UserManager.getInstance().addOnLoginListener(loginListener);
        UserManager.getInstance().addOnLogoutListener(logoutListener);

        // headView is created before the config request starts because the success callback calls
        // addHeadView on it.
        headView = new TMMainHeadView(this);
        headView.setChangeHeadColor(true);
        // Paired with unregister in onDestroyView; the registration lets uploadMenu and
        // onTMViewPageSelected receive string events.
        EventBus.getDefault().register(this);

        // The map step runs on the io thread and only stores values, while the subscriber runs on
        // the main thread and touches views. Both the success and error paths call loadData, so
        // categories load even without a config, with start index and fixed count left at 0.
        Disposable disposable = com.pelnelix.ventures.devkit.ServerConfig.getAppConfig()
                .map(it -> {
                    if (it != null && it.config != null) {
                        it.config.header = header;
                        AppConfiger.getInstance().saveConfig(getContext(), it.config);
                        if (!TextUtils.isEmpty(it.config.saasDomain)) {
                            // This static value is replaced only when the config carries a
                            // non-empty saasDomain.
                            TmOkClient.SAAS_V2 = it.config.saasDomain;
                        }
                        // 默认选中的栏目索引
                        mStartIndex = it.config.defaultIndex - 1;

                        // 固定栏目个数
                        mFixCount = it.config.fixedCount;
                        // ChannelUtils gets the default channel count here, before loadData reads
                        // the cache.
                        ChannelUtils.setDefaultNum(it.config.defaultCount);

                        isHighLight = it.config.plateHighlight;
                        showCurTabLine = it.config.showCurTabLine;

                    } else {
                        // A missing config still reaches the subscriber, which then skips the head
                        // view and the floating window.
                        LogUtils.e("config", "app config error");
                    }
                    return it;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {

                    if (it != null && it.config != null) {
                        headView.addHeadView(it.config, mFrameHead);
                        setFloatView(it.config);
                    }

                    loadData();
                }, throwable -> {

                    throwable.printStackTrace();
                    loadData();
                });

        disposables.add(disposable);
    }

    private void setFloatView(AppConfig.Config config) {
        // Shows or hides the floating shortcut. showWay 1 limits showings within a date window,
        // showWay 2 counts showings per day, and any other value always shows without saving a
        // record. The saved FloatShow record holds the last show time, the mode and a count; a
        // mode change or a new day restarts the count at 1. For example, with showWay 2, a record
        // from today with showTimes 2 and a config showTimes of 3 shows the window and saves 3,
        // and the next check hides it.
        if (config.infoShortcuts) {//显示设置打开
            mFloatShow = FloatManager.getInstance().getFloatConfig(getActivity());
            if (config.showWay == 1) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                if (config.effectiveDate == null || config.effectiveDate.isEmpty()) {//有效期为空，就不显示
                    frameFloatwindow.setVisibility(View.GONE);
                } else {
                    Date beginDate;
                    Date endDate;
                    try {
                        // The two list entries are dates that get a start-of-day and end-of-day
                        // time appended, so the window spans from the first day through the last.
                        // A list with one entry or an unparsable date lands in the catch and hides
                        // the window.
                        beginDate = simpleDateFormat.parse(config.effectiveDate.get(0) + " 00:00:00");
                        endDate = simpleDateFormat.parse(config.effectiveDate.get(1) + " 23:59:59");
                        Date currentDate = new Date();
                        // Both comparisons are strict, so the exact boundary instants count as
                        // outside the window.
                        if (currentDate.after(beginDate) && currentDate.before(endDate)) {//显示日期
                            if (mFloatShow == null) {
                                showFloatView(config, true, true);
                            } else {
                                // A record saved under a different mode does not count toward this
                                // mode's limit; showing restarts the count at 1.
                                if (mFloatShow.showWay == config.showWay) {
                                    if (mFloatShow.showTimes < config.showTimes) {
                                        showFloatView(config, false, true);
                                    } else {
                                        frameFloatwindow.setVisibility(View.GONE);
                                    }
                                } else {
                                    showFloatView(config, true, true);
                                }
                            }
                        } else {
                            frameFloatwindow.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        frameFloatwindow.setVisibility(View.GONE);
                    }
                }
            } else if (config.showWay == 2) {//每日显示
                if (mFloatShow == null) {
                    showFloatView(config, true, true);
                } else {//不是第一次
                    // The daily limit applies only when the last showing was today; otherwise the
                    // count restarts.
                    if (UIUtils.isToDay(mFloatShow.lastShowDatas)) {
                        if (mFloatShow.showWay == config.showWay) {
                            if (mFloatShow.showTimes < config.showTimes) {//显示次数小于配置次数
                                showFloatView(config, false, true);
                            } else {
                                frameFloatwindow.setVisibility(View.GONE);
                            }
                        } else {
                            showFloatView(config, true, true);
                        }

                    } else {//上次不是当前天
                        showFloatView(config, true, true);
                    }

                }
            } else {//总是显示，不保存记录
                // The third argument is false, so this mode never reads or writes the stored
                // record.
                showFloatView(config, true, false);
            }
        } else {
            frameFloatwindow.setVisibility(View.GONE);
        }
    }

    private void showFloatView(AppConfig.Config config, boolean isNews, boolean saveSql) {
        // Loads the icon, wires the window to open the navigate activity, lets the close button
        // hide it and makes it visible. autoCloseTime is in seconds, so 5 becomes a 5000 ms delay
        // before hiding. When saveSql is true, a new record with the current time and mode is
        // saved, with a count of 1 for isNews or the previous count plus one.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Glide.with(getContext()).load(config.infoShortIcon).into(imageMenu);
        frameFloatwindow.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), TMNewsFloatNavigateActivity.class));
        });
        imageClose.setOnClickListener(view -> {
            frameFloatwindow.setVisibility(View.GONE);
        });
        frameFloatwindow.setVisibility(View.VISIBLE);
        //自动关闭
        if (config.autoCloseTime != 0) {
            frameFloatwindow.postDelayed(() -> {
                frameFloatwindow.setVisibility(View.GONE);
            }, config.autoCloseTime * 1000);
        }
        if (saveSql) {
            FloatShow floatShow = new FloatShow();
            floatShow.lastShowDatas = simpleDateFormat.format(new Date());
            floatShow.showWay = config.showWay;
            if (isNews)
                floatShow.showTimes = 1;
            else
                floatShow.showTimes = mFloatShow.showTimes + 1;
            FloatManager.getInstance().saveFloatConfig(getContext(), floatShow);
        }
    }

    private void loadData() {
        // getCategory and preHandleCategory both run on the io thread, because map comes after
        // subscribeOn. Only the result is delivered on the main thread. On failure a toast is
        // shown and the pager is not built.
        String userId = ServerConfig.getUserId(getActivity());
        Disposable disposable = Api.getInstance()
                .service
                .getCategory(userId, buildType)
                .subscribeOn(Schedulers.io())
                .map(this::preHandleCategory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::initIndicatorAndPager, throwable ->{
                    throwable.printStackTrace();
                    ToastUtils.showToast(getActivity(),"获取分类失败，请检查网络");
                });

        disposables.add(disposable);
    }

    private List<PCategory.Category> preHandleCategory(PCategory category) {
        // Removes categories with isShow 2 and those whose feature classes are not on the class
        // loader. Each probe sets its flag only if every listed class loads; the first missing
        // class leaves it false. The filtered server list is then saved for buildType, and the
        // returned list is read back from the channel cache, so its order and contents follow the
        // stored channel selection rather than the server.
        if (category.categoryList != null) {

            boolean isLiveExists = false;
            try {
                // 判断是否集成LiveModule
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.LiveListFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.video.ui.VideoListFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.video.ui.WaterFallFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.video.ui.WaterFallRectangleFragment");
                isLiveExists = true;
            } catch (ClassNotFoundException e) {
            }

            boolean isMatrixExists = false;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.MatrixFragment");

                isMatrixExists = true;
            } catch (ClassNotFoundException e) {
            }

            boolean isShortVideoExists = false;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.ShortVideoListFragment");

                isShortVideoExists = true;
            } catch (ClassNotFoundException e) {
            }

            boolean isTvRadioExists = false;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.tvlive2.ui.TvShowDetailsFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.tvlive2.ui.RadioDetailsNewFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.tvlive2.ui.TvShowZjFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.tvlive2.ui.RadioShowZjFragment");

                isTvRadioExists = true;
            } catch (ClassNotFoundException e) {
            }

            boolean isMatrixAreaOrClassExists = false;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.MediaChannelManagerFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.ClassChannelManagerFragment");

                isMatrixAreaOrClassExists = true;
            } catch (ClassNotFoundException e) {
            }

            boolean isPoliticsExists = false;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.example.pengpai.MainFragmentQingHai");
                Thread.currentThread().getContextClassLoader().loadClass("com.example.pengpai.MainFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.example.pengpai.SubmitAskPoliticsFragment");

                isPoliticsExists = true;
            } catch (ClassNotFoundException e) {
            }

            boolean isQuestionExists = false;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.example.pengpai.SubmitAskPoliticsFragment");

                isQuestionExists = true;
            } catch (ClassNotFoundException e) {
            }

            boolean isBurstExists = false;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("org.quavetor.app.ui.DiscloseNoTopFragment");
                isBurstExists = true;
            } catch (ClassNotFoundException e) {

            }

            boolean isMatrixMapExists = false;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.AreaMapFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.LocationMapFragment");

                isMatrixMapExists = true;
            } catch (ClassNotFoundException e) {
            }


            // Removal goes through the iterator so the list can shrink during the loop without a
            // ConcurrentModificationException.
            Iterator<PCategory.Category> iterator = category.categoryList.iterator();

            while (iterator.hasNext()) {
                PCategory.Category category1 = iterator.next();
                if (category1.isShow == 2) {
                    iterator.remove();
                } else if (isLiveFuc(category1) && !isLiveExists) {
                    iterator.remove();
                } else if (isMatrix(category1) && !isMatrixExists) {
                    iterator.remove();
                } else if (isShortVideo(category1) && !isShortVideoExists) {
                    iterator.remove();
                } else if (isTvRadio(category1) && !isTvRadioExists) {
                    iterator.remove();
                } else if (isMatrixAreaOrClass(category1) && !isMatrixAreaOrClassExists) {
                    iterator.remove();
                } else if (isPolitics(category1) && !isPoliticsExists) {
                    iterator.remove();
                } else if (isBurst(category1) && !isBurstExists) {
                    iterator.remove();
                } else if (isQuestion(category1) && !isQuestionExists) {
                    iterator.remove();
                } else if (isMatrixMap(category1) && !isMatrixMapExists) {
                    iterator.remove();
                }
            }
        }
        // The full filtered list is saved first, so getCategoryFormCache can build the visible
        // channels from it.
        ChannelUtils.saveAllChannel(getActivity(), buildType, category.categoryList);
        return getCategoryFormCache();
    }

    /**
     * 判断是否为直播相关栏目
     */
    private boolean isLiveFuc(PCategory.Category category) {
        // Matches only categories with isOther 1 and one of six exact, case-sensitive typeName
        // values.
        boolean isLiveFuc = false;
        String typeName = category.typeName;
        if (category.isOther == 1) {

            if ("live".equals(typeName) || "radio".equals(typeName) || "tv".equals(typeName)
                    || "waterfall_yj".equals(typeName) || "waterfall_zj".equals(typeName) || "video".equals(typeName)) {
                isLiveFuc = true;
            }
        }
        return isLiveFuc;
    }

    /**
     * 判断是否为融媒体关注和融媒体推荐
     */
    private boolean isMatrix(PCategory.Category category) {
        // Like the other type checks, this matches only when isOther is 1, and it compares
        // typeName exactly.
        String typeName = category.typeName;
        if (category.isOther == 1) {
            if ("matrixFollow".equals(typeName) || "matrixRecommend".equals(typeName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 判断是否为短视频
     */
    private boolean isShortVideo(PCategory.Category category) {
        String typeName = category.typeName;
        if (category.isOther == 1) {
            if ("matrixShortVideo".equals(typeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为融媒体地区或者融媒体分类
     */
    private boolean isMatrixAreaOrClass(PCategory.Category category) {
        String typeName = category.typeName;
        if (category.isOther == 1) {
            if ("matrixAreaPlate".equals(typeName) || "matrixClassPlate".equals(typeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为融媒体地图
     */
    private boolean isMatrixMap(PCategory.Category category) {
        String typeName = category.typeName;
        if (category.isOther == 1) {
            if ("matrixMap".equals(typeName) || "matrixMap2".equals(typeName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Matches only isOther 1 categories whose typeName is one of the two TV or radio names; these
     * are removed when the tvlive2 classes are missing.
     */
    private boolean isTvRadio(PCategory.Category category) {
        String typeName = category.typeName;
        if (category.isOther == 1) {
            if ("originalTv".equals(typeName) || "originalRadio".equals(typeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Includes "question", so question categories are treated as politics categories as well.
     */
    private boolean isPolitics(PCategory.Category category) {
        String typeName = category.typeName;
        if (category.isOther == 1) {
            if ("newPolitics".equals(typeName) || "politics".equals(typeName) || "question".equals(typeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This check is reached for "question" only when isPolitics did not already remove the
     * category.
     */
    private boolean isQuestion(PCategory.Category category) {
        String typeName = category.typeName;
        if (category.isOther == 1) {
            if ("question".equals(typeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches only isOther 1 categories named "burst"; these need the disclose fragment class to
     * stay.
     */
    private boolean isBurst(PCategory.Category category) {
        String typeName = category.typeName;
        if (category.isOther == 1) {
            if ("burst".equals(typeName)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onPause() {
        // This fragment also receives the string it posts, so onTMViewPageSelected releases videos
        // if one is playing. channelStay is set to true here and back to false in onResume.
        EventBus.getDefault().post("stop_tv_original");
        GSEventManager.getInstance(getContext()).channelStay(true);
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the fragment is shown again, grey mode is re-sent for a grey current tab. Only
        // saturation 0 is posted here; colour is restored only by the page listener.
        if (!hidden) {
            // 灰色模式
            if (adapter != null && adapter.getCategoryList() != null) {
                List<PCategory.Category> list = adapter.getCategoryList();
                int currentItem = mViewPager.getCurrentItem();
                // The bounds check keeps a stale pager position from indexing past the adapter's
                // list.
                if (currentItem >= 0 && currentItem < list.size()) {
                    if (list.get(currentItem).isGrey == 1) {
                        FcGrayEvent fcGrayEvent = new FcGrayEvent();
                        fcGrayEvent.setSaturation(0);
                        EventBus.getDefault().post(fcGrayEvent);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        GSEventManager.getInstance(getContext()).channelStay(false);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Removing the listeners and clearing the disposables stops callbacks that would touch
        // this fragment's views after they are destroyed.
        UserManager.getInstance().removeOnLoginListener(loginListener);
        UserManager.getInstance().removeOnLogoutListener(logoutListener);
        disposables.clear();

        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadMenu(String event) {
        if (!TextUtils.isEmpty(event)) {
            if ("uploadMenu".equals(event)) {
                headView.loadMenu();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTMViewPageSelected(String event) {
        // Videos are released only while the shared playing flag is set.
        if ("stop_tv_original".equals(event)) {
            if (ServerConfig.itemPlayerPlaying) {
                GSYVideoManager.releaseAllVideos();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The manage branch passes REQUEST_CHANNEL so the management result comes back to
        // onActivityResult.
        int id = v.getId();
        if (id == R.id.search) {
            Intent searchIntent = new Intent(getActivity(), TMNewsSearchActivity.class);
            startActivity(searchIntent);
        } else if (id == R.id.manage) {
            TMNewsManage2Activity.start(this, buildType, REQUEST_CHANNEL);
        } else if (id == R.id.matrixa) {
            TMNewsNavigateActivity.navigate2Matrixa(getActivity());
        }
    }

    private void initIndicatorAndPager(List<PCategory.Category> categoryList) {
        // Rebuilds the tab strip and pager from a new list. The start index is clamped: with 5
        // categories an index of 7 becomes 0, and -1 becomes 0. The page listener is added last,
        // so the initial setCurrentItem does not trigger it; the indicator selection, page
        // statistics, grey event and channel tracking for the first page are done directly.
        if (pageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        haveColors.clear();

        mStartIndex = mStartIndex < categoryList.size() ? mStartIndex : 0;
        mStartIndex = Math.max(mStartIndex, 0);

        pagerNavigator = new PagerNavigator(categoryList);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(pagerNavigator);

        adapter = new TMNewsMainAdapter(getContext(), getChildFragmentManager(), categoryList, "main");

        // Keeps up to 8 pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(8);

        mViewPager.setAdapter(adapter);

        magicIndicator.setNavigator(commonNavigator);

        mViewPager.setCurrentItem(mStartIndex);
        magicIndicator.onPageSelected(mStartIndex);
        StatisticsManager.pageInfoVisit(
                ServerConfig.getUserMobile(),
                categoryList.get(mStartIndex).plateId + "", categoryList.get(mStartIndex).plateName,
                0,1,1,"0","4","",categoryList.get(mStartIndex).plateId + ""
        );
        if (categoryList.get(mStartIndex).isGrey == 1) {
            FcGrayEvent fcGrayEvent = new FcGrayEvent();
            fcGrayEvent.setSaturation(0);
            EventBus.getDefault().post(fcGrayEvent);
        }

        GSEventManager.getInstance(getContext()).setChannle(categoryList.get(mStartIndex).plateId, categoryList.get(mStartIndex).plateName);
        GSEventManager.getInstance(getContext()).channelStay(false);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Before changeShowPosition has run, viewFrameHeight and headHeight are both 0 and
                // equal, so a coloured tab still gets a white header until scrolling sets the
                // heights.
                if (ServerConfig.itemPlayerPlaying) {
                    GSYVideoManager.releaseAllVideos();
                }
                magicIndicator.onPageSelected(position);
                if (haveColors.containsKey(position) && isChangeHeadColor) {
                    if (!(viewFrameHeight == headHeight)) {
                        ChangeHeadRes hasPosition = haveColors.get(position);
                        if (hasPosition != null) {
                            // The stored start colour fades to white from top to bottom;
                            // Color.parseColor needs a form it accepts, such as #RRGGBB.
                            int[] color = {Color.parseColor(hasPosition.startColor), Color.WHITE};
                            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color);
                            imvFrame.setBackground(gradient);
                        }
                        headView.changeHeadColor(false);
                    } else {
                        imvFrame.setBackground(null);
                        imvFrame.setBackgroundColor(Color.WHITE);
                        headView.changeHeadColor(true);
                    }
                } else {
                    imvFrame.setBackground(null);
                    imvFrame.setBackgroundColor(Color.WHITE);
                    headView.changeHeadColor(true);
                }
                List<PCategory.Category> list = adapter.getCategoryList();
                // Tracking runs only when the adapter's list has the same size as the list this
                // listener captured, so both lists can be indexed by position.
                if (list != null && list.size() == categoryList.size()) {
                    startGSE(categoryList.get(position).plateId, categoryList.get(position).plateName);
                }

                // A grey event is posted on every page change, with saturation 0 for grey tabs and
                // 1 otherwise, so leaving a grey tab restores colour.
                FcGrayEvent fcGrayEvent = new FcGrayEvent();
                if (list != null && list.get(position).isGrey == 1) {
                    fcGrayEvent.setSaturation(0);
                } else {
                    fcGrayEvent.setSaturation(1);
                }
                EventBus.getDefault().post(fcGrayEvent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        };
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void startGSE(int pid, String pname) {
        // Marks a stay and sets the new channel now, then after 200 ms clears the stay and fires
        // the channel-change event.
        GSEventManager.getInstance(getContext()).channelStay(true);
        GSEventManager.getInstance(getContext()).setChannle(pid, pname);

        mViewPager.postDelayed(() -> {
            GSEventManager.getInstance(getContext()).channelStay(false);
            GSEventManager.getInstance(getContext()).channelChangeEvent();
        }, 200);


    }

    private List<PCategory.Category> getCategoryFormCache() {
        // Builds the visible channel list from the cached ChannelWarp for buildType and the fixed
        // count, filling in each category's fragment name. Both callers run it on the io thread.
        ChannelWarp channelWarp = ChannelUtils.getChannelWarp(getActivity(), buildType,mFixCount);
        List<PCategory.Category> list = new ArrayList<>();

        for (PCategory.Category category : channelWarp.myChannel) {
            category.fragmentName = CategoryHelper.getFragmentName(category);
            list.add(category);
        }
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is handled. If channels were edited, the pager is rebuilt
        // from the cache on the io thread and the clicked channel is selected afterward. Otherwise
        // only the page is switched. A click_position of -1 means no page change.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHANNEL:
                if (data != null) {
                    boolean isEdited = data.getBooleanExtra("is_edited", false);
                    int clickPosition = data.getIntExtra("click_position", -1);
                    if (isEdited) {
                        Disposable disposable = Observable.create(emitter -> emitter.onNext(getCategoryFormCache()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(categories -> {
                                    initIndicatorAndPager((List<PCategory.Category>) categories);
                                    switchPage(clickPosition);
                                });
                        disposables.add(disposable);
                    } else {
                        switchPage(clickPosition);
                    }
                }
                break;
        }
    }

    private void switchPage(int clickPosition) {
        // Negative positions are ignored; the switch is immediate, without smooth scrolling.
        if (clickPosition >= 0) {
            mViewPager.setCurrentItem(clickPosition, false);
        }
    }

    @Override
    public void scrollItem(int pos, boolean smoothScroll) {
        // Lets pages move the pager, with smooth scrolling chosen by the caller.
        mViewPager.setCurrentItem(pos, smoothScroll);
    }

    @Override
    public void refreshTitle(String plateName) {

        for (PCategory.Category category : pagerNavigator.categoryList) {
            if (!"regionalRecommend".equals(category.typeName)) {
                continue;
            }

            category.plateName = plateName;
        }
        pagerNavigator.notifyDataSetChanged();
    }


    /**
     * Supplies one title view per category and the optional selected-tab indicator to the
     * CommonNavigator built in initIndicatorAndPager.
     */
    private class PagerNavigator extends CommonNavigatorAdapter {
        private List<PCategory.Category> categoryList = null;

        PagerNavigator(List<PCategory.Category> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {

            ColorTransitionPagerTitleView magicTitleView = null;

            // isQingHai takes precedence over isHighLight. ChangeSizeTitleView gets no text size
            // here, so it keeps its own.
            if (isQingHai) {
                QinghaiPagerTitleView pagerTitleView = new QinghaiPagerTitleView(context);
                pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                magicTitleView = pagerTitleView;
            } else if (isHighLight) {
                magicTitleView = new ChangeSizeTitleView(context);
            } else {
                magicTitleView = new ColorTransitionPagerTitleView(context);
                magicTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }

            // Unselected titles are dark grey, and the selected title uses the theme colour read
            // in onViewCreated.
            magicTitleView.setNormalColor(Color.rgb(90, 90, 90));
            magicTitleView.setSelectedColor(themeColor);

            if (mTypeface != null) {
                magicTitleView.setTypeface(mTypeface);
            }

            if (isQingHai) {
                // Only the first character is enlarged to 18 dp (the span's second argument means
                // dip), while the rest keeps the view's 14 dp.
                SpannableString spannableString = new SpannableString(categoryList.get(index).plateName);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
                spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                magicTitleView.setText(spannableString);
            } else {
                magicTitleView.setText(categoryList.get(index).plateName);
            }


            // Tapping a title selects its page with the ViewPager's default smooth scroll.
            magicTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));

            return magicTitleView;

        }

        @Override
        public IPagerIndicator getIndicator(Context context) {

            // The line indicator has a fixed width of 20 dp, a height of 2 dp and a corner radius
            // of 4 dp; MODE_EXACTLY keeps it from stretching to the title width.
            if (showCurTabLine) {
                if (isQingHai) {
                    RightAngleIndicator pagerTitleView = new RightAngleIndicator(context);
                    pagerTitleView.setColors(themeColor);
                    return pagerTitleView;
                } else {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineWidth(CommonUtils.dip2px(context, 20));
                    indicator.setLineHeight(CommonUtils.dip2px(context, 2));
                    indicator.setRoundRadius(CommonUtils.dip2px(context, 4));
                    indicator.setColors(themeColor);
                    return indicator;
                }
            }

            return null;
        }
    }


    public void changeHeadColor(String showHeadColor, String lastColor, float currentOffset, int itemPosition) {//itemPosition 为改变颜色的栏目 plateId
        // Called with a page's header colour; itemPosition holds a plateId. Colours that are
        // empty, shorter than 4 characters, or sent while detached are ignored. A colour is stored
        // under the current pager position only when that tab's plateId matches, and work
        // continues only if the stored entry for the current position has this plateId. This keeps
        // colours from pages off screen from repainting the header.
        if (TextUtils.isEmpty(showHeadColor)) {
            return;
        } else {
            if (getActivity() == null)
                return;
            if (showHeadColor.length() < 4) {
                return;
            }
            int viewPagerCurrentItem = mViewPager.getCurrentItem();
            List<PCategory.Category> list = adapter.getCategoryList();
            //已经设置过颜色之后都可以加入
            if (list != null && list.size() > 0) {
                if (list.size() > viewPagerCurrentItem) {
                    if (list.get(viewPagerCurrentItem).plateId == itemPosition) {
                        ChangeHeadRes headModel = new ChangeHeadRes();
                        headModel.startColor = showHeadColor;
                        headModel.lastColor = lastColor;
                        headModel.plateId = itemPosition;
                        // Keyed by pager position, so the page listener can look up the colour
                        // when that position is selected again.
                        haveColors.put(viewPagerCurrentItem, headModel);
                    }
                }
            }
            if (window == null) {
                // The window is cached for later status-bar flag changes.
                window = getActivity().getWindow();
            }
            if (haveColors.get(viewPagerCurrentItem) != null) {
                if (haveColors.get(viewPagerCurrentItem).plateId == itemPosition) {
                    isChangeHeadColor = true;
                } else {
                    return;
                }
            } else {
                return;
            }
            // With a different last colour, the top of the gradient is blended between the two by
            // currentOffset; otherwise the single colour is used.
            if (!TextUtils.isEmpty(lastColor) && !lastColor.equals("")) {
                // Equal strings skip blending and use the colour as is.
                if (!TextUtils.equals(showHeadColor, lastColor)) {
                    int finallyColor = UIUtils.getCurrentColor(currentOffset, Color.parseColor(showHeadColor), Color.parseColor(lastColor));
                    int[] colors = {finallyColor, Color.WHITE};
                    GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                    imvFrame.setBackground(gradient);
                    if (!TextUtils.equals(lastColor, showHeadColor)) {
                        // Only the exact strings "#ffffff" and "#FFFFFF" switch the status bar to
                        // light mode; forms like "#fff" do not.
                        if ("#ffffff".equals(showHeadColor) || "#FFFFFF".equals(showHeadColor)) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                } else {
                    int[] colors1 = {Color.parseColor(showHeadColor), Color.WHITE};
                    GradientDrawable gradient1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors1);
                    imvFrame.setBackground(gradient1);
                    if ("#ffffff".equals(showHeadColor) || "#FFFFFF".equals(showHeadColor)) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }

            } else {
                int[] colors = {Color.parseColor(showHeadColor), Color.WHITE};
                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                imvFrame.setBackground(gradient);
                if ("#ffffff".equals(showHeadColor) || "#FFFFFF".equals(showHeadColor)) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
    }

    public void changeShowPosition(int firstVisibleItem, int dy) {
        // Resizes the tinted header background as the current page scrolls. It does nothing until
        // a colour has been accepted for the current position. Heights are computed once: 340 dp
        // for the full background, and the status bar plus 88 dp for the collapsed head. At
        // density 3 with a 72 px status bar, that is 1020 px and 336 px.
        if (!isChangeHeadColor) {
            return;
        } else {
            int currentItem = mViewPager.getCurrentItem();
            if (!haveColors.containsKey(currentItem)) {
                return;
            }
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) imvFrame.getLayoutParams();
            if (baseHeight == 0) {
                baseHeight = CommonUtils.dip2px(getActivity(), 340);
                viewFrameHeight = CommonUtils.dip2px(getActivity(), 340);
            }
            if (headHeight == 0) {
                headHeight = (int) CommonUtils.getStatusBarHeight(getActivity()) + CommonUtils.dip2px(getActivity(), 88);
            }
            //滚动到第三项及以后时恢复白色头部
            if (firstVisibleItem >= 2) {
                viewFrameHeight = headHeight;
                imvFrame.setBackground(null);
                imvFrame.setBackgroundColor(Color.WHITE);
                headView.changeHeadColor(true);
                StatusBarUtils.setStatusBarLightMode(getActivity().getWindow());
            } else {
                // A scroll step is applied only while the new height stays above the head height
                // and at most the full height, and only from the second item on. For example, 1020
                // - 30 gives 990, but a negative dy that would exceed 1020 leaves the height
                // unchanged.
                if (viewFrameHeight - dy > headHeight && viewFrameHeight - dy <= baseHeight && firstVisibleItem >= 1) {
                    viewFrameHeight = viewFrameHeight - dy;
                    headView.changeHeadColor(false);
                    StatusBarUtils.setStatusBarDarkMode(getActivity().getWindow());
                }
                // The gradient is re-applied even when the height does not change, for example
                // while the first item is still visible.
                ChangeHeadRes hasPosition = haveColors.get(currentItem);
                if (hasPosition != null) {
                    int[] color = {Color.parseColor(hasPosition.startColor), Color.WHITE};
                    GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color);
                    imvFrame.setBackground(gradient);
                }
            }
            // The height is written back on every call, including the collapsed case, and the page
            // listener compares it with headHeight.
            frameParams.height = viewFrameHeight;
            imvFrame.setLayoutParams(frameParams);

        }
    }

    @Override
    public boolean onBackPress() {
        return FragmentBackHelper.handleBackPress(this);
    }
}
