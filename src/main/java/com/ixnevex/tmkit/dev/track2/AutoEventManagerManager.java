/*
 * Singleton that turns activity and fragment lifecycle calls and view clicks into events on
 * AutoTracker. Every forwarding path first checks AutoTracker.isInitSucceed, so nothing is sent
 * before the tracker is ready. Pages are identified by the runtime class name and filtered by
 * needRecord before a show or hide is sent. Each fragment method has an overload for androidx and
 * for platform fragments with the same logic. Resume and pause count only when the fragment and
 * all its parents are visible. Hidden-state and visible-hint changes count only while the fragment
 * is attached.
 */
package com.ixnevex.tmkit.dev.track2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixnevex.tmkit.dev.track2.utils.Logger;
import com.ixnevex.tmkit.dev.track2.viewcrawler.ViewPathFinder;

/**
 * 类描述：控制全埋点事件记录
 */
public class AutoEventManagerManager {

    private static final String TAG = "AutoEventManagerManager";

    /**
     * The holder class is initialised on first access, so INSTANCE is created lazily; the JVM's
     * class-initialisation guarantee makes this thread-safe without locking.
     */
    public static AutoEventManagerManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    public void onAppStart() {
    }

    public void onAppEnd() {
    }

    public void onClickEvent(View view) {
        // The click switch is checked before the init check, so when clicks are disabled no view
        // path is computed at all.
        if (!AutoTracker.isEnableClick()) {
            return;
        }
        if (AutoTracker.isInitSucceed()) {
            // The view is reduced to a path string; AutoTracker receives only that string, never
            // the View.
            String viewPath = ViewPathFinder.findViewPath(view);
            AutoTracker.getInstance().onClickEvent(viewPath);
        }
    }

    /**
     * app 进入前台
     */
    public void onForegroundEvent() {
        if (AutoTracker.isInitSucceed()) {
            AutoTracker.getInstance().onForegroundEvent();
        }
    }

    /**
     * app 进入后台
     */
    public void onBackgroundEvent() {
        if (AutoTracker.isInitSucceed()) {
            AutoTracker.getInstance().onBackgroundEvent();
        }
    }

    public void onActivityResumed(Activity activity) {
        log(activity, "onActivityResumed");
        showPage(activity);
    }

    public void onActivityPaused(Activity activity) {
        log(activity, "onActivityPaused");
        hidePage(activity);
    }

    public void onFragmentResume(Fragment fragment) {
        // A resume is skipped when the fragment or any parent is hidden or has a false
        // user-visible hint. Such a fragment's show instead comes from onFragmentHiddenChanged or
        // setFragmentUserVisibleHint.
        if (needResumeAndPause(fragment)) {
            log(fragment, "onFragmentResume");
            showPage(fragment);
        }
    }

    public void onFragmentResume(android.app.Fragment fragment) {
        if (needResumeAndPause(fragment)) {
            log(fragment, "onFragmentResume");
            showPage(fragment);
        }
    }

    public void onFragmentPause(Fragment fragment) {
        if (needResumeAndPause(fragment)) {
            log(fragment, "onFragmentPause");
            hidePage(fragment);
        }
    }

    public void onFragmentPause(android.app.Fragment fragment) {
        if (needResumeAndPause(fragment)) {
            log(fragment, "onFragmentPause");
            hidePage(fragment);
        }
    }

    public void onFragmentHiddenChanged(Fragment fragment, boolean hidden) {
        // Only requires the fragment to be attached to an activity; unlike resume and pause, the
        // parent chain is not checked here.
        if (isReadyOk(fragment)) {
            if (hidden) {
                log(fragment, "onFragmentHiddenChanged hide");
                hidePage(fragment);
            } else {
                log(fragment, "onFragmentHiddenChanged show");
                showPage(fragment);
            }
        }
    }

    public void onFragmentHiddenChanged(android.app.Fragment fragment, boolean hidden) {
        if (isReadyOk(fragment)) {
            if (hidden) {
                log(fragment, "onFragmentHiddenChanged hide");
                hidePage(fragment);
            } else {
                log(fragment, "onFragmentHiddenChanged show");
                showPage(fragment);
            }
        }
    }

