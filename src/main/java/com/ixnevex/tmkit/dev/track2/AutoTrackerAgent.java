/*
 * Static entry points that forward fragment lifecycle, visibility and click callbacks to the
 * shared AutoEventManagerManager instance, and track-tag binding to ViewPathFinder. Each
 * support-library method and its platform-fragment twin call the same target method, so both
 * fragment kinds feed one event path.
 */
package com.ixnevex.tmkit.dev.track2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixnevex.tmkit.dev.track2.viewcrawler.ViewPathFinder;

public class AutoTrackerAgent {
    /**
     * Tag binding goes through ViewPathFinder rather than the event manager; every other method
     * here goes through AutoEventManagerManager.getInstance().
     */
    public static void bindTrackTagToSupportFragment(Fragment fragment) {
        ViewPathFinder.bindTrackTagToFragment(fragment);
    }

    public static void bindTrackTagToAppFragment(android.app.Fragment fragment) {
        ViewPathFinder.bindTrackTagToFragment(fragment);
    }

    public static void onSupportFragmentResume(Fragment fragment) {
        AutoEventManagerManager.getInstance().onFragmentResume(fragment);
    }

    public static void onAppFragmentResume(android.app.Fragment fragment) {
        AutoEventManagerManager.getInstance().onFragmentResume(fragment);
    }

    public static void onSupportFragmentPause(Fragment fragment) {
        AutoEventManagerManager.getInstance().onFragmentPause(fragment);
    }

    public static void onAppFragmentPause(android.app.Fragment fragment) {
        AutoEventManagerManager.getInstance().onFragmentPause(fragment);
    }

    public static void onSupportHiddenChanged(Fragment fragment, boolean hidden) {
        AutoEventManagerManager.getInstance().onFragmentHiddenChanged(fragment, hidden);
    }

    public static void onAppHiddenChanged(android.app.Fragment fragment, boolean hidden) {
        AutoEventManagerManager.getInstance().onFragmentHiddenChanged(fragment, hidden);
    }

    public static void setSupportUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        AutoEventManagerManager.getInstance().setFragmentUserVisibleHint(fragment, isVisibleToUser);
    }

    public static void setAppUserVisibleHint(android.app.Fragment fragment, boolean isVisibleToUser) {
        AutoEventManagerManager.getInstance().setFragmentUserVisibleHint(fragment, isVisibleToUser);
    }

    public static void onViewClick(View view) {
        AutoEventManagerManager.getInstance().onClickEvent(view);
    }
}
