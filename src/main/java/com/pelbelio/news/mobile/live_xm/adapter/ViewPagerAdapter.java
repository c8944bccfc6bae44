/*
 * Serves two parallel lists to a ViewPager: fragments supply the pages and categories the titles,
 * matched by index, so both must have the same order and the categories at least as many entries
 * as the fragments. getCount follows the fragment list alone.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelbelio.news.mobile.live_xm.pojo.VideoCategory;

import java.util.List;

/** One page per channel of the video/live home; the channel's name is the page title. */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    private final List<VideoCategory> categories;

    public ViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<VideoCategory> categories) {
        super(fm);
        this.fragments = fragments;
        this.categories = categories;
    }

    public List<VideoCategory> getCategories() {
        return categories;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A categories list shorter than the fragment list throws here for the missing positions.
        return categories.get(position).getPlate_name();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages, so changing
        // the two lists and notifying rebuilds the whole pager.
        return POSITION_NONE;
    }
}
