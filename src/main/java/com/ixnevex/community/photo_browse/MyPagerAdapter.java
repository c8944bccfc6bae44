/*
 * Pager adapter over a fixed list of prebuilt views. instantiateItem attaches the view at a
 * position to the container and returns it as the page key, isViewFromObject matches keys by
 * identity, and destroyItem detaches the view again. The list reference is stored as passed in, so
 * changes made to it later show through getCount.
 */
package com.ixnevex.community.photo_browse;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {

    private List<View> viewList;

    public MyPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in the list, and instantiateItem re-adds it when the
        // page comes back into range.
        container.removeView(viewList.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // The default keeps every page in place, so notifyDataSetChanged does not re-create
        // existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
