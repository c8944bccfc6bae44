/*
 * Starts the tracker when the provider is created and passes an app id read from the manifest
 * meta-data key fc_auto_tracker_app_id to setAppId. The provider holds no data: query, getType,
 * insert, delete and update return null or 0.
 */
package com.ixnevex.tmkit.dev.track2;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class AutoTrackerContentProvider extends ContentProvider {

    private static final String AUTO_TRACKER_APP_ID = "fc_auto_tracker_app_id";

    public AutoTrackerContentProvider() {
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // Only an Application can be handed to AutoTracker.init; with any other context the
        // tracker is not started here and only a log line is written.
        if (context instanceof Application) {
            initAutoSdk((Application) context);
        } else {
            Log.e("AutoTracker", "AutoTrackerContentProvider onCreate");
        }
        return true;
    }

    private void initAutoSdk(Application app) {
        // init runs before the id lookup, so the tracker exists even when no id is configured;
        // without an id the upload loop gives up after its retry limit.
        AutoTracker.init(app);
        Context context = app.getApplicationContext();
        if (context.getPackageManager() == null) {
            return;
        }
        String appId = null;
        // A lookup failure is printed and leaves appId null, which leads to the empty-id log below
        // instead of setAppId.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                appId = info.metaData.getString(AUTO_TRACKER_APP_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(appId)) {
            AutoTracker.getInstance().setAppId(appId);
        } else {
            Log.e("AutoTracker", "appId is empty");
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
