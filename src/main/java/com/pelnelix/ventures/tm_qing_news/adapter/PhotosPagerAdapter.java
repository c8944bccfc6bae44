/*
 * Builds one TMNewsPhotosFragment per entry of a caller-owned list and hands it that entry;
 * getItemData gives callers the same entry for a page index.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelnelix.ventures.tm_qing_news.pojo.PhotoItemWarp;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsPhotosFragment;

import java.util.List;

/** The gallery pages: one per photo, and the related news page last. */
public class PhotosPagerAdapter extends FragmentStatePagerAdapter {
    private final List<PhotoItemWarp> dataSet;

    public PhotosPagerAdapter(FragmentManager fm, List<PhotoItemWarp> dataSet) {
        // Only the visible page is resumed; neighbouring pages are created but held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.dataSet = dataSet;
    }

    public PhotoItemWarp getItemData(int position) {
        return dataSet.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return TMNewsPhotosFragment.newInstance(dataSet.get(position));
    }

    @Override
    public int getCount() {
        // Reads the shared list on each call, so its size must change only alongside
        // notifyDataSetChanged.
        return dataSet.size();
    }
}