    public void setFragmentUserVisibleHint(Fragment fragment, boolean visible) {
        if (isReadyOk(fragment)) {
            if (visible) {
                log(fragment, "setFragmentUserVisibleHint show");
                showPage(fragment);
            } else {
                log(fragment, "setFragmentUserVisibleHint hide");
                hidePage(fragment);
            }
        }
    }

    public void setFragmentUserVisibleHint(android.app.Fragment fragment, boolean visible) {
        if (isReadyOk(fragment)) {
            if (visible) {
                log(fragment, "setFragmentUserVisibleHint show");
                showPage(fragment);
            } else {
                log(fragment, "setFragmentUserVisibleHint hide");
                hidePage(fragment);
            }
        }
    }

    /**
     * The page name is the runtime class, so a subclass is reported under its own name, not its
     * declared type. A null object sends nothing.
     */
    private void showPage(Object object) {
        if (AutoTracker.isInitSucceed()) {
            if (object != null) {
                String pageName = object.getClass().getName();
                if (needRecord(pageName)) {
                    AutoTracker.getInstance().onShowPageEvent(pageName);
                }
            }
        }
    }

    private void hidePage(Object object) {
        if (AutoTracker.isInitSucceed()) {
            if (object != null) {
                String pageName = object.getClass().getName();
                if (needRecord(pageName)) {
                    AutoTracker.getInstance().onHidePageEvent(pageName);
                }
            }
        }
    }

    /**
     * False for a null fragment, one with no activity, or one not added, so show and hide calls
     * during detach are dropped.
     */
    private boolean isReadyOk(Fragment fragment) {
        if (fragment == null) {
            return false;
        } else if (fragment.getActivity() == null || !fragment.isAdded()) {
            return false;
        }
        return true;
    }

    private boolean isReadyOk(android.app.Fragment fragment) {
        if (fragment == null) {
            return false;
        } else if (fragment.getActivity() == null || !fragment.isAdded()) {
            return false;
        }
        return true;
    }

    /**
     * Walks up getParentFragment until null. For example, a visible child inside a hidden parent
     * returns false, so the child's resume is not reported.
     */
    private boolean needResumeAndPause(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        if (fragment.isHidden() || !fragment.getUserVisibleHint()) {
            return false;
        }
        Fragment parentFragment = fragment.getParentFragment();
        while (parentFragment != null) {
            if (parentFragment.isHidden() || !parentFragment.getUserVisibleHint()) {
                return false;
            }
            parentFragment = parentFragment.getParentFragment();
        }
        return true;
    }

    private boolean needResumeAndPause(android.app.Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        if (fragment.isHidden() || !fragment.getUserVisibleHint()) {
            return false;
        }
        android.app.Fragment parentFragment = fragment.getParentFragment();
        while (parentFragment != null) {
            if (parentFragment.isHidden() || !parentFragment.getUserVisibleHint()) {
                return false;
            }
            parentFragment = parentFragment.getParentFragment();
        }
        return true;
    }

    /**
     * Pages listed here are not recorded.
     */
    private boolean needRecord(String pageName) {
        // An empty name is recorded rather than skipped. Matching is by exact class name, so
        // subclasses of the listed classes are still recorded.
        if (TextUtils.isEmpty(pageName)) {
            return true;
        }
        switch (pageName) {
            case "com.sqk.emojirelease.FaceFragment":
            case "com.tbruyelle.rxpermissions2.RxPermissionsFragment":
            case "com.bumptech.glide.manager.SupportRequestManagerFragment":
            case "com.yanzhenjie.permission.PermissionActivity":
            case "com.pelnelix.ventures.navigation.BottomNavigationActivity":
            case "com.pelnelix.ventures.navigation.PSubjectFragment":
            case "org.quavetor.lib.ui.LoadingDialogFragment":
            case "cn.bravanex.chatkeyboard.lib.ui.EmoticonFragment":
            case "cn.bravanex.chatkeyboard.lib.ui.EmoticonPageFragment":
                return false;
            default:
                return true;
        }
    }

    /**
     * Logs the callback name followed by the runtime class name; null objects are not logged.
     */
    private void log(Object object, String msg) {
        if (object != null) {
            String pageName = object.getClass().getName();
            Logger.d(TAG, msg + " " + pageName);
        }
    }


    /**
     * Holding INSTANCE in a nested class delays its creation until getInstance first touches it.
     */
    private static class SingleHolder {
        private static final AutoEventManagerManager INSTANCE = new AutoEventManagerManager();
    }


}
