/*
 * Keeps its own list of channels and builds each page's fragment by reflection from the channel's
 * class name. Each fragment gets a Bundle of channel data plus the from tag. resetData swaps the
 * channels, and because getItemPosition always answers POSITION_NONE, every existing page is
 * dropped and rebuilt.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel pager of a news home: one page per channel, the fragment named by the channel's
 * fragmentName, with the channel's plate_id, plate_name and icon as arguments. A fragment
 * class that can't be made falls back to the plain plate page.
 */
public class TMNewsMainAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final List<PCategory.Category> categoryList = new ArrayList<>();
    private final String from;

    public TMNewsMainAdapter(Context context, FragmentManager fm, List<PCategory.Category> categoryList) {
        this(context, fm, categoryList, null);
    }

    public TMNewsMainAdapter(Context context, FragmentManager fm, List<PCategory.Category> categoryList, String from) {
        // Pages get setUserVisibleHint calls instead of having only the current page resumed.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.context = context;
        this.from = from;
        if (categoryList != null) {
            this.categoryList.addAll(categoryList);
        }
    }

    /**
     * Returns the live internal list; editing it does not notify the pager.
     */
    public List<PCategory.Category> getCategoryList() {
        return categoryList;
    }

    public void resetData(List<PCategory.Category> list) {
        categoryList.clear();
        if (list != null) {
            categoryList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        PCategory.Category category = categoryList.get(position);
        Bundle args = new Bundle();
        args.putInt("plate_id", category.plateId);
        args.putString("plate_name", category.plateName);
        args.putString("icon", category.icon);
        // from is null when the three-argument constructor was used.
        args.putString("from", from);
        Fragment fragment;
        try {
            // Needs a public no-argument constructor. A null or unknown name, a non-Fragment
            // class, or a failing static initializer all land in the catch.
            fragment = (Fragment) Class.forName(category.fragmentName).newInstance();
        } catch (Exception | LinkageError e) {
            fragment = new TMNewsPageFragment();
        }
        // Set on both paths, so the fallback page receives the same arguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryList.get(position).plateName;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
