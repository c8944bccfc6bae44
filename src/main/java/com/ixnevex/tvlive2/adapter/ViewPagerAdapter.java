/*
 * Backs a ViewPager with a fragment list held by reference. resetData replaces that list's
 * contents and notifies the pager. POSITION_NONE and ids based on each fragment instance make the
 * pager drop its old pages and attach the new instances.
 */
package com.ixnevex.tvlive2.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of a tab host; resetData swaps them all. */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;

    public ViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    public void resetData(List<Fragment> fragments) {
        // When the argument is the held list itself, clear() would empty both lists before addAll,
        // so the copy is skipped.
        if (fragments != fragmentList) {
            fragmentList.clear();
            fragmentList.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id follows the fragment instance, so a new fragment at the same position gets a new
        // tag and is not confused with the old one.
        return System.identityHashCode(fragmentList.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
