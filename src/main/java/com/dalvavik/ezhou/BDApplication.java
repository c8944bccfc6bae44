/*
 * Sets up the app process by storing the application instance in a static field, then initializing
 * DalvaVikUtil, XUpdateManager and DialogX in that order.
 */
package com.dalvavik.ezhou;

import android.app.Application;
import android.net.Uri;

import com.dalvavik.ezhou.update.XUpdateManager;
import com.kongzue.dialogx.DialogX;

public class BDApplication extends Application {

    public static Uri schemeData;

    private static BDApplication mApplication;

    /**
     * Returns null until onCreate has stored the instance.
     */
    public static BDApplication getApplication() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        DalvaVikUtil.init(this);
        XUpdateManager.init(this);
        DialogX.init(this);
    }
}
