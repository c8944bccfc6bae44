/*
 * Feeds a list of ready-made fragments to a ViewPager. resetData swaps the pages in place.
 * getItemPosition and getItemId make the pager drop old pages after a change and treat each
 * fragment instance as a separate item.
 */
package com.ixnevex.community.binder.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Fragment> fragmentList;


    public ViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
    }
    /**
     * 替换页面列表并刷新
     */
    public void resetData(List<Fragment> fragmentList){
        // Clears and refills the list stored at construction, which is the caller's own list
        // object, so the caller sees the change too; if either list is null, nothing changes.
        if(this.fragmentList != null && fragmentList != null){
            this.fragmentList.clear();
            this.fragmentList.addAll(fragmentList);
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        // A page's id identifies the fragment instance shown at that position.
        return System.identityHashCode(fragmentList.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager that every current page is gone after
        // notifyDataSetChanged, so all pages are rebuilt through getItem and getItemId.
        return POSITION_NONE;
    }


}
