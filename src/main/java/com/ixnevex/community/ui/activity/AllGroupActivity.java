/*
 * Shows a two-tab screen of GroupTypeFragment pages, one built with "all" and one with "joined",
 * and both also receive the intent's "type" extra. onCreate looks up the views, fills parallel
 * title and fragment lists, then wires a MagicIndicator tab strip to a ViewPager. When "type" is
 * "select", the pager opens on the second tab.
 */
package com.ixnevex.community.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.community.R;
import com.ixnevex.community.binder.adapter.PagerNavigator;
import com.ixnevex.community.binder.adapter.ViewPagerAdapter;
import com.ixnevex.community.ui.fragment.GroupTypeFragment;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class AllGroupActivity extends BaseActivity {

    /**
     * Titles and fragments are parallel lists: index i of titleList labels page i of fragmentList,
     * so both must be filled in the same order.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_community_activity_all_group);
        UITools.initSecondTitleBar(this, findViewById(R.id.all_group_layout));

        // Must run before initIndicatorAndPager, which uses the magicIndicator and viewPager
        // fields assigned here.
        findId();
        type = getIntent().getStringExtra("type");
        titleList.add("全部圈子");
        titleList.add("我加入的");


        fragmentList.add(GroupTypeFragment.newInstence("all", type));
        fragmentList.add(GroupTypeFragment.newInstence("joined", type));
        initIndicatorAndPager(titleList);

    }

    private void findId() {
        ImageView imageView = findViewById(R.id.image_media_back);
        UITools.setImageColor(imageView);
        imageView.setOnClickListener(v -> {
            finish();
        });
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * Adjust mode spreads the tabs evenly across the strip's width, and ViewPagerHelper.bind keeps
     * the indicator following pager scrolls and selections.
     */
    private void initIndicatorAndPager(List<String> titleList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        PagerNavigator pagerNavigator = new PagerNavigator(titleList, viewPager);
        commonNavigator.setAdapter(pagerNavigator);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        magicIndicator.setNavigator(commonNavigator);
        //绑定
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Example: type "select" starts on index 1, the "joined" page; null or any other value
        // starts on index 0.
        if ("select".equals(type)){
            viewPager.setCurrentItem(1);
        }else {
            viewPager.setCurrentItem(0);
        }
    }
}
