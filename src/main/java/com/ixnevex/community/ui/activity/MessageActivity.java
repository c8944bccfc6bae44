/*
 * Builds a message screen with three tabs, each a fragment in a ViewPager, and a MagicIndicator
 * tab strip kept in step with it. onCreate wires the title bar and views first, then fills the
 * paired title and fragment lists and hands them to initIndicatorAndPager, which needs the views
 * found by findId to be set already.
 */
package com.ixnevex.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.community.R;
import com.ixnevex.community.binder.adapter.PagerNavigator;
import com.ixnevex.community.binder.adapter.ViewPagerAdapter;
import com.ixnevex.community.ui.fragment.MessageConmentFragment;
import com.ixnevex.community.ui.fragment.MessageContentFragment;
import com.ixnevex.community.ui.fragment.MessageLikeFragment;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MessageActivity extends BaseActivity {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Tab titles and fragmentList entries are paired by index, so both lists must be filled in the
     * same order before initIndicatorAndPager runs.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_community_activity_message);
        View view = this.findViewById(R.id.all_group_layout);
        UITools.initSecondTitleBar(this, view);
        this.findId();
        this.titleList.add("@提到我的");
        this.titleList.add("评论");
        this.titleList.add("赞");
        this.fragmentList.add(new MessageContentFragment());
        this.fragmentList.add(new MessageConmentFragment());
        this.fragmentList.add(new MessageLikeFragment());
        this.initIndicatorAndPager(this.titleList);
    }

    private void findId() {
        ImageView imageView = this.findViewById(R.id.image_media_back);
        UITools.setImageColor(imageView);
        imageView.setOnClickListener((view) -> {
            this.finish();
        });
        this.magicIndicator = this.findViewById(R.id.magic_indicator);
        this.viewPager = this.findViewById(R.id.viewPager);
    }

    private void initIndicatorAndPager(List<String> titles) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new PagerNavigator(titles, this.viewPager));
        // If the pager already carries a ViewPagerAdapter, its data is replaced instead of
        // installing a new adapter; either way the first tab is shown.
        if (this.viewPager.getAdapter() instanceof ViewPagerAdapter) {
            ((ViewPagerAdapter)this.viewPager.getAdapter()).resetData(this.fragmentList);
            this.viewPager.setCurrentItem(0);
        } else {
            ViewPagerAdapter adapter = new ViewPagerAdapter(this.getSupportFragmentManager(), this, this.fragmentList);
            // A limit of 8 covers all three pages, so none of them is destroyed when swiping
            // between tabs.
            this.viewPager.setOffscreenPageLimit(8);
            this.viewPager.setAdapter(adapter);
            this.viewPager.setCurrentItem(0);
        }

        this.magicIndicator.setNavigator(commonNavigator);
        // Binding links the pager's scroll and selection events to the indicator, so the
        // highlighted title follows the page shown.
        ViewPagerHelper.bind(this.magicIndicator, this.viewPager);
    }
}
