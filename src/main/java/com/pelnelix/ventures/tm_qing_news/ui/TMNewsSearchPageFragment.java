/*
 * Shows search results as a tabbed pager with one tab per configured search item. Each tab is
 * titled with the item's name and holds a TMNewsSearchFragment for the same keyword. Only the
 * names and the keyword go into the arguments. onViewCreated builds the pager adapter and a
 * MagicIndicator navigator from that one name list, then binds them so tabs and pages stay in
 * step.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.databinding.FragmentTmQingNewsSearchPageBinding;
import com.pelnelix.ventures.tm_qing_news.pojo.SearchItems;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;

/** Search results in tabs, one per search item of the search config, each showing the keyword's news. */
public class TMNewsSearchPageFragment extends Fragment {
    private FragmentTmQingNewsSearchPageBinding binding;

    public static TMNewsSearchPageFragment newInstance(ArrayList<SearchItems> items, String keyword) {
        TMNewsSearchPageFragment fragment = new TMNewsSearchPageFragment();
        Bundle args = new Bundle();
        // Keeps only the names, since the pages use nothing else from SearchItems and a String
        // list fits in a Bundle.
        ArrayList<String> names = new ArrayList<>();
        for (SearchItems item : items) {
            names.add(item.name);
        }
        args.putStringArrayList("names", names);
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTmQingNewsSearchPageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ArrayList<String> names = requireArguments().getStringArrayList("names");
        String keyword = requireArguments().getString("keyword");
        // Uses the child fragment manager so the pages belong to this fragment; only the visible
        // page is resumed.
        binding.viewpager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Every position returns a search for the same keyword, so the tab's item does not
                // change the request.
                return TMNewsSearchFragment.newInstance(keyword);
            }

            @Override
            public int getCount() {
                // The page count and the tab count both come from names, so they always match.
                return names.size();
            }
        });
        int themeColor = ServerConfig.getThemeColor(getContext());
        CommonNavigator navigator = new CommonNavigator(getContext());
        // Turns adjust mode on only for at most four tabs: 3 names give true and 6 give false.
        navigator.setAdjustMode(names.size() <= 4);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(names.get(index));
                // Unselected titles use a fixed grey, while the selected title and the indicator
                // line use the theme colour.
                title.setNormalColor(Color.rgb(90, 90, 90));
                title.setSelectedColor(themeColor);
                // Tapping a title moves the pager to its page; ViewPagerHelper.bind below carries
                // pager moves back to the indicator.
                title.setOnClickListener(v -> binding.viewpager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(themeColor);
                return indicator;
            }
        });
        binding.magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewpager);
    }
}
