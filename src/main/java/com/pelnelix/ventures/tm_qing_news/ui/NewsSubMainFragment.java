/*
 * Builds a tabbed category screen. A JSON array of categories from the arguments is parsed and
 * filtered, then fed to a MagicIndicator title strip and to a ViewPager of child fragments, and
 * both hold the same list object. Hidden categories are dropped, and so are categories whose
 * fragment class the context class loader cannot find; each remaining category gets its fragment
 * name. With four or fewer categories, per-tab margins are computed so the titles spread across
 * the screen width, and the title views read them from marginRespList. A page change in this pager
 * stops all GSY video playback, and so does one in a parent ViewPager that is hooked in onResume
 * and unhooked in onDestroyView.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.TMNewsMainAdapter;
import com.pelnelix.ventures.tm_qing_news.callback.TMNewsMainCallback;
import com.pelnelix.ventures.tm_qing_news.common.CategoryHelper;
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.common.StatisticsManager;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.IndicatorMarginResp;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.ixnevex.community.ui.web.FragmentBackHelper;
import com.pelnelix.ventures.tm_qing_news.widget.NewsTagTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 文章
 */
public class NewsSubMainFragment extends BaseFragment implements TMNewsMainCallback {

    /**
     * Left and right margins per tab, filled only by initIndicatorMargin when there is spare
     * width. Every NewsTagTitleView gets this list by reference, so when the titles do not fit,
     * the tabs see an empty list.
     */
    private List<IndicatorMarginResp> marginRespList = new ArrayList<>();
    private ViewPager mViewPager;
    private MagicIndicator magicIndicator;
    private PagerNavigator pagerNavigator;
    private int themeColor;
    private boolean openAverage;
    private Typeface mTypeface;

