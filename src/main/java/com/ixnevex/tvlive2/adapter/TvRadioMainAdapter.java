/*
 * Pairs fragments and stations by position: page i shows fragments.get(i) and is titled with
 * station i's name.
 */
package com.ixnevex.tvlive2.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixnevex.tvlive2.data.RadioTvData;

import java.util.List;

/** One page per station (type 0 TV, 1 radio); the station's name is the page title. */
public class TvRadioMainAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<RadioTvData.ListBean> stations;

    public TvRadioMainAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<RadioTvData.ListBean> stations, int type) {
        super(fm);
        this.fragments = fragments;
        this.stations = stations;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows fragments only. stations needs at least as many entries, or
        // getPageTitle fails with an index error.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return stations.get(position).getRadio_name();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the ones
        // already shown, so changes to the lists take effect.
        return POSITION_NONE;
    }
}
