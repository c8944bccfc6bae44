/*
 * Tracks how many activities are started but not yet stopped, to detect when the app enters the
 * foreground or background. Resume and pause are forwarded unchanged to AutoEventManagerManager.
 */
package com.ixnevex.tmkit.dev.track2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity 生命周期监听
 */
class AutoPageActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Started activities minus stopped ones; it goes from 0 to 1 when the app enters the
     * foreground.
     */
    private int mActivityCount;

    @Override
    public void onActivityStarted(Activity activity) {
        mActivityCount++;
        // Only the first start fires the foreground event; later starts while others are running
        // fire nothing.
        if (mActivityCount == 1) {
            AutoEventManagerManager.getInstance().onForegroundEvent();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AutoEventManagerManager.getInstance().onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AutoEventManagerManager.getInstance().onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActivityCount--;
        // Any stop that leaves the count at zero or below fires the background event.
        if (mActivityCount <= 0) {
            AutoEventManagerManager.getInstance().onBackgroundEvent();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
