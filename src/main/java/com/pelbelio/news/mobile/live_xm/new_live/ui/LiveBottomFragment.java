/*
 * Shows a tab strip over a ViewPager of live-list pages, one Live2ListFragment per category. Once
 * the activity exists, the app config is fetched first, and only its success starts the category
 * request. That request runs on an io thread, saves the server list and narrows it to the stored
 * "live" channel selection, then rebuilds the pages on the main thread. The add button opens
 * channel management, and a RESULT_OK reply rebuilds the pages from the stored selection alone.
 * Page changes, pause and resume toggle the GSEventManager channel-stay flag, and every
 * subscription goes into one Disposables that is cleared on detach.
 */
package com.pelbelio.news.mobile.live_xm.new_live.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.ViewPagerAdapter;
import com.pelbelio.news.mobile.live_xm.chanel.ChanelManageActivity;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.helper.FragmentBackHelper;
import com.pelbelio.news.mobile.live_xm.network.Api2;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.VideoCategory;
import com.pelbelio.news.mobile.live_xm.util.ChannelUtils;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.ShareUtil;
import com.pelbelio.news.mobile.live_xm.util.StatisticsManager;
import com.pelbelio.news.mobile.live_xm.video.utils.ConfigCallBack;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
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

public class LiveBottomFragment extends BaseFragment {
    /**
     * Request code passed to startActivityForResult for channel management; onActivityResult
     * rebuilds the tabs only when this code comes back with RESULT_OK.
     */
    public static final int CHANEL_ADD = 11111;

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Reused for every rebuild; addFragment clears it first, so the adapter never sees pages from
     * an earlier category list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    private Typeface mTypeface;
    private Context context;
    /**
     * Holds the config, category and cache subscriptions so onDetach can drop all of them in one
     * call.
     */
    private Disposables disposables = new Disposables();
    private Map<String, Object> header = new HashMap<>();
    private int themeColor;

