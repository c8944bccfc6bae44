/*
 * Builds a tabbed video section. It loads a remote config, fetches the video channel categories,
 * filters them through the locally saved channel choice, and creates one child page per category
 * inside a ViewPager whose tab strip is a MagicIndicator. The config callback sets isLiveV2 and
 * showCurTabLine before getCategory runs, so both flags are already set when addFragment and
 * PagerNavigator read them. Login, logout and the live permission request switch the create-live
 * button on and off, and a result from the channel manager rebuilds the pages from the saved
 * choice. Each Rx subscription goes into one Disposables container, which onDestroyView clears.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.pelbelio.news.mobile.base.rep.PermissonRep;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.AgentWebFragment;
import com.pelbelio.news.mobile.live_xm.LiveGraphicActivity;
import com.pelbelio.news.mobile.live_xm.LiveHistoryListActivity;
import com.pelbelio.news.mobile.live_xm.LiveListFragment;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.ViewPagerAdapter;
import com.pelbelio.news.mobile.live_xm.audio.AudioPlayManger;
import com.pelbelio.news.mobile.live_xm.chanel.ChanelManageActivity;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.common.CountUtils;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.helper.FragmentBackHelper;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Api2;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.new_live.ui.Live2ListFragment;
import com.pelbelio.news.mobile.live_xm.player.floating.FloatWindow;
import com.pelbelio.news.mobile.live_xm.pojo.ServiceConfigResp;
import com.pelbelio.news.mobile.live_xm.pojo.VideoCategory;
import com.pelbelio.news.mobile.live_xm.util.ChannelUtils;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelbelio.news.mobile.live_xm.util.StatisticsManager;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoListFragment;
import com.pelbelio.news.mobile.live_xm.video.ui.WaterFallFragment;
import com.pelbelio.news.mobile.live_xm.video.ui.WaterFallRectangleFragment;
import com.pelbelio.news.mobile.live_xm.video.utils.ConfigCallBack;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.OnLogoutListener;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * Page switches here and in a parent ViewPager call the video and audio release methods, and they
 * report channel stay and change events through GSEventManager.
 */
public class VideoFragment extends BaseFragment {
    /**
     * component_id values that addFragment matches to pick a special page type; a component id
     * matching none of them falls through to the template_id rule.
     */
    private static final String TYPE_TV = "tv";
    private static final String TYPE_RADIO = "radio";
    private static final String TYPE_LIVE = "videoa01";
    private static final String TYPE_TV2 = "tv2";
    private static final String TYPE_TV3 = "tv3";
    private static final String TYPE_RADIO2 = "radio2";
    private static final String TYPE_RADIO3 = "radio3";
    private static final String TYPE_ORIGINAL_TV = "originalTv";
    private static final String TYPE_ORIGINAL_RADIO = "originalRadio";

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    /**
     * Pages in tab order, in the same order as the categories passed to the adapter; addFragment
     * clears and refills it on every rebuild.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Typeface mTypeface;
    /**
     * Holds the base URL under "domain" and is sent only with the V2 permission request.
     */
    private Map<String, Object> header = new HashMap<>();

    /**
     * Assigned in onActivityCreated; dip2px reads it, so tab indicators must not be built before
     * then.
     */
    private Context context;
    /**
     * Read from Config in onActivityCreated and used for the selected tab text and the indicator
     * line colour.
     */
    private int themeColor;
    private int nightThemeColor;

    private ViewPagerAdapter viewPagerAdapter;
    private PopupWindow popupWindow;
    /**
     * Becomes true once a listener is attached to the parent ViewPager, so later onResume calls do
     * not stack extra listeners.
     */
    private boolean mHasAdd;
    /**
     * Request code for the channel manager; onActivityResult acts only on this code.
     */
    public static final int CHANEL_ADD = 0x1111;
    private ImageView ivAdd;
    private ImageView createLiveView; // 直播创建入口
    /**
     * Set in getCategory: true when the server returns null or at most two categories. It hides
     * the add button and turns on adjust mode for the tab strip. For example, 2 categories gives
     * true and 3 gives false.
     */
    private boolean mNeedHideChannel = false;
    /**
     * From the loaded config; when false, getIndicator returns null and no underline is drawn
     * under the current tab.
     */
    private boolean showCurTabLine;