    /**
     * Argument key for the JSON array of categories that loadCategory parses.
     */
    public static final String CATEGORY_LIST = "category_list";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_fragment_sub_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        magicIndicator = view.findViewById(R.id.magic_indicator);
        mViewPager = view.findViewById(R.id.news_view_pager);
        themeColor = ServerConfig.getThemeColor(view.getContext());
        // With no arguments, or an empty string under CATEGORY_LIST, no pager adapter or navigator
        // is set up and pagerNavigator stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String json = bundle.getString(CATEGORY_LIST);
            loadCategory(json);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getContext() != null) {
            try {
                mTypeface = Typeface.createFromAsset(getContext().getAssets(), "TitleFont.ttc");
            } catch (Exception e) {
                // the title font is optional
            }

        }
    }

    private void loadCategory(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // Gson yields an array, and it is copied into an ArrayList because the fixed-size list
            // from Arrays.asList cannot support iterator.remove in the loop below.
            List<PCategory.Category> categoryList = new ArrayList<>(
                    Arrays.asList(new Gson().fromJson(json, PCategory.Category[].class)));
            if (categoryList.isEmpty()) {
                return;
            }
            // categories of optional modules are only kept when the module is on the classpath
            boolean hasLiveModule = false;
            // Each probe only tests whether the named class can be loaded. A
            // ClassNotFoundException leaves the flag false and is otherwise ignored.
            try {
                Thread.currentThread().getContextClassLoader()
                        .loadClass("com.pelbelio.news.mobile.live_xm.LiveListFragment");
                hasLiveModule = true;
            } catch (ClassNotFoundException e) {
            }
            boolean hasMatrixModule = false;
            try {
                Thread.currentThread().getContextClassLoader()
                        .loadClass("com.ixnevex.matrixnum.ui.MatrixFragment");
                hasMatrixModule = true;
            } catch (ClassNotFoundException e) {
            }
            boolean hasShortVideoModule = false;
            try {
                Thread.currentThread().getContextClassLoader()
                        .loadClass("com.ixnevex.matrixnum.ui.ShortVideoListFragment");
                hasShortVideoModule = true;
            } catch (ClassNotFoundException e) {
            }
            Iterator<PCategory.Category> iterator = categoryList.iterator();
            while (iterator.hasNext()) {
                PCategory.Category item = iterator.next();
                // An isShow value of 2 removes the category before any other check; any other
                // value lets it go on to the module checks.
                if (item.isShow == 2) {
                    iterator.remove();
                    continue;
                }
                // Each remaining check pairs a NewsUtils predicate with the matching class probe
                // above. For example, a category matched by isMatrix survives only when the
                // MatrixFragment class loaded.
                if (NewsUtils.isLiveFuc(item) && !hasLiveModule) {
                    iterator.remove();
                    continue;
                }
                if (NewsUtils.isMatrix(item) && !hasMatrixModule) {
                    iterator.remove();
                    continue;
                }
                if (NewsUtils.isShortVideo(item) && !hasShortVideoModule) {
                    iterator.remove();
                    continue;
                }
                // Only categories that pass every filter get fragmentName set, so no removed item
                // is ever resolved.
                item.fragmentName = CategoryHelper.getFragmentName(item);
            }
            // Four or fewer tabs go through the spread-out margin calculation first. More tabs
            // skip it, which leaves marginRespList empty.
            if (categoryList.size() <= 4) {
                openAverage = true;
                initIndicatorMargin(categoryList);
            } else {
                initIndicatorAndPager(categoryList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Broadcasts a plain String event on the default EventBus, so subscribers taking that
        // string can react whenever this fragment pauses.
        EventBus.getDefault().post("stop_tv_original");
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Removes exactly the listener added in hookParentViewPager, so the outer pager keeps no
        // callback into this fragment once its view is gone.
        if (mParentPager != null) {
            mParentPager.removeOnPageChangeListener(mParentListener);
            mParentPager = null;
            mParentListener = null;
        }
        // Resetting the flag lets the next onResume hook the parent of the new view.
        mHasAdd = false;
        super.onDestroyView();
    }

    /**
     * 计算间距，做平均分配
     */
    private void initIndicatorMargin(List<PCategory.Category> categoryList) {
        // Usable width is the window width minus 6dp. Each title is measured at an 18dp text size,
        // plus the padding below.
        int mWindowWidth = UIUtils.getWindowWidth(getContext()) - UIUtils.dip2px(getContext(), 6);
        //左右padding加上选中背景多出来的距离
        int horizontalPadding = UIUtils.dip2px(getContext(), 10);
        Paint paint = new Paint();
        paint.setTextSize(UIUtils.dip2px(getContext(), 18));
        int textWidthAll = 0;
        int textLengthAll = 0;
        for (PCategory.Category plate : categoryList) {
            //计算文字的总宽度
            textWidthAll += (int) paint.measureText(plate.plateName) + horizontalPadding;
            // textLengthAll counts the characters beyond four in each name. For example, names of
            // 5, 3 and 6 characters give 1 + 0 + 2 = 3, which later becomes 3dp extra on inner tab
            // sides.
            if (plate.plateName.length() > 4) {
                textLengthAll += plate.plateName.length() - 4;
            }
        }
        //这里使用临时变量，因为频道太多，屏幕放不下时就用原来的方式
        int minMargin = mWindowWidth - textWidthAll;
        if (textLengthAll == 0) {
            minMargin = minMargin - UIUtils.dip2px(getContext(), 1);
        }
        //整个tab没有占满，做平均分配
        if (minMargin > 0) {
            // Spare width is split into size + 1 gaps. With 3 tabs and 400 px spare, averageMargin
            // is 100. The first tab gets 100 on its left and 50 + extra on its right, the middle
            // tab gets 50 + extra on each side, and the last tab gets 50 + extra on its left and
            // 100 on its right. Each inner gap thus totals 100 plus twice the extra.
            int childCount = categoryList.size() + 1;
            int averageMargin = minMargin / childCount;
            for (int i = 0; i < categoryList.size(); i++) {
                IndicatorMarginResp marginResp = new IndicatorMarginResp();
                // A single tab makes childCount 2, so each side gets half the spare width.
                if (categoryList.size() == 1) {
                    marginResp.leftMargin = averageMargin;
                    marginResp.rightMargin = averageMargin;
                } else {
                    // extraMargin converts textLengthAll from dp to px and is added only on the
                    // sides that face another tab.
                    int extraMargin = UIUtils.dip2px(getContext(), textLengthAll * 1.0F);
                    if (i == 0) {
                        marginResp.leftMargin = averageMargin;
                        marginResp.rightMargin = averageMargin / 2 + extraMargin;
                    } else if (i == categoryList.size() - 1) {
                        marginResp.leftMargin = averageMargin / 2 + extraMargin;
                        marginResp.rightMargin = averageMargin;
                    } else {
                        marginResp.leftMargin = averageMargin / 2 + extraMargin;
                        marginResp.rightMargin = averageMargin / 2 + extraMargin;
                    }
                }
                marginRespList.add(marginResp);
            }
        }
        initIndicatorAndPager(categoryList);
    }

    /**
     * Needs at least one category, since the first entry is read for statistics. An
     * IndexOutOfBoundsException here would be caught and printed by loadCategory.
     */
    private void initIndicatorAndPager(List<PCategory.Category> categoryList) {
        pagerNavigator = new PagerNavigator(categoryList);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(pagerNavigator);
        TMNewsMainAdapter pagerAdapter = new TMNewsMainAdapter(getContext(), getChildFragmentManager(), categoryList);
        // Keeps up to eight pages on each side of the current one alive instead of recreating
        // their fragments while swiping.
        mViewPager.setOffscreenPageLimit(8);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        magicIndicator.setNavigator(commonNavigator);
        // Logs a visit for the first category, the page shown first; the page listener below logs
        // nothing on later changes.
        StatisticsManager.pageInfoVisit(ServerConfig.getUserMobile(),
                categoryList.get(0).plateId + "",
                categoryList.get(0).plateName, 0, 1, 1, "0", "4", "",
                categoryList.get(0).plateId + "");
        // The indicator is driven by hand: each scroll callback from the pager is forwarded to
        // magicIndicator. Selecting any page also releases all GSY videos, so playback on the page
        // left behind stops.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                GSYVideoManager.releaseAllVideos();
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }


    @Override
    public void scrollItem(int position, boolean smoothScroll) {
        // Lets callers using TMNewsMainCallback move the pager. The indicator follows through the
        // listener registered in initIndicatorAndPager.
        mViewPager.setCurrentItem(position, smoothScroll);
    }

    @Override
    public void refreshTitle(String title) {
        // Requires initIndicatorAndPager to have run, since pagerNavigator is read without a null
        // check. The list renamed here is the same object the pager adapter holds, and
        // notifyDataSetChanged rebuilds the title views from it.
        for (PCategory.Category category : pagerNavigator.categoryList) {
            if ("regionalRecommend".equals(category.typeName)) {
                category.plateName = title;
            }
        }
        pagerNavigator.notifyDataSetChanged();
    }

    @Override
    public boolean onBackPress() {
        return FragmentBackHelper.handleBackPress(this);
    }

    /**
     * mHasAdd stops the parent listener from being added again on repeated onResume calls.
     * mParentPager and mParentListener are kept so that onDestroyView can remove that same
     * listener.
     */
    private boolean mHasAdd;
    private ViewPager mParentPager;
    private ViewPager.OnPageChangeListener mParentListener;

    @Override
    public void onResume() {
        super.onResume();
        if (!mHasAdd) {
            hookParentViewPager();
        }
    }

    private void hookParentViewPager() {
        if (getView() != null) {
            // Only a ViewPager that is the direct parent of this fragment's root view is hooked.
            // Otherwise nothing is registered, and the check runs again on the next onResume.
            if (getView().getParent() instanceof ViewPager) {
                mParentPager = (ViewPager) getView().getParent();
                mParentListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Selecting another page in the outer pager releases all GSY videos, just
                        // as page changes inside this fragment do.
                        GSYVideoManager.releaseAllVideos();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                };
                mParentPager.addOnPageChangeListener(mParentListener);
                mHasAdd = true;
            }
        }
    }

    /**
     * Supplies one title view per category to CommonNavigator. Its list is the filtered category
     * list, which refreshTitle also reads and renames.
     */
    private class PagerNavigator extends CommonNavigatorAdapter {
        private final List<PCategory.Category> categoryList;

        PagerNavigator(List<PCategory.Category> list) {
            categoryList = list;
        }

        @Override
        public int getCount() {
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView commonPagerTitleView = new SimplePagerTitleView(context);
            commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            commonPagerTitleView.setSelectedColor(Color.WHITE);
            commonPagerTitleView.setNormalColor(0xFF9B9B9B);
            commonPagerTitleView.setText(categoryList.get(index).plateName);
            // The plain title is wrapped in a NewsTagTitleView, which receives the shared margin
            // list and this tab's index, plus the theme color set below.
            NewsTagTitleView pagerTitleView = new NewsTagTitleView(context, marginRespList, index);

            pagerTitleView.setThemeColor(themeColor);
            pagerTitleView.setInnerTitleView(commonPagerTitleView);
            pagerTitleView.setOnClickListener(v -> {
                // Tapping a title selects its page, and the indicator then updates through the
                // pager listener.
                mViewPager.setCurrentItem(index);
            });
            return pagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Returning null gives CommonNavigator no separate indicator drawable; selection shows
            // only through the title colors.
            return null;
        }
    }
}