    private ImageView ivAdd;
    /**
     * Kept as a field so a rebuild can remove the previous listener before adding a new one;
     * otherwise each rebuild would add another listener and page changes would be reported more
     * than once.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.biz_live_xm_audio_bottom_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Video and share modules are initialised here, before getConfig runs in onActivityCreated
        // and needs them.
        VideoUtils.initModule(getContext());
        ShareUtil.initSaasApi();
        viewPager = view.findViewById(R.id.news_view_pager);
        magicIndicator = view.findViewById(R.id.magic_indicator);

        ivAdd = view.findViewById(R.id.iv_add);
        // The "live" extra matches the type key that getCategory and getCategoryFormCache use for
        // stored channels; the reply arrives in onActivityResult under CHANEL_ADD.
        ivAdd.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ChanelManageActivity.class);
            intent.putExtra("type","live");
            startActivityForResult(intent,CHANEL_ADD);
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the font asset cannot be loaded, mTypeface stays null and the tab titles keep the
        // default typeface.
        if (getContext() != null) {
            try {
                mTypeface = Typeface.createFromAsset(getContext().getAssets(), "TitleFont.ttc");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        context = getContext();
        // Read before getConfig, so themeColor is set by the time PagerNavigator builds titles and
        // the indicator.
        themeColor = Config.getInstance().getThemeColor();
        getConfig();

    }

    /**
     * Step one of loading: the category request starts only from onSuccess. A failure shows a
     * toast and builds no tabs, so the strip stays empty until getConfig runs again, for instance
     * after a permission grant.
     */
    private void getConfig(){
        Disposable config = VideoUtils.initConfig(getContext(), new ConfigCallBack() {
            @Override
            public void onSuccess(AppConfig.Config config) {
                // 获取分类
                getCategory();
            }
            @Override
            public void onFailder() {
                // 失败提示
                ToastUtil.showToast("获取分类失败，请检查网络");
            }
        });
        disposables.add(config);
    }
    private void getCategory() {
        // Fetch, persist and filter all run on the io scheduler, and only addFragment runs on the
        // main thread. An error at any step, including one thrown inside addFragment, ends in the
        // same toast.
        Disposable categoryRequest =Api2.getService().getPlateList(Config.getInstance().getBaseUrl())
                .subscribeOn(Schedulers.io())
                .map(new Function<List<VideoCategory>, List<VideoCategory>>() {
                    @Override
                    public List<VideoCategory> apply(List<VideoCategory> categoryList) throws Exception {
                        // Saving the full server list before reading the selection lets
                        // getCategoryFormCache work against the newest categories.
                        ChannelUtils.saveAllChannel(getActivity(),categoryList,"live");
                        return getCategoryFormCache(categoryList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> addFragment(list), e -> {
                    e.printStackTrace();
                    ToastUtil.showToast("获取分类失败，请检查网络");
                });
        disposables.add(categoryRequest);

    }


    @SuppressLint("CheckResult")
    private void addFragment(final List<VideoCategory> categoryList) {
        fragments.clear();
        ivAdd.setVisibility(View.VISIBLE);
        for (VideoCategory category : categoryList) {
            Live2ListFragment  fragment = new Live2ListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("plate_id", category.getPlate_id());
            bundle.putString("plate_name", category.getPlate_name());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragments, categoryList);
        viewPager.setAdapter(viewPagerAdapter);
        // The limit equals the page count, so with 6 categories all 6 pages stay alive and
        // switching tabs never recreates them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);

        // The starting page is reported directly because page 0 is selected before the new
        // listener is attached.
        GSEventManager.getInstance(getContext()).setChannle(categoryList.get(0).getPlate_id(), categoryList.get(0).getPlate_name());
        GSEventManager.getInstance(getContext()).channelStay(false);
        StatisticsManager.pageInfoVisit(CommonUtils.getUserMobile(),
                categoryList.get(0).getPlate_id() + "",
                categoryList.get(0).getPlate_name(), 0, 1,
                0, "0", "2", "", categoryList.get(0).getPlate_id() + "");

        final CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setSkimOver(true);
        navigator.setAdapter(new PagerNavigator(categoryList));
        magicIndicator.setNavigator(navigator);

        // Removes the previous rebuild's listener. On the first build the field is still null.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Scroll, selection and state are forwarded by hand to the indicator so the tab
                // strip follows swipes.
                magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(final int i) {
                magicIndicator.onPageSelected(i);
                // The stay flag is raised while the channel is switched. After 200 ms it is
                // cleared and the change event is sent. The index reads the categoryList captured
                // by this rebuild.
                GSEventManager.getInstance(getContext()).channelStay(true);
                GSEventManager.getInstance(getContext()).setChannle(categoryList.get(i).getPlate_id(), categoryList.get(i).getPlate_name());

                viewPager.postDelayed(() -> {
                    GSEventManager.getInstance(getContext()).channelStay(false);
                    GSEventManager.getInstance(getContext()).channelChangeEvent();
                }, 200);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Supplies one colour-fading title per category plus a single line indicator. A null list
     * gives zero tabs.
     */
    private class PagerNavigator extends CommonNavigatorAdapter {

        private List<VideoCategory> categoryList;


        PagerNavigator(List<VideoCategory> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(final Context context, final int index) {
            ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
            // Titles fade from grey rgb(90, 90, 90) to themeColor as their page becomes selected.
            colorTransitionPagerTitleView.setNormalColor(Color.rgb(90, 90, 90));
            colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            colorTransitionPagerTitleView.setSelectedColor(themeColor);
            if (mTypeface != null) {
                colorTransitionPagerTitleView.setTypeface(mTypeface);
            }
            colorTransitionPagerTitleView.setText(categoryList.get(index).getPlate_name());
            // A tap only moves the pager; indicator updates and channel events then come from the
            // page listener.
            colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(index);
                }
            });

            return colorTransitionPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            // Sizes are given in dp and converted to pixels with dip2px for the current screen
            // density.
            indicator.setLineWidth(CommonUtils.dip2px(context, 18f));
            indicator.setLineHeight(CommonUtils.dip2px(context, 4f));
            indicator.setRoundRadius(CommonUtils.dip2px(context, 4f));
            indicator.setColors(themeColor);
            return indicator;
        }
    }
    /**
     * Returns the stored "live" selection, built with the given server list. onActivityResult
     * passes null because it has no fresh list; both callers run it on the io thread.
     */
    private List<VideoCategory> getCategoryFormCache(List<VideoCategory> data) {
        return ChannelUtils.getChannelWarp(getActivity(), "live", data).myChannel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHANEL_ADD && resultCode == Activity.RESULT_OK) {
            // Emits one list read from the stored selection on io and rebuilds on the main thread.
            // Unlike getCategory, no error handler or toast is attached.
            Disposable cacheRequest = Observable.create(new ObservableOnSubscribe<List<VideoCategory>>() {
                @Override
                public void subscribe(ObservableEmitter<List<VideoCategory>> e) throws Exception {
                    e.onNext(getCategoryFormCache(null));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> addFragment(list));
            disposables.add(cacheRequest);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any request code counts: a grant of the first requested permission restarts loading from
        // the config step.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            getConfig();
        }
    }

    @Override
    public boolean onBackPress() {
        return FragmentBackHelper.handleBackPress(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing raises the stay flag and onResume clears it, the same pair of calls a page
        // switch makes.
        GSEventManager.getInstance(getContext()).channelStay(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        GSEventManager.getInstance(getContext()).channelStay(false);
    }

    @Override
    public void onDetach() {
        // Cleared before the fragment detaches, so results still pending at that point are not
        // delivered to addFragment.
        disposables.clear();
        super.onDetach();
    }

}