    /**
     * On login, stores the user again and rechecks live permission, so the create button can
     * appear without rebuilding the view.
     */
    private OnLoginListener onLoginListener = user -> {
        VideoUtils.setUser(getContext());
        getLivePermission();
    };
    /**
     * INVISIBLE rather than GONE keeps the button's space in the title bar after logout.
     */
    private OnLogoutListener logoutListener = new OnLogoutListener() {
        @Override
        public void onLogout() {
            createLiveView.setVisibility(View.INVISIBLE);
        }
    };
    /**
     * Collects every subscription started here so onDestroyView can clear them together.
     */
    private Disposables disposables = new Disposables();
    /**
     * Set only when the config loads and its liveVersion is "V2"; when the config fails it stays
     * false and live tabs use LiveListFragment.
     */
    private boolean isLiveV2 = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view and starts the config load. Pages appear later, when the category
        // request completes.
        View view = inflater.inflate(R.layout.video_fragment_layout, container, false);
        VideoUtils.initModule(getContext());
        View titleContainer = view.findViewById(R.id.title_container);
        // The title is hidden only if the "json_parameter" argument parses to a config whose
        // video_title_hide is true; a missing argument or key leaves the title shown.
        boolean hideTitle = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            String str = arguments.getString("json_parameter");
            if (str != null) {
                ServiceConfigResp serviceConfigResp = new Gson().fromJson(str, ServiceConfigResp.class);
                if (serviceConfigResp != null) {
                    hideTitle = serviceConfigResp.video_title_hide;
                }
            }
        }
        // sHideToolbar takes priority over hideTitle: it hides the title and shows the separate
        // indicator_top view instead.
        if (VideoUtils.sHideToolbar) {
            titleContainer.setVisibility(View.GONE);
            View indicatorTop = view.findViewById(R.id.indicator_top);
            indicatorTop.setVisibility(View.VISIBLE);
            CommonUtils.initIndicatorTop(getActivity(), indicatorTop);
        } else if (hideTitle) {
            titleContainer.setVisibility(View.GONE);
        } else {
            CommonUtils.initTitleBar(getActivity(), titleContainer);
        }
        viewPager = view.findViewById(R.id.news_view_pager);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        ivAdd = view.findViewById(R.id.iv_add);
        createLiveView = view.findViewById(R.id.create_btn);
        CommonUtils.setImageColor(createLiveView);
        createLiveView.setOnClickListener(v -> {
            showPopupWindow();
        });
        // Opens the channel manager for the "video" type; its result returns through
        // onActivityResult with CHANEL_ADD.
        ivAdd.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ChanelManageActivity.class);
            intent.putExtra("type", "video");
            startActivityForResult(intent, CHANEL_ADD);
        });
        // Stored before initConfig starts, so the header is filled by the time getLivePermission
        // can send it.
        String domain = Config.getInstance().getBaseUrl();
        header.put("domain", domain);
        // Both callbacks call getCategory, so pages still load when the config fails; the
        // permission check runs only on success or on a later login.
        Disposable disposable = VideoUtils.initConfig(view.getContext(), new ConfigCallBack() {
            @Override
            public void onSuccess(AppConfig.Config config) {
                if ("V2".equals(config.liveVersion)) {
                    isLiveV2 = true;
                }
                showCurTabLine = config.showCurTabLine;
                getLivePermission();
                getCategory();
            }

            @Override
            public void onFailder() {
                getCategory();
            }
        });
        disposables.add(disposable);
        CountUtils.upload(getContext());
        return view;
    }

    /**
     * Builds the popup once and reuses it on later taps. Each entry starts its activity and then
     * dismisses the popup. The drop-down sits right-aligned under the create button, offset by -20
     * and 20 pixels.
     */
    private void showPopupWindow() {
        if (popupWindow == null) {
            View entryView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_video_popup, null);
            LinearLayout linearVideo = entryView.findViewById(R.id.linear_video);
            LinearLayout linearImgTxt = entryView.findViewById(R.id.linear_img_txt);

            linearVideo.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), LiveHistoryListActivity.class));
                popupWindow.dismiss();
            });
            linearImgTxt.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), LiveGraphicActivity.class));
                popupWindow.dismiss();
            });
            popupWindow = new PopupWindow(entryView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(getActivity().getDrawable(R.drawable.live_xm_select_bg));
            // Outside-touchable plus focusable lets a tap outside the popup, or the back key,
            // close it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        popupWindow.showAsDropDown(createLiveView, -20, 20, Gravity.RIGHT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The title comes from the "title" argument when arguments exist, but the colour is
        // applied in either case.
        TextView tv_title = view.findViewById(R.id.tv_title);
        if (getArguments() != null) {
            tv_title.setText(getArguments().getString("title"));
        }
        CommonUtils.setTitleColor(tv_title);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the font asset cannot be loaded, mTypeface stays null and tab titles keep the default
        // font.
        if (getContext() != null) {
            try {
                mTypeface = Typeface.createFromAsset(getContext().getAssets(), "TitleFont.ttc");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Registered here and removed in onDestroyView, so each view lifetime holds exactly one
        // registration.
        UserManager.getInstance().addOnLoginListener(onLoginListener);
        UserManager.getInstance().addOnLogoutListener(logoutListener);
        context = getContext();
        themeColor = Config.getInstance().getThemeColor();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with channelStay(false) in onResume.
        GSEventManager.getInstance(getContext()).channelStay(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retried on each resume until the parent pager is found and hooked.
        if (!mHasAdd) {
            hookParentViewPager();
        }
        GSEventManager.getInstance(getContext()).channelStay(false);
    }

    /**
     * Works only when this fragment's root view sits directly inside a ViewPager. When the outer
     * page changes and no floating window exists, it stops all videos, calls the audio release,
     * and posts "stop_tv_original" on EventBus. If the parent is not a ViewPager, mHasAdd stays
     * false.
     */
    private void hookParentViewPager() {
        if (getView() != null && getView().getParent() instanceof ViewPager) {
            ViewPager parentPager = (ViewPager) getView().getParent();
            parentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (FloatWindow.get() == null) {
                        GSYVideoManager.releaseAllVideos();
                        AudioPlayManger.releaseAll();
                        EventBus.getDefault().post("stop_tv_original");
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mHasAdd = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, reads the saved channel choice on an io thread and rebuilds the pages.
        // Passing null gives no server list to merge with. A cancelled result leaves the pages as
        // they are.
        if (requestCode == CHANEL_ADD && resultCode == Activity.RESULT_OK) {
            Disposable disposable = Observable.create((ObservableOnSubscribe<List<VideoCategory>>) e -> {
                e.onNext(getCategoryFormCache(null));
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(categories -> {
                        addFragment(categories);
                    });
            disposables.add(disposable);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked; when it is granted, the categories are loaded
        // again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getCategory();
        }
    }

    /**
     * The map step runs on the io thread. It saves the full server list first, then, when there
     * are more than two categories, replaces it with the user's saved selection. A failure shows a
     * toast and leaves the current pages in place.
     */
    private void getCategory() {
        Disposable disposable = Api.getInstance().service.getCategory(1, 1, null).subscribeOn(Schedulers.io())
                .map(res -> {
                    ChannelUtils.saveAllChannel(getActivity(), res.data, "video");
                    // For example, a server list of 5 goes through the saved choice, while a list
                    // of 2, or null, is used as it is and hides channel management.
                    if (null!=res.data&& (res.data.size () >  2 )) {
                        mNeedHideChannel = false;
                        return getCategoryFormCache(res.data);
                    }
                    mNeedHideChannel = true;
                    return res.data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> {
                    if (mNeedHideChannel) {
                        ivAdd.setVisibility(View.GONE);
                    } else {
                        ivAdd.setVisibility(View.VISIBLE);
                    }
                    addFragment(categories);
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showToast("获取分类失败，请检查网络");
                });
        disposables.add(disposable);
    }

    /**
     * Returns the myChannel list from ChannelUtils for the "video" type, given the server list or
     * null.
     */
    private List<VideoCategory> getCategoryFormCache(List<VideoCategory> data) {
        return ChannelUtils.getChannelWarp(getActivity(), "video", data).myChannel;
    }

    /**
     * Rebuilds every page from scratch. Each category yields exactly one page, so fragments and
     * categories stay the same length and in the same order, which onPageSelected relies on.
     */
    private void addFragment(List<VideoCategory> categories) {
        fragments.clear();
        for (VideoCategory videoCategory : categories) {
            // Both a component flag of 1 and a non-empty id are needed; otherwise, or when the id
            // matches none of the types, the template rule below decides.
            if (videoCategory.getIs_component() == 1 && !TextUtils.isEmpty(videoCategory.getComponent_id())) {
                String componentId = videoCategory.getComponent_id();
                // Live pages use other_plate_id rather than plate_id. The V2 list is chosen when
                // the config set isLiveV2.
                if (TYPE_LIVE.equals(componentId)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("plate_id", videoCategory.getOther_plate_id());
                    bundle.putString("plate_name", videoCategory.getPlate_name());
                    if (isLiveV2) {
                        Live2ListFragment live2ListFragment = new Live2ListFragment();
                        live2ListFragment.setArguments(bundle);
                        fragments.add(live2ListFragment);
                        continue;
                    }
                    LiveListFragment liveListFragment = new LiveListFragment();
                    liveListFragment.setArguments(bundle);
                    fragments.add(liveListFragment);
                    continue;
                } else if (TYPE_RADIO.equals(componentId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", videoCategory.getPlate_name());
                    // Radio and TV tabs are web pages at the base URL plus a fixed path, shown
                    // through AgentWebFragment.
                    bundle.putString("load_url", Config.getInstance().getBaseUrl() + "/application/tvradio/h5/gbList.html");
                    fragments.add(AgentWebFragment.newInstance(bundle));
                    continue;
                } else if (TYPE_TV.equals(componentId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", videoCategory.getPlate_name());
                    bundle.putString("load_url", Config.getInstance().getBaseUrl() + "/application/tvradio/h5/tvList.html");
                    fragments.add(AgentWebFragment.newInstance(bundle));
                    continue;
                } else if (TYPE_ORIGINAL_TV.equals(componentId) || TYPE_TV3.equals(componentId)) {
                    // Created by class name through Fragment.instantiate, so the class is resolved
                    // only at runtime. originalTv and tv3 share this page and pass their own id as
                    // station_type.
                    Fragment fragment = Fragment.instantiate(getContext(), "com.ixnevex.tvlive2.ui.TvShowDetailsFragment");
                    Bundle bundle = new Bundle();
                    bundle.putString("station_type", componentId);
                    bundle.putInt("other_class_id", videoCategory.getOther_class_id());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    continue;
                } else if (TYPE_ORIGINAL_RADIO.equals(componentId) || TYPE_RADIO3.equals(componentId)) {
                    Fragment fragment = Fragment.instantiate(getContext(), "com.ixnevex.tvlive2.ui.RadioDetailsNewFragment");
                    Bundle bundle = new Bundle();
                    bundle.putString("station_type", componentId);
                    bundle.putInt("other_class_id", videoCategory.getOther_class_id());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    continue;
                } else if (TYPE_TV2.equals(componentId)) {
                    Fragment fragment = Fragment.instantiate(getContext(), "com.ixnevex.tvlive2.ui.TvShowZjFragment");
                    Bundle bundle = new Bundle();
                    bundle.putInt("other_class_id", videoCategory.getOther_class_id());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    continue;
                } else if (TYPE_RADIO2.equals(componentId)) {
                    Fragment fragment = Fragment.instantiate(getContext(), "com.ixnevex.tvlive2.ui.RadioShowZjFragment");
                    Bundle bundle = new Bundle();
                    bundle.putInt("other_class_id", videoCategory.getOther_class_id());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    continue;
                }
            }
            // For example, template 8 gives WaterFallFragment, template 15 gives
            // WaterFallRectangleFragment, and any other value gives VideoListFragment.
            if (videoCategory.getTemplate_id() == 8) {
                WaterFallFragment waterFallFragment = new WaterFallFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("plate_id", videoCategory.getPlate_id());
                waterFallFragment.setArguments(bundle);
                fragments.add(waterFallFragment);
            } else if (videoCategory.getTemplate_id() == 15) {
                WaterFallRectangleFragment waterFallShortVideoFragment = new WaterFallRectangleFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("plate_id", videoCategory.getPlate_id());
                waterFallShortVideoFragment.setArguments(bundle);
                fragments.add(waterFallShortVideoFragment);
            } else {
                VideoListFragment videoListFragment = new VideoListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("plate_id", videoCategory.getPlate_id());
                bundle.putString("plate_name", videoCategory.getPlate_name());
                videoListFragment.setArguments(bundle);
                fragments.add(videoListFragment);
            }
        }
        // With an empty list, categories.get(0) throws after the adapter is set. The exception is
        // printed, and the tab strip below is still built.
        try {
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragments, categories);
            viewPager.setAdapter(viewPagerAdapter);
            // Keeps every page alive off screen; for example, 6 categories gives a limit of 6.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setCurrentItem(0);
            //记录初次进入频道
            GSEventManager.getInstance(getContext()).setChannle(categories.get(0).getPlate_id(), categories.get(0).getPlate_name());
            GSEventManager.getInstance(getContext()).channelStay(false);
            StatisticsManager.pageInfoVisit(CommonUtils.getUserMobile(), categories.get(0).getPlate_id() + "",
                    categories.get(0).getPlate_name(), 0, 1,
                    0, "0", "0", "", categories.get(0).getPlate_id() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new navigator is built on every rebuild so the tabs match the new categories.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        if (mNeedHideChannel) {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new PagerNavigator(categories));
        magicIndicator.setNavigator(commonNavigator);
        // Removing before adding keeps repeated rebuilds from attaching the same listener to the
        // pager more than once.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating. For
     * example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns without touching the button when no user id is stored. It picks the V2 endpoint,
     * which also sends the domain header, from AppConfiger's cached liveVersion rather than from
     * isLiveV2. Errors are only printed.
     */
    private void getLivePermission() {
        Map<String, Object> map = new HashMap<>();
        String userId = ServerConfig.getUserId(getContext());
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        map.put("user_id", userId);
        Observable<PermissonRep> apiObserver = Api.getInstance().service.getPermission(map);
        AppConfig.Config config = AppConfiger.getInstance().getConfig(getActivity());
        if (null != config && !TextUtils.isEmpty(config.liveVersion) && config.liveVersion.equals("V2")) {
            apiObserver = Api2.getService().getPermissionV2(header, map);
        }
        Disposable disposable = apiObserver.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The button shows only when the response's isRet() is true.
                    if (!data.isRet()) {
                        createLiveView.setVisibility(View.INVISIBLE);
                    } else {
                        createLiveView.setVisibility(View.VISIBLE);
                    }
                }, e -> {
                    e.printStackTrace();
                });
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the user listeners and clears pending subscriptions before the view goes
        // away.
        UserManager.getInstance().removeOnLoginListener(onLoginListener);
        UserManager.getInstance().removeOnLogoutListener(logoutListener);
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        // Back handling is delegated to FragmentBackHelper.
        return FragmentBackHelper.handleBackPress(this);
    }

    /**
     * 频道标签导航适配器
     */
    private class PagerNavigator extends CommonNavigatorAdapter {
        /**
         * The same list the pages were built from, so tab index and page index refer to the same
         * category.
         */
        private List<VideoCategory> categoryList;

        PagerNavigator(List<VideoCategory> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            // A null list gives zero tabs.
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // Grey when unselected, themeColor when selected, 16 dip text, and the custom font if
            // it loaded. A tap jumps the pager to this tab's index.
            ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
            simplePagerTitleView.setNormalColor(Color.rgb(90, 90, 90));
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            simplePagerTitleView.setSelectedColor(themeColor);
            if (mTypeface != null) {
                simplePagerTitleView.setTypeface(mTypeface);
            }
            simplePagerTitleView.setText(categoryList.get(index).getPlate_name());
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(index);
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Returning null draws no indicator under the current tab.
            if (!showCurTabLine) {
                return null;
            }
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // MODE_EXACTLY draws a fixed 20 dp line, 2 dp high with a 4 dp corner radius, instead
            // of matching the title width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(dip2px(20));
            indicator.setLineHeight(dip2px(2));
            indicator.setRoundRadius(dip2px(4));
            indicator.setColors(themeColor);
            return indicator;
        }
    }

    /**
     * The navigator is not bound to the pager directly, so this listener forwards every scroll,
     * select and state event to magicIndicator.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // Videos are released only when no floating window exists; audio release is called on
            // every switch.
            if (FloatWindow.get() == null) {
                GSYVideoManager.releaseAllVideos();
            }
            AudioPlayManger.releaseAll();
            magicIndicator.onPageSelected(position);
            //切换频道的时候 切换频道统计
            List<VideoCategory> categories = viewPagerAdapter.getCategories();
            // The size check keeps position from being used when the adapter's categories and the
            // pages differ in length.
            if (null != categories && categories.size() == fragments.size()) {
                startGSE(categories.get(position).getPlate_id(), categories.get(position).getPlate_name());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            magicIndicator.onPageScrollStateChanged(state);
        }
    };

    /**
     * Ends the stay on the previous channel, sets the new one, then after 200 ms starts the stay
     * and sends the change event. Posting on viewPager runs the delayed part on the main thread.
     */
    private void startGSE(int id, String name) {
        GSEventManager.getInstance(getContext()).channelStay(true);
        GSEventManager.getInstance(getContext()).setChannle(id, name);
        viewPager.postDelayed(() -> {
            GSEventManager.getInstance(getContext()).channelStay(false);
            GSEventManager.getInstance(getContext()).channelChangeEvent();
        }, 200);
    }
}
