/*
 * Shows a two-tab topic square of TopicTypeFragment pages, one created with "hot" and one with
 * "new", and each is also given the intent's "type" extra. onCreate styles the title bar through
 * findId, fills parallel title and fragment lists, then binds a MagicIndicator tab strip to a
 * ViewPager that always opens on the first tab.
 */
package com.ixnevex.community.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.community.R;
import com.ixnevex.community.binder.adapter.PagerNavigator;
import com.ixnevex.community.binder.adapter.ViewPagerAdapter;
import com.ixnevex.community.ui.fragment.TopicTypeFragment;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class AllTopicActivity extends BaseActivity {

    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_community_activity_all_topic);
        UITools.initSecondTitleBar(this, findViewById(R.id.all_topic_layout));
        // Assigns magicIndicator and viewPager, so it has to run before initIndicatorAndPager.
        findId();
        String type = getIntent().getStringExtra("type");
        titleList.add("热门");
        titleList.add("最新");

        fragmentList.add(TopicTypeFragment.newInstence("hot", type));
        fragmentList.add(TopicTypeFragment.newInstence("new", type));
        initIndicatorAndPager(titleList);

    }

    private void initIndicatorAndPager(List<String> titleList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // With adjust mode off, the tabs keep their own widths instead of being stretched to fill
        // the strip.
        commonNavigator.setAdjustMode(false);
        PagerNavigator pagerNavigator = new PagerNavigator(titleList, viewPager);
        commonNavigator.setAdapter(pagerNavigator);
        // If the pager already holds a ViewPagerAdapter, its fragments are swapped through
        // resetData instead of building a second adapter; either way the pager returns to page 0.
        if (viewPager.getAdapter() instanceof ViewPagerAdapter) {
            ((ViewPagerAdapter) viewPager.getAdapter()).resetData(fragmentList);
            viewPager.setCurrentItem(0);
        } else {
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, fragmentList);
            // An off-screen limit of 8 exceeds the two pages here, so neither page is destroyed
            // when the user swipes between tabs.
            viewPager.setOffscreenPageLimit(8);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setCurrentItem(0);

        }

        magicIndicator.setNavigator(commonNavigator);
        //绑定
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void findId() {
        ImageView imageView = findViewById(R.id.image_media_back);
        TextView textTitle = findViewById(R.id.image_media_title);
        UITools.setImageColor(imageView);
        UITools.setTitleColor(textTitle);
        textTitle.setText("话题广场");
        imageView.setOnClickListener(v -> {
            finish();
        });
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewPager);

    }
}
