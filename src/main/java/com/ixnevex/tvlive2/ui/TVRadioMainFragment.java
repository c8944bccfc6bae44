/*
 * Builds a two-tab screen in which a MagicIndicator tab strip and a ViewPager switch between a TV
 * page and a radio page. onViewCreated finds both views and fills the title and page lists, then
 * initIndicatorAndPager puts a CommonNavigator over the titles, gives the pager its page fragments
 * and binds the strip to the pager so swipes and tab taps stay in step. Both lists are fields of
 * the fragment, so they outlive the view.
 */
package com.ixnevex.tvlive2.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.tvlive2.adapter.PagerNavigator;
import com.ixnevex.tvlive2.adapter.ViewPagerAdapter;
import com.xw.tvlive2.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class TVRadioMainFragment extends BaseFragment {

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private List<String> stringList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tvlive2_layout_tv_radio, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        magicIndicator = view.findViewById(R.id.magic_indicator);
        mViewPager = view.findViewById(R.id.viewPager);
        // The lists belong to the fragment, not the view, so they still hold their entries when
        // the view is rebuilt. This guard stops a second pass from adding duplicate titles and new
        // page fragments. Titles and pages are paired by index.
        if (fragmentList.isEmpty()) {
            stringList.add(getResources().getString(R.string.tv_radio_watch_tv));
            stringList.add(getResources().getString(R.string.tv_radio_listen_radio));
            fragmentList.add(new TvShowDetailsFragment());
            fragmentList.add(new RadioDetailsNewFragment());
        }
        initIndicatorAndPager();
    }

    private void initIndicatorAndPager() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        PagerNavigator navigator = new PagerNavigator(stringList, mViewPager, 2);
        commonNavigator.setAdapter(navigator);
        // An adapter already on the pager only has its page list swapped. Otherwise a new one is
        // created on the child fragment manager, so the pages belong to this fragment, and up to
        // eight pages on each side are kept alive.
        if (mViewPager.getAdapter() instanceof ViewPagerAdapter) {
            ViewPagerAdapter viewPagerAdapter = (ViewPagerAdapter) mViewPager.getAdapter();
            viewPagerAdapter.resetData(fragmentList);
            mViewPager.setCurrentItem(0);
        } else {
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList);
            mViewPager.setOffscreenPageLimit(8);
            mViewPager.setAdapter(viewPagerAdapter);
            mViewPager.setCurrentItem(0);
        }
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
